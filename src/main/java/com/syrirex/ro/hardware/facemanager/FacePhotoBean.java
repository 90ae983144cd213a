/*
 * Carries one face capture result. Code 102 comes with photoUrl, code 101 with bitmaps, and the
 * list the mode does not use is null.
 */
package com.syrirex.ro.hardware.facemanager;

import android.graphics.Bitmap;

import java.util.List;

/**
 * 人脸拍照结果
 */
public class FacePhotoBean {

    //101 自动拍照, 102 手工拍照
    private int code;
    //手工拍照的照片路径
    private List<String> photoUrl;
    /**
     * FacePhotoControl sets this true only for automatic results and false for manual ones.
     */
    private boolean containFace;
    //自动拍照裁剪出的人脸图
    private List<Bitmap> bitmaps;

    /**
     * Stores the lists as given; FacePhotoControl passes immutable single-element lists.
     */
    public FacePhotoBean(int code, List<String> photoUrl, boolean containFace, List<Bitmap> bitmaps) {
        this.code = code;
        this.photoUrl = photoUrl;
        this.containFace = containFace;
        this.bitmaps = bitmaps;
    }

    public int getCode() {
        return code;
    }

    public List<String> getPhotoUrl() {
        return photoUrl;
    }

    public boolean isContainFace() {
        return containFace;
    }

    public List<Bitmap> getBitmaps() {
        return bitmaps;
    }
}
