/*
 * Opens a system settings screen chosen by the page. The short action the page sends is prefixed
 * into a full settings action. The app-details action also gets a package URI. The intent is
 * checked against installed activities before it is started. An empty action is answered as
 * illegal, and one that no activity resolves is answered as unsupported.
 */
package com.oplus.web.container.jsbridge.common;

import org.json.JSONObject;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

import com.oplus.web.container.annotation.JsApi;
import com.oplus.web.container.comunication.jsapi.IJsApiExecutor;
import com.oplus.web.container.comunication.jsapi.JsApiResponse;
import com.oplus.web.container.engine.jsapi.IJsApiCallback;
import com.oplus.web.container.engine.jsapi.IJsApiFragment;
import com.oplus.web.container.engine.jsapi.JsApiObject;

import java.util.List;

@JsApi(method = "system_setting")
public class CommonSystemSettingExecutor implements IJsApiExecutor {

    private static final String settingsPrefix  = "android.settings.";
    private static final String packageScheme   = "package";
    private static final String actionKey       = "action";
    private static final String packageNameKey  = "package_name";

    /**
     * Compared against the prefixed action, so it matches when the page sends
     * APPLICATION_DETAILS_SETTINGS.
     */
    private boolean isAppDetailsAction(String action) {
        return Settings.ACTION_APPLICATION_DETAILS_SETTINGS.equals(action);
    }

    @Override
    public void execute(IJsApiFragment fragment, JsApiObject object, IJsApiCallback callback) {
        String action = object.getString(actionKey);
        if (TextUtils.isEmpty(action)) {
            JsApiResponse.invokeIllegal(callback);
            return;
        }
        // The page sends only the suffix, e.g. WIFI_SETTINGS becomes
        // android.settings.WIFI_SETTINGS.
        action = settingsPrefix + action;
        Intent intent;
        // Only the app details screen needs data; its intent must carry a package: URI that names
        // the app.
        if (!isAppDetailsAction(action)) {
            intent = new Intent(action);
        } else {
            // Without package_name, the host app's own details page is opened.
            String packageName = object.getString(packageNameKey, fragment.getActivity().getPackageName());
            Uri data = Uri.fromParts(packageScheme, packageName, null);
            intent = new Intent(action, data);
        }

        // Resolve intent
        List<ResolveInfo> res =
                fragment.getActivity().getPackageManager().queryIntentActivities(intent, 0);
        // An empty match list means no activity on this device handles the action, and
        // startActivity would throw, so the page gets an unsupported response instead.
        if (res.isEmpty()) {
            JsApiResponse.invokeUnsupported(callback);
            return;
        }

        // Started from the activity itself, so unlike the dialer intent no NEW_TASK flag is set.
        fragment.getActivity().startActivity(intent);
        callback.success(new JSONObject());
    }
}
