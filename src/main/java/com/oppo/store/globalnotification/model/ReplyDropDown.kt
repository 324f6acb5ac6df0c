/*
 * Wraps one customer-service reply push as a notification. The companion's fromJson parses a push
 * JSON envelope and maps its payload into the constructor. The instance answers the
 * BaseNotification queries: login need, availability for a user id, type, layout, activity names
 * and URL patterns. Its text fields are exposed through getters and setters that a binding view
 * reads.
 */
package com.oppo.store.globalnotification.model

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.heytap.store.platform.tools.LogUtils
import com.oppo.store.globalnotification.NotificationType
import com.oppo.store.globalnotification.R

class ReplyDropDown(
        endTime: Long,
        receivedTime: Long,
        link:String,
        private var avatar:String,
        private var title:String,
        private var content:String,
        private var group:String,
        private var oid:String,
) : BaseNotification(endTime,receivedTime,link) {
    /**
     * True for every group except the exact string noread_reply.
     */
    fun isNotNoReadGroup(): Boolean = group!= "noread_reply"

    fun getOid():String = oid.orEmpty()
    fun getContent():String = content.orEmpty()
    fun getGroup():String = group.orEmpty()
    fun getTitle():String = title.orEmpty()

    override fun isLoginRequired(): Boolean = true

    /**
     * Because isLoginRequired is always true here, the result is true only when the user is logged
     * in and the stored oid equals the given one. For example, with stored "123", (true, "123")
     * gives true, while (false, "123") or (true, "456") gives false.
     */
    override fun isAvailableFor(isLogin: Boolean, oid: String): Boolean {
        if (!isLoginRequired()){
            return true
        }
        return isLogin && getOid() == oid
    }

    override fun getType3(): NotificationType = NotificationType.CUSTOMER_SERVICE_REPLY

    override fun getLayoutId(): Int = R.layout.global_notification_drop_down_layout

    override fun getActivityNames(): List<String> = com.oppo.store.globalnotification.model.activityNames
    override fun getUrlPatterns(): List<Regex> = com.oppo.store.globalnotification.model.urlPatterns

    fun getAvatar():String = avatar.orEmpty()

    override fun toString(): String {
        return "ReplyDropDown(avatar='${getAvatar()}', title='${getTitle()}', content='${getContent()}', group='${getGroup()}" +
                " ,link = ${getLink()}" +
                ", endTime = ${getEndTime()}" +
                ", receivedTime = ${getReceivedTime()}')"
    }

    fun setAvatar(avatar: String){
        this.avatar = avatar
    }

    fun setContent(content: String){
        this.content = content
    }
    fun setTitle(title: String){
        this.title = title
    }
    fun setOid(oid: String){
        this.oid = oid
    }

    fun setGroup(group:String){
        this.group = group
    }

    companion object {
        private const val TAG = "BaseNotification"

        //CustomServiceReplayData
        fun fromJson(json : String) : ReplyDropDown?{
            return try {
                val replayData = Gson().fromJson<OPushData<CustomServiceReplayData>>(json).pushData
                fromReplayData(replayData)
            }catch (e : Exception){
                LogUtils.e(TAG, "fromJson error, json = $json, e = $e")
                null
            }
        }

        /**
         * Payload fields map onto the constructor with aface as the avatar, aname as the title and
         * partnerId as the oid.
         */
        private fun fromReplayData(replayData: CustomServiceReplayData) : ReplyDropDown{
            return ReplyDropDown(replayData.endTime,
                replayData.receivedTime,
                replayData.link,
                replayData.aface,
                replayData.aname,
                replayData.content,
                replayData.group,
                replayData.partnerId)
        }
    }
}

/**
 * Activity simple names returned by getActivityNames.
 */
private val activityNames = listOf(
    "GroupPayActivity",
    "PaymentsActivity",
    "PaySuccessActivity",
    "DeepLinkInterpreterActivity",
    "SplashActivity",
    "NoBgWindowInitActivity"
)
private val urlPatterns = listOf(
    "[a-zA-z]+://[^\\s]*app/trade/index[^\\s]*".toRegex(),
    "[a-zA-z]+://[^\\s]*app/process/index[^\\s]*".toRegex(),
    "[a-zA-z]+://[^\\s]*app/payment/index[^\\s]*".toRegex(),
    "[a-zA-z]+://[^\\s]*m/payment/result[^\\s]*".toRegex(),
)

/**
 * The reified type captured in an anonymous TypeToken keeps generic arguments such as
 * OPushData<CustomServiceReplayData>, which a plain class literal would erase.
 */
inline fun <reified T> Gson.fromJson(json: String) : T{
    return fromJson(json, object : TypeToken<T>() {}.type)
}
