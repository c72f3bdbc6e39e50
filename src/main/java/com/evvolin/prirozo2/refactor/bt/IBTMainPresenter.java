package com.evvolin.prirozo2.refactor.bt;

/**
 * Presenter of the Bluetooth start flow. The screen hands it each complete reply frame; the model
 * parses the frame and calls back the handle* method of its command.
 */
public interface IBTMainPresenter {

    void onDestroy();

    void onBtDataReturned(byte[] data);

    /**
     * Sends one command with its data to the reader; false when it could not be sent.
     */
    boolean sendBtData(byte[] extra, String cmdCode);

    void handleVI();

    void handleCO();

    void handleAR();

    void handleAE();

    void handleCS();

    void handleSE();

    void handleFC();

    void handleGI();

    void handleGP();

    void handleGV();
}
