/*
 * Builds square QR code bitmaps with zxing: createQRCode encodes the text at high error correction
 * into a BitMatrix and paints it black on white, and createQRCodeWithLogo draws an optional logo
 * over the centre.
 */
package cn.melreza.app.sichuan.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

/**
 * 二维码生成（zxing）
 */
public class QrCodeUtil {

    /**
     * 生成中间带logo的二维码
     *
     * @param content 二维码内容
     * @param size    宽高（像素）
     * @param logo    中间的logo，为null时不加
     * @return 二维码图片，生成失败时为null
     */
    public static Bitmap createQRCodeWithLogo(String content, int size, Bitmap logo) {
        // With no logo the plain code is returned; a failed encode gives null.
        Bitmap qrBitmap = createQRCode(content, size);
        if (qrBitmap == null || logo == null) {
            return qrBitmap;
        }
        //logo占二维码宽度的1/5，高纠错级别下不影响识别
        int logoSize = size / 5;
        // Example: size 500 gives a 100 px logo with left and top at 200, so it covers 200 to 300
        // on both axes.
        int left = (size - logoSize) / 2;
        Canvas canvas = new Canvas(qrBitmap);
        // A null source rect draws the whole logo scaled into this box, whatever its own size.
        canvas.drawBitmap(logo, null, new Rect(left, left, left + logoSize, left + logoSize), null);
        return qrBitmap;
    }

    /**
     * 生成二维码
     */
    private static Bitmap createQRCode(String content, int size) {
        if (TextUtils.isEmpty(content) || size <= 0) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        // H is the highest correction level, which leaves room for the covered centre.
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        // A one-module quiet zone, narrower than zxing's default.
        hints.put(EncodeHintType.MARGIN, 1);
        try {
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
            // Row-major buffer of size × size ints, e.g. 250000 for size 500; the matrix has these
            // dimensions because width and height were both passed as size.
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            // The stride equals size because each row is packed with no padding.
            bitmap.setPixels(pixels, 0, size, 0, 0, size, size);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
    }
}
