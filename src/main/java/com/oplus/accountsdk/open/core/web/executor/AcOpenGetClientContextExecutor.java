/*
 * Answers getClientContext with a JSON snapshot of device, app, locale and account identifiers.
 * handleJsApi checks for a live activity and a loaded SDK config, then delegates to the static
 * getClientContextJsonObject, which any caller holding a Context and config can also use. The
 * country comes from the config, while the open id and device id are read from storage keyed by
 * the host app's package name.
 */
package com.oplus.accountsdk.open.core.web.executor;

import android.content.Context;
import android.os.Build;

import androidx.annotation.Keep;

import com.heytap.webview.extension.jsapi.IJsApiCallback;
import com.heytap.webview.extension.jsapi.IJsApiFragmentInterface;
import com.heytap.webview.extension.jsapi.JsApi;
import com.heytap.webview.extension.jsapi.JsApiObject;
import com.oplus.accountsdk.base.common.util.AcEnvUtil;
import com.oplus.accountsdk.base.common.util.AcLogUtil;
import com.oplus.accountsdk.open.core.AcOpenConfigManager;
import com.oplus.accountsdk.open.core.config.AcOpenCoreConfig;
import com.oplus.accountsdk.open.core.storage.AcOpenStorageHelper;
import com.oplus.accountsdk.open.core.utils.AcOpenAppUtil;
import com.oplus.accountsdk.open.core.utils.AcOpenDeviceInfoUtil;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;

import java.util.Calendar;
import java.util.Locale;

import org.json.JSONObject;

@JsApi(method = "getClientContext", product = "vip")
@Keep
public class AcOpenGetClientContextExecutor extends BaseJsApiExecutor {

    private static final String TAG = "AcOpenGetClientContextExecutor";

    @Override

    protected void handleJsApi(IJsApiFragmentInterface iJsApiFragmentInterface, JsApiObject jsApiObject, IJsApiCallback iJsApiCallback) {
        try {
            // When the activity is gone, the method returns without any callback.
            if (iJsApiFragmentInterface.getActivity() != null) {
                AcOpenCoreConfig acOpenCoreConfig = AcOpenConfigManager.getInstance().getConfig();
                // Without a config there is no country to report, so the call fails with "config
                // is null".
                if (acOpenCoreConfig == null) {
                    invokeFailed(iJsApiCallback, "config is null");
                    return;
                }
                JSONObject eventJson = getClientContextJsonObject(iJsApiFragmentInterface.getActivity(), acOpenCoreConfig);
                invokeSuccess(iJsApiCallback, eventJson);
            }
        } catch (Throwable e) {
            // Throwable is caught, so errors from the storage or device helpers, not only JSON
            // errors, also end in a "json transform" failure.
            AcLogUtil.e(TAG, "handleJsApi failed! exception:" + e.getMessage());
            invokeFailed(iJsApiCallback, "json transform");
        }
    }

    /**
     * Reads every identifier fresh on each call. The open id is written under both "GUID" and
     * "openId", and the package name under both "packagename" and "fromPackageName". On Android,
     * JSONObject.put with a null value removes the key, so a missing open id or device id leaves
     * those keys out rather than sending null.
     */
    public static JSONObject getClientContextJsonObject(Context context, AcOpenCoreConfig acOpenCoreConfig) throws Exception {
        JSONObject jsonObject = new JSONObject();
        String packageName = context.getPackageName();
        String openid = AcOpenStorageHelper.getInstance(context).getOpenId(packageName);
        String country = acOpenCoreConfig.getCountry();
        String deviceId = AcOpenStorageHelper.getInstance(context).getDeviceId();
        jsonObject.put("GUID", openid);
        jsonObject.put("model", Build.MODEL);
        jsonObject.put("deviceId", deviceId);
        // The OS version key, payApkVersionCode and buzRegion are sent as fixed values and are not
        // read from the device.
        jsonObject.put("ColorOsVersion", "0");
        jsonObject.put("romBuildDisplay", Build.DISPLAY);
        jsonObject.put("packagename", packageName);
        jsonObject.put("appVersion", AcEnvUtil.getAppVersion(context));
        jsonObject.put("openId", openid);
        jsonObject.put("fromPackageName", packageName);
        jsonObject.put("language", AcOpenDeviceInfoUtil.getLanguage());
        jsonObject.put("languageTag", AcOpenDeviceInfoUtil.getLanguageTag(context));
        jsonObject.put("payApkVersionCode", 0);
        jsonObject.put("deviceRegion", country);
        jsonObject.put("buzRegion", "");
        Locale locale = Locale.getDefault();
        // Locale.toString gives the underscore form, such as en_US, while languageTag above comes
        // from a separate helper.
        jsonObject.put("locale", locale.toString());
        // The time zone id comes from the default Calendar, for example Europe/Berlin.
        jsonObject.put("timeZone", Calendar.getInstance().getTimeZone().getID());
        jsonObject.put("isHTExp", AcOpenAppUtil.isHtExp());
        return jsonObject;
    }
}
