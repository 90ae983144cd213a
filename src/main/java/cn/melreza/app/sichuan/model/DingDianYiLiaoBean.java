/*
 * Holds a medical institution's name and address as two unvalidated strings with getters and
 * setters.
 */
package cn.melreza.app.sichuan.model;

/**
 * 定点医疗机构
 */
public class DingDianYiLiaoBean {

    private String medicalOrganName;
    private String hospitalAddress;

    public String getMedicalOrganName() {
        return medicalOrganName;
    }

    public void setMedicalOrganName(String medicalOrganName) {
        this.medicalOrganName = medicalOrganName;
    }

    public String getHospitalAddress() {
        return hospitalAddress;
    }

    public void setHospitalAddress(String hospitalAddress) {
        this.hospitalAddress = hospitalAddress;
    }
}
