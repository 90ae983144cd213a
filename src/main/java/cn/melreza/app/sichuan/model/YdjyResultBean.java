/*
 * Data holder for the result of an out-of-area medical care filing. It wraps a list of
 * ApplyinfoBean records, each holding a region code, hospital name, start date and audit flag as
 * strings, exposed only through getters and setters.
 */
package cn.melreza.app.sichuan.model;

import java.util.List;

/**
 * 异地就医备案结果
 */
public class YdjyResultBean {

    /**
     * Stays null until setApplyinfo runs, so getApplyinfo can return null.
     */
    private List<ApplyinfoBean> applyinfo;

    public List<ApplyinfoBean> getApplyinfo() {
        return applyinfo;
    }

    public void setApplyinfo(List<ApplyinfoBean> applyinfo) {
        this.applyinfo = applyinfo;
    }

    /**
     * 备案信息：centerId 就医地区代码，auditFlag 审核状态
     */
    public static class ApplyinfoBean {

        private String centerId;
        private String hospitalName;
        /**
         * The start date is kept as a raw string; nothing here parses it or checks its format.
         */
        private String beginDate;
        private String auditFlag;

        public String getCenterId() {
            return centerId;
        }

        public void setCenterId(String centerId) {
            this.centerId = centerId;
        }

        public String getHospitalName() {
            return hospitalName;
        }

        public void setHospitalName(String hospitalName) {
            this.hospitalName = hospitalName;
        }

        public String getBeginDate() {
            return beginDate;
        }

        public void setBeginDate(String beginDate) {
            this.beginDate = beginDate;
        }

        public String getAuditFlag() {
            return auditFlag;
        }

        public void setAuditFlag(String auditFlag) {
            this.auditFlag = auditFlag;
        }
    }
}
