// Stand-in for bank SDK A's wallet/messenger pay request bean (com.icbc.paysdk.model.ThirdPayReq),
// filled from the page's JSON.
package com.icbc.paysdk.model;

public class ThirdPayReq {
    public String orderNo;
    public String amount;
    /** The signed order message from the merchant server. */
    public String payData;
}
