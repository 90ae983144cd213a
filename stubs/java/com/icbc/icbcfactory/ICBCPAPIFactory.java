// Stand-in for bank SDK A's API factory (com.icbc.icbcfactory.ICBCPAPIFactory): one ICBCAPI
// per process until released.
package com.icbc.icbcfactory;

import android.content.Context;

import com.icbc.paysdk.ICBCAPI;

public class ICBCPAPIFactory {

    private static ICBCAPI api;

    public synchronized ICBCAPI createICBCAPI(Context context) {
        if (api == null) {
            api = new ICBCAPI();
        }
        return api;
    }

    public synchronized void releaseICBCAPI(Context context) {
        api = null;
    }
}
