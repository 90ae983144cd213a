// Stand-in for the face SDK vendor's AEYESDKManager (com.syrirex.sdk): the entry point that the
// Application calls once at start. The vendor's face, liveness and OCR engines are not present, so
// init only hands the Application to this module's own Utils, which its helpers read.
package com.syrirex.sdk;

import android.app.Application;
import android.content.Context;

import com.syrirex.ro.utils.Utils;

public class AEYESDKManager {

    private static final AEYESDKManager INSTANCE = new AEYESDKManager();

    public static AEYESDKManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        Utils.init((Application) context.getApplicationContext());
    }
}
