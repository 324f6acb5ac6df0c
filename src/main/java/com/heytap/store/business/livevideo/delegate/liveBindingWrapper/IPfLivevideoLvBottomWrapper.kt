/*
 * Gives callers one set of methods for a bottom interaction bar's views, whichever binding backs
 * them; the float wrappers hand these out through lvBottomWrapper.
 */
package com.heytap.store.business.livevideo.delegate.liveBindingWrapper

import android.view.View
import android.widget.TextView

/**
 * 页面访问的统一性接口API类
 */
interface IPfLivevideoLvBottomWrapper {
    /**
     * A nullable return means an implementation may lack that view, so callers must check it
     * first.
     */
    fun getEmojiView(): View?

    fun getInputContainer(): View

    fun getCommentText(): TextView

    fun getTimeView(): TextView?

    fun getBadgeCount(): Int?

    fun getMoreContainer(): View

    fun getLikeContainer(): View

    fun getCommentContainer(): View

    fun getGiftView(): View?

    fun getCountView(): TextView?

    fun getShareView(): View?

    fun getSendText(): TextView

    fun getNoticeText(): TextView?

    fun getRoot(): View
}
