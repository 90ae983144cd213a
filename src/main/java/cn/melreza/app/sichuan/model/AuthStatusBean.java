/*
 * Holds the e-voucher status string, whose doc gives "1" as activated, with a plain getter and
 * setter.
 */
package cn.melreza.app.sichuan.model;

/**
 * 电子凭证状态：ecAuthStatus "1" 已激活
 */
public class AuthStatusBean {

    private String ecAuthStatus;

    public String getEcAuthStatus() {
        return ecAuthStatus;
    }

    public void setEcAuthStatus(String ecAuthStatus) {
        this.ecAuthStatus = ecAuthStatus;
    }
}
