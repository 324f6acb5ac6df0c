/*
 * Fetches shared-token data through a Retrofit service and maps each protobuf reply into what the
 * Model contract emits. Each of the three methods creates the service from the shared
 * RetrofitManager, issues one call and maps the reply. Only a meta code of 200 counts as success;
 * any other code makes the mapper return null instead of a value.
 */
package com.oppo.store.sharedtoken.model;

import com.oppo.http.RetrofitManager;
import com.oppo.store.http.api.TokenApiService;
import com.oppo.store.protobuf.ShareCode;
import com.oppo.store.protobuf.ShareCodeInfo;
import com.oppo.store.protobuf.TokenRule;
import com.oppo.store.sharedtoken.entity.SharedInfo;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

public class SharedModel implements Model {

    @Override
    public Observable<SharedInfo> loadSharedInfo(String token) {
        // The reply's fields are copied one for one into SharedInfo in constructor order, with no
        // defaults, so empty values reach TokenDialog unchanged.
        return RetrofitManager.getInstance().createService(TokenApiService.class).getActivityInfoByToken(token).map(new Function<ShareCodeInfo, SharedInfo>() {
            @Override
            public SharedInfo apply(ShareCodeInfo shareCodeInfo) throws Exception {
                if (shareCodeInfo.meta.code != 200) {
                    return null;
                }
                return new SharedInfo(shareCodeInfo.avatarDefault,
                        shareCodeInfo.userName,
                        shareCodeInfo.image,
                        shareCodeInfo.text,
                        shareCodeInfo.buttonText,
                        shareCodeInfo.link);
            }
        });
    }

    @Override
    public Observable<String> loadShareToken(String uid) {
        return RetrofitManager.getInstance().createService(TokenApiService.class).getShareToken(uid).map(new Function<ShareCode, String>() {
            @Override
            public String apply(ShareCode shareCode) throws Exception {
                if (shareCode.meta.code != 200) {
                    return null;
                }
                return shareCode.text;
            }
        });
    }

    @Override
    public Observable<String> getTokenRule() {
        return RetrofitManager.getInstance().createService(TokenApiService.class).getTokenRule().map(new Function<TokenRule, String>() {
            @Override
            public String apply(TokenRule tokenRule) throws Exception {
                if (tokenRule.meta.code != 200) {
                    return null;
                }
                return tokenRule.text;
            }
        });
    }

}
