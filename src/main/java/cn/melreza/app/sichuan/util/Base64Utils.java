/*
 * Turns Base64 image text into a Bitmap, accepting it with or without a data-URI header.
 */
package cn.melreza.app.sichuan.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

/**
 * Base64 图片工具
 */
public class Base64Utils {

    /**
     * base64字符串转图片，可带 "data:image/png;base64," 前缀（去掉逗号及之前的部分）
     *
     * @return 图片，内容不是图片时为null
     */
    public static Bitmap base64ToBitmapSplit(String base64Data) {
        if (TextUtils.isEmpty(base64Data)) {
            return null;
        }
        String data = base64Data;
        // Everything up to and including the first comma is dropped, so
        // "data:image/png;base64,AAAA" becomes "AAAA"; text without a comma is decoded as it is.
        int index = data.indexOf(",");
        if (index >= 0) {
            data = data.substring(index + 1);
        }
        try {
            byte[] bytes = Base64.decode(data, Base64.DEFAULT);
            // decodeByteArray gives null for bytes that are not an image, so callers get null for
            // bad Base64 and for non-image data alike.
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
    }
}
