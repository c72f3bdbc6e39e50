/*
 * Reply holding only a message, used by the validation, invitation and sub-account calls.
 */
package com.evvolin.prirozo2.models;

public class ValidateUserResponse {
    private String message;

    public String getMessage() {
        return message;
    }
}
