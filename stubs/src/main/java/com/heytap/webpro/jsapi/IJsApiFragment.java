// Stand-in for the HeyTap WebPro SDK (not served by any registry): the web screen a page API call runs in.
package com.heytap.webpro.jsapi;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

public interface IJsApiFragment extends LifecycleOwner {
    FragmentActivity getActivity();
}
