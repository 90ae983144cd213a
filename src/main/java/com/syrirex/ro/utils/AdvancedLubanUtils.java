/*
 * Wraps an image-compression library in RxJava, so a path or File becomes an Observable that emits
 * the compressed File, always with one fixed set of limits.
 */
package com.syrirex.ro.utils;

import aeye.advancedluban.Luban;
import io.reactivex.Observable;

import android.graphics.Bitmap;

import java.io.File;

public class AdvancedLubanUtils {

    public static Observable<File> compress(String filePath) {
        return compress(new File(filePath));
    }

    public static Observable<File> compress(File file) {
        // Every call uses the same settings: max size 100, width 1080, height 1000, JPEG output
        // and gear 4, with the application Context taken from Utils.getApp().
        return Luban.compress(Utils.getApp(), file)
                .setMaxSize(100)
                .setMaxHeight(1000)
                .setMaxWidth(1080)
                .setCompressFormat(Bitmap.CompressFormat.JPEG)
                .putGear(4)
                .asObservable();
    }

}
