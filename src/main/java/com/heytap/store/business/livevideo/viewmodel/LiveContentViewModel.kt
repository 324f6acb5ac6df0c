/*
 * Holds the state of a live-stream room screen in LiveData fields for the UI to observe, and fills
 * them from repository calls. Each load method builds an RxJava Observable from a repository,
 * subscribes through the request extension, and writes the success result into one LiveData.
 * Failures are reported, and some paths also post null, false or an empty list. Several methods
 * read plain fields such as streamCode, roomId, anchorId, roomInfo, liveStreamId and the msgSeq
 * sets, so callers must set those first. The companion fields are shared by every instance.
 */
package com.heytap.store.business.livevideo.viewmodel

import androidx.lifecycle.MutableLiveData
import com.heytap.store.apm.util.reportError
import com.heytap.store.base.core.http.HttpResultSubscriber
import com.heytap.store.base.core.util.RiskControlUtil
import com.heytap.store.base.core.util.request
import com.heytap.store.base.core.util.toMain
import com.heytap.store.business.livevideo.bean.ChatEntity
import com.heytap.store.business.livevideo.bean.DefinitionBean
import com.heytap.store.business.livevideo.bean.IMCustomChannelBean
import com.heytap.store.business.livevideo.bean.LiveAnnouncementForm
import com.heytap.store.business.livevideo.bean.LiveGoodsNumForm
import com.heytap.store.business.livevideo.bean.LiveGoodsPushForm
import com.heytap.store.business.livevideo.bean.LivePolyList
import com.heytap.store.business.livevideo.bean.LiveRaffleInfo
import com.heytap.store.business.livevideo.bean.LiveRaffleTaskStatusResp
import com.heytap.store.business.livevideo.bean.LiveRoomConfigFrom
import com.heytap.store.business.livevideo.bean.LiveRoomHomeBean
import com.heytap.store.business.livevideo.bean.LiveRoomInfoFrom
import com.heytap.store.business.livevideo.bean.LiveSubscribeBean
import com.heytap.store.business.livevideo.bean.NoticeInfo
import com.heytap.store.business.livevideo.bean.Operation
import com.heytap.store.business.livevideo.bean.ProductVideoInfo
import com.heytap.store.business.livevideo.bean.RaffleEntryConfig
import com.heytap.store.business.livevideo.bean.RaffleEntryData
import com.heytap.store.business.livevideo.bean.RafflePageConfig
import com.heytap.store.business.livevideo.bean.TaskType
import com.heytap.store.business.livevideo.delegate.ContentModeType
import com.heytap.store.business.livevideo.event.LiveDataEvent
import com.heytap.store.business.livevideo.mlvb.StoreImMessage
import com.heytap.store.business.livevideo.mlvb.StorePlayerMessage
import com.heytap.store.business.livevideo.repository.LiveFloatRepository
import com.heytap.store.business.livevideo.repository.LiveHomeRepository
import com.heytap.store.business.livevideo.repository.LiveLoginRepository
import com.heytap.store.business.livevideo.repository.LiveRaffleRepository
import com.heytap.store.business.livevideo.utils.LiveReportMgr
import com.heytap.store.platform.mvvm.BaseViewModel
import com.heytap.store.platform.tools.ContextGetterUtils
import com.heytap.store.platform.tools.LogUtils
import com.heytap.store.usercenter.AccountInfo
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.net.ConnectException
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit

class LiveContentViewModel : BaseViewModel() {


