/*
 * Holds a room's machine-state reply: an int status plus a DataBean with available/total counts
 * per machine type and a list of per-machine entries for each type. It is plain getters and
 * setters with no checks. Unset ints read 0 and unset objects and lists read null.
 */
package com.evvolin.prirozo2.RoomStatus;

import java.util.List;

public class RoomStatesBean {

    /**
     * Null until set, so callers must check it before reading counts or lists.
     */
    private DataBean data;
    /**
     * The class attaches no meaning to this code; an absent value reads 0.
     */
    private int status;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Static nested class, so it can be created without a RoomStatesBean instance.
     */
    public static class DataBean {

        /**
         * Counts come in available/total pairs per machine type. Nothing here checks that
         * available stays at or below total, or that a count matches the length of the matching
         * list.
         */
        private int vending_machine_available;
        private int vending_machine_total;
        private int dryer_available;
        private int dryer_total;
        private int wash_available;
        private int wash_total;
        private int vending_api_available;
        private int vending_api_total;
        private int game_total;
        private int game_available;

        /**
         * Same pair pattern. The list fields are named ultra_pulse and universal_pulses, one
         * singular and one plural, with accessors getUltra_pulse and getUniversal_pulses.
         */
        private int ultra_pulse_total;
        private int ultra_pulse_available;
        private int universal_pulse_total;
        private int universal_pulse_available;

        public int getUltra_pulse_total() {
            return ultra_pulse_total;
        }

        public void setUltra_pulse_total(int ultra_pulse_total) {
            this.ultra_pulse_total = ultra_pulse_total;
        }

        public int getUltra_pulse_available() {
            return ultra_pulse_available;
        }

        public void setUltra_pulse_available(int ultra_pulse_available) {
            this.ultra_pulse_available = ultra_pulse_available;
        }

        public int getUniversal_pulse_total() {
            return universal_pulse_total;
        }

        public void setUniversal_pulse_total(int universal_pulse_total) {
            this.universal_pulse_total = universal_pulse_total;
        }

        public int getUniversal_pulse_available() {
            return universal_pulse_available;
        }

        public void setUniversal_pulse_available(int universal_pulse_available) {
            this.universal_pulse_available = universal_pulse_available;
        }

        public int getVending_api_total() {
            return vending_api_total;
        }

        public void setVending_api_total(int vending_api_total) {
            this.vending_api_total = vending_api_total;
        }

        public int getVending_api_available() {
            return vending_api_available;
        }

        public void setVending_api_available(int vending_api_available) {
            this.vending_api_available = vending_api_available;
        }

        public int getGame_total() {
            return game_total;
        }

        public void setGame_total(int game_total) {
            this.game_total = game_total;
        }

        public int getGame_available() {
            return game_available;
        }

        public void setGame_available(int game_available) {
            this.game_available = game_available;
        }

        /**
         * Free-form string; no values are checked or interpreted here.
         */
        private String data_status;
        /**
         * Every list except dryers uses WashersBean. An absent list is null, not empty.
         */
        private List<WashersBean> vending_machines;
        private List<DryersBean> dryers;
        private List<WashersBean> washers;
        private List<WashersBean> vending_apis;
        private List<WashersBean> games;
        private List<WashersBean> ultra_pulse;
        private List<WashersBean> universal_pulses;

        /**
         * Returns the stored list itself, as do the other list getters, so a caller's changes show
         * up in this bean.
         */
        public List<WashersBean> getUltra_pulse() {
            return ultra_pulse;
        }

        public void setUltra_pulse(List<WashersBean> ultra_pulse) {
            this.ultra_pulse = ultra_pulse;
        }

        public List<WashersBean> getUniversal_pulses() {
            return universal_pulses;
        }

        public void setUniversal_pulses(List<WashersBean> universal_pulses) {
            this.universal_pulses = universal_pulses;
        }

        public List<WashersBean> getVending_apis() {
            return vending_apis;
        }

        public void setVending_apis(List<WashersBean> vending_apis) {
            this.vending_apis = vending_apis;
        }

        public List<WashersBean> getGames() {
            return games;
        }

        public void setGames(List<WashersBean> games) {
            this.games = games;
        }

        public int getVending_machine_available() {
            return vending_machine_available;
        }

        public void setVending_machine_available(int vending_machine_available) {
            this.vending_machine_available = vending_machine_available;
        }

        public int getVending_machine_total() {
            return vending_machine_total;
        }

        public void setVending_machine_total(int vending_machine_total) {
            this.vending_machine_total = vending_machine_total;
        }

        public String getData_status() {
            return data_status;
        }

        public void setData_status(String data_status) {
            this.data_status = data_status;
        }

        public int getDryer_available() {
            return dryer_available;
        }

        public void setDryer_available(int dryer_available) {
            this.dryer_available = dryer_available;
        }

        public int getDryer_total() {
            return dryer_total;
        }

        public void setDryer_total(int dryer_total) {
            this.dryer_total = dryer_total;
        }

        public int getWash_available() {
            return wash_available;
        }

        public void setWash_available(int wash_available) {
            this.wash_available = wash_available;
        }

        public int getWash_total() {
            return wash_total;
        }

        public void setWash_total(int wash_total) {
            this.wash_total = wash_total;
        }

        public List<WashersBean> getVending_machines() {
            return vending_machines;
        }

        public void setVending_machines(List<WashersBean> vending_machines) {
            this.vending_machines = vending_machines;
        }

        public List<DryersBean> getDryers() {
            return dryers;
        }

        public void setDryers(List<DryersBean> dryers) {
            this.dryers = dryers;
        }

        public List<WashersBean> getWashers() {
            return washers;
        }

        public void setWashers(List<WashersBean> washers) {
            this.washers = washers;
        }

        /**
         * Every field is a String, including left_time, unlike WashStatus where left_time is a
         * Long. Conversion is left to callers.
         */
        public static class WashersBean {

            private String label_id;
            /**
             * The accessors use the same spelling, getSatus and setSatus, so a rename must cover
             * the field and both accessors together.
             */
            private String satus;
            private String status_text;
            private String left_time;

            public String getLabel_id() {
                return label_id;
            }

            public void setLabel_id(String label_id) {
                this.label_id = label_id;
            }

            public String getSatus() {
                return satus;
            }

            public void setSatus(String satus) {
                this.satus = satus;
            }

            public String getStatus_text() {
                return status_text;
            }

            public void setStatus_text(String status_text) {
                this.status_text = status_text;
            }

            public String getLeft_time() {
                return left_time;
            }

            public void setLeft_time(String left_time) {
                this.left_time = left_time;
            }
        }

        /**
         * Has the same four String fields as WashersBean but is a separate type. A dryer list
         * cannot be passed where a WashersBean list is expected.
         */
        public static class DryersBean {

            private String label_id;
            private String satus;
            private String status_text;
            private String left_time;

            public String getLabel_id() {
                return label_id;
            }

            public void setLabel_id(String label_id) {
                this.label_id = label_id;
            }

            public String getSatus() {
                return satus;
            }

            public void setSatus(String satus) {
                this.satus = satus;
            }

            public String getStatus_text() {
                return status_text;
            }

            public void setStatus_text(String status_text) {
                this.status_text = status_text;
            }

            public String getLeft_time() {
                return left_time;
            }

            public void setLeft_time(String left_time) {
                this.left_time = left_time;
            }
        }
    }
}
