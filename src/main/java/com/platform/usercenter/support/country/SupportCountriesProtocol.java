package com.platform.usercenter.support.country;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.platform.usercenter.basic.annotation.Keep;

import java.util.List;

/** Countries the account service supports, and the country (region) entries shown in pickers. */
public class SupportCountriesProtocol {

    /** Body of the supported-countries request. */
    @Keep
    public static class SupportCountriesParam {
        public long timestamp = System.currentTimeMillis();
    }

    /** The iso codes (e.g. "CN") of the supported countries. */
    @Keep
    public static class SupportCountriesResult {
        public List<String> isoCodes;

        /** Null, rather than throwing, for empty or malformed json. */
        public static SupportCountriesResult fromGson(String json) {
            if (TextUtils.isEmpty(json)) {
                return null;
            }
            try {
                return new Gson().fromJson(json, SupportCountriesResult.class);
            } catch (JsonSyntaxException e) {
                return null;
            }
        }
    }

    /** One country: its display name, its iso code (kept as language) and its calling code. */
    @Keep
    public static class Country {
        public String name;
        public String language;
        public String mobilePrefix;

        public Country(String name, String language, String mobilePrefix) {
            this.name = name;
            this.language = language;
            this.mobilePrefix = mobilePrefix;
        }

        /** A copy of the given country; a null country gives an entry with no fields set. */
        public Country(Country other) {
            if (other != null) {
                this.name = other.name;
                this.language = other.language;
                this.mobilePrefix = other.mobilePrefix;
            }
        }
    }
}
