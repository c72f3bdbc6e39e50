package com.evvolin.prirozo2.models;

/**
 * One entry of the asset country.json: country name, numeric calling code, short country code.
 */
public class country_info_model {
    private String name;
    private String code;
    private String short_code;

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public String getShort_code() {
        return short_code;
    }
}
