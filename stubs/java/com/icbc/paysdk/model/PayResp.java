// Stand-in for bank SDK A's pay answer bean (com.icbc.paysdk.model.PayResp).
package com.icbc.paysdk.model;

public class PayResp {
    /** "1" paid, "2" not paid. */
    public String tranCode;
    public String tranMsg;
    public String orderNo;
}
