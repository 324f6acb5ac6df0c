package com.store.tool.kit.webdoor

import android.content.Context

/**
 * The tool's "open any url" entry.
 */
object WebDoorManager {

    /** Opens the url the developer entered. */
    interface WebDoorCallback {
        fun overrideUrlLoading(context: Context, url: String)
    }

    @JvmStatic
    var webDoorCallback: WebDoorCallback? = null
}
