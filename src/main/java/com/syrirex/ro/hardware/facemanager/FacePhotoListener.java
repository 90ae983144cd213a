/*
 * Three outcomes of a face capture: a result that may be null, a cancel, or an error.
 */
package com.syrirex.ro.hardware.facemanager;

/**
 * 人脸拍照回调
 */
public interface FacePhotoListener {

    /** 拍照结果，null表示未检测到人脸或活体不通过 */
    void photoData(FacePhotoBean photoBean);

    void photoCancel();

    void photoError(Throwable err);
}
