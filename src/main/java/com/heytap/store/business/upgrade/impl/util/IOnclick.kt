/*
 * Callback invoked with the clicked view and the link's URL string.
 */
package com.heytap.store.business.upgrade.impl.util

import android.view.View

interface IOnclick {
    fun onClick(view: View, url: String)
}
