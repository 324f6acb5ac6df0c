/*
 * Builds one Retrofit per manager from an AcNetRequestConfig: an OkHttp client with the config's
 * timeouts, the caller's interceptors followed by the module's fixed chain, a base URL and the
 * module's Gson converter. createService then makes API proxies that share that client.
 * Application interceptors see the request in the order they are added, so caller interceptors act
 * before time sync, headers and encryption.
 */
package com.oplus.account.netrequest.mgr;

import android.content.Context;
import android.text.TextUtils;

import com.oplus.account.netrequest.converter.AcGsonConverterFactory;
import com.oplus.account.netrequest.intercepter.AcCode222Interceptor;
import com.oplus.account.netrequest.intercepter.AcCode301Interceptor;
import com.oplus.account.netrequest.intercepter.AcHeaderInterceptor;
import com.oplus.account.netrequest.intercepter.AcReqEncryptInterceptor;
import com.oplus.account.netrequest.intercepter.AcRespDecryptInterceptor;
import com.oplus.account.netrequest.intercepter.AcTimeSyncInterceptor;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * Builds the Retrofit of the account net-request module from its config: the caller's
 * interceptors first, then time sync, signed headers, encryption of the body, the 222 (new
 * public key) and 301 (moved host) handlers and decryption of the answer.
 */
public class AcRetrofitManager {

    /**
     * Used for any timeout in the config that is zero or negative.
     */
    private static final int DEFAULT_TIMEOUT_SECONDS = 30;

    private final Retrofit retrofit;

    public AcRetrofitManager(Context context, List<Interceptor> otherIntercept, AcNetRequestConfig config) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(timeout(config.connectTimeout), TimeUnit.SECONDS)
                .readTimeout(timeout(config.readTimeout), TimeUnit.SECONDS)
                .writeTimeout(timeout(config.writeTimeout), TimeUnit.SECONDS);
        // A null list simply adds no caller interceptors.
        if (otherIntercept != null) {
            for (Interceptor interceptor : otherIntercept) {
                builder.addInterceptor(interceptor);
            }
        }
        // A response passes back through these in reverse order, so decryption handles it first,
        // then the 301 and 222 handlers, and time sync last of this group.
        builder.addInterceptor(new AcTimeSyncInterceptor())
                .addInterceptor(new AcHeaderInterceptor(context, config.clientId, config.clientSecret))
                .addInterceptor(new AcReqEncryptInterceptor(context))
                .addInterceptor(new AcCode222Interceptor(context))
                .addInterceptor(new AcCode301Interceptor(context))
                .addInterceptor(new AcRespDecryptInterceptor());
        // An empty or null serverUrl falls back to the loopback address, because Retrofit cannot
        // be built without a base URL.
        String baseUrl = TextUtils.isEmpty(config.serverUrl) ? "http://127.0.0.1/" : config.serverUrl;
        // Retrofit requires a base URL that ends in a slash, so a path ending in api becomes api/.
        if (!baseUrl.endsWith("/")) {
            baseUrl = baseUrl + "/";
        }
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(builder.build())
                .addConverterFactory(AcGsonConverterFactory.createDefault())
                .build();
    }

    /**
     * Example: 0 or -5 gives 30, while 15 stays 15.
     */
    private static int timeout(int seconds) {
        return seconds > 0 ? seconds : DEFAULT_TIMEOUT_SECONDS;
    }

    /**
     * Every proxy made here sends its calls through the client and interceptor chain built in the
     * constructor.
     */
    public <T> T createService(Class<T> service) {
        return retrofit.create(service);
    }
}
