/*
 * Wraps the list of saved WashStatus entries; SpUtils stores it as a single JSON value per user.
 */
package com.evvolin.prirozo2.RoomStatus;

import java.util.List;

//存在本地的WashStatus的list
public class WashStatusBySave {
    private List<WashStatus> washStatusList;

    public List<WashStatus> getWashStatusList() {
        return washStatusList;
    }

    public void setWashStatusList(List<WashStatus> washStatusList) {
        this.washStatusList = washStatusList;
    }

    @Override
    public String toString() {
        // Guards against a null list, which is what a saved value without the list loads as.
        int size = washStatusList != null ? washStatusList.size() : 0;
        return super.toString()+"本地集合的数量:"+size;
    }
}
