/*
 * Holds six string fields read and written through plain accessors, with no checks on input. Every
 * value, including the creation time and id, is a string, so crteTime here cannot be used in place
 * of the long crteTime in InsuranceBean or MyUpdateBean without parsing.
 */
package cn.melreza.app.sichuan.model;

public class MyBjDataBean {

    private String rchkFlag;
    private String crteTime;
    private String bizEvtType;
    private String id;
    private String servMattInstId;
    /**
     * Stored as one string; any structure inside it is left to callers to parse.
     */
    private String bizData;

    public String getRchkFlag() {
        return rchkFlag;
    }

    public void setRchkFlag(String rchkFlag) {
        this.rchkFlag = rchkFlag;
    }

    public String getCrteTime() {
        return crteTime;
    }

    public void setCrteTime(String crteTime) {
        this.crteTime = crteTime;
    }

    public String getBizEvtType() {
        return bizEvtType;
    }

    public void setBizEvtType(String bizEvtType) {
        this.bizEvtType = bizEvtType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getServMattInstId() {
        return servMattInstId;
    }

    public void setServMattInstId(String servMattInstId) {
        this.servMattInstId = servMattInstId;
    }

    public String getBizData() {
        return bizData;
    }

    public void setBizData(String bizData) {
        this.bizData = bizData;
    }
}
