/*
 * Opens the camera once through TakePhotoUtils and waits for its activity result. It then reports
 * to the single static CaptureListener and finishes. onDestroy turns any close without a result
 * into onCancel. Each listener therefore gets exactly one callback unless another start call
 * replaces it first.
 */
package com.syrirex.ro.hardware;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.syrirex.ro.utils.ActivityUtils;
import com.syrirex.ro.utils.TakePhotoUtils;
import com.syrirex.ro.utils.Utils;

/**
 * 拍照页（透明）：用系统相机拍一张照片到TakePhotoUtils.PHOTO_PATH，结果交给发起方后关闭。
 * 人脸拍照和身份证识别都经此取图。
 */
public class CameraCaptureActivity extends Activity {

    public interface CaptureListener {
        void onCaptured(String photoPath);

        void onCancel();
    }

    //等待结果的发起方，每次只有一个
    private static CaptureListener sListener;

    /**
     * A second start before the first finishes overwrites sListener, and the earlier caller then
     * never gets a callback.
     */
    public static void start(CaptureListener listener) {
        sListener = listener;
        ActivityUtils.startActivity(new Intent(Utils.getApp(), CameraCaptureActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //重建时相机已打开，等待结果即可
        if (savedInstanceState == null) {
            TakePhotoUtils.takePhoto(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == TakePhotoUtils.TAKE_PHOTO) {
            // Clears the slot before calling back, so onDestroy cannot also report a cancel.
            CaptureListener listener = sListener;
            sListener = null;
            if (listener != null) {
                if (resultCode == RESULT_OK) {
                    listener.onCaptured(TakePhotoUtils.PHOTO_PATH);
                } else {
                    listener.onCancel();
                }
            }
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //没有拿到结果就关闭（如返回键、没有相机应用）按取消处理
        if (isFinishing() && sListener != null) {
            CaptureListener listener = sListener;
            sListener = null;
            listener.onCancel();
        }
    }
}
