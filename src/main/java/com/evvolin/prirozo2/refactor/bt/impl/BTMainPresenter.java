/*
 * Runs the connection handshake with the reader. Each handleXX method is called by BTMainModel
 * after it stores a reply. The method reads that reply back through model.getResponse and picks
 * the next command for sendBtData. A VI reply with the RSA bit set leads to sending the shell key
 * as CS, the CS reply leads to AR, and an accepted AR or AE reply leads to GP. Without the RSA
 * bit, VI goes straight to GP. A failed send or a rejected reply shows the start-failure dialog
 * and disconnects. The presenter holds the view weakly, owns the model, and releases both in
 * onDestroy.
 */
package com.evvolin.prirozo2.refactor.bt.impl;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.evvolin.prirozo2.config.AppConfig;
import com.evvolin.prirozo2.refactor.bt.IBTMainModel;
import com.evvolin.prirozo2.refactor.bt.IBTMainPresenter;
import com.evvolin.prirozo2.refactor.bt.IBTMainView;
import com.evvolin.prirozo2.refactor.bt.response.AEResponse;
import com.evvolin.prirozo2.refactor.bt.response.ARResponse;
import com.evvolin.prirozo2.refactor.bt.response.CSResponse;
import com.evvolin.prirozo2.refactor.bt.response.VIResponse;
import com.evvolin.prirozo2.utils.ByteUtils;
import com.evvolin.prirozo2.utils.EncryptionFilter;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;

public class BTMainPresenter<V extends IBTMainView> implements IBTMainPresenter {
    public static final String Tag_Debug = "Bluetooth_Debug";
    public static final String Tag_Check = "Bluetooth_CheckData";
    public static final boolean Open_Refactor = false;
    public static final boolean Open_Log_Debug = false;
    public static final boolean Open_Log_Check = false;

    /**
     * Held weakly so the presenter does not keep a closed screen alive; getView returns null once
     * this is cleared or the view is collected.
     */
    private WeakReference<V> view;
    private IBTMainModel model;
    private Handler handler;
    /**
     * Epoch-millisecond deadline, set to 60 seconds after a GP command is sent successfully.
     */
    private long timeout;

