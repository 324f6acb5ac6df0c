/*
 * RxJava contract for fetching a token's popup info, a share text and the token rule text.
 */
package com.oppo.store.sharedtoken.model;

import com.oppo.store.sharedtoken.entity.SharedInfo;

import io.reactivex.Observable;

public interface Model {

    Observable<SharedInfo> loadSharedInfo(String token);

    Observable<String> loadShareToken(String json);

    Observable<String> getTokenRule();

}
