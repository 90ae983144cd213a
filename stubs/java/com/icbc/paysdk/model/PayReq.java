// Stand-in for bank SDK A's pay request bean (com.icbc.paysdk.model.PayReq), filled from the
// page's JSON.
package com.icbc.paysdk.model;

public class PayReq {
    /** The merchant's order number. */
    public String orderNo;
    /** Amount in fen. */
    public String amount;
    /** The signed order message from the merchant server. */
    public String payData;
}
