/*
 * Builds a fixed path under the app's external cache directory; the file name never varies.
 */
package com.syrirex.ro.hardware.facemanager;

import com.syrirex.ro.utils.Utils;

import java.io.File;

/**
 * 人脸拍照参数
 */
public class FacePhotoParam {

    /**
     * 自动拍照人脸图的保存路径
     */
    public static String getAutoPhotoPath() {
        return Utils.getApp().getExternalCacheDir() + File.separator + "auto_face_photo.jpg";
    }
}
