package com.evvolin.prirozo2.models;

import java.util.List;
import java.util.Map;

/**
 * Posted by BaseActivity.MyCountDownTimer for the cycle status screen. Tags: 1 = a machine's time
 * changed, 2 = a machine left the list.
 */
public class MachineTimerEvent {
    private int tag;
    private Map<String, List<RoomStatus>> dataSet;
    private List<String> parentList;

    public MachineTimerEvent(int tag, Map<String, List<RoomStatus>> dataSet, List<String> parentList) {
        this.tag = tag;
        this.dataSet = dataSet;
        this.parentList = parentList;
    }

    public int getTag() {
        return tag;
    }

    public Map<String, List<RoomStatus>> getDataSet() {
        return dataSet;
    }

    public List<String> getParentList() {
        return parentList;
    }
}
