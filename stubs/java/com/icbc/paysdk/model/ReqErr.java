// Stand-in for bank SDK A's request error bean (com.icbc.paysdk.model.ReqErr).
package com.icbc.paysdk.model;

public class ReqErr {
    public String errorType;
    public String errorMsg;
}
