/*
 * A plain mutable holder for five Strings: a washboard URL, a vendor id, an API key, a value-code
 * URL and src. Setters store values as given, with no checks.
 */
package com.evvolin.prirozo2.api.data;

public final class WashboardInfo {

    private String washboardUrl;

    private String vendorId;

    private String apiKey;

    private String valueCodeUrl;

    private String src;

    /**
     * Each getter returns null until its setter has run. The getters never fill in a default.
     */
    public String getWashboardUrl() {
        return washboardUrl;
    }

    public void setWashboardUrl(final String washboardUrl) {
        this.washboardUrl = washboardUrl;
    }

    public String getVendorId() {
        return vendorId;
    }

    public void setVendorId(final String vendorId) {
        this.vendorId = vendorId;
    }

    public String getApiKey() {
        return apiKey;
    }

    public void setApiKey(final String apiKey) {
        this.apiKey = apiKey;
    }

    public String getValueCodeUrl() {
        return valueCodeUrl;
    }

    public void setValueCodeUrl(final String valueCodeUrl) {
        this.valueCodeUrl = valueCodeUrl;
    }

    public String getSrc() {
        return src;
    }

    public void setSrc(final String src) {
        this.src = src;
    }
}
