/*
 * Holds the local broadcast action that payment result senders share with the receiver in
 * ICBCPayModule.
 */
package com.pelronor.hybird.module.icbcpay;

public class Contract {
    public static final String ACTION = "com.pelronor.hybird.module.icbcpay";
}
