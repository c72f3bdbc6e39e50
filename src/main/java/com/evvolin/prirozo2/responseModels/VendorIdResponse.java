/*
 * Reads the vendor_id key into vendorId, which stays null when absent.
 */
package com.evvolin.prirozo2.responseModels;

import com.google.gson.annotations.SerializedName;

public class VendorIdResponse {
    @SerializedName("vendor_id")
    private String vendorId;

    public String getVendorId() {
        return vendorId;
    }
}
