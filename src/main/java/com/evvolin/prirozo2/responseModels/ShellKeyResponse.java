package com.evvolin.prirozo2.responseModels;

/**
 * message is the shell key (38 hex chars); encrypted is its form for the reader (hex).
 */
public class ShellKeyResponse {
    private String message;
    private String encrypted;

    public String getMessage() {
        return message;
    }

    public String getEncrypted() {
        return encrypted;
    }
}
