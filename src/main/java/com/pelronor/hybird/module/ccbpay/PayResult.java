/*
 * Holds a payment status code and a string map of result values; the class has setters only.
 */
package com.pelronor.hybird.module.ccbpay;

import java.util.Map;

/**
 * description: 建行支付结果
 */
public class PayResult {

    private int code;
    private Map<String, String> result;

    public void setCode(int code) {
        this.code = code;
    }

    public void setResult(Map<String, String> result) {
        this.result = result;
    }
}
