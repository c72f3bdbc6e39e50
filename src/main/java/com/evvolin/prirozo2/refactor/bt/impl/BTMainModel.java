/*
 * Keeps the parsed replies of one Bluetooth exchange and routes each incoming frame to the
 * presenter. onBtDataReturned reads the two ASCII command letters at frame bytes 3 and 4 and wraps
 * the frame in the matching response class. It stores that response and then calls the presenter
 * handler for that code. The handler in turn calls getResponse to read the stored reply back. A VI
 * frame empties the list first, so the stored replies always start from the latest VI.
 */
package com.evvolin.prirozo2.refactor.bt.impl;

import com.evvolin.prirozo2.refactor.bt.IBTMainModel;
import com.evvolin.prirozo2.refactor.bt.IBTMainPresenter;
import com.evvolin.prirozo2.refactor.bt.response.AEResponse;
import com.evvolin.prirozo2.refactor.bt.response.ARResponse;
import com.evvolin.prirozo2.refactor.bt.response.BluetoothResponse;
import com.evvolin.prirozo2.refactor.bt.response.COResponse;
import com.evvolin.prirozo2.refactor.bt.response.CSResponse;
import com.evvolin.prirozo2.refactor.bt.response.FCResponse;
import com.evvolin.prirozo2.refactor.bt.response.GIResponse;
import com.evvolin.prirozo2.refactor.bt.response.GPResponse;
import com.evvolin.prirozo2.refactor.bt.response.GVResponse;
import com.evvolin.prirozo2.refactor.bt.response.SEResponse;
import com.evvolin.prirozo2.refactor.bt.response.VIResponse;
import com.evvolin.prirozo2.utils.ByteUtils;

import java.util.ArrayList;
import java.util.List;

public class BTMainModel implements IBTMainModel {

    private IBTMainPresenter presenter;
    /**
     * Replies in arrival order since the last VI frame; onDestroy sets it to null.
     */
    private List<BluetoothResponse> btResponseList;

    @Override
    public BluetoothResponse getResponse(String cmd) {
        // Scans from the oldest entry, so when two stored replies share a code the earlier one
        // wins; returns null when nothing matches.
        for (int i = 0; i < this.btResponseList.size(); i++) {
            BluetoothResponse response = this.btResponseList.get(i);
            if (ByteUtils.isCommand(response.getCmdCode(), cmd)) return response;
        }
        return null;
    }

    public BTMainModel(BTMainPresenter presenter) {
        this.presenter = presenter;
        this.btResponseList = new ArrayList<>();
    }

    @Override
    public void onBtDataReturned(byte[] data) {
        // 交给对应的状态去解析各自的数据
        if (data == null || data.length < 5) return;
        // Bytes 3 and 4 are the first two bytes of Data in BluetoothResponse's frame layout, which
        // is the command code. Upper-casing lets "vi" match too. A code with no case here is
        // dropped without being stored or reported to the presenter.
        switch (new StringBuffer().append((char) data[3]).append((char) data[4]).toString().toUpperCase()) {
            case "VI":
                // Clearing before adding means later handlers only see replies that arrived after
                // this VI.
                this.btResponseList.clear();
                this.btResponseList.add(new VIResponse(data));
                presenter.handleVI();
                break;
            case "AE":
                this.btResponseList.add(new AEResponse(data));
                presenter.handleAE();
                break;
            case "AR":
                this.btResponseList.add(new ARResponse(data));
                presenter.handleAR();
                break;
            case "CS":
                this.btResponseList.add(new CSResponse(data));
                presenter.handleCS();
                break;
            case "CO":
                this.btResponseList.add(new COResponse(data));
                presenter.handleCO();
                break;
            case "GV":
                this.btResponseList.add(new GVResponse(data));
                presenter.handleGV();
                break;
            case "GI":
                this.btResponseList.add(new GIResponse(data));
                presenter.handleGI();
                break;
            case "FC":
                this.btResponseList.add(new FCResponse(data));
                presenter.handleFC();
                break;
            case "GP":
                this.btResponseList.add(new GPResponse(data));
                presenter.handleGP();
                break;
            case "SE":
                this.btResponseList.add(new SEResponse(data));
                presenter.handleSE();
                break;
        }
    }

    @Override
    public void onDestroy() {
        if (this.btResponseList != null) {
            this.btResponseList.clear();
            this.btResponseList = null;
        }
    }
}
