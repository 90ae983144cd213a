/*
 * One news column: colId is sent with every news request, and colName becomes the tab label in
 * NewsFragment.
 */
package cn.melreza.app.sichuan.model;

/**
 * 资讯栏目
 */
public class NewsTabBean {

    private String colId;
    private String colName;

    public String getColId() {
        return colId;
    }

    public void setColId(String colId) {
        this.colId = colId;
    }

    public String getColName() {
        return colName;
    }

    public void setColName(String colName) {
        this.colName = colName;
    }
}
