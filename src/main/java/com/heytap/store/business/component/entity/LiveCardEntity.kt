package com.heytap.store.business.component.entity

import androidx.annotation.Keep

/**
 * Data of one live card (OStoreLiveCardView): the stream, its host, the start time and the
 * subscription state. mNowTime is the device clock when the card was built; planTime is the
 * server's time from the same response, used to correct the countdown.
 */
@Keep
class LiveCardEntity(
    val mType: Int = 0,
    val mPlayUrl: String? = "",
    val mIcon: String? = "",
    val mCover: String? = "",
    val watcherNums: Long = 0L,
    val mHost: String? = "",
    val mTitle: String? = "",
    val mStartTime: Long = 0L,
    val mNowTime: Long = 0L,
    val planTime: Long = 0L,
    var mCanSubscribe: Boolean = false,
    var mSubscribed: Boolean = false,
    val isLive: Boolean = false,
    val mAccountCode: String? = "",
    val mStreamId: Long? = 0L,
    val mRoomId: Long? = 0L,
    val mJump: String? = "",
    val reportEntity: LiveReportEntity? = null
) {
    /** Pull address of the stream. */
    val pullAddress: String get() = mPlayUrl ?: ""

    /** Host avatar. */
    val livePic: String get() = mIcon ?: ""

    /** Cover of the live room, also blurred under the card's bottom. */
    val liveBackGroundUrl: String get() = mCover ?: ""

    val liveSeeNum: Long get() = watcherNums

    val liveName: String get() = mHost ?: ""

    val liveTitle: String get() = mTitle ?: ""

    /** Planned start time of an upcoming live. */
    val liveStartTime: Long get() = mStartTime

    /** Server time at the moment the data was answered; 0 when unknown. */
    val liveServiceTime: Long get() = planTime

    val isLiving: Boolean get() = isLive

    /** Stream code: the key of the subscribe request. */
    val streamCode: String get() = mAccountCode ?: ""

    val streamId: Long get() = mStreamId ?: 0L

    val roomId: Long get() = mRoomId ?: 0L

    /** Deep link opened when the card is clicked. */
    val streamJumpUrl: String get() = mJump ?: ""

    var isCanSubScribe: Boolean
        get() = mCanSubscribe
        set(value) {
            mCanSubscribe = value
        }

    var isSubScribe: Boolean
        get() = mSubscribed
        set(value) {
            mSubscribed = value
        }
}
