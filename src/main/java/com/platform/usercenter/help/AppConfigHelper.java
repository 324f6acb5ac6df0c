/*
 * Turns the app config JSON from UserConfigManager into H5 link fields and a country path table,
 * held in one lazily created shared instance. The constructor registers a change callback so that
 * every config change parses again, and getInstrance also parses again on each call while the
 * stored config is still empty. Parsing reads the h5FixedUrl object, maps its h5Url child through
 * Gson into H5Url, and keeps its countryPath child for getCountryPath.
 */
package com.platform.usercenter.help;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.platform.usercenter.config.IConfigChangeCallback;
import com.platform.usercenter.config.UserConfigManager;
import com.platform.usercenter.tools.log.UCLogUtil;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class AppConfigHelper {

    private static final String H_5_URL = "h5Url";
    private static final String H_5_FIXED_URL = "h5FixedUrl";
    private String mAppConfig;
    private static AppConfigHelper mHelper;
    public H5Url mH5url;
    // country code -> path, with an "OTHER" fallback entry
    private JSONObject mCountryPath;

    /**
     * The pushed data is ignored; dealConfig reads the config again from UserConfigManager.
     */
    private IConfigChangeCallback changeCallback = new IConfigChangeCallback() {
        @Override
        public void onConfigChange(String data) {
            dealConfig();
        }
    };

    private AppConfigHelper() {
        UserConfigManager.addConfigCallback(changeCallback);
        dealConfig();
    }

    /**
     * An empty config or a missing h5FixedUrl leaves earlier results untouched; a missing h5Url
     * keeps the old mH5url, while mCountryPath is always overwritten, with null when countryPath
     * is absent.
     */
    private void dealConfig() {
        mAppConfig = UserConfigManager.getAppConfig();
        if (!TextUtils.isEmpty(mAppConfig)) {
            try {
                //解析 h5url
                JSONObject object = new JSONObject(mAppConfig);
                JSONObject jsonObjcet = object.optJSONObject(H_5_FIXED_URL);
                if (jsonObjcet != null) {
                    JSONObject h5Url = jsonObjcet.optJSONObject(H_5_URL);
                    Gson gson = new Gson();
                    if (h5Url != null) {
                        mH5url = gson.fromJson(h5Url.toString(), H5Url.class);
                    }

                    mCountryPath = jsonObjcet.optJSONObject("countryPath");
                }
            } catch (JSONException e) {
                UCLogUtil.e(e);
            }
        }
    }

    public static AppConfigHelper getInstrance() {
        if (mHelper == null) {
            mHelper = new AppConfigHelper();
        }
        if (TextUtils.isEmpty(mHelper.mAppConfig)) {
            mHelper.dealConfig();
        }
        return mHelper;
    }

    public static boolean isHttpUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        if (!(url.startsWith("http") || url.startsWith("https"))) {
            UCLogUtil.d("AppConfigHelper isHttpUrl false:" + url);
            return false;
        }

        return true;
    }

    /**
     * The fallback is also taken when the key maps to JSON null. For example, the table
     * {"DE":"eu/","OTHER":"intl/"} gives "eu/" for DE and "intl/" for JP, and without OTHER JP
     * gets "oversea/".
     */
    public String getCountryPath() {
        String country = Locale.getDefault().getCountry();
        if (mCountryPath == null) {
            return "oversea/";
        } else if (mCountryPath.isNull(country)) {
            return mCountryPath.optString("OTHER", "oversea/");
        }
        return mCountryPath.optString(country);
    }

    /**
     * Gson fills these by JSON key name; keys absent from h5Url stay null.
     */
    public static class H5Url {

        public String userTerm;

        public String privacyPolicyTerm;

        public String showRegisterTermPage;

        public String moreAboutFamilyShare;

        public String creditMarketPrivacy;
    }
}
