package com.oppo.store.http.api;

import com.heytap.network.http.ResponseFormat;
import com.oppo.store.bean.AgreementResponse;
import com.oppo.store.bean.AppStartPageLink;
import com.oppo.store.protobuf.Shares;
import com.oppo.store.protobuf.Switches;
import com.oppo.store.protobuf.TypeCount;
import com.oppo.store.protobuf.UserInfo;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Start-up requests of the store app: the link that a badge start opens, the dynamic host white
 * list, the user's open avatar info, the sensors RSA key switch and the agreement versions.
 * The agreement and RSA-key paths are those that other API services of the tree use; the host
 * switch code, the start-page link, the open-avatar and the member-level paths were written from the method names,
 * with no schema in the tree, and are to be checked against a real server.
 */
public interface AdApiService {

    /** Link of the page that a start from the launcher badge opens (data.link). */
    @ResponseFormat("json")
    @GET("/configs/web/app-start-page/link")
    Observable<AppStartPageLink> getAPPStartPageLink();

    /** Dynamic white list of store hosts: the first detail's remark, comma separated. */
    @ResponseFormat("pb")
    @GET("/configs/v1/switches/list?codes=oppostore_host")
    Observable<Switches> getOppostoreHostSwitch();

    /** Signed-in user's open id and avatar. */
    @ResponseFormat("pb")
    @GET("/users/v1/info/open-avatar")
    Observable<UserInfo> getOpenAvatar();

    /** RSA key of the sensors statistics: the first detail's remark. */
    @ResponseFormat("pb")
    @GET("/configs/web/switches/list?codes=oppostore_rsa_key")
    Observable<Switches> getSensorsSwitch();

    /** Current versions of the user agreement and privacy policy. */
    @ResponseFormat("json")
    @GET("/configs/web/agreement")
    Observable<AgreementResponse> checkAgreementVersion();

    /**
     * Member level of the signed-in user: the first detail's remark. The path was written from the
     * method name, with no schema in the tree, and is to be checked against a real server.
     */
    @ResponseFormat("pb")
    @GET("/users/v1/info/member-level")
    Observable<TypeCount> getMemberUserInfo();

    /** Share texts, image and link of a share code (the same path that the web pages' share uses). */
    @ResponseFormat("pb")
    @GET("/goods/v1/share")
    Observable<Shares> getShareInfo(@Query("code") String code);
}
