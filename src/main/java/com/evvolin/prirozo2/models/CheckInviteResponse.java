package com.evvolin.prirozo2.models;

import java.util.List;
import java.util.Objects;

/**
 * Pending sub-account invitations for this user.
 */
public class CheckInviteResponse {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One invitation. Equal by apply_id, so a repeated poll does not add it twice.
     */
    public static class DataBean {
        private String main_email;
        private String apply_id;

        public String getMain_email() {
            return main_email;
        }

        public String getApply_id() {
            return apply_id;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof DataBean)) return false;
            return Objects.equals(apply_id, ((DataBean) o).apply_id);
        }

        @Override
        public int hashCode() {
            return Objects.hashCode(apply_id);
        }
    }
}
