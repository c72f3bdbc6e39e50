package com.evvolin.prirozo2.api.data;

import com.google.gson.annotations.SerializedName;

/**
 * Reply to an SMS code request, read from the body or, on an error code, from the error body.
 * sms_status is "open" or "close".
 */
public class SMSCode {
    private String message;
    @SerializedName("sms_status")
    private String smsStatus;

    public String getMessage() {
        return message;
    }

    public String getSmsStatus() {
        return smsStatus;
    }
}
