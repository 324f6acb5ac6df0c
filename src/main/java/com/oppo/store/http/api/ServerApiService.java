package com.oppo.store.http.api;

import com.heytap.network.http.ResponseFormat;
import com.oppo.store.bean.BirthdayAnnounceResponse;
import com.oppo.store.bean.FloatBannerResponse;
import com.oppo.store.bean.HotWordResponse;
import com.oppo.store.protobuf.Banners;
import com.oppo.store.protobuf.Icons;
import com.oppo.store.protobuf.Operation;
import com.oppo.store.protobuf.TypeCount;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Requests of the store app's main screen and its announce dialogs: cart count, coupons, the
 * recommend products, the float banner, birthday and new-user announces, the hot words, the icons
 * of the tabs and the push registration.
 * The cart count, coupon, share task, banner, icon and hot-word paths are those that other API
 * services of the tree use for the same data; the announce, birthday, calendar, recommend and push
 * registration paths were written from the method names, with no schema in the tree, and are to be
 * checked against a real server.
 */
public interface ServerApiService {

    /** Number of goods in the cart; constToken carries the risk-control token ("" on failure). */
    @ResponseFormat("pb")
    @GET("/orders/v1/cart/getCount")
    Observable<TypeCount> getCartCount(@Header("constToken") String constToken);

    /** Draws a coupon of an activity for the signed-in user. */
    @ResponseFormat("pb")
    @POST("/users/v1/coupons/v2/drawCoupons")
    @FormUrlEncoded
    Observable<Operation> bindCouponsV2(@Header("constToken") String constToken,
                                        @Field("couponsActivityId") String couponsActivityId,
                                        @Field("couponMid") String couponMid);

    /**
     * Recommended products of a show area on a page, one page at a time. com.oppo.store.protobuf
     * holds no Products message, so the product_support part's one is read.
     */
    @ResponseFormat("pb")
    @GET("/goods/v1/products/recommend")
    Observable<com.heytap.store.product_support.data.protobuf.Products> getRecommendProductsData(
            @Query("showArea") String showArea,
            @Query("pageId") String pageId,
            @Query("personalized") String personalized,
            @Query("pageNum") String pageNum,
            @Query("pageSize") String pageSize,
            @Query("skuId") String skuId);

    /**
     * Announce of a float banner slot; eventId is the reserve event the user came from, null when
     * there is none (retrofit leaves a null query out).
     */
    @ResponseFormat("json")
    @GET("/configs/web/float-banner/{positionId}")
    Observable<FloatBannerResponse> getFloatBannerAnnounce(@Path("positionId") String positionId,
                                                           @Query("eventId") String eventId);

    /** Announce of a float banner slot with no reserve event. */
    default Observable<FloatBannerResponse> getFloatBannerAnnounce(String positionId) {
        return getFloatBannerAnnounce(positionId, null);
    }

    /** Birthday announce of the signed-in user; data is null when it is not the user's birthday. */
    @ResponseFormat("json")
    @GET("/users/web/birthday/announce")
    Observable<BirthdayAnnounceResponse> getUserBirthdayAnnounce();

    /** Tells the server that the birthday announce was closed, so it is not shown again. */
    @ResponseFormat("json")
    @POST("/users/web/birthday/announce/close")
    Observable<String> reportUserBirthdayAnnounceClosed();

    /** Reports a shared goods page to the daily credits task. */
    @ResponseFormat("pb")
    @GET("/users/vi/creditsTask/pushTask?marking=daily_sharegoods")
    Observable<Operation> pushShareResult();

    /** Reports the daily start of the app to the credits task. */
    @ResponseFormat("pb")
    @GET("/users/vi/creditsTask/pushTask?marking=daily_login")
    Observable<Operation> pushTask();

    /** Banners of a banner code (the main screen's announce is 010005). */
    @ResponseFormat("pb")
    @GET("/configs/v1/banners/{code}")
    Observable<Banners> getAnnounce(@Path("code") String code);

    /**
     * Icons of an icon code (the main screen's tabs are 010004), read with the service part's
     * schema, which also holds the selected icon (clickUrl).
     */
    @ResponseFormat("pb")
    @GET("/configs/v1/icons/{code}")
    Observable<com.heytap.store.business.service.data.protobuf.Icons> getBottomTab(@Path("code") String code);

    /** Link and text of the calendar reminder description. */
    @ResponseFormat("pb")
    @GET("/configs/v1/icons/010016")
    Observable<Icons> getCalendarDescription();

    /** Hot words of the search box; index picks the page of words. */
    @ResponseFormat("json")
    @GET("/configs/web/newIcons/010006")
    Observable<HotWordResponse> getHotWord(@Query("index") int index);

    /** Binds the push ids of this device (form: registerId, opushId, isOppoMobile) to the user. */
    @ResponseFormat("json")
    @POST("/users/v2/push/regId")
    Observable<String> postPushRegIdV2(@Body RequestBody body);
}