    /**
     * Each repository is built on first use and then reused for the life of this view model.
     */
    private val floatRepository by lazy { LiveFloatRepository() }
    private val liveHomeRepository by lazy { LiveHomeRepository() }
    private val loginRepository by lazy { LiveLoginRepository() }
    private val raffleRepository by lazy { LiveRaffleRepository() }
    val livesListViewModel = LivesListViewModel()
    /**
     * Nullable: loadHistoricalComment sets an empty list on failure and posts only non-empty
     * batches.
     */
    val chatEntities : MutableLiveData<List<ChatEntity>?> = MutableLiveData() //文字弹幕
    val goodsNum : MutableLiveData<LiveGoodsNumForm> = MutableLiveData() //购物车商品数量
    val goodsPush : MutableLiveData<LiveGoodsPushForm> = MutableLiveData() //直播间商品
    val announcement : MutableLiveData<LiveAnnouncementForm> = MutableLiveData() //公告
    //预约标志
    val subscribeFlag : MutableLiveData<Boolean> = MutableLiveData()
    //抽奖入口
    val raffleEntryConfig : MutableLiveData<RaffleEntryConfig> = MutableLiveData()
    //任务状态
    val raffleTaskStatus : MutableLiveData<LiveRaffleTaskStatusResp> = MutableLiveData()
    val toastEvent : MutableLiveData<LiveDataEvent<String>> = MutableLiveData()
    val reportEvent : MutableLiveData<LiveDataEvent<Boolean>> = MutableLiveData()
    val taskType : MutableLiveData<TaskType> = MutableLiveData()
    val loginEvent : MutableLiveData<LiveDataEvent<Boolean>> = MutableLiveData()
    var streamCodeCache = ""
    var shareUrl = ""
    /**
     * Both times start at 0 rather than null, so observers always get a number.
     */
    val startTimeData = MutableLiveData<Long>(0)
    val endTimeData = MutableLiveData<Long>(0)
    val loginStatusData = MutableLiveData(false)
    val playerMessage : MutableLiveData<StorePlayerMessage> = MutableLiveData()
    val appointmentFlag : MutableLiveData<Boolean> = MutableLiveData(false)
    val isCouponDrawn : MutableLiveData<Boolean> = MutableLiveData(false)
    val accountInfo : MutableLiveData<AccountInfo?> = MutableLiveData()
    val contentMode : MutableLiveData<ContentModeType> = MutableLiveData(ContentModeType.LIVE)
    val imMessage : MutableLiveData<StoreImMessage> = MutableLiveData()
    val polyList : MutableLiveData<LivePolyList?> = MutableLiveData()
    val operation : MutableLiveData<Operation?> = MutableLiveData()
    val remindStatus : MutableLiveData<Boolean> = MutableLiveData()
    val subscribeBean : MutableLiveData<LiveSubscribeBean> = MutableLiveData()
    val appointMessage : MutableLiveData<String> = MutableLiveData()
    val definitionLiveData : MutableLiveData<DefinitionBean?> = MutableLiveData()
    val couponMessage : MutableLiveData<String> = MutableLiveData()
    val miniProgramImage : MutableLiveData<String> = MutableLiveData()
    val reportResult : MutableLiveData<String> = MutableLiveData()
    val reportFailed : MutableLiveData<Boolean> = MutableLiveData()
    var isFirstLaunch = true //是否第一次进入直播间
    val liveStatus :MutableLiveData<Int?> = MutableLiveData() //直播
    val reportContent : MutableLiveData<String> = MutableLiveData() //举报内容
    val nextPageToken : MutableLiveData<String> = MutableLiveData()
    val streamUrl : MutableLiveData<String> = MutableLiveData() //协议地址
    val rafflePageConfig : MutableLiveData<RafflePageConfig> = MutableLiveData() //抽奖弹窗
    val raffleInfo : MutableLiveData<LiveRaffleInfo?> = MutableLiveData()
    var noticeData = MutableLiveData<NoticeInfo?>()
    var noticeInfo = MutableLiveData<NoticeInfo?>()
    val viewerCount : MutableLiveData<Int> = MutableLiveData()
    val productVideo : MutableLiveData<ProductVideoInfo> = MutableLiveData() //商品视频
    /**
     * Starts at RATIO_9_16, as screenRatioStatus below does.
     */
    val screenRatio : MutableLiveData<LiveScreenRatioType> = MutableLiveData(LiveScreenRatioType.RATIO_9_16) //直播间屏幕比例
    val lastRefreshTime = MutableLiveData<Long>() //最后的刷新时间
    val screenRatioStatus : MutableLiveData<LiveScreenRatioType> = MutableLiveData(LiveScreenRatioType.RATIO_9_16) //直播间屏幕比例
    var ratioAdjusted = false
    val isMuted : MutableLiveData<Boolean> = MutableLiveData() //是否静音
    val isPlaying : MutableLiveData<Boolean> = MutableLiveData() //是否播放
    val isVisible : MutableLiveData<Boolean> = MutableLiveData() //直播间是否可见
    val isFullScreen : MutableLiveData<Boolean> = MutableLiveData() //直播间是否全屏

