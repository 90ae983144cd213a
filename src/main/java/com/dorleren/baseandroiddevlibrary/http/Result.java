/*
 * Envelope for every API response: a numeric code, message text, and data kept as raw JSON text
 * that the request classes parse with GsonUtil into their own beans.
 */
package com.dorleren.baseandroiddevlibrary.http;

/**
 * 接口返回结果：{"code":0,"message":"","data":"..."}
 * code 0 为成功；data 为 JSON 文本，由调用方再解析成对应的实体
 */
public class Result {

    private int code;
    private String message;
    /**
     * The request classes treat null data as no payload and report failure with an empty message.
     */
    private String data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
