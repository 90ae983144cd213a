/*
 * Token reply parsed from Result data by both LoginReq and RefreshTokenReq. RefreshTokenReq treats
 * an empty accessToken as failure and otherwise stores accessToken and refreshToken in Hawk;
 * LoginReq hands the whole bean to its subclass.
 */
package com.dorleren.baseandroiddevlibrary.user;

/**
 * 登录返回
 * accessToken、refreshToken 都不为空：登录成功
 * 否则 certifyId、url 不为空：新设备登录，需要先做人脸验证
 */
public class LoginBean {

    private String accessToken;
    private String refreshToken;
    private String certifyId;
    private String url;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public String getCertifyId() {
        return certifyId;
    }

    public void setCertifyId(String certifyId) {
        this.certifyId = certifyId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
