/*
 * Answers the app_info bridge call with the version code, version name and package name of an
 * installed package. When the page names no package, it reports the hosting app. Any exception,
 * including a package that is not installed, goes to JsApiResponse.invokeIllegal instead of a
 * result.
 */
package com.oplus.web.container.jsbridge.common;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.oplus.web.container.annotation.JsApi;
import com.oplus.web.container.comunication.jsapi.IJsApiExecutor;
import com.oplus.web.container.comunication.jsapi.JsApiResponse;
import com.oplus.web.container.engine.jsapi.IJsApiCallback;
import com.oplus.web.container.engine.jsapi.IJsApiFragment;
import com.oplus.web.container.engine.jsapi.JsApiObject;

import org.json.JSONObject;

@JsApi(method = "app_info")
public class CommonAppInfoExecutor implements IJsApiExecutor {

    private static final String versionCodeKey = "version_code";
    private static final String versionNameKey = "version_name";
    private static final String packageNameKey = "package_name";

    @Override
    public void execute(IJsApiFragment fragment, JsApiObject object, IJsApiCallback callback) {
        try {
            // Falls back to the activity's own package when package_name is absent, so a bare call
            // reports the host app.
            String packageName = object.getString(packageNameKey, fragment.getActivity().getPackageName());
            // getPackageInfo throws NameNotFoundException for an unknown package, and the catch
            // below turns that into the illegal response.
            PackageInfo packageInfo =
                    fragment.getActivity().getPackageManager().getPackageInfo(packageName, PackageManager.GET_CONFIGURATIONS);
            JSONObject result = new JSONObject()
                    .put(versionCodeKey, packageInfo.versionCode)
                    .put(versionNameKey, packageInfo.versionName)
                    .put(packageNameKey, packageName);
            callback.success(result);
        } catch (Exception e) {
            // The catch takes any Exception, so it also covers a null activity and a failed JSON
            // put.
            JsApiResponse.invokeIllegal(callback);
        }
    }
}
