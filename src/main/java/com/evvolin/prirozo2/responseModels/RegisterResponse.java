/*
 * Holds the msg text of a registration reply; nothing else is read.
 */
package com.evvolin.prirozo2.responseModels;

public class RegisterResponse {
    private String msg;

    public String getMsg() {
        return msg;
    }
}
