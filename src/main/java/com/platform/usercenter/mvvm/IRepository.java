/*
 * Builds one Retrofit and one OkHttpClient for the whole process and leaves database and service
 * creation to subclasses. The first provideRetrofit call loads RetrofitHolder. Its initializer
 * asks provideOkHttpClient for the client, which loads OkHttpClientHolder and runs
 * buildOkHttpClient once; later calls reuse both instances. The client chains host, signing,
 * optional logging and security-header interceptors, and carries a HeyConfig extension chosen for
 * overseas or domestic builds.
 */
package com.platform.usercenter.mvvm;

import android.app.Application;

import androidx.room.RoomDatabase;

import com.heytap.common.LogLevel;
import com.heytap.httpdns.env.ApiEnv;
import com.heytap.nearx.cloudconfig.api.AreaCode;
import com.heytap.okhttp.extension.HeyConfig;
import com.platform.usercenter.BaseApp;
import com.platform.usercenter.basic.core.mvvm.calladapter.LiveDataCallAdapterFactory;
import com.platform.usercenter.mvvm.interceptor.UCSecurityBizDefaultHeaderInterceptor;
import com.platform.usercenter.mvvm.interceptor.UCSignInterceptor;
import com.platform.usercenter.net.okhttp.OKHttpProtocol;
import com.platform.usercenter.net.okhttp.interceptor.HostInterceptImpl;
import com.platform.usercenter.network.interceptor.UCSecurityRequestInterceptor;
import com.platform.usercenter.support.net.toolbox.AbstractProtocol;
import com.platform.usercenter.support.network.UCURLProvider;
import com.platform.usercenter.tools.env.EnvConstantManager;
import com.platform.usercenter.tools.env.EnvUtils;
import com.platform.usercenter.tools.os.UCRuntimeEnvironment;
import com.platform.usercenter.utils.DeviceInfoUtil;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * @Description 1.provide your service.2.provide your database,they should be modularized,so this is compile safe.
 */
@Deprecated
public abstract class IRepository {
    /**
     * Product id passed to the domestic HeyConfig together with AreaCode.CN; the overseas config
     * does not use it.
     */
    private static final long PRODUCT_ID = 62088;

    /**
     * Subclasses return their own Room database; T is inferred at the call site, so a mismatched
     * type fails only at run time with a cast error.
     */
    protected abstract <T extends RoomDatabase> T provideDatabase(final Application application);

    protected abstract <T> T provideService(Class<T> cls);

    private static class RetrofitUtil {
        public static Retrofit getRetrofit() {
            return RetrofitHolder.retrofit;
        }

        private static class RetrofitHolder {
            /**
             * Holder idiom: the JVM initializes this field once, thread-safely, when getRetrofit
             * first touches RetrofitHolder. The base URL is read from UCURLProvider at that moment
             * and is not read again.
             */
            public static Retrofit retrofit = new Retrofit.Builder().baseUrl(UCURLProvider.getUCHTTPSURL())
                    .addConverterFactory(GsonConverterFactory.create()).addCallAdapterFactory(LiveDataCallAdapterFactory.create())
                    .client(provideOkHttpClient()).build();
        }
    }

    private static class OkHttpClientUtil {
        private static OkHttpClient buildOkHttpClient() {
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .j(10, TimeUnit.SECONDS)
                    .E(20, TimeUnit.SECONDS);
            final AbstractProtocol protocol = OKHttpProtocol.getInstance();
            // TLS settings come from the shared OKHttpProtocol instance: its hostname verifier,
            // SSL socket factory and X509 trust manager.
            builder.v(protocol.getHostnameVerifier()).K(protocol.getSslSocketFactory(), protocol.getX509TrustManager());
            // Interceptors added with addInterceptor run in the order they are added, so
            // HostInterceptImpl sees each request before UCSignInterceptor signs its body.
            builder.addInterceptor(new HostInterceptImpl());
            builder.addInterceptor(new UCSignInterceptor());
            // Body-level logging is attached only when the environment reports debug, because it
            // prints full request and response bodies.
            if (EnvConstantManager.getInstance().DEBUG()) {
                HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
                httpLoggingInterceptor.d(HttpLoggingInterceptor.Level.BODY);
                builder.addInterceptor(httpLoggingInterceptor);
            }
            builder.a(new UCSecurityBizDefaultHeaderInterceptor())
                    .a(new UCSecurityRequestInterceptor());
            // add okhttp extension
            builder.i(getHeyConfig(EnvUtils.isApkInDebug()).a(BaseApp.mContext));
            return builder.build();
        }

        public static OkHttpClient getOkHttpClient() {
            return OkHttpClientHolder.okHttpClient;
        }

        private static class OkHttpClientHolder {
            public static OkHttpClient okHttpClient = buildOkHttpClient();
        }
    }

    private static HeyConfig.Builder getHeyConfig(boolean isDebug) {
        // sIsExp selects the overseas builder; otherwise the domestic builder is used.
        return UCRuntimeEnvironment.sIsExp ? createForeignHeyConfig(isDebug) : createInlandHeyConfig(isDebug);
    }

    private static HeyConfig.Builder createForeignHeyConfig(boolean isDebug) {
        // Debug builds use ApiEnv.TEST with verbose logging; other builds use ApiEnv.RELEASE with
        // logging off.
        return new HeyConfig.Builder().k(isDebug ? ApiEnv.TEST : ApiEnv.RELEASE)
                .n(isDebug ? LogLevel.LEVEL_VERBOSE : LogLevel.LEVEL_NONE);
    }

    private static HeyConfig.Builder createInlandHeyConfig(boolean isDebug) {
        // The domestic config also passes "CN" with the app version, and the product id with
        // AreaCode.CN.
        return new HeyConfig.Builder().o("CN",
                DeviceInfoUtil.getAppVersion(BaseApp.mContext))
                .k(isDebug ? ApiEnv.TEST : ApiEnv.RELEASE)
                .n(isDebug ? LogLevel.LEVEL_VERBOSE : LogLevel.LEVEL_NONE)
                .j(PRODUCT_ID, AreaCode.CN);
    }

    private static OkHttpClient provideOkHttpClient() {
        return OkHttpClientUtil.getOkHttpClient();
    }

    public static Retrofit provideRetrofit() {
        return RetrofitUtil.getRetrofit();
    }
}
