/*
 * Adds a real name and a certificate number to the fields inherited from OldManHomeGRZHBean.
 */
package cn.melreza.app.sichuan.model;

/**
 * 医保电子凭证
 */
public class OldManHomeYBDZPZBean extends OldManHomeGRZHBean {

    private String realname;
    private String certNo;

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getCertNo() {
        return certNo;
    }

    public void setCertNo(String certNo) {
        this.certNo = certNo;
    }
}
