/*
 * Wraps the V2TIM SDK for one live room. login starts the SDK and registers the message and group
 * listeners before signing in, joinGroup records the group whose messages are let through, and
 * logout removes the listeners. Group text goes straight to IMMessageListener, while custom
 * messages are parsed as JSON {"msgType", "body"} and routed to the matching callback by type.
 * Outgoing chat uses the same envelope and is sent as a custom message. The filters and sends read
 * groupId and userId, so login and joinGroup have to come first.
 */
package com.heytap.store.business.livevideo.mlvb.im

import android.content.Context
import com.google.gson.Gson
import com.heytap.store.business.livevideo.bean.IMCustomChannelBean
import com.heytap.store.business.livevideo.bean.LiveDialogImBean
import com.heytap.store.business.livevideo.bean.MessageGroupTextBean
import com.heytap.store.business.livevideo.bean.OfficialInfo
import com.heytap.store.business.livevideo.mlvb.SimpleIMMessageListener
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMGroupListener
import com.tencent.imsdk.v2.V2TIMGroupMemberChangeInfo
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMSDKConfig
import com.tencent.imsdk.v2.V2TIMSDKListener
import com.tencent.imsdk.v2.V2TIMSimpleMsgListener
import com.tencent.imsdk.v2.V2TIMUserFullInfo
import com.tencent.imsdk.v2.V2TIMValueCallback
import org.json.JSONObject

/**
 * The room's IM connection: signs in, joins one group, sends text and custom messages to it, and
 * hands the group's messages (JSON {"msgType", "body"}) to IMMessageListener by type.
 */
class IMMessageMgr(private val context: Context) {
    /**
     * onSuccess gets no arguments from the plain SDK results, and the sent V2TIMMessage from
     * sendGroupCustomMessage.
     */
    interface Callback {
        fun onError(errorCode: Int, errorMessage: String?)
        fun onSuccess(vararg args: Any)
    }

    /**
     * Read at each event, so it can be set or replaced after login; while it is null, events are
     * dropped.
     */
    var IMMessageListener: SimpleIMMessageListener? = null
    /**
     * Set by joinGroup and cleared by quitGroup for the same id; while it is null, messages that
     * carry a group id fail the filter.
     */
    private var groupId: String? = null
    /**
     * Set by login; used to pick out this user's own mute changes and as the sender of outgoing
     * chat.
     */
    private var userId: String? = null
    private val gson = Gson()

    private val msgListener = object : V2TIMSimpleMsgListener() {
        override fun onRecvGroupTextMessage(msgID: String?, groupID: String?, sender: V2TIMGroupMemberInfo?, text: String?) {
            // Plain text carries no vip data, so those two arguments are null and the message id
            // stands in as msgSeq.
            if (groupID == groupId) IMMessageListener?.onLiveInfoChanged(groupID, sender?.userID, sender?.nickName, null, null, sender?.faceUrl, text, msgID)
        }

        override fun onRecvGroupCustomMessage(msgID: String?, groupID: String?, sender: V2TIMGroupMemberInfo?, customData: ByteArray?) {
            // Kotlin's String(ByteArray) decodes the bytes as UTF-8.
            if (groupID == groupId && customData != null) dispatch(groupID, sender?.userID, msgID, String(customData))
        }
    }

    private val groupListener = object : V2TIMGroupListener() {
        override fun onMemberInfoChanged(groupID: String?, changeInfoList: MutableList<V2TIMGroupMemberChangeInfo>?) {
            if (groupID != groupId) return
            // Only entries for this user with a positive mute time count as a ban; an unmute with
            // time 0 is not reported.
            changeInfoList?.filter { it.userID == userId && it.muteTime > 0 }?.forEach { IMMessageListener?.onBanned(it.userID) }
        }
    }

