/*
 * Base for GET requests whose raw response is read as a String and whose result DTO class comes
 * from ResultDtoHelper.
 */
package com.jalrovik.network;

import com.jalrovik.sdk.JalroVikCompat;
import com.nearme.network.request.GetRequest;

public abstract class WalletGetRequest extends GetRequest {
    @Override
    public Class<?> getResultDtoClass() {
        return ResultDtoHelper.getResultDtoClass(WalletGetRequest.class);
    }

    @Override
    public Class<?> getResponseDtoClass() {
        return String.class;
    }

    @Override
    public String getCacheKey() {
        // Every subclass that does not override this shares the app tag as its cache key.
        return JalroVikCompat.getAppTag();
    }
}