    val screenRatioMap = mutableMapOf<String, LiveScreenRatioType>()
    var currentIndex = 0
    var roomId = ""
    var streamCode = ""
    var anchorId = ""
    var liveId = ""
    var currentPosition = 0
    /**
     * A copy-on-write list, so iterating it while messages are appended works on a snapshot and
     * does not throw ConcurrentModificationException.
     */
    var chatHistory = CopyOnWriteArrayList<ChatEntity>()
    /**
     * loadHistoricalComment clears this set and then adds the msgSeq of each accepted history
     * comment. A history entry whose msgSeq is in this set or in historyMsgSeqs is dropped.
     */
    val sentMsgSeqs = mutableSetOf<String>()
    val historyMsgSeqs = mutableSetOf<String>()
    var liveStreamId : String ?= null //直播流id
    var isRoomLive = false //直播间是否在直播
    var requestCount = 0 //直播间轮询接口请求次数
    var roomInfo : LiveRoomInfoFrom ?= null
    var roomConfig : LiveRoomConfigFrom ?= null
    var roomHomeBean : LiveRoomHomeBean ?= null
    var isRefreshing = false

    /**
     * Companion fields belong to the class, not to one room, so their values carry over to every
     * later LiveContentViewModel in the same process.
     */
    companion object {
        var sharedFlag = false
        var definitionBean : DefinitionBean ?= null
        var lastDefinitionSelected = false //最后一次选中的是否为列表中最后一个清晰度
    }

    /**
     * RATIO_16_9 and RATIO_FULL_16_9 share the same ratioString, so code can tell them apart only
     * by enum identity, not by the string.
     */
    enum class LiveScreenRatioType(val ratioString: String) {
        RATIO_16_9("H,16:9"),
        RATIO_4_3("H,4:3"),
        RATIO_9_16("H,9:16"),
        RATIO_FULL_16_9("H,16:9") // 用于全屏
    }


    /**
     * On any launch after the first with needLogin true, the repository is skipped and the
     * callback is never invoked; only lastRefreshTime is stamped. A first launch, or needLogin
     * false, always goes to loginRepository.
     */
    fun checkLogin(needLogin: Boolean = false,callback: (AccountInfo?)->Unit) {
        if(!isFirstLaunch && needLogin) {
            lastRefreshTime.value = System.currentTimeMillis()
            return
        }
        loginRepository.checkLogin(needLogin,callback)
    }


    /**
     * A Long is returned as is. A Double is truncated toward zero (3.9 becomes 3). A String goes
     * through toLong, which throws NumberFormatException on non-numeric text. Any other type,
     * including Int, gives -1.
     */
    private fun Any.toSafeLong(): Long = when (this) {
        is Long -> this
        is Double -> this.toLong()
        is String -> this.toLong()
        else -> -1L
    }

    /**
     * Returns -1 when arg is not an IMCommandBean. When data is a map, the value under key is
     * converted, and a missing key falls back to the Int -1, which toSafeLong also maps to -1.
     * Otherwise data itself is converted and key is ignored. For example, data {"count": 12.0}
     * with key "count" gives 12.
     */
    fun extractLong(
        arg: Any,
        key: String,
    ): Long {
        val bean = arg as? IMCustomChannelBean.IMCommandBean ?: return -1L
        val raw = bean.data
        return if (raw is Map<*, *>) {
            (raw[key] ?: -1).toSafeLong()
        } else {
            raw.toSafeLong()
        }
    }



