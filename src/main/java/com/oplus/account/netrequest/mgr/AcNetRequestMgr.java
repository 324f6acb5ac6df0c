/*
 * Sets up the request layer. The constructor installs the log provider through a static call and
 * then builds an AcRetrofitManager from the config and extra interceptors, and getService creates
 * Retrofit service implementations from that manager. getServerTime reads the value kept
 * statically by AcTimeSyncInterceptor, so every instance returns the same time. The three public
 * string constants name two certificate exception types and an envelope flag, and this class
 * itself never reads them.
 */
package com.oplus.account.netrequest.mgr;

import android.content.Context;

import com.oplus.account.netrequest.intercepter.AcTimeSyncInterceptor;
import com.oplus.account.netrequest.utils.AcNetRequestLogUtil;

import java.util.List;

import okhttp3.Interceptor;

/**
 * retrofitManager is assigned once in the constructor, and every getService call goes through that
 * same manager.
 */
public class AcNetRequestMgr {
    /**
     * retrofit 管理类.
     */
    private AcRetrofitManager retrofitManager;

    /**
     * CERTIFICATE_NOT_YET_VALID敏感词.
     */
    public static final String CERTIFICATE_NOT_YET_VALID_EXCEPTION
            = "CertificateNotYetValidException";
    /**
     * CERTIFICATE_EXPIRED敏感词.
     */
    public static final String CERTIFICATE_EXPIRED_EXCEPTION
            = "CertificateExpiredException";
    /**
     * DISABLE_ENVELOPE敏感词.
     */
    public static final String DISABLE_ENVELOPE
            = "DisableEnvelope";


    /**
     * 构造函数.
     *
     * @param context        context
     * @param config         参数配置
     * @param otherIntercept otherIntercept
     */
    public AcNetRequestMgr(Context context,
            AcNetRequestConfig config,
            List<Interceptor> otherIntercept,
            IAcNetRequestLogProvider logProvider) {
        // 设置日志输出
        AcNetRequestLogUtil.setLogProvider(logProvider);
        // 获取管理器
        this.retrofitManager = new AcRetrofitManager(context,
                otherIntercept, config);
    }

    /**
     * 创建服务类.
     *
     * @param service service
     * @param <T>     T
     * @return T
     */
    public <T> T getService(final Class<T> service) {
        return retrofitManager.createService(service);
    }

    /**
     * 获取服务器时间.
     *
     * @return 服务器时间
     */
    public long getServerTime() {
        return AcTimeSyncInterceptor.getServerTime();
    }
}
