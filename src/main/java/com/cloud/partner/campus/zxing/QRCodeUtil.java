package com.cloud.partner.campus.zxing;

import android.graphics.Bitmap;

import com.cloud.partner.campus.zxing.encoding.EncodingUtils;

public class QRCodeUtil {
    private static final int QR_SIZE = 500;

    /**
     * A 500 x 500 px QR code of the content, without a logo.
     */
    public static Bitmap createQRCode(String content) {
        return EncodingUtils.createQRCode(content, QR_SIZE, QR_SIZE, null);
    }
}
