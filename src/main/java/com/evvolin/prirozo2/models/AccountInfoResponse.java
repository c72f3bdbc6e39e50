/*
 * Holds five account flags as raw Strings; nothing converts them, so callers compare each one with
 * "0" or "1" as text.
 */
package com.evvolin.prirozo2.models;

/**
 * Account flags, each "0" or "1".
 */
public class AccountInfoResponse {
    private String hide_refund;
    private String referring;
    private String auto_refill;
    private String referral_ability;
    private String subaccount;

    public String getHide_refund() {
        return hide_refund;
    }

    public String getReferring() {
        return referring;
    }

    public String getAuto_refill() {
        return auto_refill;
    }

    public String getReferral_ability() {
        return referral_ability;
    }

    public String getSubaccount() {
        return subaccount;
    }
}
