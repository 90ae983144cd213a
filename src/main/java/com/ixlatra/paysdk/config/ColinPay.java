/*
 * Shared constants: the pay-screen request code and the result extra key.
 */
package com.ixlatra.paysdk.config;

public final class ColinPay {
    public static final int RESULTCODE = 2017;
    public static final String PAYRESULT_KEY = "pay_result";
}
