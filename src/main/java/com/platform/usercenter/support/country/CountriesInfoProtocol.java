/*
 * Defines the countries calling-code request: a signed parameter object, a sender that hands it to
 * the common repository together with the result callback, and the response shape with its JSON
 * parser.
 */
package com.platform.usercenter.support.country;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.config.repository.UCCommonRepository;
import com.platform.usercenter.support.net.CommonResponse;
import com.platform.usercenter.support.network.INetResult;
import com.platform.usercenter.tools.algorithm.MD5Util;
import com.platform.usercenter.tools.algorithm.UCSignHelper;
import com.platform.usercenter.tools.log.UCLogUtil;

public class CountriesInfoProtocol{
    private static final String TAG = "CountriesInfoProtocol";

    /**
     * requestCode is ignored; the parameter and callback go straight to the repository.
     */
    public void sendRequestByJson(int requestCode, CountriesInfoParam param, INetResult<CommonResponse<CountriesInfoResult>> result) {
       UCCommonRepository.getCountriesCallingCodes(param, result);
    }

    @Keep
    public static class CountriesInfoParam {
        private long timestamp;
        private String sign;

        @Keep
        public CountriesInfoParam() {
            // The timestamp is set before signing so that the MD5 sign covers it, which gives each
            // new instance its own sign.
            timestamp = System.currentTimeMillis();
            sign = MD5Util.md5Hex(UCSignHelper.signStrOrderByString(this, sign));
        }
    }


    @Keep
    public static class CountriesInfoResult {
        public String defaultCountryCode;
        public String defaultCountryCallingCode;
        public String defaultCountryName;
        /**
         * Left untyped; the loader casts it to a Map from group name to arrays of countries.
         */
        public Object countryList;

        /**
         * Returns null for empty input or malformed JSON, and logs the parse error.
         */
        public static CountriesInfoResult fromGson(String json) {
            if (TextUtils.isEmpty(json)) {
                return null;
            }
            try {
                return new Gson().fromJson(json, CountriesInfoResult.class);
            } catch (JsonSyntaxException e) {
                UCLogUtil.e("fromJson catch exception = " + e.getMessage());
                return null;
            }
        }

    }
}
