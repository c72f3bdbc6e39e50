package com.prirozo.ble.request;

/**
 * A request to the reader. BLEProtocol.wrap frames it as STX, the 2-byte big-endian length of
 * command name + data, the command name, the data, the XOR check byte and ETX.
 */
public interface ReqCmd {

    /**
     * The request data that follows the command name in the frame.
     */
    byte[] getData();

    /**
     * The 2-letter command name, e.g. "VI".
     */
    String getCommandName();
}
