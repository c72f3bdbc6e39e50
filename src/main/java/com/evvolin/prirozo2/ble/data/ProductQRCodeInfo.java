/*
 * Parses scanned QR text of the form "<...>" and picks a product version by the length of the text
 * inside the brackets, filling only the fields that belong to that version.
 */
package com.evvolin.prirozo2.ble.data;

import android.text.TextUtils;

import androidx.annotation.IntDef;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public final class ProductQRCodeInfo {

    /**
     * Limits the version values to the three constants below. It is checked by lint at build time
     * only, because retention is SOURCE.
     */
    @IntDef({PRODUCT_VER_ORIGINAL, PRODUCT_VER_OBSOLETE, PRODUCT_VER_CURR})
    @Retention(RetentionPolicy.SOURCE)
    @Target({ElementType.FIELD, ElementType.METHOD, ElementType.PARAMETER})
    public @interface ProductVersion {
    }

    public static final int PRODUCT_VER_ORIGINAL = 1;
    public static final int PRODUCT_VER_OBSOLETE = 2;
    public static final int PRODUCT_VER_CURR = 3;

    private String labelID;
    private String serialNum;
    @ProductVersion
    private int productVersion;
    /**
     * Being true only means the brackets were present and the text inside them was not empty. An
     * inner length of anything other than 3, 16, or 18 with "TTI" gives version 0 and leaves every
     * field null.
     */
    private final boolean isValid;
    private String productCode;

    public ProductQRCodeInfo(final String qrCode) {
        if (TextUtils.isEmpty(qrCode) || !qrCode.startsWith("<") || !qrCode.endsWith(">")) {
            isValid = false;
            return;
        }
        // Strips the two brackets, so "<>" gives an empty code and is marked invalid below.
        final String code = qrCode.substring(1, qrCode.length() - 1);
        if (TextUtils.isEmpty(code)) {
            isValid = false;
            return;
        }
        isValid = true;
        // Examples: "<ABC>" has an inner length of 3, giving labelID "ABC". An 18-character inner
        // text that starts with "TTI" keeps its last 6 characters as serialNum. A 16-character
        // inner text takes characters 8 and 9 as productCode and the last 6 characters as
        // serialNum.
        if (code.length() == 3) {
            productVersion = PRODUCT_VER_ORIGINAL;
            labelID = code;
        } else if (code.length() == 18 && code.startsWith("TTI")) {
            productVersion = PRODUCT_VER_OBSOLETE;
            serialNum = code.substring(12);
        } else if (code.length() == 16) {
            productVersion = PRODUCT_VER_CURR;
            productCode = code.substring(8, 10);
            serialNum = code.substring(10);
        }
    }

    public boolean isValid() {
        return isValid;
    }

    @ProductVersion
    public int getProductVersion() {
        return productVersion;
    }

    public String getLabelID() {
        return labelID;
    }

    public String getSerialNum() {
        return serialNum;
    }

    public String getProductCode() {
        return productCode;
    }

}
