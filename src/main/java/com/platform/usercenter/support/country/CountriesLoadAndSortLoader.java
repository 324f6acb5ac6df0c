/*
 * Builds the grouped country-code list used for selection. The public loadAndSortList requests the
 * countries info from the network. On a successful response it reads the supported ISO codes from
 * saved preferences, or else from the bundled default_countries.json. filterAndGroup then keeps
 * only the supported countries and flattens them into one list with header rows plus an index of
 * header positions. The callback receives that CountryGroup, or null when the response has no data
 * or no supported codes; a failed or unsuccessful request never calls it.
 */
package com.platform.usercenter.support.country;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.platform.usercenter.cache.PublicSPreference;
import com.platform.usercenter.data.common.R;
import com.platform.usercenter.support.net.CommonResponse;
import com.platform.usercenter.support.network.INetResult;
import com.platform.usercenter.tools.datastructure.Lists;
import com.platform.usercenter.tools.datastructure.Maps;
import com.platform.usercenter.tools.io.FileUtils;
import com.platform.usercenter.tools.log.UCLogUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description 加载默认和请求网络数据处理顺序
 */
public class CountriesLoadAndSortLoader {

    /**
     * 过滤和分组，如果是从右到左布局会去掉控制字符
     *
     */
    private static CountryGroup filterAndGroup(Context context, List<String> isoCodes, CountriesInfoProtocol.CountriesInfoResult infoResult) {
        // Saved favorites; countries that match them are also copied into a separate group placed
        // first.
        List<String> favorCountries = PublicSPreference.getFavorCountries(context);

        List<CountryHeader> favorList = Lists.newArrayList();
        // Linked map keeps groups in the order their keys are read from the JSON.
        Map<String, ArrayList<CountryHeader>> groupMap = Maps.newLinkedHashMap();
        String countryGroupStr = null;
        String countryCode;
        String countryCallingCode;
        String countryName;
        String language;
        try {
            JSONObject jsonObject = new JSONObject((Map) infoResult.countryList);
            JSONArray array;
            for (Iterator iterator = jsonObject.keys(); iterator.hasNext(); ) {
                countryGroupStr = (String) iterator.next();
                array = jsonObject.getJSONArray(countryGroupStr);
                // Groups that arrive empty are dropped, but a group whose countries are all
                // filtered out is still kept, as a lone header.
                if (array.length() == 0) {
                    continue;
                }
                ArrayList<CountryHeader> countries = Lists.newArrayList();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject json = array.getJSONObject(i);
                    countryCode = json.getString("countryCode");
                    countryCallingCode = json.getString("countryCallingCode");
                    countryName = json.getString("countryName");
                    SupportCountriesProtocol.Country country = new SupportCountriesProtocol.Country(countryName, countryCode, countryCallingCode);
                    language = country.language;
                    if (TextUtils.isEmpty(language)) {
                        continue;
                    }
                    // In right-to-left locales, control characters are stripped from the language
                    // code before it is matched against supported codes; the favorites check below
                    // still uses the unstripped value.
                    boolean isMiddleEast = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
                    if (isMiddleEast) {
                        language = language.replaceAll("\\p{C}", "");
                    }
                    if (isoCodes.contains(language)) {
                        CountryHeader header = new CountryHeader(null, false, country);
                        countries.add(header);
                        if (!Lists.isNullOrEmpty(favorCountries)) {
                            if (favorCountries.contains(country.language)) {
                                favorList.add(header);
                            }
                        }
                    }
                }
                groupMap.put(countryGroupStr, countries);
            }
        } catch (JSONException e) {
            // A malformed entry ends parsing; groups completed before it are still grouped, while
            // the group being read is lost.
            e.printStackTrace();
        }

        CountryGroup countryGroup = new CountryGroup();
        // Flat list: each group is a header row followed by its countries, and indexMap maps a
        // group name to its header's position. For example, two favorites put the favorites header
        // at 0, the favorites at 1 and 2, and the first server group's header at 3.
        List<CountryHeader> list = Lists.newArrayList();
        if (!Lists.isNullOrEmpty(favorList)) {
            String group = context.getString(R.string.select_country_code_group_favor);
            countryGroup.indexMap.put(group, list.size());
            favorList.add(0, new CountryHeader(group, true, null));
            list.addAll(favorList);
        }
        if (groupMap.size() > 0) {
            Iterator iterator = groupMap.keySet().iterator();
            while (iterator.hasNext()) {
                String group = (String) iterator.next();
                List<CountryHeader> countryList = groupMap.get(group);
                countryGroup.indexMap.put(group, list.size());
                countryList.add(0, new CountryHeader(group, true, null));
                list.addAll(countryList);
            }
            // countries is assigned only when at least one group was parsed.
            countryGroup.countries = list;
        }
        return countryGroup;
    }

    private static CountryGroup loadAndSortList(Context context, CountriesInfoProtocol.CountriesInfoResult infoResult) {
        //获取支持列表数据,如果没有数据加载 assets目录下数据
        String supportCountriesStr = PublicSPreference.getLastSupportCountries(context);
        // A saved support list takes precedence; the assets copy is used only when none is saved.
        if (TextUtils.isEmpty(supportCountriesStr)) {
            supportCountriesStr = loadAssetsDefaultData(context);
        }
        SupportCountriesProtocol.SupportCountriesResult data = SupportCountriesProtocol.SupportCountriesResult.fromGson(supportCountriesStr);
        // Without supported codes nothing can be filtered, so the callback receives null.
        if (data == null || Lists.isNullOrEmpty(data.isoCodes)) {
            return null;
        }
        //按照支持语言过滤数据并进行分组
        return filterAndGroup(context, data.isoCodes, infoResult);
    }

    private static String loadAssetsDefaultData(Context context) {
        try {
            // Any failure to read the asset is logged and yields null.
            return FileUtils.readStringFromAssert(context, "default_countries.json");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public interface CountryGroupCallBack {
        void call(CountryGroup countryGroup);
    }

    public static void loadAndSortList(final Context context, final CountryGroupCallBack callBack) {
        // Without a context or a callback, no request is sent.
        if (context == null || callBack == null) {
            return;
        }
        final CountriesInfoProtocol countriesInfoProtocol = new CountriesInfoProtocol();
        countriesInfoProtocol.sendRequestByJson(countriesInfoProtocol.hashCode(), new CountriesInfoProtocol.CountriesInfoParam(), new INetResult<CommonResponse<CountriesInfoProtocol.CountriesInfoResult>>() {
            @Override
            public void onFail(int code) {
                // Failure is only logged; the callback is not invoked, so the caller gets no
                // result.
                UCLogUtil.e("getCountryByArea fail:" + code);
            }

            @Override
            public void onSuccess(CommonResponse<CountriesInfoProtocol.CountriesInfoResult> result) {
                if (result == null || !result.isSuccess()) {
                    return;
                }
                // Null data is passed straight through as null, and the support list is not
                // loaded.
                callBack.call(result.data == null ? null : loadAndSortList(context, result.data));
            }
        });
    }
}
