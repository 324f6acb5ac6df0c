/*
 * Base listener for the room's IM events: every method has an empty body, so a subclass overrides
 * only the events it handles. IMMessageMgr calls these methods after matching the group and
 * parsing the message.
 */
package com.heytap.store.business.livevideo.mlvb

import com.heytap.store.business.livevideo.bean.IMCustomChannelBean
import com.heytap.store.business.livevideo.bean.LiveDialogImBean
import com.heytap.store.business.livevideo.bean.OfficialInfo

/**
 * The room's IM events as IMMessageMgr delivers them; every callback does nothing unless overridden.
 */
open class SimpleIMMessageListener {
    open fun onGoodsPushed(groupID: String?, goods: IMCustomChannelBean.IMGoods?) {}
    /**
     * Called for plain group text, where vipLevel and blackVip are null, and for the custom talk
     * type, where they come from the body. In both cases msgSeq is the IM message id.
     */
    open fun onLiveInfoChanged(
        roomId: String?, userId: String?, userName: String?,
        vipLevel: Int?, blackVip: Int?, userAvatar: String?, text: String?, msgSeq: String?
    ) {}
    open fun onGoodsNumChanged(goodNum: IMCustomChannelBean.IMGoodsNum) {}
    open fun onAnnouncement(groupID: String?, imAnnouncement: IMCustomChannelBean.IMAnnouncement?) {}
    open fun onAnnouncementUpdated(groupID: String?, imAnnouncement: IMCustomChannelBean.IMAnnouncement?) {}
    open fun onCommentHidden(groupID: String?, imHideComment: IMCustomChannelBean.IMHideComment?) {}
    /**
     * Also receives every custom type that IMMessageMgr has no branch for, with the type as
     * commandType and the raw body as data.
     */
    open fun onCommand(groupID: String?, userID: String?, imCommand: IMCustomChannelBean.IMCommandBean?) {}
    open fun onMuteAll() {}
    /**
     * Called when the SDK reports that this account was kicked offline.
     */
    open fun onForceOffline() {}
    open fun onCoupon(groupID: String?, coupon: IMCustomChannelBean.IMCoupon?) {}
    open fun onOfficialInfo(officialInfo: OfficialInfo) {}
    open fun onRaffle(raffle: IMCustomChannelBean.IMRaffle) {}
    open fun onRaffleEnd(raffle: IMCustomChannelBean.IMRaffle) {}
    open fun onDialogMessage(dialog: LiveDialogImBean) {}
    /**
     * Called with this user's id when the group sets a mute time on them.
     */
    open fun onBanned(userID: String?) {}
}