    fun drawLiveCoupon(couponId: String, couponMid: String, skuId: String, callback: (Pair<Boolean, String>) -> Any) {
        // couponId.toLong() runs before any request, so a non-numeric id throws here and is
        // handled by the catch below. Errors raised later in the stream reach the error lambda
        // instead.
        try {
            floatRepository.drawCoupon(couponId.toLong(), couponMid).toMain().request(error = {
                LogUtils.e("LiveContentViewModel", "drawLiveCoupon，error：${it.message}")
                callback.invoke(Pair(false, "领取失败，请稍后重试"))
                it.reportError()
            }) { busResp ->
                val code = busResp.code
                val success = busResp.data
                // Success needs both code 200 and data exactly true; a null data counts as
                // failure.
                if (code == 200 && success == true) {
                    callback.invoke(Pair(true, ""))
                    // The report reads roomInfo, roomId and anchorId, so those fields should be
                    // set before a coupon is drawn.
                    LiveReportMgr.reportLiveCouponGet(roomInfo?.title, roomId, anchorId, couponId, skuId, "购物袋领券")
                } else {
                    LogUtils.e("LiveContentViewModel", "drawLiveCoupon，code:$code, error：${busResp.errorMessage}")
                    // Code 403 maps to a fixed login-expired message. Any other failing code
                    // passes the server's errorMessage through.
                    callback.invoke(Pair(false, if (code == 403) "登录态失效" else busResp.errorMessage))
                }
            }
        } catch (e: Exception) {
            LogUtils.e("LiveContentViewModel", "drawLiveCoupon，error：${e.message}")
            callback.invoke(Pair(false, "领取失败，请稍后重试"))
            e.reportError()
        }
    }

    fun loadGoodsNum(steamCode : String) {
        // Work runs on the io scheduler and results arrive on the Android main thread, which is
        // why goodsNum can be set with value instead of postValue.
        val observable = floatRepository.getGoodsNum(steamCode).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

        observable.request(error = { it.reportError() }, success = {
            if(null != it) goodsNum.value = it
        })
    }



    fun loadHistoricalComment(steamCode : String) {
        LogUtils.logWithTag("commentRepeat"," get history comment,clear the comment set ")
        // Clearing first means the sent-message set is rebuilt from this history batch plus any
        // messages added after it.
        sentMsgSeqs.clear()
        // The two-second delay holds back the history request's result. RxJava's delay emits on
        // the computation scheduler by default.
        val observable = floatRepository.getHistoricalComments(steamCode).delay(2, TimeUnit.SECONDS)

        observable.request(error = {
            it.reportError()
            chatEntities.value = arrayListOf()
        }, success = { form->
            val tempList : List<ChatEntity>? = form?.data?.filter { bean ->
                val isFilter = sentMsgSeqs.contains(bean.msgSeq) || historyMsgSeqs.contains(bean.msgSeq)
                LogUtils.logWithTag("commentRepeat"," history comment, msgSeq is ${bean.msgSeq}   is filter: $isFilter")
                !isFilter
            }?.map {
                ChatEntity().apply {
                    content = it.comment
                    senderName = it.nickName?:""
                    // A missing vipLevel defaults to 51 and a missing blackVip defaults to 0.
                    vipLevel = it.vipLevel?:51
                    blackVip = it.blackVip?:0
                    val nick = it.nickName
                    // Nicknames longer than 11 characters are cut to their first 11 characters
                    // plus "...". A 15-character nickname becomes 11 characters followed by the
                    // dots.
                    if (!nick.isNullOrEmpty() && nick.length > 11) {
                        senderName = nick.substring(0, 11)+"..."
                    }
                    it.msgSeq?.let { seq->
                        msgSeq = seq
                        sentMsgSeqs.add(seq)
                    }
                    it.isReply?.let { reply->
                        this.isReply = reply.toInt()
                    }
                    it.nickNameTextColor?.let { nickNameTextColor-> this.nickNameTextColor = nickNameTextColor}
                    it.officialName?.let { officialName->
                        this.officialName = officialName
                    }
                    it.officialTitle?.let { officialTitle ->
                        this.officialTitle = officialTitle
                    }
                    it.officialTitleBackGroundColor?.let { officialTitleBackGroundColor ->
                        this.officialTitleBackGroundColor = officialTitleBackGroundColor
                    }
                    it.officialTitleTextColor?.let { officialTitleTextColor ->
                        this.officialTitleTextColor = officialTitleTextColor
                    }
                    it.receiverName?.let { receiverName ->
                        this.receiverName = receiverName
                    }
                    it.receiver?.let { receiver->
                        this.receiver = receiver
                    }
                    // When replyComment is present it replaces the comment set as content above.
                    it.replyComment?.let { replyComment-> this.content = replyComment }
                }
            }
            tempList?.let {
                // postValue allows this to be set from whichever thread the delayed emission
                // arrives on. A null or empty result leaves the previous chat list unchanged.
                if(it.isNotEmpty()) chatEntities.postValue(it)
            }
        })
    }

