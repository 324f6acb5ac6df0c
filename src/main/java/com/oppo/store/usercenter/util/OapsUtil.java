/*
 * Implements the account SDK's Oaps dispatcher by handing the context and URL to GCOaps.m, with a
 * callback that only logs an error.
 */
package com.oppo.store.usercenter.util;

import android.content.Context;

import com.fenrenia.oaps.api.GCOaps;
import com.fenrenia.oaps.api.callback.Callback;
import com.heytap.usercenter.accountsdk.UCIOapsDispatcher;
import com.oppo.store.util.LogUtil;

public class OapsUtil implements UCIOapsDispatcher {

    @Override
    public void openByOaps(Context context, String url) {
        GCOaps.m(context, url, null, new Callback() {
            @Override
            public void onResponse(Response response) {
                // Logs only when a() returns -9; every other value, including 1, is ignored.
                if (response != null && response.a() != 1 && response.a() == -9) {
                    LogUtil.logErrorAlways("VIP SDK","GCOaps fail:"+response.a());
                }
            }
        });
    }
}
