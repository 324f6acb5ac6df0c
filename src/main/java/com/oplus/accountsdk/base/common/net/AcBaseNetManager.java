package com.oplus.accountsdk.base.common.net;

import android.content.Context;

import com.oplus.account.netrequest.mgr.AcNetRequestConfig;
import com.oplus.account.netrequest.mgr.AcNetRequestMgr;
import com.oplus.accountsdk.base.common.net.interceptor.AcNetAvailableInterceptor;
import com.oplus.accountsdk.base.common.util.AcLogUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Interceptor;

/**
 * Base of the account SDK's network managers: each names its server, app key and secret, region
 * and extra interceptors; this class builds the request manager from them on first use.
 */
public abstract class AcBaseNetManager {

    private static final String TAG = "AcBaseNetManager";

    /** Set by the host to stop requests while the network may not be used; null lets all through. */
    public static volatile IAcNetAvailable netAvailable;

    protected final Context mContext;
    protected final String mServerUrl;
    private volatile AcNetRequestMgr mRequestMgr;

    protected AcBaseNetManager(Context context, String serverUrl) {
        mContext = context == null ? null : context.getApplicationContext();
        mServerUrl = serverUrl;
    }

    public abstract String getAppK();

    public abstract String getAppSecret();

    /** Region the requests are made for. */
    public abstract String getRegion();

    /** The interceptors of this manager; subclasses add to the (mutable) list from here. */
    public List<Interceptor> getInterceptors(Context context) {
        List<Interceptor> interceptors = new ArrayList<>();
        interceptors.add(new AcNetAvailableInterceptor());
        return interceptors;
    }

    public String getServerUrl() {
        return mServerUrl;
    }

    /** A Retrofit service of this manager's server. */
    public <T> T getService(Class<T> service) {
        return requestMgr().getService(service);
    }

    private AcNetRequestMgr requestMgr() {
        if (mRequestMgr == null) {
            synchronized (this) {
                if (mRequestMgr == null) {
                    AcNetRequestConfig config = new AcNetRequestConfig();
                    config.serverUrl = mServerUrl;
                    config.clientId = getAppK();
                    config.clientSecret = getAppSecret();
                    mRequestMgr = new AcNetRequestMgr(mContext, config, getInterceptors(mContext), null);
                    AcLogUtil.i(TAG, "request manager built for " + mServerUrl);
                }
            }
        }
        return mRequestMgr;
    }
}
