package com.heytap.store.platform.htrouter.launcher.business.base

import android.os.Bundle
import com.heytap.store.platform.htrouter.exception.InitException
import com.heytap.store.platform.htrouter.facade.Postcard

/**
 * Card use to call HTRouter.navigate()
 *
 * @param type The matched type of the card
 * @param postcard The postcard to navigate
 * @param method The method you want to revoke to handler the route click event
 * @param navError The object you really want when navigation has failed
 */
class NavCard(
    var type: RouteMatchType,
    var postcard: Postcard,
    var method: ((clickKey: String, params: Bundle) -> Unit)? = null,
    var navError: Any? = null
) {
    init {
        // A CUSTOM_METHOD card must carry a method or construction throws. Type and method are
        // vars, and later reassignment is not rechecked.
        if (type == RouteMatchType.CUSTOM_METHOD && method == null) {
            throw InitException("HTRouter::Init NavCard error, method can be null when type point to CUSTOM_METHOD")
        }
    }
}
