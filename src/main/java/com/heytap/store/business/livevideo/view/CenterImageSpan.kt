package com.heytap.store.business.livevideo.view

import android.content.Context
import android.text.style.DynamicDrawableSpan
import androidx.core.content.ContextCompat
import com.oppo.community.core.service.widget.CenteredImageSpan

/**
 * An icon (a drawable resource at its own size) drawn centred on the text line, as the VIP badge in
 * front of a commenter's name.
 */
class CenterImageSpan(context: Context, resId: Int) : CenteredImageSpan(
    ContextCompat.getDrawable(context, resId)!!.apply { setBounds(0, 0, intrinsicWidth, intrinsicHeight) },
    DynamicDrawableSpan.ALIGN_BASELINE
)
