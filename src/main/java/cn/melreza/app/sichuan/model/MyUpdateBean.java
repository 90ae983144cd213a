/*
 * Holds the fields of an app update record with plain accessors and no validation. version and
 * versionCode are both strings, so comparing two records means parsing or comparing text; the
 * times are longs and dataStas is an int, each reading 0 when unset.
 */
package cn.melreza.app.sichuan.model;

/**
 * 更新的json bean
 */
public class MyUpdateBean {

    private String rid;
    private String packageName;
    private String version;
    /**
     * Because versionCode is a String, a text comparison places "10" before "9"; convert to a
     * number before ordering versions.
     */
    private String versionCode;
    private String systemType;
    private String downloadLine;
    /**
     * updtTime is long here but int in InsuranceBean, so its value cannot be copied between the
     * two beans without a cast.
     */
    private long updtTime;
    private long crteTime;
    /**
     * forceType is a String rather than a boolean, so its meaning rests on the values callers
     * agree on, and it is null when unset.
     */
    private String forceType;
    private int dataStas;
    private String updateContent;

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public String getSystemType() {
        return systemType;
    }

    public void setSystemType(String systemType) {
        this.systemType = systemType;
    }

    public String getDownloadLine() {
        return downloadLine;
    }

    public void setDownloadLine(String downloadLine) {
        this.downloadLine = downloadLine;
    }

    public String getUpdateContent() {
        return updateContent;
    }

    public void setUpdateContent(String updateContent) {
        this.updateContent = updateContent;
    }

    public long getUpdtTime() {
        return updtTime;
    }

    public void setUpdtTime(long updtTime) {
        this.updtTime = updtTime;
    }

    public long getCrteTime() {
        return crteTime;
    }

    public void setCrteTime(long crteTime) {
        this.crteTime = crteTime;
    }

    public String getForceType() {
        return forceType;
    }

    public void setForceType(String forceType) {
        this.forceType = forceType;
    }

    public int getDataStas() {
        return dataStas;
    }

    public void setDataStas(int dataStas) {
        this.dataStas = dataStas;
    }
}
