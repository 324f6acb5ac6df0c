/*
 * Reports the active network to the page under network_state. It sends NO when there is no active
 * network and the uppercased type name otherwise. For mobile networks it sends the uppercased
 * extra info when that is present. If building the JSON fails, the error is only logged.
 */
package com.oplus.web.container.jsbridge.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.oplus.web.container.annotation.JsApi;
import com.oplus.web.container.comunication.jsapi.IJsApiExecutor;
import com.oplus.web.container.engine.jsapi.IJsApiCallback;
import com.oplus.web.container.engine.jsapi.IJsApiFragment;
import com.oplus.web.container.engine.jsapi.JsApiObject;
import com.oplus.webcontainer.basic.utils.log.Logger;

import org.json.JSONException;
import org.json.JSONObject;

@JsApi(method = "network_state")
public class CommonNetworkStateExecutor implements IJsApiExecutor {

    private static final String networkStateKey = "network_state";
    private static final String noNetworkType   = "NO";
    private static final String mobileType      = "MOBILE";

    private String getNetworkState(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // No active network, e.g. in airplane mode, maps to the NO string rather than to an error.
        if (networkInfo == null) {
            return noNetworkType;
        }
        // Uppercasing gives a stable case for the mobile comparison below and for the value the
        // page receives.
        String networkState = networkInfo.getTypeName().toUpperCase();
        if (mobileType.equalsIgnoreCase(networkState)) {
            String extraInfo = networkInfo.getExtraInfo();
            // For mobile networks a non-empty extra info replaces MOBILE, e.g. cmnet yields CMNET.
            // Empty extra info leaves MOBILE.
            networkState = (TextUtils.isEmpty(extraInfo)) ? networkState : extraInfo.toUpperCase();
        }
        return networkState;
    }

    @Override
    public void execute(IJsApiFragment fragment, JsApiObject object, IJsApiCallback callback) {
        // The system service is looked up through the application context rather than the
        // activity.
        String networkState = getNetworkState(fragment.getActivity().getApplicationContext());
        try {
            JSONObject result = new JSONObject()
                    .put(networkStateKey, networkState);
            callback.success(result);
        } catch (JSONException e) {
            // On a JSON failure the callback is never invoked, so the page gets no answer at all.
            Logger.error(e.getMessage());
        }
    }
}
