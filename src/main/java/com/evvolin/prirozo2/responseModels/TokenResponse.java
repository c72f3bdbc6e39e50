package com.evvolin.prirozo2.responseModels;

/**
 * A value token (hex); bytes 6-9 hold the balance in cents, little-endian.
 */
public class TokenResponse {
    private String token;

    public String getToken() {
        return token;
    }
}