    /**
     * Uses the streamCode field, while reportTaskForStream takes the code as a parameter. Both
     * post null on failure, so raffleTaskStatus observers must handle null.
     */
    fun reportTaskWithoutStream(raffleId : Long,liveRaffleId:Long, taskId:Long) {
        floatRepository.finishTask(streamCode,raffleId,liveRaffleId,taskId).request(error = {
            it.reportError()
            raffleTaskStatus.postValue(null)
            LogUtils.logError("live taskReport error is $it")
        }) { result ->
            raffleTaskStatus.postValue(result)
        }
    }

    fun loadLiveAnnouncement(steamCode : String) {
        val observable = floatRepository.getLiveAnnouncement(steamCode).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

        observable.request(error = { it.reportError() }, success = {
            if(null != it) announcement.value = it
        })
    }

    fun reportTaskForStream(streamCode: String, raffleId : Long, liveRaffleId: Long, taskId: Long) {
        floatRepository.finishTask(streamCode,raffleId,liveRaffleId,taskId).request(error = {
            it.reportError()
            raffleTaskStatus.postValue(null)
            LogUtils.logError("live taskReport error is $it")
        }) { result ->
            raffleTaskStatus.postValue(result)
        }
    }


    /**
     * 获取小程序直播间分享带码
     */
    fun loadMiniProgramShareImage(roomId: String, streamCode: String) {
        val observable = floatRepository.getMiniProgramQrCode(roomId,streamCode)

        // A non-200 code throws inside the success handler, so miniProgramImage never receives
        // that response's data. The error path sets the image to null.
        observable.request(error = { miniProgramImage.value = null }, success = {
            if(it.code != 200) throw Exception("http code error :${it.code}")
            miniProgramImage.value = it.data
        })
    }


    fun loadRaffleConfig(streamCode: String?, entryUrl: String?="") {
        // A null or blank stream code makes no request and leaves raffleInfo untouched.
        if (streamCode.isNullOrBlank())return
        val configObservable = raffleRepository.getLiveRaffleInfo(streamCode)
        // With an entryUrl given, the entry config is built locally around that URL instead of
        // being fetched. That local Observable emits one item and never completes, which is enough
        // for zip to pair it with the first config item.
        val entryObservable = if(entryUrl.isNullOrEmpty()) floatRepository.getRaffleEntryConfig(streamCode)
        else {
            Observable.create<RaffleEntryConfig> {
                it.onNext(RaffleEntryConfig(RaffleEntryData(entryUrl)))
            }
        }
        val observable = Observable.zip(
            entryObservable, configObservable
        )
        { t, u ->
            if(entryUrl.isNullOrEmpty() && t.code != 200)  throw ConnectException("error occurred in getRaffleConfig code = ${t.code}")
            LiveRaffleInfo(u, t)
        }
        observable.request(error = { it.reportError() }, success = { raffleInfo.postValue(it) })
    }

    fun loadRaffleEntryConfig(steamCode: String) {
        // Unlike loadRaffleConfig, a failure here posts null, so observers see the entry cleared.
        floatRepository.getRaffleEntryConfig(steamCode).request(error = {
            it.reportError()
            raffleEntryConfig.postValue(null)
            LogUtils.logError("live getRaffleEntryConfig error is $it")
        }) { result ->
            raffleEntryConfig.postValue(result)
        }
    }

    fun checkRemindStatus(steamCode : String) {
        val observable = floatRepository.getRemindStatus(steamCode)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        // The filter compares the argument with the streamCode field when the response arrives. A
        // result for a room the screen has since left is dropped.
        observable.filter { steamCode == streamCode }
            .map { it.value == 1 }
            .subscribe(object: HttpResultSubscriber<Boolean>() {
                override fun onFailure(e: Throwable?) {
                    e?.reportError()
                }

                override fun onSuccess(result: Boolean?) {
                    remindStatus.value = result
                }
            })
    }


    fun loadLivePushGoods(steamCode : String) {
        // Passes the liveStreamId field, which is null until something assigns it.
        val observable = floatRepository.getGoodsPushInfo(steamCode,liveStreamId).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        observable.request(error = { it.reportError() }, success = { busResp ->
            val liveGoods = busResp?.data
            if (null != liveGoods) {
                goodsPush.value = liveGoods!!
            }
        })
    }


