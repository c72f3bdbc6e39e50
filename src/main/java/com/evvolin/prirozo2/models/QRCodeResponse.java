/*
 * Carries five string fields, each with a plain getter and setter. Nothing is parsed or checked,
 * so every field stays null until its setter is called.
 */
package com.evvolin.prirozo2.models;

public class QRCodeResponse {
    private String sn;
    private String mt;
    private String vp;
    private String se;

    private String bt;

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getMt() {
        return mt;
    }

    public void setMt(String mt) {
        this.mt = mt;
    }

    public String getVp() {
        return vp;
    }

    public void setVp(String vp) {
        this.vp = vp;
    }

    public String getSe() {
        return se;
    }

    public void setSe(String se) {
        this.se = se;
    }

    public String getBt() {
        return bt;
    }

    public void setBt(String bt) {
        this.bt = bt;
    }
}
