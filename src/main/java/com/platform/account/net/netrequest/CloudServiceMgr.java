/*
 * Static entry point that creates a Retrofit proxy for a service interface, using the Retrofit
 * instance that the shared provider returns for the given base URL.
 */
package com.platform.account.net.netrequest;

import com.platform.account.net.netrequest.provider.CloudRetrofitProvider;

import retrofit2.Retrofit;

public class CloudServiceMgr {

    private CloudServiceMgr() {
    }

    public static <T> T createService(String baseUrl, Class<T> service) {
        Retrofit retrofit = CloudRetrofitProvider.getInstance().getRetrofit(baseUrl);
        return retrofit.create(service);
    }
}
