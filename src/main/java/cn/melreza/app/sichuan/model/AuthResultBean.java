/*
 * Holds two strings from an authentication result, a page link and a certify id, with plain
 * getters and setters and no checks.
 */
package cn.melreza.app.sichuan.model;

/**
 * 电子凭证/人脸认证结果：linkUrl 电子凭证页面地址，certifyId 已通过的人脸认证id
 */
public class AuthResultBean {

    private String linkUrl;
    private String certifyId;

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getCertifyId() {
        return certifyId;
    }

    public void setCertifyId(String certifyId) {
        this.certifyId = certifyId;
    }
}
