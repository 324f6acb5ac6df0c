// Stand-in for the HeyTap WebView-extension SDK (not served by any registry): the web screen a page API call runs in.
package com.heytap.webview.extension.jsapi;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

public interface IJsApiFragmentInterface {
    FragmentActivity getActivity();

    FragmentManager getChildFragmentManager();
}
