/*
 * Callback receiving a clicked link's URL and its Context, either possibly null.
 */
package com.oppo.community.core.service.widget

import android.content.Context

interface OnLinkClickListener {
    fun onLinkClick(activity: Context?, url: String?)
}
