/*
 * Holds three strings, bizcode, certifyId and url, set one by one or all at once through the
 * three-argument constructor.
 */
package cn.melreza.app.sichuan.model;

public class MotionParamBean {

    private String bizcode;
    private String certifyId;
    private String url;

    public String getBizcode() {
        return bizcode;
    }

    public void setBizcode(String bizcode) {
        this.bizcode = bizcode;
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

    /**
     * Assigns in the order bizcode, certifyId, url; swapping two string arguments still compiles
     * but stores them in the wrong fields.
     */
    public MotionParamBean(String bizcode, String certifyId, String url) {
        this.bizcode = bizcode;
        this.certifyId = certifyId;
        this.url = url;
    }

    public MotionParamBean() {
    }
}
