package com.oplus.web.container.engine.jsapi;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;

import com.oplus.web.container.engine.IWebView;
import com.oplus.web.container.engine.model.CommonResponse;

import org.json.JSONObject;

/**
 * The web screen a page API call runs in.
 */
public interface IJsApiFragment {
    FragmentActivity getActivity();

    IWebView getWebView();

    /** The product the screen belongs to, which picks the interceptors it uses. */
    String getProductId();

    /** Asks for the permissions; the result comes once the user has answered. */
    LiveData<CommonResponse<JSONObject>> requestPermission(String[] permissions);
}
