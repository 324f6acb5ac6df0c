/*
 * Request and response types for fetching the country calling-code list, plus a thin sender that
 * hands the request and the caller's listener to UCCommonRepository. CountriesInfoParam stamps the
 * current time and a signature when constructed, so each instance describes one request;
 * CountriesInfoResult is the parsed payload whose countryList the loaders in this package cast to
 * a Map and walk as JSON.
 */
package com.platform.usercenter.ac.support.country;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.platform.usercenter.ac.config.repository.UCCommonRepository;
import com.platform.usercenter.ac.support.net.CommonResponse;
import com.platform.usercenter.ac.support.network.INetResult;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.tools.algorithm.MD5Util;
import com.platform.usercenter.tools.algorithm.UCSignHelper;
import com.platform.usercenter.tools.log.UCLogUtil;

/**
 * request country calling codes from server
 */
public class CountriesInfoProtocol {
    private final static String TAG = "CountriesInfoProtocol";

    @Keep
    public static class CountriesInfoParam {
        private String sign;
        private long timestamp;

        private boolean sortByNumber;

        @Keep
        public CountriesInfoParam(boolean sortByNumber) {
            this.sortByNumber = sortByNumber;
            // The timestamp is assigned before the signing call, which receives this object.
            timestamp = System.currentTimeMillis();
            sign = MD5Util.md5Hex(UCSignHelper.signStrOrderByString(this, sign));
        }
    }

    @Keep
    public static class CountriesInfoResult {
        public String defaultCountryCallingCode;
        public String defaultCountryCode;
        public String defaultCountryName;
        /**
         * Typed as Object so Gson keeps the nested structure generic; the loaders cast it to Map
         * and read it as an object keyed by group label, each value an array of country objects.
         */
        public Object countryList;

        /**
         * Returns null for null or empty input and for malformed JSON, which is only logged, so
         * callers must null-check.
         */
        public static CountriesInfoResult fromGson(String msg) {
            if (TextUtils.isEmpty(msg)) {
                return null;
            }
            try {
                return new Gson().fromJson(msg, CountriesInfoResult.class);
            } catch (JsonSyntaxException e) {
                UCLogUtil.e("fromJson catch exception = " + e.getMessage());
            }
            return null;
        }
    }

    public void sendRequestByJson(final int what,
                                  CountriesInfoParam object,
                                  INetResult<CommonResponse<CountriesInfoResult>> listener) {
        // The listener receives either the wrapped result or an error code from the repository.
        UCCommonRepository.getCountriesCallingCodes(object, listener);
    }
}
