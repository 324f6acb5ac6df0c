/*
 * Wraps the live-room network calls (coupons, goods lists, comments, announcements, subscription
 * status, raffle tasks, mini-program codes) behind plain methods that return RxJava Observables.
 * Three service proxies are built lazily from the shared network proxy and reused afterwards. Each
 * method only forwards its arguments, sometimes renaming or packing them, and hands back the
 * service's Observable unchanged. Subscribing, threading and error handling are left to the
 * caller.
 */
package com.heytap.store.business.livevideo.repository

import com.heytap.store.base.facade.HTStoreFacade
import com.heytap.store.business.livevideo.api.LiveApiService
import com.heytap.store.business.livevideo.api.LiveBroadcastService
import com.heytap.store.business.livevideo.api.LiveRaffleService
import com.heytap.store.business.livevideo.bean.CommentReportBean
import com.heytap.store.business.livevideo.bean.GoodsPackageTabResult
import com.heytap.store.business.livevideo.bean.LiveAnnouncementForm
import com.heytap.store.business.livevideo.bean.LiveCheckSubForm
import com.heytap.store.business.livevideo.bean.LiveCommentJson
import com.heytap.store.business.livevideo.bean.LiveGoodsNumForm
import com.heytap.store.business.livevideo.bean.LiveGoodsPushForm
import com.heytap.store.business.livevideo.bean.LiveGoodsResponse
import com.heytap.store.business.livevideo.bean.LivePolyList
import com.heytap.store.business.livevideo.bean.LiveRaffleTaskStatusResp
import com.heytap.store.business.livevideo.bean.Operation
import com.heytap.store.business.livevideo.bean.RaffleEntryConfig
import com.heytap.store.business.livevideo.bean.ResponseData
import com.heytap.store.business.livevideo.bean.base.BaseResponseData

import io.reactivex.Observable

class LiveFloatRepository {

    /**
     * Built on first access through the default synchronized lazy delegate, so repeated calls
     * share one proxy; the other two service fields follow the same pattern.
     */
    private val liveBroadcastService: LiveBroadcastService by lazy {
        HTStoreFacade.instance.getNetworkProxy().createService(
            LiveBroadcastService::class.java
        )
    }
    private val liveFloatService: LiveApiService by lazy {
        HTStoreFacade.instance.getNetworkProxy().createService(
            LiveApiService::class.java
        )
    }
    private val liveRaffleService: LiveRaffleService by lazy {
        HTStoreFacade.instance.getNetworkProxy().createService(
            LiveRaffleService::class.java
        )
    }

    /**
     * Despite its name this forwards to drawCoupon on LiveApiService, whereas the drawCoupon
     * method below goes to LiveBroadcastService's drawCashingCoupon.
     */
    fun bindCoupon(
        token: String,
        couponsActivityId: String,
        couponMid: String
    ): Observable<Operation> {
        return liveFloatService.drawCoupon(token, couponsActivityId, couponMid)
    }

    fun drawCoupon(couponId: Long, couponMid: String): Observable<BaseResponseData<Boolean>> {
        // The last two arguments are fixed at 1 and "liveRoom" for every call; only the coupon id
        // and couponMid vary.
        return liveBroadcastService.drawCashingCoupon(couponId, couponMid, 1, "liveRoom")
    }

    fun readCommentReportReasons(): Observable<ResponseData<List<CommentReportBean>>> =
        liveFloatService.commentReportReasons

    /**
     * Maps searchContent onto the service's searchWords parameter and steamCode onto streamCode;
     * skuId defaults to null when omitted, and the nullable filters are forwarded as given.
     */
    fun getGoodsList(
        steamCode: String,
        currentPage: String,
        pageSize: String,
        goodsGroup: String?,
        searchContent: String?,
        skuId: String? = null
    ): Observable<LiveGoodsResponse> =
        liveBroadcastService.getGoodsList(
            streamCode = steamCode,
            currentPage = currentPage,
            pageSize = pageSize,
            goodsGroup = goodsGroup,
            searchWords = searchContent,
            skuId = skuId
        )

    fun getGoodsPackageTab(streamCode: String): Observable<GoodsPackageTabResult> {
        return liveBroadcastService.getAdvertise(streamCode)
    }

    fun getGoodsNum(steamCode: String): Observable<LiveGoodsNumForm> =
        liveFloatService.getLiveGoodsNum(steamCode)

    fun getHistoricalComments(steamCode: String): Observable<ResponseData<List<LiveCommentJson>>> =
        liveFloatService.getLastTenComments(steamCode)

    fun getLiveAnnouncement(steamCode: String): Observable<LiveAnnouncementForm> =
        liveFloatService.getLiveAnnouncement(steamCode)

    fun getLivePolyList(
        nextPage: String = "",
        pageSize: String = "",
        streamCode: String = "",
        status: String = "",
        roomId: String = "",
        isAdvance: String = ""
    ): Observable<LivePolyList> {
        // Builds a new LiveBroadcastService proxy on each call instead of reading the lazy field;
        // all six filters default to empty strings and are passed by name.
        return HTStoreFacade.instance.getNetworkProxy().createService(
            LiveBroadcastService::class.java
        ).getPolyList(
            nextPage = nextPage,
            pageSize = pageSize,
            streamCode = streamCode,
            status = status,
            roomId = roomId,
            isAdvance = isAdvance
        )
    }

    fun getGoodsPushInfo(
        steamCode: String,
        skuId: String? = null,
    ): Observable<ResponseData<LiveGoodsPushForm>> =
        liveFloatService.getPushGoods(steamCode, skuId)

    fun getMiniProgramQrCode(roomId: String, streamCode: String): Observable<ResponseData<String>> {
        // Values are inserted as-is without URL encoding, e.g. roomId 12 and streamCode ab give
        // "roomId=12&streamCode=ab"; the page path passed alongside is fixed.
        val params = "roomId=$roomId&streamCode=$streamCode"
        return liveFloatService.getWechatQrCode("pagesD/live-room/index", params)
    }

    fun getRaffleEntryConfig(steamCode: String): Observable<RaffleEntryConfig> {
        return liveRaffleService.getRaffleEntryConfig(steamCode)
    }

    fun getRemindStatus(steamCode: String): Observable<LiveCheckSubForm> {
        return liveFloatService.checkSubscribe(steamCode)
    }

    fun reportInvalidComment(
        streamCode: String,
        msgSeq: String,
        reportType: String,
        reportRemarks: String
    ): Observable<ResponseData<String>> {
        // mutableMapOf keeps insertion order, so the body carries the four keys in this order;
        // remarks are sent even when empty.
        val body = mutableMapOf<String, String>()
        body.put("streamCode", streamCode)
        body.put("msgSeq", msgSeq)
        body.put("reportType", reportType)
        body.put("reportRemarks", reportRemarks)
        return liveFloatService.reportComment(body)
    }

    /**
     * 完成抽奖任务
     */
    fun finishTask(
        streamCode: String, raffleId: Long, liveRaffleId: Long, taskId: Long
    ): Observable<LiveRaffleTaskStatusResp> {
        // Named arguments keep the three ids from being swapped, since raffleId, liveRaffleId and
        // taskId all share the Long type.
        return liveRaffleService.reportRaffleTask(
            streamCode = streamCode,
            raffleId = raffleId,
            liveRaffleId = liveRaffleId,
            taskId = taskId
        )
    }
}
