/*
 * Holds a saved timeout record for one user, with start, end and transaction time plus four string
 * fields, and can be serialized as a whole.
 */
package com.evvolin.prirozo2.models;

import java.io.Serializable;

public class QRCodeTimeoutBySave implements Serializable {
    /**
     * Equals 15 × 60 × 1000; nothing in this class applies it to timeoutStart or timeoutEnd.
     */
    public static final Long TIMEOUT = 900000L;  // 15min

    private String userId;
    /**
     * Boxed Long, so a start or end may be null; timeoutEnd stays null until setTimeoutEnd is
     * called.
     */
    private Long timeoutStart;
    private Long timeoutEnd;
    private String transTime;

    private String sn;
    private String vp;
    private String se;
    private String ts;


    /**
     * Sets only the user, start and transaction time; the end and the four string fields start as
     * null.
     */
    public QRCodeTimeoutBySave(String userId, Long timeoutStart, String transTime) {
        this.userId = userId;
        this.timeoutStart = timeoutStart;
        this.transTime = transTime;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public Long getTimeoutStart() {
        return timeoutStart;
    }

    public void setTimeoutStart(Long timeoutStart) {
        this.timeoutStart = timeoutStart;
    }

    public Long getTimeoutEnd() {
        return timeoutEnd;
    }

    public void setTimeoutEnd(Long timeoutEnd) {
        this.timeoutEnd = timeoutEnd;
    }

    public String getTransTime() {
        return transTime;
    }

    public void setTransTime(String transTime) {
        this.transTime = transTime;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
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

    public String getTs() {
        return ts;
    }

    public void setTs(String ts) {
        this.ts = ts;
    }

    @Override
    public String toString() {
        // Prints the numbers unquoted and the strings in single quotes, so a null timeoutEnd shows
        // as null and a null sn as 'null'.
        return "QRCodeTimeoutBySave{" +
                "userId='" + userId + '\'' +
                ", timeoutStart=" + timeoutStart +
                ", timeoutEnd=" + timeoutEnd +
                ", transTime='" + transTime + '\'' +
                ", sn='" + sn + '\'' +
                ", vp='" + vp + '\'' +
                ", se='" + se + '\'' +
                ", ts='" + ts + '\'' +
                '}';
    }
}
