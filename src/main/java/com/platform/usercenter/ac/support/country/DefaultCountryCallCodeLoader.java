/*
 * Resolves one country from an area code: an empty area or any request failure yields
 * DEFAULT_COUNTRY, otherwise the server's country list is fetched and searched for a matching
 * countryCode. DEFAULT_COUNTRY is shared mutable state: each response carrying all three default
 * fields replaces it, so later fallbacks, for any caller, return the server's default instead of
 * the built-in one.
 */
package com.platform.usercenter.ac.support.country;

import android.text.TextUtils;

import com.platform.usercenter.ac.support.net.CommonResponse;
import com.platform.usercenter.ac.support.network.INetResult;
import com.platform.usercenter.tools.log.UCLogUtil;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * load country info
 */
public class DefaultCountryCallCodeLoader {
    public interface GetCountryCallBack {
        void call(SupportCountriesProtocol.Country country);
    }

    /**
     * Public and non-final, so readers see the built-in value or the one from the last response
     * that carried complete default fields.
     */
    public static SupportCountriesProtocol.Country DEFAULT_COUNTRY =
            new SupportCountriesProtocol.Country("China", "CN", "+86");

    public static void getCountryByArea(int what, String area,final GetCountryCallBack callBack) {
        getCountryByArea(what, area, false, callBack);
    }

    /**
     * A null callBack ends the call; an empty area is answered before any request, so no network
     * call is made for it.
     */
    public static void getCountryByArea(int what, String area, boolean sortByNumber,final GetCountryCallBack callBack) {
        String defaultArea = area;
        if (callBack == null) {
            return;
        }
        if (TextUtils.isEmpty(defaultArea)) {
            callBack.call(DEFAULT_COUNTRY);
            return;
        }
        final CountriesInfoProtocol protocol = new CountriesInfoProtocol();
        CountriesInfoProtocol.CountriesInfoParam request = new CountriesInfoProtocol.CountriesInfoParam(sortByNumber);
        protocol.sendRequestByJson(what, request, new INetResult<CommonResponse<CountriesInfoProtocol.CountriesInfoResult>>() {
            @Override
            public void onFail(int errorCode) {
                UCLogUtil.e("getCountryByArea fail:" + errorCode);
                // Failure still delivers a country, so each listener path calls back exactly once.
                callBack.call(DEFAULT_COUNTRY);
            }

            @Override
            public void onSuccess(CommonResponse<CountriesInfoProtocol.CountriesInfoResult> response) {
                if (null == response || !response.isSuccess()) {
                    callBack.call(DEFAULT_COUNTRY);
                    return;
                }
                // A null response.data makes the helper return DEFAULT_COUNTRY.
                callBack.call(getCountryByArea(defaultArea, response.data));
            }
        });

    }

    /**
     * The default is replaced before the area check, so an unmatched area already gets the server
     * default from this same response.
     */
    private static SupportCountriesProtocol.Country getCountryByArea(
            String area,
            CountriesInfoProtocol.CountriesInfoResult countriesInfo) {
        if (countriesInfo == null) {
            return DEFAULT_COUNTRY;
        }
        JSONArray listCountry;
        if (!TextUtils.isEmpty(countriesInfo.defaultCountryCallingCode)
                && !TextUtils.isEmpty(countriesInfo.defaultCountryCode)
                && !TextUtils.isEmpty(countriesInfo.defaultCountryName)) {
            //info success set default country
            DEFAULT_COUNTRY = new SupportCountriesProtocol.Country(countriesInfo.defaultCountryName, countriesInfo.defaultCountryCode, countriesInfo.defaultCountryCallingCode);
        }
        if (TextUtils.isEmpty(area)) {
            return DEFAULT_COUNTRY;
        }
        // find the country whose code matches the area
        try {
            JSONObject countriesObject = new JSONObject((Map) countriesInfo.countryList);
            // iterate over the String keys
            for (Iterator<String> iteratorKeys = countriesObject.keys(); iteratorKeys.hasNext(); ) {
                String keyStr = iteratorKeys.next();
                listCountry = countriesObject.getJSONArray(keyStr);
                for (int i = 0; i < listCountry.length(); i++) {
                    JSONObject object = listCountry.getJSONObject(i);
                    String countryCode = object.getString("countryCode");
                    // Matching is exact and case-sensitive; the first match across groups in key
                    // order wins.
                    if (area.equals(countryCode)) {
                        String countryCallingCode = object.getString("countryCallingCode");
                        String countryName = object.getString("countryName");
                        return new SupportCountriesProtocol.Country(countryName, countryCode, countryCallingCode);
                    }
                }
            }
        } catch (JSONException e) {
            // A malformed entry ends the search and falls through to the default.
            e.printStackTrace();
        }
        return DEFAULT_COUNTRY;
    }
}
