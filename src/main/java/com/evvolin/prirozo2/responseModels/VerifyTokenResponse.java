package com.evvolin.prirozo2.responseModels;

/**
 * token (hex) is sent to the reader in the "FC" command.
 */
public class VerifyTokenResponse {
    private String token;

    public String getToken() {
        return token;
    }
}
