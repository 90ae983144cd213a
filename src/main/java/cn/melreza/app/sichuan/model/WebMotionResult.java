/*
 * Carries a face-check outcome back to the web page as a certify id and a string success flag.
 */
package cn.melreza.app.sichuan.model;

/**
 * 返回给网页的刷脸结果：isMotionSuc "1" 成功，"0" 失败
 */
public class WebMotionResult {

    private String certifyId;
    /**
     * This is a string and not a boolean, so the page receives "1" or "0" as text.
     */
    private String isMotionSuc;

    public String getCertifyId() {
        return certifyId;
    }

    public void setCertifyId(String certifyId) {
        this.certifyId = certifyId;
    }

    public String getIsMotionSuc() {
        return isMotionSuc;
    }

    public void setIsMotionSuc(String isMotionSuc) {
        this.isMotionSuc = isMotionSuc;
    }
}
