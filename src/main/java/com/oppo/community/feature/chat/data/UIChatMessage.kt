/*
 * Per-row state for a chat list adapter built on MultiItemEntity: it holds the server record, the
 * display text, the bubble's maximum width and background, and the send status. The adapter picks
 * a row layout from getItemType, which returns whatever setType stored. Equality compares only the
 * server record's id.
 */
package com.oppo.community.feature.chat.data

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.heytap.store.base.core.util.DisplayUtil
import com.oppo.community.feature.chat.R

class UIChatMessage : MultiItemEntity {

    companion object {

        const val TYPE_TEXT = 2

        const val TYPE_IMAGE = 3

        const val TYPE_AUDIO = 4

        const val TYPE_VIDEO = 5

        const val TYPE_CARD = 6

        /**
         * MsgDao.getUnsentMsgs selects rows whose sendStatus is not 200, so both SENT and FAILED
         * messages count as unsent there.
         */
        const val STATUS_SUCCESS = 200  //已收到服务器回执

        const val STATUS_SENT = 201    //已发送，但未收到服务器回执

        const val STATUS_FAILED = 500   //发送失败

        const val DIRECTION_RECEIVED = 1

        const val DIRECTION_SENT = 2

        const val DIRECTION_SYSTEM = 3
    }

    internal var remoteData: ChatRemoteMessageData? = null

    /**
     * Backs both getType and getItemType. It starts at 0, which matches none of the TYPE_
     * constants until setType is called.
     */
    private var itemType = 0

    /**
     * Defaults to 20dp, converted to pixels by DisplayUtil when the object is constructed.
     */
    private var maxWidth = DisplayUtil.dip2px(20f)

    private var bgRes = R.drawable.chat_send_single_text_bg

    internal var content = ""

    private var summary = ""

    internal var sendStatus = STATUS_SUCCESS //默认消息发送状态为  成功



    internal var text: CharSequence? = null

    fun getRemoteData(): ChatRemoteMessageData? {
        return remoteData
    }

    fun setRemoteData(remoteData: ChatRemoteMessageData?) {
        this.remoteData = remoteData
    }

    fun getContent(): String {
        return content
    }

    fun setContent(content: String) {
        this.content = content
    }

    fun getSummary(): String {
        return summary
    }

    fun setSummary(summary: String) {
        this.summary = summary
    }

    fun getType(): Int {
        return itemType
    }

    fun setType(type: Int) {
        this.itemType = type
    }

    /**
     * Ids are compared as nullable Longs, so two messages that both lack remoteData compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other is UIChatMessage) {
            val thisId: Long? = remoteData?.id
            val anotherId: Long? = other.remoteData?.id
            return thisId == anotherId
        }
        return false
    }

    fun getSendStatus(): Int {
        return sendStatus
    }

    fun setSendStatus(sendStatus: Int) {
        this.sendStatus = sendStatus
    }

    fun getMaxWidth(): Int {
        return maxWidth
    }

    fun setMaxWidth(maxWidth: Int) {
        this.maxWidth = maxWidth
    }

    override fun getItemType(): Int {
        return itemType
    }

    fun getText(): CharSequence? {
        return text
    }

    fun setText(text: CharSequence?) {
        this.text = text
    }


    fun getBgRes(): Int {
        return bgRes
    }

    fun setBgRes(bgRes: Int) {
        this.bgRes = bgRes
    }
}
