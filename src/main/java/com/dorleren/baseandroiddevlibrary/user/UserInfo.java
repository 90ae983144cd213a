/*
 * Profile bean that Gson parses from the QUERYPSNINFO data and that UserController stores whole in
 * Hawk, saving mobile separately as the remembered account. crtfState is kept as text, so callers
 * compare strings such as "1", not numbers. list holds the user's identities, each ListBean
 * pairing a type code with a display name.
 */
package com.dorleren.baseandroiddevlibrary.user;

import java.util.List;

/**
 * 用户信息
 * crtfState：0 或空 未实名认证，1 已实名认证，2 实名登记
 */
public class UserInfo {

    private String name;
    private String certNo;
    private String certType;
    private String mobile;
    //头像地址
    private String icon;
    //实名认证状态
    private String crtfState;
    //用户身份列表
    private List<ListBean> list;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCertNo() {
        return certNo;
    }

    public void setCertNo(String certNo) {
        this.certNo = certNo;
    }

    public String getCertType() {
        return certType;
    }

    public void setCertType(String certType) {
        this.certType = certType;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getCrtfState() {
        return crtfState;
    }

    public void setCrtfState(String crtfState) {
        this.crtfState = crtfState;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * 用户身份：identity 身份类型（"-1" 全部），identityname 身份名称
     */
    public static class ListBean {

        private String identity;
        private String identityname;

        /**
         * The no-argument constructor lets Gson build instances; the two-argument one builds
         * entries in code, for example new ListBean("-1", name) for the all-identities entry.
         */
        public ListBean() {
        }

        public ListBean(String identity, String identityname) {
            this.identity = identity;
            this.identityname = identityname;
        }

        public String getIdentity() {
            return identity;
        }

        public void setIdentity(String identity) {
            this.identity = identity;
        }

        public String getIdentityname() {
            return identityname;
        }

        public void setIdentityname(String identityname) {
            this.identityname = identityname;
        }
    }
}
