/*
 * Pairs a code key with its display value. Both are set by the only constructor, and setters can
 * replace either later.
 */
package cn.melreza.app.sichuan.model;

/**
 * 本地数据：key 代码，value 显示的名称
 */
public class LocalDataBean {

    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public LocalDataBean(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
