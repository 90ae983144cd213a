// Stand-in for the face SDK vendor's BitmapUtils (com.syrirex.android.uitls): only the Base64
// encoding of a picture that the H5 container sends to the page (JPEG, quality 100, no line breaks).
package com.syrirex.android.uitls;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

public class BitmapUtils {

    public static String AEYE_Base64Encode(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
