/*
 * Holds one person's enrolment record as a flat set of private fields, each reached through its
 * own getter and setter pair. No method checks or changes its input: each setter stores the
 * argument as given and each getter returns the stored value. Codes, identifiers and most dates
 * are strings, while crteTime is a long and crtInsuDate, updtTime, optTime and psnInsuDate are
 * ints, so unset fields read back as null or 0 respectively. Nothing ties one field to another, so
 * callers may set them in any order.
 */
package cn.melreza.app.sichuan.model;

/**
 * 参保信息
 */
public class InsuranceBean {
    //医保类型代码
    private String clctstdCrtfRuleCodg;
    //参保类型代码
    private String clctRuleTypeCodg;
    //是否转入标志
    private String insutypeRetrFlag;
    //最大缴费月
    private String maxAcctprd;
    //是否公务员补贴
    private String empFom;
    //业务主键
    private String optinsNo;
    //人员编号
    private String psnNo;
    //险种类型
    private String insutype;
    //参保状态
    private String psnInsuStas;
    //主键
    private String rid;
    //参保人员类别代码
    private String psnType;
    //人员参保关系ID
    private String psnInsuRltsId;
    //首次参保年月
    private String fstInsuYm;
    //创建机构编号
    private String crteOptinsNo;
    //参保地区代码
    private String insuAdmdvs;
    //人员参保管理经办ID
    private String psnInsuMgtEid;
    //创建人id
    private String crterId;
    //开户年月
    private String acctCrtnYm;
    //统筹区编号
    private String poolareaNo;
    //公务员类型
    private String qutsType;
    //参保人员姓名
    private String empName;

    //区域业务类型标识
    private String hiType;
    //参保日期
    private int psnInsuDate;
    //暂停参保日期
    private String pausInsuDate;
    //创建人姓名
    private String crterName;
    //单位编号
    private String empNo;
    //经办人id
    private String opterId;
    //经办人名称
    private String opterName;

    //参保信息创建时间
    private long crteTime;
    //参保人员参保信息创建时间
    private int crtInsuDate;
    //数据修改时间
    private int updtTime;
    //数据操作时间
    private int optTime;

    //灵活就业参保类别
    private String clctWay;




    /**
     * If this setter is never called, getCrtInsuDate returns 0, the int default, and nothing marks
     * the date as missing.
     */
    public void setCrtInsuDate(int crtInsuDate) {
        this.crtInsuDate = crtInsuDate;
    }

    public int getCrtInsuDate() {
        return crtInsuDate;
    }



    /**
     * Takes any string, including null or empty; MenuData also keeps poolareaNo as a String, so
     * the two values can be compared with equals without conversion.
     */
    public void setPoolareaNo(String poolareaNo) {
        this.poolareaNo = poolareaNo;
    }

    public String getPoolareaNo() {
        return poolareaNo;
    }

    public void setClctWay(String clctWay) {
        this.clctWay = clctWay;
    }

    public String getClctWay() {
        return clctWay;
    }

    public void setPsnType(String psnType) {
        this.psnType = psnType;
    }

    public String getPsnType() {
        return psnType;
    }

    public void setPsnInsuStas(String psnInsuStas) {
        this.psnInsuStas = psnInsuStas;
    }

    public String getPsnInsuStas() {
        return psnInsuStas;
    }

    public void setCrteOptinsNo(String crteOptinsNo) {
        this.crteOptinsNo = crteOptinsNo;
    }

    public String getCrteOptinsNo() {
        return crteOptinsNo;
    }

    /**
     * A long cast down to fit this int parameter keeps only its low 32 bits, so a value above
     * 2147483647 comes back changed from getUpdtTime.
     */
    public void setUpdtTime(int updtTime) {
        this.updtTime = updtTime;
    }

    public int getUpdtTime() {
        return updtTime;
    }

    public void setPsnNo(String psnNo) {
        this.psnNo = psnNo;
    }

    public String getPsnNo() {
        return psnNo;
    }

    public void setOpterName(String opterName) {
        this.opterName = opterName;
    }

