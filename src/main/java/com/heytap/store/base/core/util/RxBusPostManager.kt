package com.heytap.store.base.core.util

/**
 * Events that several pages post on [RxBus], built in one place so that their tags and payload keys
 * stay the same for the pages that listen.
 */
object RxBusPostManager {

    /** Tag of a like / unlike of a community article; payload: article_id, praise_status, praise_page. */
    const val EVENT_TAG_PRAISE = "event_tag_praise"

    /** Tag of a reservation made on a home card; payload: the message shown for it. */
    const val EVENT_TAG_HOME_SUBSCRIBE = "home_subscribe_notice"

    /** Tag of a subscription to a live anchor; payload: live_subscribe_anchor_id. */
    const val EVENT_TAG_LIVE_SUBSCRIBE = "live_anchor_subscribe"

    @JvmStatic
    fun postCommunityLikePrise(articleId: String?, praiseStatus: Boolean, praisePage: String? = "") {
        val payload = mutableMapOf<String, Any>(
            "article_id" to (articleId ?: ""),
            "praise_status" to praiseStatus,
            "praise_page" to (praisePage ?: "")
        )
        RxBus.get().post(RxBus.Event(EVENT_TAG_PRAISE, payload))
    }

    @JvmStatic
    fun postHomeSubscribe(message: String?) {
        RxBus.get().post(RxBus.Event(EVENT_TAG_HOME_SUBSCRIBE, message ?: ""))
    }

    @JvmStatic
    fun postLiveSubscribe(anchorId: String?) {
        val payload = mutableMapOf<String, Any>("live_subscribe_anchor_id" to (anchorId ?: ""))
        RxBus.get().post(RxBus.Event(EVENT_TAG_LIVE_SUBSCRIBE, payload))
    }
}
