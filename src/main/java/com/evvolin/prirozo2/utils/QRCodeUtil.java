package com.evvolin.prirozo2.utils;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.journeyapps.barcodescanner.BarcodeEncoder;

/**
 * Draws content as a square QR code bitmap through the zxing BarcodeEncoder; encoding errors reach
 * the caller as WriterException.
 */
public class QRCodeUtil {
    /**
     * Width and height in pixels.
     */
    private static final int SIZE = 600;

    public static Bitmap createQRCode(String content) throws WriterException {
        return new BarcodeEncoder().encodeBitmap(content, BarcodeFormat.QR_CODE, SIZE, SIZE);
    }
}
