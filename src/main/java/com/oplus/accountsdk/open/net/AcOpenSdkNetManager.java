/*
 * Network manager for the open SDK, built lazily as a single instance. Its server URL is chosen
 * from the overseas flag when the instance is constructed. It appends SDK-specific interceptors to
 * the base list and takes the app key, secret and region from shared configuration.
 * updateServerHost writes a new host to both the shared host config and the local cache.
 */
package com.oplus.accountsdk.open.net;

import android.content.Context;

import com.oplus.accountsdk.base.common.net.AcBaseNetManager;
import com.oplus.accountsdk.base.common.net.AcSdkHostConfigManager;
import com.oplus.accountsdk.base.common.net.interceptor.AcReplaceSdkHostInterceptor;
import com.oplus.accountsdk.base.common.net.interceptor.AcSdkCode301Interceptor;
import com.oplus.accountsdk.base.common.net.interceptor.AcSdkInitInterceptor;
import com.oplus.accountsdk.open.AcOpenAccountManager;
import com.oplus.accountsdk.open.interceptor.AcOpenSdkPreHeaderInterceptor;
import com.oplus.accountsdk.open.util.cache.AcOpenLocalCacheUtils;
import com.platform.usercenter.ac.env.AccountUrlManager;

import java.util.List;

import okhttp3.Interceptor;

public class AcOpenSdkNetManager extends AcBaseNetManager {
    private static volatile AcOpenSdkNetManager instance;

    /**
     * 构造函数
     */
    private AcOpenSdkNetManager(Context context) {
        // The overseas flag is read only here, when the single instance is built.
        super(context, AccountUrlManager.getServerUrl(AcOpenAccountManager.getInstance().isOverseaOnePlus()));
    }

    public static AcOpenSdkNetManager getInstance(Context context) {
        // 双重检查锁定
        if (instance == null) {
            // The volatile field makes the finished instance visible to threads that skip the
            // lock; only the first caller's context is used to build it.
            synchronized (AcOpenSdkNetManager.class) {
                if (instance == null) {
                    instance = new AcOpenSdkNetManager(context);
                }
            }
        }
        return instance;
    }

    @Override
    public List<Interceptor> getInterceptors(Context context) {
        // The four SDK interceptors are appended after the base list, in the order shown.
        List<Interceptor> interceptors = super.getInterceptors(context);
        // 预置头拦截器
        interceptors.add(new AcOpenSdkPreHeaderInterceptor(context));
        // 初始化请求拦截器
        interceptors.add(new AcSdkInitInterceptor(context, this));
        // 处理永久重定向错误码拦截器
        interceptors.add(new AcSdkCode301Interceptor(context));
        //更新Url拦截器
        interceptors.add(new AcReplaceSdkHostInterceptor());
        return interceptors;
    }

    @Override
    public String getAppK() {
        return AccountUrlManager.getOpenAB();
    }

    @Override
    public String getAppSecret() {
        return AccountUrlManager.getOpenAS();
    }


    @Override
    public String getRegion() {
        return AcSdkHostConfigManager.getInstance().getRegion();
    }


    /**
     * 更新服务域名
     *
     * @param serverHost 服务域名
     */
    public void updateServerHost(Context context, String serverHost) {
        //更新AC域名
        AcSdkHostConfigManager.getInstance().updateHost(serverHost);
        // The same host is then saved to the local cache under the given context.
        AcOpenLocalCacheUtils.getInstance().saveServerHost(context, serverHost);
    }
}
