/*
 * Turns the page's like and dislike click reports into private bus events that carry no data. They
 * are addressed by mPrivateBusKey, which starts empty and must match the key the host observes.
 */
package com.heytap.unified.comment.inner.web_impl.def

import android.webkit.JavascriptInterface
import com.heytap.unified.comment.base.common.jsapi.IStatisticJSInterface
import com.heytap.unified.log_kit.UnifiedLogKit

/**
 * description :  网页端调用方法
 */
open class BaseStatisticJSInterface : BaseJSInterface(), IStatisticJSInterface {

    private val logTag = "BaseStatInterface"
    override var mPrivateBusKey: String = ""

    override fun getInterfaceId(): String {
        return "Stat"
    }

    @JavascriptInterface
    override fun statLikeClickEvent() {
        UnifiedLogKit.instance.logDebug(logTag, "statLikeClickEvent")
        // No bundle is passed, so the posted UnifiedDataBundle holds a null bundle, and listeners
        // learn only that the event happened.
        postPrivateBusEvent(mPrivateBusKey, "event_thumb_up")
    }

    @JavascriptInterface
    override fun statdisLikeClickEvent() {
        UnifiedLogKit.instance.logDebug(logTag, "statdisLikeClickEvent")
        postPrivateBusEvent(mPrivateBusKey, "event_comment_dis_like_click")
    }

}
