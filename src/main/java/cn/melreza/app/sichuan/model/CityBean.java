/*
 * Pairs a city name with its code stored as an int. The no-argument constructor leaves the name
 * null and the code 0.
 */
package cn.melreza.app.sichuan.model;

/**
 * 城市
 */
public class CityBean {

    private String cityName;
    //行政区划代码
    private int code;

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public CityBean() {
    }

    public CityBean(String cityName, int code) {
        this.cityName = cityName;
        this.code = code;
    }
}
