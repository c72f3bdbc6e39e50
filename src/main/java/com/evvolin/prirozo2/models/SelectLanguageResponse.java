/*
 * Reply to selectLanguageRequest; Gson fills status and message from keys of those names.
 */
package com.evvolin.prirozo2.models;

public class SelectLanguageResponse {
    private String status;
    private String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
