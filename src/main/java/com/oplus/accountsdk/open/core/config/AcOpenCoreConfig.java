package com.oplus.accountsdk.open.core.config;

import androidx.annotation.NonNull;

import com.oplus.accountsdk.base.common.util.AcJsonUtils;

/**
 * The configuration that a host app hands to the open account core when it starts it (read from
 * the JSON of the init call): the business app id and key, the brand, the country, and whether the
 * caller is the host app itself.
 */
public class AcOpenCoreConfig {

    private String appI;
    private String appK;
    private String brand;
    private String country;
    private boolean isHost;

    public String getAppI() {
        return appI;
    }

    public String getAppK() {
        return appK;
    }

    public String getBrand() {
        return brand;
    }

    public String getCountry() {
        return country;
    }

    public boolean isHost() {
        return isHost;
    }

    @NonNull
    @Override
    public String toString() {
        return AcJsonUtils.toJson(this);
    }
}
