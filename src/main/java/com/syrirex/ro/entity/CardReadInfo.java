/*
 * Copies the recognition result Bundle into immutable fields exposed through getters;
 * OCRProcessControl builds it from the ID recognition engine's result.
 */
package com.syrirex.ro.entity;

import android.graphics.Bitmap;
import android.os.Bundle;

/**
 * 身份证识别信息
 */
public class CardReadInfo {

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
    private Bitmap photo;

    /**
     * 由识别结果构造，key与字段同名，photo为头像Bitmap
     */
    public CardReadInfo(Bundle result) {
        name = result.getString("name");
        sex = result.getString("sex");
        nation = result.getString("nation");
        birth = result.getString("birth");
        address = result.getString("address");
        idNo = result.getString("idNo");
        issue = result.getString("issue");
        startDate = result.getString("startDate");
        endDate = result.getString("endDate");
        cardType = result.getString("cardType");
        errorMsg = result.getString("errorMsg");
        photo = result.getParcelable("photo");
    }

    public String getName() {
        return name;
    }

    public String getSex() {
        return sex;
    }

    public String getNation() {
        return nation;
    }

    public String getBirth() {
        return birth;
    }

    public String getAddress() {
        return address;
    }

    public String getIdNo() {
        return idNo;
    }

    public String getIssue() {
        return issue;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getCardType() {
        return cardType;
    }

    /**
     * Filled from the errorMsg key. A CardReadInfo can therefore carry an error text alongside
     * empty or partial fields, so callers should check it.
     */
    public String getErrorMsg() {
        return errorMsg;
    }

    public Bitmap getPhoto() {
        return photo;
    }
}
