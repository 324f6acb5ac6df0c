/*
 * Derives display values for one comment row from a Comment: visibility flags as View.VISIBLE or
 * View.GONE, and styled text in which a leading label is colored. Nearly every value is lazy, so
 * it is computed on first read and then kept, even if fields of data are reassigned later. Strings
 * and colors are resolved through the application context. Only star is computed eagerly, at
 * construction.
 */
package com.heytap.store.business.comment.viewmodel

import android.app.Application
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.core.content.ContextCompat
import com.heytap.store.business.comment.R
import com.heytap.store.business.comment.data.entity.Comment
import com.heytap.store.platform.tools.ContextGetterUtils
import com.heytap.store.base.core.R as CoreR

class CommentDetailItemViewModel(val data: Comment) {

    private val context: Application = ContextGetterUtils.getApp()

    /**
     * Index 1 of iconList drives the grade logo; a null list or a missing index becomes an empty
     * string, which hides it.
     */
    val gradeLogo by lazy {
        if (data.iconList?.getOrNull(1).orEmpty().isNotEmpty()) View.VISIBLE else View.GONE
    }

    /**
     * Index 0 of iconList drives the black-card badge the same way.
     */
    val blackCardVipVis by lazy {
        if (data.iconList?.getOrNull(0).orEmpty().isNotEmpty()) View.VISIBLE else View.GONE
    }

    val contentPicListVis by lazy {
        if (data.imageList.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    val appendCommentVis by lazy {
        // A null additionalComment makes both checks true, so the whole append section hides;
        // either text or images alone shows it.
        if (data.additionalComment?.content.isNullOrEmpty() && data.additionalComment?.imageList.isNullOrEmpty()) View.GONE else View.VISIBLE
    }
    val appendContentTextVis by lazy {
        // The row also shows when only the time description exists, so the colored prefix can
        // appear with no content after it.
        if (data.additionalComment?.content.isNullOrEmpty() && data.additionalComment?.commentTimeDec.isNullOrEmpty()) View.GONE else View.VISIBLE
    }
    val appendPicListVis by lazy {
        if (data.additionalComment?.imageList.isNullOrEmpty() && data.additionalComment?.videoInfoDTOList == null) View.GONE else View.VISIBLE
    }

    val appendCommentText by lazy {
        var prefixContent = data.additionalComment?.commentTimeDec.orEmpty()
        val realContent = data.additionalComment?.content.orEmpty()
        // With commentTimeDec "1 day later" and content "Good", the text is "1 day later: Good".
        val spannableString = if (prefixContent.isNotEmpty()) {
            prefixContent = "$prefixContent:"
            SpannableStringBuilder("$prefixContent $realContent")
        } else {
            SpannableStringBuilder(realContent)
        }
        // The span uses the prefix after the colon was added, so in that example 12 characters
        // including the colon are colored but not the following space; an empty prefix gives a
        // zero-length span.
        spannableString.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(context, CoreR.color.oui_color_brand_normal)),
            0,
            prefixContent.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannableString
    }

    //评论头部：我的评论 · 时间 | SKU属性
    val commentDes by lazy {
        // Only the user's own comment gets the label; otherwise the prefix is empty and the
        // colored span below covers nothing.
        var prefixTxt = if (data.myComment) {
            context.getString(R.string.pf_comment_detail_mine_comment)
        } else {
            ""
        }
        SpannableStringBuilder(prefixTxt).apply {
            data.commentTimeDec?.let {
                append(it)
            }
            data.orderItemInfo?.skuAttrValue?.let {
                if (it.isNotEmpty()) {
                    // The bar separator is added only for a non-empty SKU value, so no dangling "
                    // | " appears.
                    append(" | $it")
                }
            }
            // Only the label is colored; the appended time and SKU keep the default color.
            setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(
                        context,
                        CoreR.color.oui_color_warning_normal
                    )
                ), 0, prefixTxt.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }

    val commentText by lazy {
        SpannableStringBuilder(data.content)
    }

    val commentTextVis by lazy {
        if (data.content.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    val officialReplyText by lazy {
        // A null anywhere in the chain, or empty content, gives an empty builder, so the property
        // is never null.
        data.replyComment?.content?.let {
            if (it.isNotEmpty()) {
                //官方回复：
                val prefixTxt =
                    context.getString(R.string.pf_comment_detail_official_apply)
                SpannableStringBuilder(prefixTxt).apply {
                    append(it)
                    setSpan(
                        ForegroundColorSpan(
                            ContextCompat.getColor(
                                context,
                                CoreR.color.oui_color_warning_normal
                            )
                        ), 0, prefixTxt.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            } else {
                SpannableStringBuilder("")
            }
        } ?: SpannableStringBuilder("")
    }

    //追评的官方回复
    val appendOfficialReplyText by lazy {
        // Mirrors officialReplyText but reads the reply attached to the additional comment, with
        // the same label and empty fallbacks.
        data.additionalComment?.replyComment?.content?.let {
            if (it.isNotEmpty()) {
                //官方回复：
                val prefixTxt =
                    context.getString(R.string.pf_comment_detail_official_apply)
                SpannableStringBuilder(prefixTxt).apply {
                    append(it)
                    setSpan(
                        ForegroundColorSpan(
                            ContextCompat.getColor(
                                context,
                                CoreR.color.oui_color_warning_normal
                            )
                        ), 0, prefixTxt.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            } else {
                SpannableStringBuilder("")
            }
        } ?: SpannableStringBuilder("")
    }

    /**
     * A null star becomes 0f.
     */
    val star: Float = (data.star ?: 0).toFloat()
}
