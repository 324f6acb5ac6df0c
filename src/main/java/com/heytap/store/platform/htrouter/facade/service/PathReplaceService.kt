package com.heytap.store.platform.htrouter.facade.service

import android.net.Uri
import com.heytap.store.platform.htrouter.facade.template.IProvider

/**
 * Preprocess your path before it is used to find a route.
 */
interface PathReplaceService : IProvider {
    /**
     * For normal path.
     *
     * @param path raw path
     */
    fun forString(path: String): String?

    /**
     * For uri type.
     *
     * @param uri raw uri
     */
    fun forUri(uri: Uri): Uri?
}
