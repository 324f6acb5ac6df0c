/*
 * Callback for a link click that receives a nullable Context and a nullable URL; being a fun
 * interface, it can be supplied as a lambda.
 */
package com.oppo.community.feature.msgnotify.util

import android.content.Context

fun interface OnLinkClickListener {
    fun onLinkClick(activity: Context?, url: String?)
}
