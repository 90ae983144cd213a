/*
 * Wraps the face SDK. initSdk sets up the pack and anti-spoofing instances, and closeSdk destroys
 * those same two. openFace configures and starts a recognition session, which reports back through
 * the given listener. cutFacePicRotate looks for a face in a bitmap, retrying at rotated angles,
 * and writes the resulting crop to a file. checkAliveAsync parses a JSON face result, scores the
 * first image for liveness on an io thread, and delivers the bean on the main thread.
 */
package com.syrirex.ro.utils.facesdk;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.syrirex.android.config.AEModelMgr;
import com.syrirex.android.uitls.BitmapUtils;
import com.syrirex.face.AEFaceBean;
import com.syrirex.face.AEFaceInterface;
import com.syrirex.face.AEFacePack;
import com.syrirex.ro.db.DBDao;
import com.syrirex.ro.utils.DeviceUtils;
import com.syrirex.ro.utils.FileUtils;
import com.syrirex.ro.utils.GsonUtils;
import com.syrirex.ro.utils.ImageUtils;
import com.syrirex.ro.utils.LogUtils;
import com.syrirex.ro.utils.SysParamsUtils;
import com.syrirex.ro.utils.Utils;
import com.syrirex.sdk.AEFaceAlive;
import com.syrirex.sdk.AEFaceDetect;
import com.syrirex.sdk.AEFaceTools;
import com.syrirex.sdk.AEFaceUnhack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FaceSDKUtils {

    private static final String TAG = "FaceSDKUtils";

    /**
     * 初始化
     *
     * @param context
     */
    public static boolean initSdk(Context context) {
        // The same version string is logged and passed to AEModelMgr.checkVersion.
        Log.e(TAG, "version=1.1.6");

        AEModelMgr.checkVersion(context, "1.1.6");

        AEFacePack.getInstance().AEYE_Init(context);
        AEFaceUnhack.getInstance().AEYE_AliveUnhack_Init(context, null);

        // Returns true in every case; the SDK calls above report nothing back here.
        return true;
    }

    /**
     * 释放SDK
     *
     * @param context
     */
    public static void closeSdk(Context context) {
        AEFacePack.getInstance().AEYE_Destory(context);
        AEFaceUnhack.getInstance().AEYE_AliveUnhack_Destory();
    }

    /**
     * 获取图片的角度
     */
    public static int getBitmapDegree(String localPath, InputStream inputStream) {
        try {
            ExifInterface exif;
            // From API 24 the EXIF data is read from the stream and localPath is ignored; below
            // that only the path is used. Callers should pass both.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                exif = new ExifInterface(inputStream);// Since API Level 24
            } else
                exif = new ExifInterface(localPath);// 根据图片的filepath获取到一个ExifInterface的对象

            // A missing orientation tag defaults to NORMAL, which leaves the result at 0.
            int orientation = exif.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            Log.e("tag", "orientation " + orientation);
            int degree = 0;

            // Only the three pure rotations map to degrees, e.g. ROTATE_270 gives 270; mirrored or
            // transposed orientations return 0.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }

            return degree;
        } catch (IOException e) {
            e.printStackTrace();
        }

        // A read failure returns 0, the same as an unrotated image.
        return 0;
    }

    /**
     * 检测人脸并裁剪人脸图片
     */
    public static Bitmap[] cutFacePic(Bitmap originalBitmap) {
        if (originalBitmap == null) {
            return null;
        }

        // Only the first rectangle is used when several faces are found.
        Rect[] faceRect = AEFaceDetect.getInstance().AEYE_FaceDetect(originalBitmap);
        if (faceRect != null) {
            // Index 0 holds the cover crop and index 1 the alive crop, both cut from the same face
            // rectangle.
            Bitmap[] bitmaps = new Bitmap[2];
            bitmaps[1] = AEFaceTools.getInstance().AEYE_CutAlivePic(originalBitmap, faceRect[0]);
            // In 240 photo mode both slots hold the same Bitmap object.
            if (AEFaceTools.is240Photo()) {
                bitmaps[0] = bitmaps[1];
            } else {
                bitmaps[0] = AEFaceTools.getInstance().AEYE_CutCoverPic(originalBitmap, faceRect[0]);
            }

            return bitmaps;
        }

        return null;
    }

    /**
     * 检测人脸并裁剪，检测不到时旋转原图再检测
     */
    public static Bitmap[] cutFacePicRotate(String filePath, Bitmap originalBitmap) {
        if (originalBitmap == null) {
            return null;
        }

        // The detector is initialised with the application context on every call, before any
        // detection runs.
        AEFaceDetect.getInstance().AEYE_FaceDetect_Init(Utils.getApp(), null);
        // The old file is removed before detection; one of the two saves below writes it again.
        deleteBitmapFile(filePath);
        //原图，第一次检测
        Bitmap[] bitmaps = cutFacePic(originalBitmap);
        LogUtils.d("原图--第一次检测--结果--" + (bitmaps != null));
        //原图，旋转检测（旋转7次，每次旋转角度45）
        if (bitmaps == null) {
            // Each pass rotates the original, not the previous result. i = 1..7 gives 45°, 90°, …
            // 315°, so together with the first unrotated try, 8 angles cover the full circle.
            for (int i = 1; i < 8; i++) {
                int rotateAngle = 45 * i;
                bitmaps = cutFacePic(rotate(originalBitmap, rotateAngle));
                LogUtils.d("原图--" + "第" + i + "次检测--" + "旋转" + rotateAngle + "°" + "--结果--" + (bitmaps != null));
                if (bitmaps != null) {
                    break;
                }
            }
        }
        // On success the cover crop is saved; otherwise the unrotated original is saved and null
        // is returned.
        if (bitmaps != null) {
            saveBitmapFile(filePath, bitmaps[0]);
        } else {
            saveBitmapFile(filePath, originalBitmap);
        }
        return bitmaps;
    }

    //原图绕中心旋转
    public static Bitmap rotate(Bitmap originalBitmap, int rotateAngle) {

        // The pivot is the integer centre, e.g. 640×480 rotates about (320, 240).
        return ImageUtils.rotate(originalBitmap, rotateAngle, originalBitmap.getWidth() / 2, originalBitmap.getHeight() / 2);
    }

    //图片保存本地
    public static void saveBitmapFile(String destFile, Bitmap cutBitmap) {
        try {
            File file = new File(destFile);
            if (file.exists()) {
                file.delete();//如果已存在删除以前的
            }
            FileOutputStream out = new FileOutputStream(file);
            // JPEG at quality 100. The stream is flushed only if compression succeeds but is
            // closed either way, and exceptions are printed, not passed to the caller.
            if (cutBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                out.flush();
            }
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除图片文件
     */
    private static void deleteBitmapFile(String destFile) {
        FileUtils.delete(destFile);
    }

    /**
     * 带活体检测：
     * rxjava异步
     *
     * @return
     */
    public static Observable<AEFaceBean> checkAliveAsync(final String data, final boolean checkAlive) {
        return Observable.create(new ObservableOnSubscribe<AEFaceBean>() {
            @Override
            public void subscribe(ObservableEmitter<AEFaceBean> emitter) throws Exception {
                // If checkAlive is false, the parsed bean is emitted unchanged.
                AEFaceBean faceBean = GsonUtils.fromJson(data, AEFaceBean.class);
                boolean isCamera = false;
                if (checkAlive) {
                    isCamera = true;
                    // Only the first alive image is scored.
                    String alive = faceBean.getAlive(0);  // 照片
                    Bitmap bitmap = BitmapUtils.AEYE_Base64Decode(alive);  // 转化为支持的图片
                    int[] arr = BitmapUtils.getBitmapData(bitmap);
                    // The pixel data is scored as a 240 by 240 image, whatever size the decoded
                    // bitmap has.
                    float live = AEFaceUnhack.getInstance().AEYE_AliveUnhack_Detect(arr, 240, 240);
                    Log.d(TAG, "alive score: " + live);
                    // Default threshold is 0.5; POS devices use the configured value. E.g. a score
                    // of 0.42 is below 0.5, so the photo is saved as a failed check and the images
                    // are cleared.
                    float aliveThreshold = 0.5f;
                    if (DeviceUtils.isPosDev()) {
                        aliveThreshold = SysParamsUtils.getAliveThreshold();
                    }
                    if (live < aliveThreshold) {
                        isCamera = false;
                        DBDao.saveCheckFailPhoto(bitmap, true);
                    }

                    // isCamera is false here only when the score fell below the threshold, so
                    // clearing images tells the subscriber the liveness check failed.
                    if (!isCamera) {
                        faceBean.images = null;
                    }
                }

                // A single item then completion. An exception thrown above is delivered to the
                // subscriber's onError by Observable.create.
                emitter.onNext(faceBean);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 启动SDK
     *
     * @param context
     * @param listener
     */
    public static void openFace(Context context, AEFaceInterface listener) {
        // Both filters are off and the camera follows the device rule in the full overload.
        openFace(context, false, false, listener);
    }

    /**
     * 启动SDK
     *
     * @param context
     * @param zLFilter   遮挡及整脸过滤
     * @param zDFilter   为true时不指定摄像头
     * @param listener
     */
    public static void openFace(Context context, boolean zLFilter,boolean zDFilter, AEFaceInterface listener) {
        Bundle bundle = new Bundle();
        // Camera 0 is forced only on mobile devices when zDFilter is false; otherwise no CameraId
        // is passed.
        if (DeviceUtils.isMobile() && !zDFilter) {
            bundle.putInt("CameraId", 0);
        }
        bundle.putInt("ModelOverTime", 10);
        bundle.putInt("AliveMotionNum", 0);
        bundle.putInt("AliveSwitch", 1);    // 活体开关（1：打开，0：关闭）
        bundle.putInt("VoiceSwitch", SysParamsUtils.getVoiceSwitch());
        bundle.putInt("ContinueSuccessDetectNum", 5);
        bundle.putInt("QualitySwitch", 1);

        bundle.putInt("ShowPrepare", 1);
        bundle.putInt("ShowBackButton", 1);
        bundle.putString("toptitle", "");

        // These static flags outlive the call; both are set on every call, so a session never
        // keeps the previous call's setting.
        if (zLFilter) {
            AEFaceAlive.ZHEDANG_FILTER = true;
            AEFaceAlive.ZHENGLIAN_FILTER = true;
        } else {
            AEFaceAlive.ZHEDANG_FILTER = false;
            AEFaceAlive.ZHENGLIAN_FILTER = false;
        }

        // The listener and parameters are set before BeginRecog starts the session.
        AEFacePack.getInstance().AEYE_SetListener(listener);
        AEFacePack.getInstance().AEYE_SetParameter(bundle);
        AEFacePack.getInstance().AEYE_BeginRecog(context);
    }
}
