package com.evvolin.prirozo2.models;

import java.util.List;

/**
 * Posted by BaseActivity.MyCountDownTimer for the home cycles strip. Tags: 1 = tick, 2 = the list
 * changed, 14 = the cycle ended (the machine stays listed as finished for an hour), 5 = that hour
 * is over and the machine has left the list.
 */
public class HomeMachineTimerEvent {
    private int tag;
    private List<RoomStatus> dataSet;
    private RoomStatus status;

    public HomeMachineTimerEvent(int tag, List<RoomStatus> dataSet, RoomStatus status) {
        this.tag = tag;
        this.dataSet = dataSet;
        this.status = status;
    }

    public int getTag() {
        return tag;
    }

    public List<RoomStatus> getDataSet() {
        return dataSet;
    }

    public RoomStatus getStatus() {
        return status;
    }
}
