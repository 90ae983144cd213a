/*
 * Holds one resettlement registration record as plain fields with getters and setters and no
 * validation. Apart from applyReason and name, every field is numeric: the identifiers, areas and
 * start and end times are ints and idCard is a long, so each reads back as 0 until it is set, and
 * a stored 0 looks the same as an unset one.
 */
package cn.melreza.app.sichuan.model;

/**
 * 异地待遇安置bean
 */


public class OldHomeYdjyYdazBean {

    private int applyType;
    private int resettleRegistrationId;
    /**
     * As a long, idCard keeps digits only: a value written 0123 is held as 123, and any non-digit
     * character must be handled before calling setIdCard.
     */
    private long idCard;
    private String applyReason;
    private String name;
    /**
     * startTime and endTime are separate ints with no check that start comes before end, so
     * callers compare them themselves.
     */
    private int startTime;
    private int endTime;
    private int personNo;
    private int administrativeArea;
    private int medicalArea;
    private int resettleRegistrationHospitalId;

    public int getApplyType() {
        return applyType;
    }

    public void setApplyType(int applyType) {
        this.applyType = applyType;
    }

    public int getResettleRegistrationId() {
        return resettleRegistrationId;
    }

    public void setResettleRegistrationId(int resettleRegistrationId) {
        this.resettleRegistrationId = resettleRegistrationId;
    }

    public long getIdCard() {
        return idCard;
    }

    public void setIdCard(long idCard) {
        this.idCard = idCard;
    }

    public String getApplyReason() {
        return applyReason;
    }

    public void setApplyReason(String applyReason) {
        this.applyReason = applyReason;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public int getEndTime() {
        return endTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public int getPersonNo() {
        return personNo;
    }

    public void setPersonNo(int personNo) {
        this.personNo = personNo;
    }

    public int getAdministrativeArea() {
        return administrativeArea;
    }

    public void setAdministrativeArea(int administrativeArea) {
        this.administrativeArea = administrativeArea;
    }

    public int getMedicalArea() {
        return medicalArea;
    }

    public void setMedicalArea(int medicalArea) {
        this.medicalArea = medicalArea;
    }

    public int getResettleRegistrationHospitalId() {
        return resettleRegistrationHospitalId;
    }

    public void setResettleRegistrationHospitalId(int resettleRegistrationHospitalId) {
        this.resettleRegistrationHospitalId = resettleRegistrationHospitalId;
    }
}
