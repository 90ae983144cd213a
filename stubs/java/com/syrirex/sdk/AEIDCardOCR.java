// Stand-in for the face SDK vendor's ID-card OCR engine (com.syrirex.sdk). The native engine is not
// present: recognition finds nothing (null). A real result is a Bundle with the card's text fields
// and the portrait Bitmap under "photo".
package com.syrirex.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;

public class AEIDCardOCR {

    private static final AEIDCardOCR INSTANCE = new AEIDCardOCR();

    public static AEIDCardOCR getInstance() {
        return INSTANCE;
    }

    public Bundle AEYE_IDCardRecog(Context context, Bitmap cardBitmap) {
        return null;
    }
}
