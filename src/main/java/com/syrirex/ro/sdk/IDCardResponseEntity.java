/*
 * Carries an ID card recognition result in a response envelope: an int code, a message and an
 * IDCardData holding the card's text fields and the portrait. Every field is private and has only
 * a setter, so the values can leave these objects only through field reflection, such as Gson
 * serialization through GsonUtils.toJson. Fields that are never set keep their defaults: code is
 * 0, and the Strings and data are null, which Gson leaves out unless nulls are included.
 */
package com.syrirex.ro.sdk;

/**
 * 身份证识别返回给H5的数据
 */
public class IDCardResponseEntity {

    private int code;
    private String message;
    private IDCardData data;

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setData(IDCardData data) {
        this.data = data;
    }

    /**
     * Static nested class, so it can be created and filled without an outer IDCardResponseEntity
     * instance.
     */
    public static class IDCardData {
        private String name;
        private String sex;
        private String nation;
        private String birth;
        private String address;
        private String idNo;
        private String issue;
        private String startDate;
        private String endDate;
        private String cardType;
        private String errorMsg;
        //头像Base64
        private String photo;

        public void setName(String name) {
            this.name = name;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public void setNation(String nation) {
            this.nation = nation;
        }

        public void setBirth(String birth) {
            this.birth = birth;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setIdNo(String idNo) {
            this.idNo = idNo;
        }

        public void setIssue(String issue) {
            this.issue = issue;
        }

        public void setStartDate(String startDate) {
            this.startDate = startDate;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }

        public void setCardType(String cardType) {
            this.cardType = cardType;
        }

        public void setErrorMsg(String errorMsg) {
            this.errorMsg = errorMsg;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }
    }
}
