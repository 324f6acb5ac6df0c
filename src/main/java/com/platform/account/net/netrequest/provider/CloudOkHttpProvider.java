/*
 * Assembles the account module's OkHttpClient from a header interceptor, two host interceptors and
 * a logging interceptor, handed to CloudOkHttpCreator in that order. Every getClient,
 * getDefaultClient or createClient call builds a new client and new interceptors, reading
 * AppContext afresh each time.
 */
package com.platform.account.net.netrequest.provider;

import com.platform.account.net.AppContext;
import com.platform.account.net.app.AppEnv;
import com.platform.account.net.config.IBizHeaderManager;
import com.platform.account.net.log.CloudNetRequestLog;
import com.platform.account.net.netrequest.header.UCDefaultBizHeader;
import com.platform.account.net.netrequest.interceptor.CloudHostConfigInterceptor;
import com.platform.account.net.netrequest.interceptor.CloudLoggingInterceptor;
import com.platform.account.net.netrequest.interceptor.CloudReplaceHostInterceptor;
import com.platform.account.net.netrequest.interceptor.HeaderInterceptor;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public class CloudOkHttpProvider {

    private CloudOkHttpProvider() {
        //no instance
    }

    public static OkHttpClient getClient() {
        return createClient();
    }

    private static HeaderInterceptor createHeaderInterceptor() {
        // Without an app-supplied header manager, UCDefaultBizHeader is used, so HeaderInterceptor
        // always gets a non-null manager.
        IBizHeaderManager headerManager = AppContext.getAppConfig() != null ? AppContext.getAppConfig().getBizHeaderManager() : null;
        if (headerManager == null) {
            headerManager = new UCDefaultBizHeader();
        }
        return new HeaderInterceptor(AppContext.getContext(), headerManager);
    }

    private static CloudLoggingInterceptor createLoggingInterceptor() {
        CloudLoggingInterceptor loggingInterceptor = new CloudLoggingInterceptor(CloudOkHttpProvider::logNetMessage);
        // Logging is BASIC when no app config exists or the environment is RELEASE, and BODY in
        // every other environment.
        if (AppContext.getAppConfig() == null || AppContext.getAppConfig().getAppEnv() == AppEnv.RELEASE) {
            loggingInterceptor.setLevel(CloudLoggingInterceptor.Level.BASIC);
        } else {
            loggingInterceptor.setLevel(CloudLoggingInterceptor.Level.BODY);
        }
        return loggingInterceptor;
    }

    public static OkHttpClient createClient() {
        List<Interceptor> interceptorList = new ArrayList<>();
        HeaderInterceptor headerInterceptor = createHeaderInterceptor();
        CloudHostConfigInterceptor cloudHostConfigInterceptor = new CloudHostConfigInterceptor();
        CloudReplaceHostInterceptor cloudReplaceHostInterceptor = new CloudReplaceHostInterceptor();
        CloudLoggingInterceptor loggingInterceptor = createLoggingInterceptor();
        // Order matters: application interceptors run in list order, so the logging interceptor,
        // added last, sees the request after the header and host interceptors have changed it.
        // App-config interceptors are still placed ahead of all four.
        interceptorList.add(headerInterceptor);
        interceptorList.add(cloudHostConfigInterceptor);
        interceptorList.add(cloudReplaceHostInterceptor);
        interceptorList.add(loggingInterceptor);
        return CloudOkHttpCreator.createClient(CloudOkHttpCreator.OkHttpClientConfig.create(interceptorList));
    }

    public static OkHttpClient getDefaultClient() {
        return createClient();
    }

    private static void logNetMessage(String message) {
        // All network log lines go out at debug level under the "Net" tag.
        CloudNetRequestLog.debug("Net", message);
    }
}
