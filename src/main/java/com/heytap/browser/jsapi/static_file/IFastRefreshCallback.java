/*
 * Declares one hook that receives a context and the last refresh time.
 */
package com.heytap.browser.jsapi.static_file;

import android.content.Context;

public interface IFastRefreshCallback {
    void onFastRefresh(Context context, long lastRefreshTime);
}
