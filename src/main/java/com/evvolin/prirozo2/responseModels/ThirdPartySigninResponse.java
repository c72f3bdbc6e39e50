package com.evvolin.prirozo2.responseModels;

import com.google.gson.annotations.SerializedName;

/**
 * Third-party sign-in reply: status "200" with the account (the fields of a third-party
 * registration), or (HTTP 206) only the user_id of an external account not yet registered.
 */
public class ThirdPartySigninResponse extends ThirdPartyRegisterResponse {
    @SerializedName("status")
    private String status;
    @SerializedName("msg")
    private String msg;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
