/*
 * Declares the form-encoded coupon claim endpoints on the server API host; LiveModel uses the V2
 * call and supplies a risk-control token as a header.
 */
package com.heytap.livevideo.liveroom.mvp.model;

import com.heytap.store.business.livevideo.bean.Operation;
import com.heytap.store.base.core.state.UrlConfig;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface CouponsApiService {
    String HOST_URL = UrlConfig.ENV.serverApiHost;

    /**
     * Retrofit still sends the header when LiveModel passes an empty token after a failed lookup.
     */
    @POST("/users/v1/coupons/v2/drawCoupons")
    @FormUrlEncoded
    Observable<Operation> bindCouponsV2(@Header("constToken") String constToken, @Field("couponsActivityId") String couponsActivityId,
                                        @Field("couponMid") String couponMid);

    @POST("/users/v1/coupons/drawCoupons")
    @FormUrlEncoded
    Observable<Operation> bindCoupons(@Field("couponsActivityId") String couponsActivityId);
}