    private fun dispatch(groupID: String?, userID: String?, msgSeq: String?, json: String) {
        // Checked before parsing, so nothing is parsed when no listener is set.
        val listener = IMMessageListener ?: return
        // Malformed JSON drops the message without any callback.
        val bean = try { JSONObject(json) } catch (e: Exception) { return }
        // optString returns an empty string for a missing key instead of throwing.
        val type = bean.optString("msgType")
        val body = bean.optString("body")
        when (type) {
            // Gson returns null for an empty body. The goods, announcement, hide-comment, command
            // and coupon callbacks take nullable beans and receive that null. The other types skip
            // the callback through ?.let.
            IMCustomChannelBean.IM_GOODS -> listener.onGoodsPushed(groupID, gson.fromJson(body, IMCustomChannelBean.IMGoods::class.java))
            IMCustomChannelBean.IM_TALK_CUSTOM -> gson.fromJson(body, MessageGroupTextBean::class.java)?.let {
                listener.onLiveInfoChanged(groupID, userID, it.userName, it.vipLevel, it.blackVip, it.headPic, it.message, msgSeq)
            }
            IMCustomChannelBean.IM_GOODS_NUM -> gson.fromJson(body, IMCustomChannelBean.IMGoodsNum::class.java)?.let { listener.onGoodsNumChanged(it) }
            IMCustomChannelBean.IM_ANNOUNCEMENTS -> listener.onAnnouncement(groupID, gson.fromJson(body, IMCustomChannelBean.IMAnnouncement::class.java))
            IMCustomChannelBean.IM_CANCEL_ANNOUNCEMENT -> listener.onAnnouncementUpdated(groupID, gson.fromJson(body, IMCustomChannelBean.IMAnnouncement::class.java))
            IMCustomChannelBean.IM_HIDE_COMMENT -> listener.onCommentHidden(groupID, gson.fromJson(body, IMCustomChannelBean.IMHideComment::class.java))
            IMCustomChannelBean.IM_COMMAND -> listener.onCommand(groupID, userID, gson.fromJson(body, IMCustomChannelBean.IMCommandBean::class.java))
            IMCustomChannelBean.IM_COUPONS -> listener.onCoupon(groupID, gson.fromJson(body, IMCustomChannelBean.IMCoupon::class.java))
            // The message id is written onto the parsed bean as msgSeq before the callback gets
            // it.
            IMCustomChannelBean.IM_TALK_REPLY -> gson.fromJson(body, OfficialInfo::class.java)?.let { it.msgSeq = msgSeq; listener.onOfficialInfo(it) }
            IMCustomChannelBean.IM_RAFFLE -> gson.fromJson(body, IMCustomChannelBean.IMRaffle::class.java)?.let { listener.onRaffle(it) }
            // Both raffle types parse to IMRaffle, but the new-raffle type is reported through
            // onRaffleEnd.
            IMCustomChannelBean.IM_RAFFLE_NEW -> gson.fromJson(body, IMCustomChannelBean.IMRaffle::class.java)?.let { listener.onRaffleEnd(it) }
            IMCustomChannelBean.IM_LIVE_DIALOG -> gson.fromJson(body, LiveDialogImBean::class.java)?.let { listener.onDialogMessage(it) }
            // like, online, join, buying and the live-state types are commands named by their type
            else -> listener.onCommand(groupID, userID, IMCustomChannelBean.IMCommandBean().apply { commandType = type; data = body })
        }
    }

    /**
     * Adapts a nullable Callback to V2TIMCallback, and success carries no arguments.
     */
    private fun wrap(callback: Callback?) = object : V2TIMCallback {
        override fun onError(code: Int, desc: String?) { callback?.onError(code, desc) }
        override fun onSuccess() { callback?.onSuccess() }
    }

    fun login(userId: String?, userSig: String?, sdkAppId: Int, callback: Callback?) {
        // Stored before any SDK call, so the group listener can already match this user.
        this.userId = userId
        val manager = V2TIMManager.getInstance()
        manager.initSDK(context, sdkAppId, V2TIMSDKConfig(), object : V2TIMSDKListener() {
            override fun onKickedOffline() { IMMessageListener?.onForceOffline() }
        })
        // Both listeners are registered before login, so messages arriving just after sign-in
        // reach them.
        manager.addSimpleMsgListener(msgListener)
        // setGroupListener replaces any earlier group listener; logout sets it back to null.
        manager.setGroupListener(groupListener)
        manager.login(userId, userSig, wrap(callback))
    }

    fun setSelfProfile(userName: String?, userAvatar: String?) {
        // Passing a null callback means the result of the profile update is not reported.
        V2TIMManager.getInstance().setSelfInfo(V2TIMUserFullInfo().apply { setNickname(userName); faceUrl = userAvatar }, null)
    }

    fun joinGroup(groupId: String, callback: Callback?) {
        // Stored before the join finishes, so a failed join still leaves the filter pointing at
        // this group.
        this.groupId = groupId
        V2TIMManager.getInstance().joinGroup(groupId, "", wrap(callback))
    }

    fun quitGroup(groupId: String?, callback: Callback?) {
        V2TIMManager.getInstance().quitGroup(groupId, wrap(callback))
        // Clears the stored group only when leaving that same group, right after the quit is
        // requested rather than when it completes.
        if (groupId == this.groupId) this.groupId = null
    }

    fun logout() {
        // Removing the listeners first stops callbacks into this object during and after sign-out.
        V2TIMManager.getInstance().removeSimpleMsgListener(msgListener)
        V2TIMManager.getInstance().setGroupListener(null)
        V2TIMManager.getInstance().logout(null)
    }

    fun sendGroupTextMessage(userName: String, userAvatar: String, vipLevel: Int?, blackVip: Int?, text: String, callback: Callback?) {
        // Uses the stored groupId and userId, so both are null when login and joinGroup have not
        // run.
        val body = MessageGroupTextBean(groupId, userId, userName, vipLevel, blackVip, userAvatar, text, null)
        // Wraps the text in the same envelope that dispatch reads, so receivers handle it as the
        // custom talk type.
        sendGroupCustomMessage(gson.toJson(mapOf("msgType" to IMCustomChannelBean.IM_TALK_CUSTOM, "body" to body)), callback)
    }

    fun sendGroupCustomMessage(json: String, callback: Callback?) {
        // Sends to the stored groupId at normal priority, and on success passes the sent message
        // to the callback.
        V2TIMManager.getInstance().sendGroupCustomMessage(json.toByteArray(), groupId, V2TIMMessage.V2TIM_PRIORITY_NORMAL,
            object : V2TIMValueCallback<V2TIMMessage> {
                override fun onError(code: Int, desc: String?) { callback?.onError(code, desc) }
                override fun onSuccess(message: V2TIMMessage) { callback?.onSuccess(message) }
            })
    }
}
