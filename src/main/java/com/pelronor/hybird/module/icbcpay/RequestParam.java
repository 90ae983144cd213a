/*
 * Simple holder for a single string parameter, with a getter and a setter.
 */
package com.pelronor.hybird.module.icbcpay;

public class RequestParam {
    String param;

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }
}
