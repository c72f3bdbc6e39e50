/*
 * Plain holder for a status and two version strings, each with a getter and a setter and no
 * checks, so any field may be null.
 */
package com.evvolin.prirozo2.models;

public class PolicyVersionResponse {
    private String status;
    private String privacy_policy_version;
    private String terms_and_conditions_version;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPrivacy_policy_version() {
        return privacy_policy_version;
    }

    public void setPrivacy_policy_version(String privacy_policy_version) {
        this.privacy_policy_version = privacy_policy_version;
    }

    public String getTerms_and_conditions_version() {
        return terms_and_conditions_version;
    }

    public void setTerms_and_conditions_version(String terms_and_conditions_version) {
        this.terms_and_conditions_version = terms_and_conditions_version;
    }

    @Override
    public String toString() {
        // Wraps each value in single quotes, so a null field shows as 'null' and an empty one as
        // ''.
        return "PolicyVersionResponse{" +
                "status='" + status + '\'' +
                ", privacy_policy_version='" + privacy_policy_version + '\'' +
                ", terms_and_conditions_version='" + terms_and_conditions_version + '\'' +
                '}';
    }
}
