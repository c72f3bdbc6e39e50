/*
 * Reply to registerWithPhone and bindUserPhone; Gson fills only its message.
 */
package com.evvolin.prirozo2.models;

public class RegisterWithPhoneRepository {
    private String message;

    public String getMessage() {
        return message;
    }
}
