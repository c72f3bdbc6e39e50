package com.evvolin.prirozo2.refactor.bt;

import com.evvolin.prirozo2.services.BluetoothLeService;

/**
 * The screen side of the Bluetooth start flow: what BTMainPresenter may show or do on the screen
 * that drives the machine (MainActivity).
 */
public interface IBTMainView {

    void ui_dialog_start_fail();

    void ui_dialog_get_noInfo();

    void ui_dialog_refill_account();

    void progressBarOn();

    void progressBarOff();

    void disconnectBt();

    void btConnectOk();

    void btConnectCancel();

    BluetoothLeService getBluetoothLeService();
}
