/*
 * Holds a room's status string and its dryer and washer lists; each list stays null when the reply
 * omits it.
 */
package com.evvolin.prirozo2.responseModels;

import com.evvolin.prirozo2.models.Dryer;
import com.evvolin.prirozo2.models.Washer;

import java.util.List;

public class RoomStatusResponse {
    private String status;
    private List<Dryer> dryers;
    private List<Washer> washers;

    public String getStatus() {
        return status;
    }

    public List<Dryer> getDryers() {
        return dryers;
    }

    /**
     * Returns the washers list.
     */
    public List<Washer> getWahsers() {
        return washers;
    }
}
