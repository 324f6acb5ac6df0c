package com.oppo.store.http.api;

import com.heytap.network.http.ResponseFormat;
import com.oppo.store.protobuf.ShareCode;
import com.oppo.store.protobuf.ShareCodeInfo;
import com.oppo.store.protobuf.TokenRule;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Share-token ("口令") requests that SharedModel makes: what a copied token points at, a new token
 * for the signed-in user, and the rule that tells a token apart in the clipboard. The tree holds no
 * schema for these paths: they were written from the method names and are to be checked against a
 * real server.
 */
public interface TokenApiService {

    /** The activity, sharer and link that a token points at. */
    @ResponseFormat("pb")
    @GET("/configs/v1/share-code/info")
    Observable<ShareCodeInfo> getActivityInfoByToken(@Query("token") String token);

    /** A share token for the user with this id (text). */
    @ResponseFormat("pb")
    @GET("/configs/v1/share-code/token")
    Observable<ShareCode> getShareToken(@Query("uid") String uid);

    /** The pattern of a share token (text). */
    @ResponseFormat("pb")
    @GET("/configs/v1/share-code/rule")
    Observable<TokenRule> getTokenRule();
}
