package com.evvolin.prirozo2.refactor.bt;

import com.evvolin.prirozo2.refactor.bt.response.BluetoothResponse;

/**
 * Model of the Bluetooth start flow: parses reply frames and keeps them for the presenter.
 */
public interface IBTMainModel {

    /**
     * The kept reply of the given command code ("VI", "CS", ...), or null.
     */
    BluetoothResponse getResponse(String cmd);

    void onBtDataReturned(byte[] data);

    void onDestroy();
}
