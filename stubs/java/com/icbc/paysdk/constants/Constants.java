// Stand-in for bank SDK A's settings (com.icbc.paysdk.constants.Constants): the bank hosts the
// app sets before paying.
package com.icbc.paysdk.constants;

public class Constants {
    public static String PAY_LIST_IP = "";
    public static String Start_B2C_IP = "";
}
