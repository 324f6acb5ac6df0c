/*
 * Opens the given string through the GCOaps request API and logs the response code; nothing is
 * returned to the caller.
 */
package com.heytap.store.usercenter.vip;

import android.content.Context;
import android.util.Log;

import com.fenrenia.oaps.api.GCOaps;
import com.fenrenia.oaps.api.callback.Callback;
import com.platform.sdk.center.sdk.oaps.UCIOapsDispatcher;

public class OapsUtil implements UCIOapsDispatcher {
    @Override
    public void openByOaps(Context context, String pkg) {
        GCOaps.requestByString(context, pkg, null, new Callback() {
            @Override
            public void onResponse(Response response) {
                // A null response skips the log line.
                if (response != null) {
                    Log.i("OapsUtil", "Callback onResponse:" + response.getCode());
                }
            }
        });
    }
}
