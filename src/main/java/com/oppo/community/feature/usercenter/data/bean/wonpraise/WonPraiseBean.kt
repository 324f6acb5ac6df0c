/*
 * Holds one won-praise record and sorts it into one of four display kinds for a multi-item list
 * adapter. getItemType derives the kind from the record's content and subtype, then from its
 * nested thread: deleted, summary with or without an image path, or picture-only.
 */
package com.oppo.community.feature.usercenter.data.bean.wonpraise

import androidx.annotation.Keep
import com.chad.library.adapter.base.entity.MultiItemEntity

@Keep
data class WonPraiseBean(
    val tid: Long = 0,
    val pid: Long = 0,
    val rid: Long = 0,
    val type: Int = 0,
    val subtype: Int = 0,
    val sender: Long = 0,
    val username: String = "",
    val avatar: String = "",
    val subject: String = "",
    val content: String = "",
    val sent: String = "",
    val status: Int = 0,
    val thread: WonPraiseThread,
    val cid: Int = 0,
    val isTalent: Int = 0
) : MultiItemEntity {
    companion object {
        const val WON_PRAISE_POST_DELETE = 0          //0，帖子已删除
        const val WON_PRAISE_POST_PIC_TEXT = 1        //1，图文
        const val WON_PRAISE_POST_PIC = 2             //2，图片
        const val WON_PRAISE_POST_TEXT = 3            //3，文字
    }

    override fun getItemType(): Int {
        return getBeanType()
    }

    private fun getBeanType(): Int {
        // subtype 31 with content is always shown as text
        if (content.length > 0 && subtype == 31) return WON_PRAISE_POST_TEXT
        // Checked after the subtype rule, so a deleted thread still counts as text when that rule
        // matches.
        if (thread.delete) {
            return WON_PRAISE_POST_DELETE
        }

        if (thread.summary.isNotEmpty()) {
            return if (thread.image?.path.isNullOrEmpty()) {
                WON_PRAISE_POST_TEXT
            } else {
                WON_PRAISE_POST_PIC_TEXT
            }
        }
        // Reached when the thread is not deleted and its summary is empty, whatever the image
        // holds.
        return WON_PRAISE_POST_PIC
    }
}
