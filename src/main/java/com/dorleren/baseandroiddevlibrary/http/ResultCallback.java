package com.dorleren.baseandroiddevlibrary.http;

/**
 * 网络请求结果回调
 */
public interface ResultCallback {

    /**
     * 请求成功（code == 0）
     */
    void onSuccess(Result result);

    /**
     * 请求失败
     *
     * @param result 服务器返回的结果，网络异常时为 null
     * @param msg    失败信息
     */
    void onError(Result result, String msg);
}