    public String getOpterName() {
        return opterName;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public String getRid() {
        return rid;
    }

    /**
     * crteTime is the only long field in this bean, so unlike the int time fields it can hold a
     * value such as 3000000000, which is past the int range, without a cast.
     */
    public void setCrteTime(long crteTime) {
        this.crteTime = crteTime;
    }

    public long getCrteTime() {
        return crteTime;
    }

    /**
     * empFom is a String rather than a boolean, so the flag is whatever text the caller passes,
     * and it reads back as null when never set.
     */
    public void setEmpFom(String empFom) {
        this.empFom = empFom;
    }

    public String getEmpFom() {
        return empFom;
    }

    /**
     * No year-month format is enforced; the text passed here is exactly what getAcctCrtnYm
     * returns, and fstInsuYm behaves the same way.
     */
    public void setAcctCrtnYm(String acctCrtnYm) {
        this.acctCrtnYm = acctCrtnYm;
    }

    public String getAcctCrtnYm() {
        return acctCrtnYm;
    }

    public void setEmpName(String empName) {
        this.empName = empName;
    }

    public String getEmpName() {
        return empName;
    }

    public void setClctRuleTypeCodg(String clctRuleTypeCodg) {
        this.clctRuleTypeCodg = clctRuleTypeCodg;
    }

    public String getClctRuleTypeCodg() {
        return clctRuleTypeCodg;
    }




    public void setInsuAdmdvs(String insuAdmdvs) {
        this.insuAdmdvs = insuAdmdvs;
    }

    public String getInsuAdmdvs() {
        return insuAdmdvs;
    }

    public void setClctstdCrtfRuleCodg(String clctstdCrtfRuleCodg) {
        this.clctstdCrtfRuleCodg = clctstdCrtfRuleCodg;
    }

    public String getClctstdCrtfRuleCodg() {
        return clctstdCrtfRuleCodg;
    }

    public void setOptTime(int optTime) {
        this.optTime = optTime;
    }

    public int getOptTime() {
        return optTime;
    }

    public void setOpterId(String opterId) {
        this.opterId = opterId;
    }

    public String getOpterId() {
        return opterId;
    }

    /**
     * The pause date is a String while psnInsuDate is an int, so the two cannot be compared
     * directly, and an unset pause date reads as null, not 0.
     */
    public void setPausInsuDate(String pausInsuDate) {
        this.pausInsuDate = pausInsuDate;
    }

    public String getPausInsuDate() {
        return pausInsuDate;
    }

    /**
     * Any int is accepted, including 0 and negatives; 0 is also what an unset field returns, so a
     * stored 0 cannot be told apart from no value.
     */
    public void setPsnInsuDate(int psnInsuDate) {
        this.psnInsuDate = psnInsuDate;
    }

    public int getPsnInsuDate() {
        return psnInsuDate;
    }

    /**
     * maxAcctprd is a String, so if it holds digits a text comparison puts "9" after "10"; convert
     * to a number first if values must be ranked.
     */
    public void setMaxAcctprd(String maxAcctprd) {
        this.maxAcctprd = maxAcctprd;
    }

    public String getMaxAcctprd() {
        return maxAcctprd;
    }

    public void setCrterName(String crterName) {
        this.crterName = crterName;
    }

    public String getCrterName() {
        return crterName;
    }

    public void setEmpNo(String empNo) {
        this.empNo = empNo;
    }

    public String getEmpNo() {
        return empNo;
    }

    public void setInsutype(String insutype) {
        this.insutype = insutype;
    }

    public String getInsutype() {
        return insutype;
    }

    public void setCrterId(String crterId) {
        this.crterId = crterId;
    }

    public String getCrterId() {
        return crterId;
    }

    public void setQutsType(String qutsType) {
        this.qutsType = qutsType;
    }

    public String getQutsType() {
        return qutsType;
    }

    public void setPsnInsuRltsId(String psnInsuRltsId) {
        this.psnInsuRltsId = psnInsuRltsId;
    }

    public String getPsnInsuRltsId() {
        return psnInsuRltsId;
    }

    public void setOptinsNo(String optinsNo) {
        this.optinsNo = optinsNo;
    }

    public String getOptinsNo() {
        return optinsNo;
    }

    public void setFstInsuYm(String fstInsuYm) {
        this.fstInsuYm = fstInsuYm;
    }

    public String getFstInsuYm() {
        return fstInsuYm;
    }

    public void setInsutypeRetrFlag(String insutypeRetrFlag) {
        this.insutypeRetrFlag = insutypeRetrFlag;
    }

    public String getInsutypeRetrFlag() {
        return insutypeRetrFlag;
    }

    public void setPsnInsuMgtEid(String psnInsuMgtEid) {
        this.psnInsuMgtEid = psnInsuMgtEid;
    }

    public String getPsnInsuMgtEid() {
        return psnInsuMgtEid;
    }

    public void setHiType(String hiType) {
        this.hiType = hiType;
    }

    public String getHiType() {
        return hiType;
    }
}
