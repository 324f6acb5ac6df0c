/*
 * Link click handler for spannable text. It interprets the clicked string as a deep link using the
 * view's context as an Activity. It does nothing when the string is empty or when the view or its
 * context is null.
 */
package com.oppo.store.product.adapter.viewhodler

import android.app.Activity
import android.text.TextUtils
import android.view.View
import com.oppo.store.deeplink.DeepLinkInterpreter
import com.oppo.store.util.SpannableStringBuilderUtil

internal object ProductGoodsViewHolderOnBindClick : SpannableStringBuilderUtil.onClick {
    override fun onUrlClick(v: View?, clickStr: String) {
        if (!TextUtils.isEmpty(clickStr) && null != v && null != v.context) {
            val deepLinkInterpreter = DeepLinkInterpreter(clickStr)
            deepLinkInterpreter.interpret(v.context as Activity, null)
        }
    }
}
