/*
 * Data holder for a user's list of cases. The outer bean wraps a list of ListBean entries. Each
 * entry carries a business description, review status, applicant, certificate number and
 * application time, all as strings. There are only getters and setters; nothing is checked or
 * converted.
 */
package cn.melreza.app.sichuan.model;

import java.util.List;

/**
 * 我的办件
 */
public class WdbjBean {

    /**
     * Stays null until setList runs, so getList can return null.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * 办件：chkStas 0 待审核，1 已审核，2 审核通过，3 审核不通过，-1 已撤销
     */
    public static class ListBean {

        //业务描述
        private String bizDscr;
        /**
         * The status codes listed in the class comment arrive here as strings such as "-1", not as
         * numbers.
         */
        private String chkStas;
        //申请人
        private String crterName;
        //证件号
        private String certno;
        //申请时间
        private String crteTime;

        public String getBizDscr() {
            return bizDscr;
        }

        public void setBizDscr(String bizDscr) {
            this.bizDscr = bizDscr;
        }

        public String getChkStas() {
            return chkStas;
        }

        public void setChkStas(String chkStas) {
            this.chkStas = chkStas;
        }

        public String getCrterName() {
            return crterName;
        }

        public void setCrterName(String crterName) {
            this.crterName = crterName;
        }

        public String getCertno() {
            return certno;
        }

        public void setCertno(String certno) {
            this.certno = certno;
        }

        public String getCrteTime() {
            return crteTime;
        }

        public void setCrteTime(String crteTime) {
            this.crteTime = crteTime;
        }
    }
}
