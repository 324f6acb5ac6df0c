/*
 * Adds the common request headers, working on a copy of the request and passing that copy down the
 * chain. Per-request annotations decide which token headers are added, with token values read from
 * AcOpenStorageHelper. Region, brand, SDK package and version, device id, open id and TalkBack
 * state are always attempted, taken from AcOpenConfigManager's config and from storage. Any
 * exception while collecting values is logged, and the request still goes out with whatever
 * headers were added before the failure.
 */
package com.oplus.accountsdk.open.core.interceptor;

import android.content.Context;
import android.text.TextUtils;

import com.oplus.account.netrequest.intercepter.AcBaseInterceptor;
import com.oplus.account.netrequest.utils.AcInterceptorUtils;
import com.oplus.accountsdk.base.common.util.AcLogUtil;
import com.oplus.accountsdk.open.core.AcOpenConfigManager;
import com.oplus.accountsdk.open.core.config.AcOpenCoreConfig;
import com.oplus.accountsdk.open.core.constants.AcOpenCoreConstant;
import com.oplus.accountsdk.open.core.net.anno.AcNeedAccessToken;
import com.oplus.accountsdk.open.core.net.anno.AcNeedIdToken;
import com.oplus.accountsdk.open.core.net.anno.AcNeedPrimaryToken;
import com.oplus.accountsdk.open.core.net.anno.AcNeedRefreshTicket;
import com.oplus.accountsdk.open.core.net.anno.AcNeedRefreshToken;
import com.oplus.accountsdk.open.core.storage.AcOpenStorageHelper;
import com.oplus.accountsdk.open.core.storage.table.AcOpenAccountToken;
import com.oplus.accountsdk.open.core.utils.AcOpenDeviceInfoUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Request公共配置信息及字段的增加
 */
public class AcOpenCoreCommonHeaderInterceptor extends AcBaseInterceptor {
    private static final String tag = "Core_AcCommonHeaderInterceptor";
    /**
     * Used to reach the storage helper, to supply the host package name for the open id lookup,
     * and to provide the application context for the TalkBack query.
     */
    private Context context;


    public AcOpenCoreCommonHeaderInterceptor(Context context){
        this.context = context;
    }
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        //Token 判空后设置到请求头上
        try {
            AcOpenStorageHelper storageHelper = AcOpenStorageHelper.getInstance(context);
            AcNeedIdToken acNeedIdToken = (AcNeedIdToken) AcInterceptorUtils.getAnnotation(request, AcNeedIdToken.class);
            AcNeedAccessToken needAccessToken = (AcNeedAccessToken) AcInterceptorUtils.getAnnotation(request, AcNeedAccessToken.class);
            AcNeedRefreshToken needRefreshToken = (AcNeedRefreshToken) AcInterceptorUtils.getAnnotation(request, AcNeedRefreshToken.class);
            // The stored token object is read once, and only when at least one of the three token
            // annotations is present, so requests needing no token skip this storage read.
            AcOpenAccountToken acOpenAccountToken = null;
            if(acNeedIdToken != null || needAccessToken != null || needRefreshToken != null){
                acOpenAccountToken = storageHelper.getAcOpenAccountToken();
            }
            if(acNeedIdToken != null && acOpenAccountToken != null && acOpenAccountToken.getIdToken() != null){
                builder.addHeader("X-AcIdToken", acOpenAccountToken.getIdToken());
            }
            if(needAccessToken != null && acOpenAccountToken != null){
                builder.addHeader("X-Token", acOpenAccountToken.getAccessToken());
            }
            if(needRefreshToken != null && acOpenAccountToken != null){
                builder.addHeader("X-AcRefreshToken", acOpenAccountToken.getRefreshToken());
            }

            AcNeedRefreshTicket acNeedRefreshTicket = (AcNeedRefreshTicket) AcInterceptorUtils.getAnnotation(request,AcNeedRefreshTicket.class);
            // The refresh ticket and primary token come from separate storage calls, independent
            // of the token object above, and are added only when non-empty.
            if(acNeedRefreshTicket != null){
                String refreshTicket = storageHelper.getRefreshTicket();
                if(!TextUtils.isEmpty(refreshTicket)){
                    builder.addHeader("X-AcRefreshTicket", refreshTicket);
                }
            }
            AcNeedPrimaryToken acNeedPrimaryToken = (AcNeedPrimaryToken) AcInterceptorUtils.getAnnotation(request,AcNeedPrimaryToken.class);
            if(acNeedPrimaryToken != null){
                String primaryToken = storageHelper.getPrimaryToken();
                if(!TextUtils.isEmpty(primaryToken)){
                    builder.addHeader("X-AcPrimaryToken", primaryToken);
                }
            }

            AcOpenCoreConfig acOpenCoreConfig = AcOpenConfigManager.getInstance().getConfig();
            // Produces the string "true" for any country other than exactly "CN", including a null
            // country; for example, "IN" gives "true" and "CN" gives "false".
            String oversea = (!TextUtils.equals(acOpenCoreConfig.getCountry(),"CN"))+"";
            builder.addHeader("X-App-OverseaClient", oversea);
            // 地域相关
            if(acOpenCoreConfig.getCountry() != null){
                // Country and mask region carry the same value, and both are skipped when no
                // country is configured.
                builder.addHeader("X-Context-Country", acOpenCoreConfig.getCountry());
                builder.addHeader("X-Context-MaskRegion", acOpenCoreConfig.getCountry());
            }
            builder.addHeader("X-Device-Brand", acOpenCoreConfig.getBrand());
            builder.addHeader("X-App-AcPackage",  AcOpenCoreConstant.DEFAULT_XOR_VALUE);
            // The same literal is sent as X-SDK-VERSION by the pre-header interceptor.
            builder.addHeader("X-App-AcVersion", "30000");
            String deviceId =  storageHelper.getDeviceId();
            builder.addHeader("X-App-DeviceId", deviceId);
            // The open id is looked up by the host app's own package name.
            String openId =  storageHelper.getOpenId(context.getPackageName());
            builder.addHeader("X-Sys-DUID",  openId);
            builder.addHeader("X-Sys-TalkBackState", String.valueOf(AcOpenDeviceInfoUtil.getTalkBackState(context.getApplicationContext())));
        }catch (Exception e){
            // Headers added before the exception remain on the builder; for example, if
            // getConfig() returns null, the token headers are still sent but none of the region or
            // device headers.
            AcLogUtil.e(tag,e.getMessage());
        }
        // Sits outside the try block, so the request is forwarded whether or not header collection
        // failed.
        return chain.proceed(builder.build());
    }
}
