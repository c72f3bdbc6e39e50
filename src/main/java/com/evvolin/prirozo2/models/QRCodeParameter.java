package com.evvolin.prirozo2.models;

/**
 * Content of a payment QR code: serialised with Gson, then encrypted (Encrypt.QRCodeEncrypt).
 */
public class QRCodeParameter {
    private String sn;
    private String vp;
    private String se;
    private String userId;
    private String ts;

    public QRCodeParameter(String sn, String vp, String se, String userId, String ts) {
        this.sn = sn;
        this.vp = vp;
        this.se = se;
        this.userId = userId;
        this.ts = ts;
    }
}
