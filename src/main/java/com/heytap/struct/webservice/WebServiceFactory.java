/*
 * Builds Retrofit instances from annotations on a service interface. @BaseUrl supplies https/http
 * URL pairs for each environment. @CallAdapter and @ConvertFactory choose which call adapter and
 * converter factories get registered. The factories are static and created lazily, so every built
 * Retrofit shares one instance of each. createService and createServiceForEnv both go through
 * buildRetrofit and then create the interface proxy from the result.
 */
package com.heytap.struct.webservice;

import android.util.Log;

import com.google.protobuf.ExtensionRegistryLite;
import com.heytap.struct.webservice.opb.HeytapPbConverterFactory;

import java.util.Locale;

import okhttp3.Call;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.protobuf.ProtoConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class WebServiceFactory {
    public static final int ENV_RELEASE = 0;
    public static final int ENV_PRE_RELEASE = 1;
    public static final int ENV_TEST = 2;
    public static final int ENV_DEV = 3;
    public static final int ENV_SANDBOX = 4;

    private static final LazyProvider<ScalarsConverterFactory> scalarsConverterFactoryProvider =
            new LazyProvider<>(ScalarsConverterFactory::create);

    private static final LazyProvider<GsonConverterFactory> gsonConverterFactoryProvider =
            new LazyProvider<>(GsonConverterFactory::create);

    /**
     * Each protobuf provider creates its own empty extension registry when first used.
     */
    private static final LazyProvider<ProtoConverterFactory> protoConverterFactoryProvider =
            new LazyProvider<>(() -> ProtoConverterFactory
                    .createWithRegistry(ExtensionRegistryLite.newInstance()));

    private static final LazyProvider<HeytapPbConverterFactory> heytapPbConverterFactoryProvider =
            new LazyProvider<>(() -> HeytapPbConverterFactory
                    .createWithRegistry(ExtensionRegistryLite.newInstance()));

    private static final LazyProvider<RxJava2CallAdapterFactory> rxJava2CallAdapterFactoryProvider =
            new LazyProvider<>(RxJava2CallAdapterFactory::create);

    private static void addCallAdapters(Retrofit.Builder retrofit, CallAdapter callAdapter) {
        if (callAdapter == null) {
            return;
        }
        // Factories are added in annotation order, and Retrofit asks them in that order, so
        // listing RxJava2 twice registers the same shared instance twice.
        for (CallAdapter.CallAdapterType callAdapterType : callAdapter.value()) {
            switch (callAdapterType) {
            case RxJava2:
                retrofit.addCallAdapterFactory(rxJava2CallAdapterFactoryProvider.get());
                break;
            default:
                break;
            }
        }
    }

    private static void addConverters(Retrofit.Builder retrofit, ConvertFactory convertFactory) {
        if (convertFactory == null) {
            return;
        }
        // Order matters for converters: Retrofit uses the first factory that accepts a type, so a
        // String entry before Gson lets scalars handle String bodies. DataType values without a
        // case are silently ignored.
        for (ConvertFactory.DataType dataType : convertFactory.value()) {
            switch (dataType) {
            case String:
                retrofit.addConverterFactory(scalarsConverterFactoryProvider.get());
                break;
            case Gson:
                retrofit.addConverterFactory(gsonConverterFactoryProvider.get());
                break;

            case ProtoBuf:
                retrofit.addConverterFactory(protoConverterFactoryProvider.get());
                break;
            case O_Pb:
                retrofit.addConverterFactory(heytapPbConverterFactoryProvider.get());
                break;
            default:
                break;
            }
        }
    }

    /**
     * Creates the service for the release environment over https.
     *
     * @param tClass
     *            Service接口
     */
    @Deprecated
    public static <T> T createService(Class<T> tClass) {
        // Passing a null call factory leaves Retrofit on its default OkHttp client.
        Retrofit retrofit = buildRetrofit(tClass, null, ENV_RELEASE, true);
        return retrofit.create(tClass);
    }

    /**
     *
     * @param tClass Service接口
     * @param env == 0正式环境==1预发布环境==2测试环境
     */
    public static <T> T createServiceForEnv(Class<T> tClass, int env) {
        Retrofit retrofit = buildRetrofit(tClass, null, env,true);
        return retrofit.create(tClass);
    }

    public static <T> Retrofit buildRetrofit(Class<T> tClass, Call.Factory call, int env, boolean https) {
        if (tClass == null) {
            throw new IllegalArgumentException("class must not null");
        }
        BaseUrl baseUrl = tClass.getAnnotation(BaseUrl.class);
        CallAdapter callAdapter = tClass.getAnnotation(CallAdapter.class);
        ConvertFactory convertFactory = tClass.getAnnotation(ConvertFactory.class);
        if (baseUrl == null) {
            throw new IllegalArgumentException("must set @BaseUrl annotation");
        }
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(getBaseUrl(baseUrl, env, https));
        addCallAdapters(builder, callAdapter);
        addConverters(builder, convertFactory);
        // Only a non-null factory overrides the default, so callers can share one configured
        // client across services.
        if(null != call){
            builder.callFactory(call);
        }
        return builder.build();
    }

    private static String getBaseUrl(BaseUrl baseUrl, int env, boolean https) {
        // value() must hold exactly two entries, index 0 for https and index 1 for http, because
        // it is also the fallback pair.
        if (baseUrl.value().length != 2) {
            throw new IllegalArgumentException("class need Annotation @BaseUrl value");
        }
        String[] url;
        // The cases are the literal ENV_ constant values. Sandbox (4) reuses the test pair. Any
        // other number, such as 0 or 7, takes the release pair.
        switch (env) {
            case 2:
                url = baseUrl.test();
                break;
            case 1:
                url = baseUrl.pre_rls();
                break;
            case 3:
                url = baseUrl.dev();
                break;
            case 4:
                url = baseUrl.test();
                break;
            default:
                url = baseUrl.value();
                break;
        }
        // fall back to the release urls when the chosen pair is incomplete
        if (url.length != 2) {
            url = baseUrl.value();
        }
        Log.d("WebServiceFactory", String.format(Locale.CHINA, "getBaseUrl.https:%s,http:%s", url[0], url[1]));
        // Example: env 1 with a two-entry pre_rls() and https false returns pre_rls()[1]. If
        // pre_rls() held only one entry, value()[1] would be returned instead.
        return https ? url[0] : url[1];
    }
}
