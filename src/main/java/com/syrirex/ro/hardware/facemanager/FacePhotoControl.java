/*
 * Configures and runs one face capture through a shared singleton. The chained setters store
 * options, toFacePhoto snapshots them and starts CameraCaptureActivity, and the capture callback
 * builds the result. Manual mode returns the photo path as code 102. Otherwise detectFace crops
 * the first detected face, runs a liveness check when both the caller and the system switch enable
 * it, and returns code 101 or null. Settings persist across calls until destroy resets them.
 */
package com.syrirex.ro.hardware.facemanager;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

import com.syrirex.ro.hardware.CameraCaptureActivity;
import com.syrirex.ro.utils.LogUtils;
import com.syrirex.ro.utils.SysParamsUtils;
import com.syrirex.ro.utils.Utils;
import com.syrirex.sdk.AEFaceDetect;
import com.syrirex.sdk.AEFaceUnhack;

import java.util.Collections;

/**
 * 人脸拍照：拍一张照片，手工模式直接返回照片（102），
 * 自动模式经人脸引擎检测裁剪人脸（101），需要时做活体检测
 */
public class FacePhotoControl {

    /**
     * Side length of the square image passed to the liveness engine.
     */
    private static final int ALIVE_SIZE = 240;

    private static FacePhotoControl instance;

    private boolean alive;
    private boolean manualOnly;
    private String manualBtnContent;
    private boolean frontCamera;
    private FacePhotoListener photoListener;

    public static synchronized FacePhotoControl getInstance() {
        if (instance == null) {
            instance = new FacePhotoControl();
        }
        return instance;
    }

    public FacePhotoControl setAlive(boolean alive) {
        this.alive = alive;
        return this;
    }

    public FacePhotoControl setManualOnly(boolean manualOnly) {
        this.manualOnly = manualOnly;
        return this;
    }

    public FacePhotoControl setManualBtnContent(String manualBtnContent) {
        this.manualBtnContent = manualBtnContent;
        return this;
    }

    /**
     * 系统相机不一定按此选择摄像头
     */
    public FacePhotoControl setFrontCamera(boolean frontCamera) {
        this.frontCamera = frontCamera;
        return this;
    }

    public FacePhotoControl setPhotoListener(FacePhotoListener photoListener) {
        this.photoListener = photoListener;
        return this;
    }

    public String getManualBtnContent() {
        return manualBtnContent;
    }

    public void toFacePhoto() {
        // Copies the settings into finals, so a later setter or destroy does not change a capture
        // already in progress.
        final FacePhotoListener listener = photoListener;
        final boolean manual = manualOnly;
        final boolean checkAlive = alive;
        LogUtils.d("toFacePhoto manualOnly=" + manual + " alive=" + checkAlive + " frontCamera=" + frontCamera);
        CameraCaptureActivity.start(new CameraCaptureActivity.CaptureListener() {
            @Override
            public void onCaptured(String photoPath) {
                if (listener == null) {
                    return;
                }
                try {
                    if (manual) {
                        listener.photoData(new FacePhotoBean(102, Collections.singletonList(photoPath), false, null));
                    } else {
                        listener.photoData(detectFace(photoPath, checkAlive));
                    }
                } catch (Exception e) {
                    listener.photoError(e);
                }
            }

            @Override
            public void onCancel() {
                if (listener != null) {
                    listener.photoCancel();
                }
            }
        });
    }

    /**
     * 检测并裁剪第一张人脸，未检测到人脸或活体分数低于阈值时返回null
     */
    private FacePhotoBean detectFace(String photoPath, boolean checkAlive) {
        // BitmapFactory.decodeFile returns null for an unreadable file, which is reported as "no
        // face" rather than as an error.
        Bitmap bitmap = BitmapFactory.decodeFile(photoPath);
        if (bitmap == null) {
            return null;
        }
        // Initialises the detector on every call before detecting.
        AEFaceDetect.getInstance().AEYE_FaceDetect_Init(Utils.getApp(), null);
        Rect[] faceRect = AEFaceDetect.getInstance().AEYE_FaceDetect(bitmap);
        if (faceRect == null || faceRect.length == 0) {
            return null;
        }
        Rect rect = new Rect(faceRect[0]);
        // intersect clips the face rectangle to the image bounds and returns false if they do not
        // overlap, so createBitmap never gets an out-of-range area.
        if (!rect.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight())) {
            return null;
        }
        Bitmap face = Bitmap.createBitmap(bitmap, rect.left, rect.top, rect.width(), rect.height());
        // Liveness runs only when the caller asked for it and the system switch is on; otherwise
        // any detected face passes.
        if (checkAlive && SysParamsUtils.getAliveSwitch()) {
            // Scales to 240x240 whatever the face's aspect ratio, then reads the scaled image as
            // packed ARGB ints, row stride 240.
            Bitmap scaled = Bitmap.createScaledBitmap(face, ALIVE_SIZE, ALIVE_SIZE, true);
            int[] pixels = new int[ALIVE_SIZE * ALIVE_SIZE];
            scaled.getPixels(pixels, 0, ALIVE_SIZE, 0, 0, ALIVE_SIZE, ALIVE_SIZE);
            AEFaceUnhack.getInstance().AEYE_AliveUnhack_Init(Utils.getApp(), null);
            float score = AEFaceUnhack.getInstance().AEYE_AliveUnhack_Detect(pixels, ALIVE_SIZE, ALIVE_SIZE);
            LogUtils.d("alive score: " + score);
            // A score below the configured threshold rejects the face; a score equal to the
            // threshold passes.
            if (score < SysParamsUtils.getAliveThreshold()) {
                return null;
            }
        }
        return new FacePhotoBean(101, null, true, Collections.singletonList(face));
    }

    /**
     * 清除上次的参数和回调
     */
    public void destroy() {
        alive = false;
        manualOnly = false;
        manualBtnContent = null;
        frontCamera = false;
        photoListener = null;
    }
}
