/*
 * Declares the Retrofit endpoints for the customer-service screens. Each method returns an RxJava
 * Observable of a protobuf message. GET calls fetch configured icons and banners. The two EicCard
 * POST calls send a request body along with an is_encryption flag header and an encryption string
 * header.
 */
package com.oppo.store.service.api;

import com.oppo.store.config.UrlConfig;
import com.oppo.store.protobuf.Banners;
import com.oppo.store.protobuf.EicCardInfo;
import com.oppo.store.protobuf.Icons;
import com.oppo.store.protobuf.Operation;
import com.oppo.store.protobuf.productdetail.ServiceIcons;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface CustomerServiceApiService {

    /**
     * Base host read from UrlConfig when the interface is first initialized; the paths below are
     * resolved against it.
     */
    String HOST_URL = UrlConfig.ENV.serverApiHost;

    /**
     * 获取在线客服
     */
    @GET("/configs/v1/icons/010403")
    Observable<Icons> getOnlineService();

    /**
     * 获取官方服务
     */
    @GET("/configs/v1/serviceIcons")
    Observable<ServiceIcons> getOfficialService();

    /**
     * 查询 EicCard 信息
     *
     * @param isEncryptionParams 参数是否加密
     * @param encryptionData     加密串
     */
    @POST("/imei/v1/eicCard/info")
    Observable<EicCardInfo> getEicCardInfo(@Header("is_encryption") boolean isEncryptionParams,
                                           @Header("encryption") String encryptionData,
                                           @Body RequestBody params);

    /**
     * 开启 EicCard
     */
    @POST("/imei/v1/eicCard/open")
    Observable<Operation> openEicCard(@Header("is_encryption") boolean isEncryptionParams,
                                      @Header("encryption") String encryptionData,
                                      @Body RequestBody params);

    /**
     * 获取 banner 图
     */
    @GET("/configs/v1/banners/010408")
    Observable<Banners> getLatestNews();

}
