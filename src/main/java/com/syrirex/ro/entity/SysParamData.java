/*
 * Holds one named parameter and its string value; only getters exist here.
 */
package com.syrirex.ro.entity;

/**
 * 系统参数项
 */
public class SysParamData {

    private String paraName;
    private String paraval;

    public String getParaName() {
        return paraName;
    }

    public String getParaval() {
        return paraval;
    }
}