    public BTMainPresenter(V view) {
        this.view = new WeakReference<>(view);
        // The model receives this presenter so it can call the matching handleXX after each frame
        // is parsed.
        this.model = new BTMainModel(this);
        this.handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onDestroy() {
        // 释放内存资源
        if (this.view != null) {
            this.view.clear();
            this.view = null;
        }
        if (this.model != null) {
            this.model.onDestroy();
            this.model = null;
        }
        System.gc();
    }

    private V getView() {
        if (this.view != null) return this.view.get();
        return null;
    }

    @Override
    public void onBtDataReturned(byte[] data) {

    }

    @Override
    public boolean sendBtData(byte[] extra, String cmdCode) {
        return false;
    }

    @Override
    public void handleVI() {
        VIResponse response = (VIResponse) model.getResponse("VI");
        if (response.isSupport_RSA_Encryption()) {
            // The key must be a 38-character hex string, which decodes to 19 bytes for the CS
            // payload; a missing key or one of another length ends the attempt before anything is
            // sent.
            if (AppConfig.SHELL_KEY == null || AppConfig.SHELL_KEY.length() != 38) {
                getView().ui_dialog_start_fail();
                getView().disconnectBt();
            } else {
                Log.e(Tag_Debug, "发送CS");
                if (!sendBtData(ByteUtils.hexStringToByteArray(AppConfig.SHELL_KEY), "CS")) {
                    getView().ui_dialog_start_fail();
                    getView().disconnectBt();
                }
            }
        } else {
            byte[] sendData = ByteUtils.hexStringToByteArray(AppConfig.VALUE_TOKEN);
            // The GP payload is always four bytes. It is the token's bytes at indices 6 to 9 when
            // the token decodes to at least 10 bytes, and four zero bytes otherwise.
            if (sendData.length < 10) sendData = new byte[]{0, 0, 0, 0};
            else sendData = ByteUtils.subByteArray(sendData, 6, 10);
            Log.e(Tag_Debug, "不支持加密，发送GP");
            if (!sendBtData(sendData, "GP")) {
                getView().ui_dialog_start_fail();
                getView().disconnectBt();
            } else {
                // 记录60秒的超时时间
                timeout = System.currentTimeMillis() + 60 * 1000;
            }
        }
    }

    @Override
    public void handleCO() {

    }

    @Override
    public void handleAR() {
        ARResponse response = (ARResponse) model.getResponse("AR");
        // An error code of 0 means the reader accepted the exchange. Only then is RSA ability
        // recorded as true in EncryptionFilter and GP sent; any other code records false and ends
        // the attempt.
        if (response.getErrorCode() == 0) {
            EncryptionFilter.get().setRSAEncryptAbility(true);
            byte[] sendData = ByteUtils.hexStringToByteArray(AppConfig.VALUE_TOKEN);
            if (sendData.length < 10) sendData = new byte[]{0, 0, 0, 0};
            else sendData = ByteUtils.subByteArray(sendData, 6, 10);
            Log.e(Tag_Debug, "支持加密，发送GP");
            if (sendBtData(sendData, "GP")) {
                // 记录60秒的超时时间
                timeout = System.currentTimeMillis() + 60 * 1000;
            } else {
                getView().ui_dialog_start_fail();
                getView().disconnectBt();
            }
        } else {
            Log.e(Tag_Debug, "不支持加密，拒绝交易");
            EncryptionFilter.get().setRSAEncryptAbility(false);
            getView().ui_dialog_start_fail();
            getView().disconnectBt();
        }
    }

    @Override
    public void handleAE() {
        // Handles an AE reply exactly as handleAR handles an AR reply.
        AEResponse response = (AEResponse) model.getResponse("AE");
        if (response.getErrorCode() == 0) {
            EncryptionFilter.get().setRSAEncryptAbility(true);
            byte[] sendData = ByteUtils.hexStringToByteArray(AppConfig.VALUE_TOKEN);
            if (sendData.length < 10) sendData = new byte[]{0, 0, 0, 0};
            else sendData = ByteUtils.subByteArray(sendData, 6, 10);
            Log.e(Tag_Debug, "支持加密，发送GP");
            if (sendBtData(sendData, "GP")) {
                // 记录60秒的超时时间
                timeout = System.currentTimeMillis() + 60 * 1000;
            } else {
                getView().ui_dialog_start_fail();
                getView().disconnectBt();
            }
        } else {
            Log.e(Tag_Debug, "不支持加密，拒绝交易");
            EncryptionFilter.get().setRSAEncryptAbility(false);
            getView().ui_dialog_start_fail();
            getView().disconnectBt();
        }
    }

    @Override
    public void handleCS() {
        CSResponse response = (CSResponse) model.getResponse("CS");
        // Shell-key encryption is set up from the reader's shell key starting at index 3, passed
        // to EncryptionFilter as a hex string.
        byte[] shell_key = ByteUtils.subByteArray(response.getReader_Shell_key(), 3);
        EncryptionFilter.get().initShellKeyEncrypt(ByteUtils.byteArrayToHexString(shell_key));
        // 发送AR
        byte[] readerSN = response.getReader_SN();
        // The same random string is given to EncryptionFilter and placed in the AR payload, so the
        // value sent matches the one the filter was initialised with.
        String randomNum = EncryptionFilter.get().getRandom(16);
        EncryptionFilter.get().initRandomNumEncrypt(randomNum);
        // The 14 digits of yyyyMMddHHmmss are read as hex pairs, giving 7 bytes with two decimal
        // digits in each; for example, an HHmmss of 123456 becomes bytes 0x12, 0x34 and 0x56.
        byte[] time = ByteUtils.hexStringToByteArray(new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
        // AR按协议拼接
        byte[] ar = ByteUtils.joinByteArray(readerSN, ByteUtils.hexStringToByteArray(randomNum), time);
        Log.e(Tag_Debug, "发送AR");
        // The AR payload is the reader serial, then the random bytes, then the time, in that
        // order.
        if (!sendBtData(ar, "AR")) {
            getView().ui_dialog_start_fail();
            getView().disconnectBt();
        }
    }

    @Override
    public void handleSE() {

    }

    @Override
    public void handleFC() {
        // GV is sent with no extra payload. A successful send turns the progress bar off; a failed
        // one shows the no-info dialog and drops the link.
        if (sendBtData(null, "GV")) {
            getView().progressBarOff();
        } else {
            getView().ui_dialog_get_noInfo();
            getView().disconnectBt();
        }
    }

    @Override
    public void handleGI() {

    }

    @Override
    public void handleGP() {

    }

    @Override
    public void handleGV() {

    }

}
