package com.evvolin.prirozo2.models;

/**
 * Reply of the reader endpoints: machine type, reader token, reader data and transaction upload.
 */
public class UploadReaderInfo {
    private int status;
    private int status_code;
    private int machine_type;
    private String token;

    public int getStatus() {
        return status;
    }

    public int getStatus_code() {
        return status_code;
    }

    public int getMachine_type() {
        return machine_type;
    }

    public String getToken() {
        return token;
    }
}
