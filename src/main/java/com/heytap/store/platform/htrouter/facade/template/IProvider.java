package com.heytap.store.platform.htrouter.facade.template;

import android.content.Context;

/**
 * Provider interface, base of the services that the router hands out.
 */
public interface IProvider {

    /**
     * Do your init work in this method, it well be call when processor has been load.
     *
     * @param context ctx
     */
    void init(Context context);
}
