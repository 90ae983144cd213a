/*
 * Pairs a status code with a list of parameter entries; the class exposes getters only and assigns
 * neither field itself.
 */
package com.syrirex.ro.entity;

import java.util.List;

/**
 * 系统参数（H5传入的JSON）
 */
public class SystemParamBean {

    private int code;
    private List<SysParamData> data;

    public int getCode() {
        return code;
    }

    public List<SysParamData> getData() {
        return data;
    }
}
