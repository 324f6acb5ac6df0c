/*
 * Retrofit interface for the purpose-coupon endpoints under /users/v1/coupons: one GET fetches the
 * coupons for a code and parses them as protobuf. Two form-encoded POSTs draw coupons, either
 * several at once with a constToken header or a single one by activity and coupon id.
 */
package com.oppo.store.globalnotification.api;

import com.heytap.store.base.core.state.UrlConfig;
import com.heytap.network.http.ResponseFormat;
import com.oppo.store.globalnotification.CouponGetBean;
import com.oppo.store.protobuf.Operation;
import com.oppo.store.protobuf.productdetail.GoodsCouponsForm;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface CouponApiService {
    /**
     * Interface fields are implicitly static and final, so this host is read from UrlConfig.ENV
     * once, when the interface is initialized.
     */
    String serverApiHost = UrlConfig.ENV.serverApiHost;

    @ResponseFormat("pb")
    @GET("/users/v1/coupons/getPurposeCoupons")
    Observable<GoodsCouponsForm> getPurposeCoupons(@Query("code") String code);

    /**
     * The batch draw endpoint is marked as returning JSON; the purpose coupons above come as
     * protobuf.
     */
    @ResponseFormat("json")
    @FormUrlEncoded
    @POST("/users/v1/coupons/batchDrawPurposeCoupons")
    Observable<CouponGetBean> batchDrawPurposeCoupons(@Header("constToken") String constToken, @Field("code") String code, @Field("coupons") String coupons);

    @FormUrlEncoded
    @POST("/users/v1/coupons/drawPurposeCoupons")
    Observable<Operation> drawPurposeCoupons(@Field("code") String code, @Field("couponsActivityId") String couponsActivityId, @Field("couponMid") String couponMid);
}
