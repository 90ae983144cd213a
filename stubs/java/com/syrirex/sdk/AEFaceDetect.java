// Stand-in for the face SDK vendor's face detector (com.syrirex.sdk.AEFaceDetect). The native
// detection engine is not present: init reports failure (-1) and detection finds no face (null).
package com.syrirex.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;

public class AEFaceDetect {

    private static final AEFaceDetect INSTANCE = new AEFaceDetect();

    public static AEFaceDetect getInstance() {
        return INSTANCE;
    }

    public int AEYE_FaceDetect_Init(Context context, String modelPath) {
        return -1;
    }

    public Rect[] AEYE_FaceDetect(Bitmap bitmap) {
        return null;
    }
}