    fun loadLiveListWithDelay(statusForRandom : Int = 2, nextPage: String="", pageSize: String="", streamCode: String="", status:String="", roomId:String="", isAdvance:String="") {
        // A statusForRandom of 2 means no delay. Any other status picks a whole number from 0 to 3
        // inclusive; for example, 3 delays the request by 3000 ms.
        val random = if(statusForRandom == 2) 0 else (0..3).random()
        LogUtils.log("直播结束  loadData: 随机数 random = $random")
        val observable = floatRepository.getLivePolyList(nextPage,pageSize,streamCode,status,roomId,isAdvance)
            .delay(random * 1000L, TimeUnit.MILLISECONDS)

        // Errors post null to polyList, so observers treat null as a failed load.
        observable.toMain().request(error = {
            it.reportError()
            polyList.postValue(null)
        }, success = { polyList.postValue(it) })
    }

    /**
     * 根据播放器的状态信息 判断及更新页面内容状态之用
     */
    fun handlePlayerMessage(message: StorePlayerMessage) {
        // A message code of -1 is ignored completely, and playerMessage is not updated.
        if (message.messageCode == -1) return

        playerMessage.value = message
        // Only codes 10008, 10009 and 10013 change the content mode, and always to APPOINTMENT.
        // Every other code leaves contentMode as it is.
        val targetMode = when (message.messageCode) {
            10008, 10009, 10013 -> ContentModeType.APPOINTMENT
            else -> null
        }
        targetMode?.let {
            // Posting only when the mode differs avoids sending observers the same mode twice.
            if (it != contentMode.value) contentMode.postValue(it)
        }
        if(message.messageCode == 10010) appointmentFlag.postValue(true)
    }


    /**
     * 上报无效评论
     */
    fun reportInvalidComment(streamCode: String,msgSeq: String,reportType:String,reportRemarks: String) {
        // Any non-200 code is turned into an error in the stream, so it follows the same
        // reportFailed path as a network failure.
        val observable = floatRepository.reportInvalidComment(streamCode,msgSeq,reportType,reportRemarks).map {
            if(it.code != 200) throw Exception("举报失败")
            it
        }

        observable.request(error = { it.reportError()
            reportFailed.value = true
        }, success = { reportResult.value = it.data })
    }


    fun subscribeLive(streamCode: String) {
        liveHomeRepository.getAppointmentStatus(streamCode).toMain().request(error = { it.reportError()
            appointMessage.value = it.toString() }, success = { busResp ->
            if (busResp.code == 200) {
                if(busResp.data?.isSubscribe == true) {
                    subscribeBean.value = busResp.data
                    return@request
                }
            }
            appointMessage.value = "接口失败"
        })
    }


    fun bindCoupon(couponsActivityId: Long?, couponMid:String?) {

        // Null ids become empty strings before the bind request. Failures set reportFailed, the
        // same flag used by reportInvalidComment, so observers of that flag see both kinds of
        // failure.
        val bindCouponsForConstToken: (String) -> Unit = { token ->
            val id = couponsActivityId?.toString() ?: ""
            val mid = couponMid?.toString() ?: ""
            floatRepository.bindCoupon(token, id, mid).request(error = { it.reportError()
                reportFailed.value = true }, success = {
                operation.value = it
            })
        }

        // The bind request is sent whether or not the risk token is obtained. If the token fetch
        // fails, an empty token is sent instead.
        RiskControlUtil.getToken(ContextGetterUtils.getContext(), object : RiskControlUtil.IRiskResultCallback {
            // 获取成功
            override fun onSuccess(token: String) {
                bindCouponsForConstToken(token)
            }

            // 获取失败，回退为空 token
            override fun onFail(code: Int, message: String) {
                bindCouponsForConstToken("")
            }
        })
    }

    // play type of the current pull url (RoomUrlUtil.detectUrlPlayType): 4 plays through the vod player
    var pageIndex = 0
    var commentLoading = false // passed as skipSetFull to the next full-screen button update
    var lastRaffleKey: String? = null // key of the last raffle the stay-time popup opened for
    val stayNoticeData: MutableLiveData<NoticeInfo?> = MutableLiveData() // notices of the stay-time raffle task
    var commentCount = 0 // minutes left of the stay-time raffle task
}
