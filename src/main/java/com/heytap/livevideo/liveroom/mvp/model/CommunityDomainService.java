/*
 * Declares the Retrofit endpoints of the IM message service, rooted at the host in
 * UrlConfig.ENV.imApiHost. Every call is a POST that carries appid, time and sign as query
 * parameters plus a RequestBody the caller builds. Each reply comes back as a raw String
 * Observable for the caller to parse; LiveModel, for example, turns the subscribe-check reply into
 * a Boolean with Gson.
 */
package com.heytap.livevideo.liveroom.mvp.model;

import com.heytap.store.base.core.state.UrlConfig;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import org.jetbrains.annotations.NotNull;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface CommunityDomainService {
    /**
     * Interface fields are implicitly static final, and this value is not a compile-time constant,
     * so it is read once when the interface is initialised.
     */
    String HOST_URL = UrlConfig.ENV.imApiHost;

    /**
     * LiveModel.communityPushRemindTask calls this with a seconds timestamp and a signature made
     * from a sorted map; the body repeats groupId, notificationType, sdkAppId and regId from that
     * map.
     */
    @POST("/java/msg/api/im/group/subscribe")
    Observable<String> liveVideoNotification(@Query("appid") @NotNull String appid,
                                             @Query("time") @NotNull String time,
                                             @Query("sign") @NotNull String sign,
                                             @Body @NotNull RequestBody body
    );

    @POST("/java/msg/api/im/group/subscribe/check")
    Observable<String> getReserveStatus(@Query("appid") @NotNull String appid,
                                             @Query("time") @NotNull String time,
                                             @Query("sign") @NotNull String sign,
                                             @Body @NotNull RequestBody body
    );

    /**
     * Unlike the other calls here, userId is also sent as a query parameter alongside the body.
     */
    @POST("/java/msg/third/im/usersig")
    Observable<String> getUserSign(@Query("appid") @NotNull String appid,
                                   @Query("time") @NotNull String time,
                                   @Query("sign") @NotNull String sign,
                                   @Query("userId") @NotNull String userId,
                                   @Body @NotNull RequestBody body
    );

    @POST("/java/msg/third/im/user/info")
    Observable<String> getNickName(@Query("appid") @NotNull String appid,
                                   @Query("time") @NotNull String time,
                                   @Query("sign") @NotNull String sign,
                                   @Body @NotNull RequestBody body
    );

}
