/*
 * Takes one photo through CameraCaptureActivity, decodes it, and passes the bitmap to the ID
 * recognition engine. The listener gets a CardReadInfo, null when there is no bitmap or no engine
 * result, a cancel, or an error.
 */
package com.syrirex.ro.hardware.ocrmanager;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.syrirex.ro.entity.CardReadInfo;
import com.syrirex.ro.hardware.CameraCaptureActivity;
import com.syrirex.ro.utils.Utils;
import com.syrirex.sdk.AEIDCardOCR;

/**
 * 身份证识别：拍一张身份证照片，交给识别引擎
 */
public class OCRProcessControl {

    private static OCRProcessControl instance;

    public static synchronized OCRProcessControl getInstance() {
        if (instance == null) {
            instance = new OCRProcessControl();
        }
        return instance;
    }

    public void toOCRProcess(final OCRProcessListener listener) {
        CameraCaptureActivity.start(new CameraCaptureActivity.CaptureListener() {
            @Override
            public void onCaptured(String photoPath) {
                try {
                    Bitmap bitmap = BitmapFactory.decodeFile(photoPath);
                    // A file that fails to decode skips the engine and is reported as a null
                    // result, not as an error.
                    Bundle result = bitmap == null ? null : AEIDCardOCR.getInstance().AEYE_IDCardRecog(Utils.getApp(), bitmap);
                    // CardReadInfo is built only from a non-null Bundle, as its constructor
                    // requires.
                    listener.OCRData(result == null ? null : new CardReadInfo(result));
                } catch (Exception e) {
                    // Also catches exceptions thrown by the listener's own OCRData.
                    listener.OCRError(e);
                }
            }

            @Override
            public void onCancel() {
                listener.OCRCancel();
            }
        });
    }
}
