/*
 * Data binding adapters for the edit-comment tip, the first goods picture and spannable text.
 */
package com.heytap.store.business.comment.utils

import android.text.SpannableStringBuilder
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.BindingAdapter
import com.heytap.store.base.facade.HTStoreFacade

@BindingAdapter("edit_comment_activity_tip", "edit_comment_activity_tip_conformance")
fun bindEditCommentTip(tv: TextView, tip: String?, conformance: String?) {
    // resolveTip may use up the one-time conformance message. The tip's parent is hidden when
    // nothing remains, so the text is set only when the parent is shown.
    val tipS = resolveTip(tip, conformance)
    (tv.parent as? ViewGroup)?.apply {
        visibility = if (tipS.isNullOrEmpty()) {
            View.GONE
        } else {
            tv.text = tipS
            View.VISIBLE
        }
    }
}


@BindingAdapter("comment_good_pic_urls")
fun bindGoodPicUrls(iv: ImageView, urls: List<String?>?) {

    // A missing list and a null first url both load an empty string.
    val url = (if (urls.isNullOrEmpty()) "" else urls[0])
    HTStoreFacade.getInstance().getImageLoaderProxy()
        .load(url ?: "")
        .loadWithListener(iv)
}


@BindingAdapter("android:bindSpannableString2TextView")
fun TextView.bindSpannableText(str: SpannableStringBuilder?) {
    text = str
}
