package com.platform.usercenter.support.network;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.platform.usercenter.basic.annotation.Keep;

/** The last location (province and city) the account module saved. */
@Keep
public class LocationInfoEntity {

    private String provice;
    private String city;

    public String getProvice() {
        return provice;
    }

    public String getCity() {
        return city;
    }

    /** Usable when it names a province. */
    public boolean isAvailable() {
        return !TextUtils.isEmpty(provice);
    }

    /** Null for empty or malformed json. */
    public static LocationInfoEntity parseFromJson(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return new Gson().fromJson(json, LocationInfoEntity.class);
        } catch (Exception e) {
            return null;
        }
    }
}
