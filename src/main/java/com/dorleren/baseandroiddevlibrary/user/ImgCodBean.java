/*
 * Holds one image captcha: the picture as data-URL text and the uuid the server tied to it;
 * LoginReq sends that uuid along with the code the user typed.
 */
package com.dorleren.baseandroiddevlibrary.user;

/**
 * 图形验证码
 * imgCode：data:image/png;base64,... 格式的图片
 * uuid：验证码的 key，登录时和输入的验证码一起提交
 */
public class ImgCodBean {

    private String imgCode;
    private String uuid;

    public String getImgCode() {
        return imgCode;
    }

    public void setImgCode(String imgCode) {
        this.imgCode = imgCode;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
