/*
 * Carries a photo capture result in the same code, message and data envelope used for ID card
 * results. PhotoData holds the face flag, the image and how the capture ended. Its fields have
 * setters only, so they are read through reflection-based serialization.
 */
package com.syrirex.ro.sdk;

/**
 * 拍照返回给H5的数据
 */
public class PhotoResponseEntity {

    private int code;
    private String message;
    private PhotoData data;

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setData(PhotoData data) {
        this.data = data;
    }

    public static class PhotoData {
        //是否检测到人脸
        private boolean hasFace;
        //照片Base64
        private String photo;
        //AUTOPhoto、ManualPhoto、CancelPhoto
        private String captureMode;
        private String manualBtnContent;

        /**
         * Stays false when never set.
         */
        public void setHasFace(boolean hasFace) {
            this.hasFace = hasFace;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public void setCaptureMode(String captureMode) {
            this.captureMode = captureMode;
        }

        public void setManualBtnContent(String manualBtnContent) {
            this.manualBtnContent = manualBtnContent;
        }
    }
}
