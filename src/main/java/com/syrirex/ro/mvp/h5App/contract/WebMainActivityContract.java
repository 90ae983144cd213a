package com.syrirex.ro.mvp.h5App.contract;

/**
 * H5容器页契约
 */
public interface WebMainActivityContract {

    interface View {

        /**
         * 拍照
         * @param captureMode 拍照模式，ManualPhoto为仅手工拍照
         * @param manualBtnContent 手工拍照按钮文字
         * @param checkAlive 是否需要活体
         * @param isFrontCamera 是否使用前置摄像头
         * @param jsParameter 回调方法名称
         */
        void takePhoto(String captureMode, String manualBtnContent, boolean checkAlive, boolean isFrontCamera, String jsParameter);

        /** 进入设置 */
        void startSet();

        /** 返回上个页面 */
        void goBack();

        /**
         * 身份证识别
         * @param jsParameter 回调方法名称
         */
        void ocrIdCard(String jsParameter);
    }

    interface Presenter {
    }
}
