/*
 * Link click handler for spannable text. A non-empty clicked string is handed to
 * DeepLinkInterpreter, which interprets it with the clicked view's context cast to Activity. Empty
 * or null strings are ignored.
 */
package com.oppo.store.product.adapter.viewhodler

import android.app.Activity
import android.text.TextUtils
import android.view.View
import com.oppo.store.deeplink.DeepLinkInterpreter
import com.oppo.store.util.SpannableStringBuilderUtil

internal object ProductGoodsViewHolder4Click1 : SpannableStringBuilderUtil.onClick {
    override fun onUrlClick(v: View, clickStr: String?) {
        if (!TextUtils.isEmpty(clickStr)) {
            val deepLinkInterpreter = DeepLinkInterpreter(clickStr)
            deepLinkInterpreter.interpret(v.context as Activity, null)
        }
    }
}
