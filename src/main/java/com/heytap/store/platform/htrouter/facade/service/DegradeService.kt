package com.heytap.store.platform.htrouter.facade.service

import android.content.Context
import com.heytap.store.platform.htrouter.facade.Postcard
import com.heytap.store.platform.htrouter.facade.template.IProvider

/**
 * Global degrade service: called when a route is lost and the caller gave no callback.
 * Implementations override either [onLost] or [onRouteLost]; the router calls [onLost], which by
 * default hands over to [onRouteLost].
 */
interface DegradeService : IProvider {

    /**
     * Router has lost.
     *
     * @param postcard meta
     */
    fun onLost(context: Context?, postcard: Postcard?) {
        onRouteLost(context, postcard)
    }

    /**
     * Router has lost (the name most implementations use).
     */
    fun onRouteLost(context: Context?, postcard: Postcard?) {
    }
}
