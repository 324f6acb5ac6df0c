/*
 * Builds the grouped country list for a country picker. The public loadAndSortList requests
 * country data from the server; on a successful response the private overload takes the supported
 * ISO codes from the last saved list, else from the bundled default_countries.json asset, and
 * passes them to filterAndGroup. filterAndGroup returns a CountryGroup whose flat list interleaves
 * header rows with country rows and whose indexMap gives each header's position, with a favourites
 * group first when any saved favourite survives the filter.
 */
package com.platform.usercenter.ac.support.country;

import android.content.Context;
import android.text.TextUtils;

import com.platform.usercenter.ac.cache.UCSPHelper;
import com.platform.usercenter.ac.support.net.CommonResponse;
import com.platform.usercenter.ac.support.network.INetResult;
import com.platform.usercenter.account.support.R;
import com.platform.usercenter.tools.datastructure.Lists;
import com.platform.usercenter.tools.datastructure.Maps;
import com.platform.usercenter.tools.io.FileUtils;
import com.platform.usercenter.tools.log.UCLogUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * sort list group up by region
 */
public class CountriesLoadAndSortLoader {

    /**
     * Walks countryList group by group in the map's key order; a country is kept only if its
     * language value, after optional stripping, is in isoCodes, and groups are skipped when empty
     * either before or after filtering. A JSONException midway stops the walk but keeps the groups
     * already collected.
     */
    private static CountryGroup filterAndGroup(
            Context context,
            boolean sortByNumber,
            List<String> isoCodes,
            CountriesInfoProtocol.CountriesInfoResult result
    ) {
        List<String> favorList = UCSPHelper.getFavorCountries(context);
        List<CountryHeader> favorCountries = Lists.newArrayList();
        // A linked map keeps the server's group order, which becomes the display order.
        LinkedHashMap<String, ArrayList<CountryHeader>> newCountriesMap = Maps.newLinkedHashMap();
        try {
            JSONObject countriesObject = new JSONObject((Map) result.countryList);
            // iterate over the String keys
            for (Iterator<String> iteratorKeys = countriesObject.keys(); iteratorKeys.hasNext(); ) {
                String keyStr = iteratorKeys.next();
                JSONArray listCountry = countriesObject.getJSONArray(keyStr);
                if (listCountry.length() == 0) {
                    // 如果一个字母下面的国家是空的就不用显示这个字母
                    continue;
                }
                ArrayList<CountryHeader> myTempCountries = Lists.newArrayList();
                // iterate the values of each key which are Country objects
                for (int i = 0; i < listCountry.length(); i++) {
                    JSONObject object = listCountry.getJSONObject(i);
                    String countryCode = object.getString("countryCode");
                    String countryCallingCode = object.getString("countryCallingCode");
                    String countryName = object.getString("countryName");
                    SupportCountriesProtocol.Country country = new SupportCountriesProtocol.Country(countryName, countryCode, countryCallingCode);
                    String language = country.language;
                    if (!TextUtils.isEmpty(language)) {
                        // 1 == View.LAYOUT_DIRECTION_RTL
                        boolean isAbsent = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == 1;
                        if (isAbsent) {
                            // 去除不可见的控制字符
                            language = language.replaceAll("\\p{C}", "");
                        }
                        // A kept country that is also a saved favourite goes into favorCountries
                        // as the same header object, so it appears both in the favourites group
                        // and in its letter group.
                        if ((isoCodes.contains(language))) {
                            CountryHeader header = new CountryHeader(null, false, country);
                            myTempCountries.add(header);
                            //获取常用国家
                            if (!Lists.isNullOrEmpty(favorList) && favorList.contains(country.language)) {
                                favorCountries.add(header);
                            }
                        }
                    }
                }
                if (myTempCountries.size() > 0) {
                    newCountriesMap.put(keyStr, myTempCountries);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        CountryGroup selectedGroup = new CountryGroup();
        ArrayList<CountryHeader> countryMultiGroup = Lists.newArrayList();
        // 常用国家分组
        if (!Lists.isNullOrEmpty(favorCountries)) {
            String favorKey = context.getString(sortByNumber ? R.string.ac_msp_search_country_group_favor : R.string.select_country_code_group_favor);
            // The index is recorded before the header row is added, so it points exactly at that
            // header.
            selectedGroup.indexMap.put(favorKey, countryMultiGroup.size());
            favorCountries.add(0, new CountryHeader(favorKey, true, null));
            countryMultiGroup.addAll(favorCountries);
        }
        if (newCountriesMap.size() > 0) {
            for (String key : newCountriesMap.keySet()) {
                ArrayList<CountryHeader> groupList = newCountriesMap.get(key);
                // Example: two favourites put the favourites header at 0 and rows at 1 and 2; a
                // first group "A" with three countries is then recorded at 3, its header at 3 and
                // countries at 4 to 6, and the next group starts at 7.
                selectedGroup.indexMap.put(key, countryMultiGroup.size());
                groupList.add(0, new CountryHeader(key, true, null));
                countryMultiGroup.addAll(groupList);
            }
            selectedGroup.countries = countryMultiGroup;
        }
        return selectedGroup;
    }

    /**
     * Returns null when no ISO list can be parsed from saved or asset data, so the callback can
     * receive null.
     */
    private static CountryGroup loadAndSortList (
            Context context,
            boolean sortByNumber,
            CountriesInfoProtocol.CountriesInfoResult countriesInfo
    ) {
        // 请求支持的iso
        String lastSaveFiles = UCSPHelper.getLastSupportCountries(context);
        String requestCountries = lastSaveFiles;
        if (TextUtils.isEmpty(lastSaveFiles)) {
            requestCountries = loadAssetsDefaultData(context);
        }
        SupportCountriesProtocol.SupportCountriesResult supportCountries = SupportCountriesProtocol.SupportCountriesResult.fromGson(requestCountries);
        if (supportCountries == null || Lists.isNullOrEmpty(supportCountries.isoCodes)){
            return null;
        }
        return filterAndGroup(context, sortByNumber, supportCountries.isoCodes, countriesInfo);
    }

    /**
     * 读取默认的assets数据
     */
    private static String loadAssetsDefaultData(Context context) {
        // Any exception from reading the asset is printed and swallowed, leaving null.
        String msg = null;
        try {
            msg = FileUtils.readStringFromAssert(context, "default_countries.json");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return msg;
    }

    public interface CountryGroupCallBack {
        void call(CountryGroup countryGroup);
    }

    public static void loadAndSortList(Context context, CountryGroupCallBack callBack) {
        loadAndSortList(context, false, callBack);
    }

    /**
     * Returns without sending a request when context or callback is null.
     */
    public static void loadAndSortList(final Context context, final boolean sortByNumber, final CountryGroupCallBack callBack) {
        if (context == null || callBack == null) {
            return;
        }
        final CountriesInfoProtocol protocol = new CountriesInfoProtocol();
        // A fresh param per call gives each request its own timestamp and signature.
        CountriesInfoProtocol.CountriesInfoParam request = new CountriesInfoProtocol.CountriesInfoParam(sortByNumber);

        protocol.sendRequestByJson(protocol.hashCode(),request, new INetResult<CommonResponse<CountriesInfoProtocol.CountriesInfoResult>>() {
            @Override
            public void onFail(int errorCode) {
                // Failure only logs; the callback is not called on this path.
                UCLogUtil.e("getCountryByArea fail:" + errorCode);
            }

            @Override
            public void onSuccess(CommonResponse<CountriesInfoProtocol.CountriesInfoResult> response) {
                // A null or unsuccessful response also returns without calling back.
                if (null==response ||!response.isSuccess()){
                    return;
                }
                // A successful response with null data still calls back, with null.
                callBack.call(response.data == null ? null : loadAndSortList(context,sortByNumber,response.data));
            }
        });
    }
}
