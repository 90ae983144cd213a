/*
 * Holds personal account figures plus an idCard and name, with plain accessors and no validation.
 * It extends OldManHomeYBCXBean, whose ancestors OldManHomeDDYYBean and OldManHomeDDYDBean declare
 * no members, so every field and method it has is its own.
 */
package cn.melreza.app.sichuan.model;

/**
 * 个人账户信息
 */


public class OldManHomeGRZHBean extends OldManHomeYBCXBean {

    /**
     * The yearly in and out amounts are ints and hold whole numbers only, while lastYearInCrash
     * and the balance are doubles; adding an int amount to a double promotes the result to double.
     */
    private int thisYearAccountIn;
    private int thisYearOtherIn;
    private long idCard;
    private String name;
    private double lastYearInCrash;
    // 当年个人账户支出
    private int thisYearAccountOut;
    // 当前个人账户余额
    private double medicarePersonAccountBalance;

    public int getThisYearAccountIn() {
        return thisYearAccountIn;
    }

    public void setThisYearAccountIn(int thisYearAccountIn) {
        this.thisYearAccountIn = thisYearAccountIn;
    }

    public int getThisYearOtherIn() {
        return thisYearOtherIn;
    }

    public void setThisYearOtherIn(int thisYearOtherIn) {
        this.thisYearOtherIn = thisYearOtherIn;
    }

    public long getIdCard() {
        return idCard;
    }

    public void setIdCard(long idCard) {
        this.idCard = idCard;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getLastYearInCrash() {
        return lastYearInCrash;
    }

    public void setLastYearInCrash(double lastYearInCrash) {
        this.lastYearInCrash = lastYearInCrash;
    }

    public int getThisYearAccountOut() {
        return thisYearAccountOut;
    }

    public void setThisYearAccountOut(int thisYearAccountOut) {
        this.thisYearAccountOut = thisYearAccountOut;
    }

    public double getMedicarePersonAccountBalance() {
        return medicarePersonAccountBalance;
    }

    public void setMedicarePersonAccountBalance(double medicarePersonAccountBalance) {
        this.medicarePersonAccountBalance = medicarePersonAccountBalance;
    }
}
