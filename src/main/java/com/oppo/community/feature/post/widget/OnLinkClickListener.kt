/*
 * Contract for acting on a link URL; both arguments are nullable.
 */
package com.oppo.community.feature.post.widget

import android.content.Context

interface OnLinkClickListener {

    fun handleLink(context: Context?, url: String?)
}
