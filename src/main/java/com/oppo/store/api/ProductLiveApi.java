package com.oppo.store.api;

import com.heytap.store.base.core.state.UrlConfig;
import com.oppo.store.protobuf.productdetail.SkuLive;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * @describe 商品中的直播相关接口
 */
public interface ProductLiveApi {

    //连接地址
    String liveHost = UrlConfig.ENV.isRelease() ? UrlConfig.ENV.liveApiHost : UrlConfig.ENV.serverApiHost;
    //获取商品是否正在直播
    @GET("live/app/lives/isSkuLiving")
    Observable<SkuLive> isSkuLiving(@Query("skuId") String skuId);

}
