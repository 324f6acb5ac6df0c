/*
 * Configures the network client for trace requests on top of AcBaseNetManager, using the host from
 * AccountUrlManager.getTrackHost. It reuses the app key and secret of AcIdSdkNetManager and takes
 * its region from AcSdkHostConfigManager. It also adds a pre-header interceptor and a dynamic host
 * interceptor to the base list. getInstance creates one shared instance on first use.
 */
package com.oplus.accountsdk.service.account.trace.net;

import android.content.Context;

import com.oplus.accountsdk.base.common.net.AcBaseNetManager;
import com.oplus.accountsdk.base.common.net.AcSdkHostConfigManager;
import com.oplus.accountsdk.base.common.net.interceptor.AcDynamicHostInterceptor;
import com.oplus.accountsdk.service.common.net.AcIdSdkNetManager;
import com.oplus.accountsdk.service.common.net.interceptor.AcIdSdkPreHeaderInterceptor;
import com.platform.usercenter.ac.env.AccountUrlManager;

import java.util.List;

import okhttp3.Interceptor;

public class AcTraceNetManager extends AcBaseNetManager {
    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a partly
     * built object.
     */
    private static volatile AcTraceNetManager instance;

    protected AcTraceNetManager(Context context) {
        super(context, AccountUrlManager.getTrackHost());
    }

    /**
     * Only the context from the first call builds the instance; later calls ignore their argument
     * and return that same object.
     */
    public static AcTraceNetManager getInstance(Context context) {
        if (instance == null) {
            synchronized (AcTraceNetManager.class) {
                if (instance == null) {
                    instance = new AcTraceNetManager(context);
                }
            }
        }
        return instance;
    }

    @Override
    public String getAppK() {
        return AcIdSdkNetManager.APP_KEY;
    }

    @Override
    public String getAppSecret() {
        return AcIdSdkNetManager.APP_SECRET;
    }

    @Override
    public List<Interceptor> getInterceptors(Context context) {
        // The base list must be mutable; both interceptors go after the base entries, pre-header
        // first, then dynamic host.
        List<Interceptor> list = super.getInterceptors(context);
        list.add(new AcIdSdkPreHeaderInterceptor(context));
        list.add(new AcDynamicHostInterceptor());
        return list;
    }

    @Override
    public String getRegion() {
        return AcSdkHostConfigManager.getInstance().getRegion();
    }
}
