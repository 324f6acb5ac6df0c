/*
 * Declares the Retrofit calls of the audience live room, each giving an RxJava Observable of the
 * decoded reply. Calls marked @ResponseFormat("pb") return their reply type directly, while every
 * other call here wraps its body in ResponseData. Most calls take a stream code as a query key.
 * The coupon call instead carries a constToken header and form fields, and reportComment sends its
 * whole form as one map, where Retrofit rejects a null key or value.
 */
package com.heytap.store.business.livevideo.api;

import com.heytap.network.http.ResponseFormat;
import com.heytap.store.business.livevideo.bean.CommentReportBean;
import com.heytap.store.business.livevideo.bean.LiveAnnouncementForm;
import com.heytap.store.business.livevideo.bean.LiveCheckSubForm;
import com.heytap.store.business.livevideo.bean.LiveCommentJson;
import com.heytap.store.business.livevideo.bean.LiveGoodsNumForm;
import com.heytap.store.business.livevideo.bean.LiveGoodsPushForm;
import com.heytap.store.business.livevideo.bean.LiveRoomHomeBean;
import com.heytap.store.business.livevideo.bean.MoreLiveInfoVO;
import com.heytap.store.business.livevideo.bean.Operation;
import com.heytap.store.business.livevideo.bean.ResponseData;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Live room requests of the audience room: room home page, goods count and pushed goods, comments
 * and their reports, announcement, subscription state, coupons and the mini-program QR code.
 */
public interface LiveApiService {

    /**
     * The stream code goes out under the query key "steamCode", not "streamCode". Retrofit sends
     * the annotation's key, not the parameter name, so only the annotation decides what the server
     * receives. A null roomId or streamCode leaves that key out of the URL.
     */
    @GET("/live/app/lives/homePage")
    Observable<ResponseData<LiveRoomHomeBean>> getLiveRoomHome(@Query("steamCode") String streamCode,
                                                               @Query("roomId") String roomId);

    @ResponseFormat("pb")
    @GET("/live/app/lives/goodsNum")
    Observable<LiveGoodsNumForm> getLiveGoodsNum(@Query("streamCode") String streamCode);

    //获取历史评论信息
    @GET("/live/app/lives/getLastTenComments")
    Observable<ResponseData<List<LiveCommentJson>>> getLastTenComments(@Query("streamCode") String streamCode);

    /**
     * skuId is a second query key beside the stream code; a null skuId drops that key instead of
     * sending an empty value.
     */
    @GET("/live/app/lives/pushGoods")
    Observable<ResponseData<LiveGoodsPushForm>> getPushGoods(@Query("streamCode") String streamCode,
                                                             @Query("skuId") String skuId);

    /**
     * This is an unwrapped pb reply like getLiveGoodsNum, keyed by the stream code alone.
     */
    @ResponseFormat("pb")
    @GET("/live/app/lives/announcement")
    Observable<LiveAnnouncementForm> getLiveAnnouncement(@Query("streamCode") String streamCode);

    /**
     * Like getLiveRoomHome, this sends the stream code under the "steamCode" key; the reply comes
     * back as a bare LiveCheckSubForm.
     */
    @ResponseFormat("pb")
    @GET("/live/app/lives/checkSubscribe")
    Observable<LiveCheckSubForm> checkSubscribe(@Query("steamCode") String streamCode);

    //领取优惠券
    @ResponseFormat("pb")
    @FormUrlEncoded
    @POST("/users/v1/coupons/v2/drawCoupons")
    Observable<Operation> drawCoupon(@Header("constToken") String constToken,
                                     @Field("couponsActivityId") String couponsActivityId,
                                     @Field("couponMid") String couponMid);

    //评论举报原因
    @GET("/live/app/lives/comment/reportReasons")
    Observable<ResponseData<List<CommentReportBean>>> getCommentReportReasons();

    //举报评论
    @FormUrlEncoded
    @POST("/live/app/lives/comment/report")
    Observable<ResponseData<String>> reportComment(@FieldMap Map<String, String> body);

    //更多直播
    @GET("/live/app/lives/moreLives")
    Observable<ResponseData<List<MoreLiveInfoVO>>> getMoreLiveList();

    //小程序二维码
    @GET("/configs/v1/wechat-program/qr-code")
    Observable<ResponseData<String>> getWechatQrCode(@Query("path") String path, @Query("scene") String scene);
}
