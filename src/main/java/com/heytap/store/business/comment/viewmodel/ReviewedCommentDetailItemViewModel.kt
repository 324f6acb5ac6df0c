/*
 * Turns one Comment into the styled text and View visibility values that a detail list item binds
 * to. Every property except star is lazy, so each is built once, on first read, from the comment
 * passed in and is not rebuilt later. Coloured spans cover only a leading label or time prefix,
 * and the colours and label strings come from the application context.
 */
package com.heytap.store.business.comment.viewmodel

import android.app.Application
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.core.content.ContextCompat
import com.heytap.store.business.comment.R
import com.heytap.store.business.comment.data.entity.Comment
import com.heytap.store.platform.tools.ContextGetterUtils

class ReviewedCommentDetailItemViewModel(val comment: Comment) {
    private val application: Application = ContextGetterUtils.application

    /**
     * Starts with the "mine" label only when myComment is true, then appends the time text and " |
     * " plus the sku attribute. Only the label is coloured, so for someone else's comment the span
     * runs 0..0; time "Yesterday" with sku "Black" gives "Yesterday | Black" with nothing
     * coloured.
     */
    val commentDes by lazy {
        var commentDes = ""
        if (comment.myComment) {
            commentDes = application.getString(R.string.pf_comment_detail_mine_comment)
        }
        val spannableStringBuilder = SpannableStringBuilder(commentDes)
        comment.commentTimeDec?.let {
            spannableStringBuilder.append(it)
        }
        comment.orderItemInfo?.skuAttrValue?.let {
            spannableStringBuilder.append(" | $it")
        }
        spannableStringBuilder.setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(
                    application,
                    com.heytap.store.base.core.R.color.oui_color_warning_normal
                )
            ), 0, commentDes.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannableStringBuilder
    }

    /**
     * A missing star rating becomes 0f.
     */
    val star: Float = (comment.star ?: 0).toFloat()

    val contentPicListVisibility by lazy {
        if (comment.imageList != null && comment.imageList!!.isNotEmpty()) View.VISIBLE else View.GONE
    }

    val appendCommentVisibility by lazy {
        // Hidden when there is no additional comment, or when it has neither text nor images.
        if ((comment.additionalComment?.content.isNullOrEmpty() && comment.additionalComment?.imageList.isNullOrEmpty())) View.GONE else View.VISIBLE
    }

    val appendContentTextVisibility by lazy {
        // Shown when the additional comment has either text or a time description.
        if (comment.additionalComment?.content.isNullOrEmpty() &&
            comment.additionalComment?.commentTimeDec.isNullOrEmpty()
        )View.GONE else View.VISIBLE
    }

    val appendPicListVisibility by lazy {
        // A non-null video list shows the picture area even if that list is empty.
        if (comment.additionalComment?.imageList.isNullOrEmpty() &&
            comment.additionalComment?.videoInfoDTOList==null
        )
            View.GONE
        else View.VISIBLE
    }

    val commentText by lazy {
        SpannableStringBuilder(comment.content)
    }

    val appendCommentText by lazy {
        var time = comment.additionalComment?.commentTimeDec ?: ""
        val content = comment.additionalComment?.content ?: ""
        val spannableStringBuilder = if (time.isNotEmpty()) {
            // The colon is added before the span length is taken, so the colour covers the time
            // and colon but not the space: time "Later" and content "Good" give "Later: Good",
            // coloured 0..6. With no time the span is empty.
            time += ":"
            SpannableStringBuilder("$time $content")
        } else {
            SpannableStringBuilder(content)
        }
        spannableStringBuilder.setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(
                    application,
                    com.heytap.store.base.core.R.color.oui_color_brand_normal
                )
            ), 0, time.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return@lazy spannableStringBuilder
    }

    val officialReplyText by lazy {
        val replyContent = comment.replyComment?.content
        // No reply content gives an empty builder; otherwise the official-reply label is coloured
        // and followed by the uncoloured reply text.
        if (replyContent.isNullOrEmpty()){
            SpannableStringBuilder("")
        }else{
            val str = application.getString(R.string.pf_comment_detail_official_apply)
            val builder= SpannableStringBuilder(str)
            builder.append(replyContent)
            builder.setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(
                        application,
                        com.heytap.store.base.core.R.color.oui_color_warning_normal
                    )
                ), 0, str.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            builder
        }
    }

}
