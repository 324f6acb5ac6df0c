/*
 * Static helpers that read build fields, system properties and the app's own manifest meta-data.
 * getAppKey first checks the key cached by HeyTapUPSPreferenceManager, falls back to meta-data and
 * writes back any key it finds. Platform-specific methods compare the given code with
 * OplusConstants fields that OplusUtils.initConstants assigns. Each code picks a different set of
 * meta-data entries or property names.
 */
package com.heytap.ups.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.heytap.ups.model.OplusConstants;
import com.heytap.ups.storage.HeyTapUPSPreferenceManager;

public class HeyTapUPSDeviceUtils {
	public static int getSdkVersion() {
		return Build.VERSION.SDK_INT;
	}

	public static String getVersionName() {
		// A fixed literal returned as the version name; it is not read from the package.
		return "1.6.0";
	}

    private static final String TAG = "HeyTapUPS_" + HeyTapUPSDeviceUtils.class.getSimpleName();

    /**
     * If neither source has a key, the result is "" from preferences, or null when a meta-data
     * bundle exists but lacks the entry.
     */
    public static String getAppKey(Context context) {
        String appKey = HeyTapUPSPreferenceManager.getInstance().getAppKey();
        if (TextUtils.isEmpty(appKey)) {
            Bundle bundle = getAppMetaData(context);
            if (bundle != null) {
                appKey = bundle.getString("com.oplus.push.app_key");
            }
            if (!TextUtils.isEmpty(appKey)) {
                HeyTapUPSPreferenceManager.getInstance().setAppKey(appKey);
            }
        }
        return appKey;
    }

    /**
     * Returns null for a null context, a missing ApplicationInfo or NameNotFoundException. It can
     * also return null when the manifest declares no meta-data.
     */
    public static Bundle getAppMetaData(Context context) {
        Bundle metaData = null;
        if (null == context) {
            return null;
        }
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (null == applicationInfo) {
                return null;
            }
            metaData = applicationInfo.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            HeyTapUPSDebugLogUtils.errorWithTag(TAG, "getHuaAppPushKey :" + e.getLocalizedMessage());
        }
        return metaData;
    }

	/**
	 * Returns null for an empty code, a null context or a code matching no branch. One platform
	 * gets a one-element array holding "". Three codes share the key and secret pair, and the rest
	 * use their own helpers, which may return null when meta-data is absent.
	 */
	public static String[] getPlatformPushParams(Context context, String platFormCode) {
        if (TextUtils.isEmpty(platFormCode) || context == null) {
            return null;
        }
		String[] params = null;
        Bundle bundle = getAppMetaData(context);
        HeyTapUPSDebugLogUtils.debug("platFormCode:" + platFormCode);

        if (OplusConstants.PLATFORM_HUAWEI.equals(platFormCode)) {
            params = new String[]{""};
        } else if (OplusConstants.PLATFORM_REALME.equals(platFormCode) || OplusConstants.PLATFORM_ONEPLUS.equals(platFormCode)
                || OplusConstants.PLATFORM_OPPO.equals(platFormCode)) {
            //app_key,app_secret
            params = getAppKeySecretParams(bundle);
        } else if (OplusConstants.PLATFORM_XIAOMI.equals(platFormCode)) {
            params = getXiaomiParams(bundle);
        } else if (OplusConstants.PLATFORM_VIVO.equals(platFormCode)) {
            params = getVivoParams(bundle);
        }

		return params;
	}

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    /**
     * An empty code gives "V1.0.0" and any non-OPPO code gives "". For the OPPO code, the property
     * name depends on isOsVersion11_3, and an empty property value keeps "V1.0.0".
     */
    public static String getOsVersion(String platformCode) {
        String version = "V1.0.0";
        if (TextUtils.isEmpty(platformCode)) {
            return version;
        }
        if (OplusConstants.PLATFORM_OPPO.equals(platformCode)) {
            String tempVersion = SystemPropertiesCompat.get(OplusUtils.isOsVersion11_3() ? "ro.build.version.oplusrom" : OplusConstants.romVersion);
            if (!TextUtils.isEmpty(tempVersion)) {
                version = tempVersion;
            }
        } else {
            version = "";
        }
        return version;
    }

    /**
     * Matches the code ignoring case, unlike getOsVersion, and passes OPLUS_ROM as the default for
     * the display-id property.
     */
    public static String getOsDisplayId(String platformCode) {
        String version = "";
        if (OplusConstants.PLATFORM_OPPO.equalsIgnoreCase(platformCode)) {
            version = SystemPropertiesCompat.getWithDefault("ro.build.display.id", "OPLUS_ROM");
        }
        return version;
    }

	public static String getRegion(Context context, String platformCode, boolean useTestEnv) {
		return RegionUtils.getRegionCode(context, platformCode, useTestEnv);
	}

    /**
     * Gives "" for an empty key, no meta-data, or a missing entry, so callers never receive null.
     */
    public static String getMetaDataString(Context context, String key) {
        if (TextUtils.isEmpty(key)) {
            return "";
        }
        Bundle bundle = getAppMetaData(context);
        if (bundle == null) {
            return "";
        }
        return bundle.getString(key, "");
    }

	/**
	 * With no bundle it returns two empty strings. With a bundle it returns three entries, and the
	 * id is read as an int, so a missing id becomes "0".
	 */
	private static String[] getVivoParams(Bundle bundle) {
		String[] params = new String[]{"", ""};
		if (bundle != null) {
			params = new String[3];
			params[0] = bundle.getInt("com.vivo.push.app_id") + "";
			params[1] = bundle.getString("com.vivo.push.api_key");
			params[2] = bundle.getString("com.vivo.push.app_secret");
		}
		return params;
	}

	/**
	 * Returns null, not an empty array, when there is no meta-data bundle.
	 */
	private static String[] getAppKeySecretParams(Bundle bundle) {
		String[] params = null;
		if (bundle != null) {
			params = new String[2];
            // App Key
            params[0] = bundle.getString("com.oplus.push.app_key");
			// App Secret
			params[1] = bundle.getString("com.oplus.push.app_secret");
		}
		return params;
	}

	/**
	 * Each non-empty value loses its first two characters, so a meta-data value "xx2882" becomes
	 * "2882".
	 */
	private static String[] getXiaomiParams(Bundle bundle) {
		String[] params = null;
		if (bundle != null) {
			params = new String[2];
			// App Id
			params[0] = bundle.getString("com.xiaomi.push.app_id");
			if (!TextUtils.isEmpty(params[0])) {
				params[0] = params[0].substring(2);
			}
			// App Key
			params[1] = bundle.getString("com.xiaomi.push.app_key");
			if (!TextUtils.isEmpty(params[1])) {
				params[1] = params[1].substring(2);
			}
		}

		return params;
	}
}
