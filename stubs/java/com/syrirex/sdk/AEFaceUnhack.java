// Stand-in for the face SDK vendor's liveness (anti-spoofing) engine (com.syrirex.sdk.AEFaceUnhack).
// The native engine is not present: init reports failure (-1) and every score is 0 (not alive).
package com.syrirex.sdk;

import android.content.Context;

public class AEFaceUnhack {

    private static final AEFaceUnhack INSTANCE = new AEFaceUnhack();

    public static AEFaceUnhack getInstance() {
        return INSTANCE;
    }

    public int AEYE_AliveUnhack_Init(Context context, String modelPath) {
        return -1;
    }

    public float AEYE_AliveUnhack_Detect(int[] pixels, int width, int height) {
        return 0f;
    }
}
