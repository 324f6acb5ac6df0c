package com.platform.usercenter.ac.cache;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.platform.usercenter.support.model.FavoriteCountryList;
import com.platform.usercenter.tools.storage.SPreferenceCommonHelper;

import java.util.List;

/** Named preferences of the account screens (regions, voice-code countries, login records). */
public class UCSPHelper extends SPreferenceCommonHelper {

    private static final String KEY_FAVOR_SELECT_COUNTRY = "key_favor_select_country_callingcode";
    private static final String KEY_LAST_DOWNLOAD_COUNTRIES = "DEFAULT_COUNTRIES";
    private static final String KEY_SUPPORT_VOICE_CODE_COUNTRIES = "key_support_voice_code_countries";
    private static final String KEY_LATEST_LOGIN_RECORD_STAMP = "key_latest_login_record_stamp_";

    /** The regions picked before, newest first; empty when none. */
    public static List<String> getFavorCountries(Context context) {
        String json = getString(context, KEY_FAVOR_SELECT_COUNTRY);
        FavoriteCountryList list = new FavoriteCountryList();
        if (!TextUtils.isEmpty(json)) {
            list = FavoriteCountryList.fromJson(json);
        }
        return list.getFavoriteList();
    }

    /** Puts the picked region first in the stored list. */
    public static void setFavorCountries(Context context, String countryCode) {
        String json = getString(context, KEY_FAVOR_SELECT_COUNTRY);
        FavoriteCountryList list = new FavoriteCountryList();
        if (!TextUtils.isEmpty(json)) {
            list = FavoriteCountryList.fromJson(json);
        }
        list.add2First(countryCode);
        setString(context, KEY_FAVOR_SELECT_COUNTRY, new Gson().toJson(list));
    }

    /** The supported-countries json last downloaded, null when none. */
    public static String getLastSupportCountries(Context context) {
        return getString(context, KEY_LAST_DOWNLOAD_COUNTRIES, null);
    }

    public static void putSupportVoiceCodeCountries(Context context, String json) {
        setString(context, KEY_SUPPORT_VOICE_CODE_COUNTRIES, json);
    }

    /** When the account's latest login record was seen, 0 when never. */
    public static long getLatestLoginRecordStamp(Context context, String accountName) {
        return getLong(context, KEY_LATEST_LOGIN_RECORD_STAMP + accountName, 0L);
    }
}
