/*
 * Reads one typed value from the app config JSON string. It returns defaultValue when the config
 * is empty, the key is missing, or the value is not of the requested class; for example, a number
 * asked for as String.class fails the cast and yields the default.
 */
package com.platform.usercenter.utils;

import com.platform.usercenter.config.UserConfigManager;
import com.platform.usercenter.tools.log.UCLogUtil;

import org.json.JSONObject;

public class ConfigManagerUtil {

    public static final String AC_TITLE = "ac_login_title";

    public static <T extends Object> T getValue(String key, T defaultValue, Class<T> implClass) {
        try {
            String acTitle = UserConfigManager.getAppConfig();
            if (!StringUtil.isEmptyOrNull(acTitle)) {
                JSONObject configObj = new JSONObject(acTitle);
                Object value = configObj.get(key);
                return implClass.cast(value);
            }
        } catch (Exception e) {
            UCLogUtil.e(e);
        }
        return defaultValue;
    }

}
