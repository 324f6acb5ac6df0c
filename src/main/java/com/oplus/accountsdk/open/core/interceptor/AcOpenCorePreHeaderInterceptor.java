/*
 * Adds headers identifying the calling business app: package, version name, version code and the
 * two biz app values, all taken from the basic info held by AcOpenConfigManager. Fixed SDK type
 * and SDK version headers are then added, and the rebuilt request is forwarded. The biz headers
 * are skipped when no basic info is set, and null biz app values are sent as empty strings.
 */
package com.oplus.accountsdk.open.core.interceptor;

import android.content.Context;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.oplus.account.netrequest.intercepter.AcBaseInterceptor;
import com.oplus.accountsdk.base.common.constants.AcBaseConstants;
import com.oplus.accountsdk.base.common.util.AcLogUtil;
import com.oplus.accountsdk.open.core.AcOpenConfigManager;
import com.platform.usercenter.account.ams.ipc.AcBasicInfoBean;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Request preprocessing interceptor
 * The intercepting method can not be obfuscated
 */
@Keep
public class AcOpenCorePreHeaderInterceptor extends AcBaseInterceptor {
    private static final String TAG = "AcIntercept._AcOpenSdkPreHeaderInterceptor";

    @SuppressWarnings("unused")
    public AcOpenCorePreHeaderInterceptor(Context context) {

    }

    @NonNull
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        try{
            AcBasicInfoBean acBasicInfoBean = AcOpenConfigManager.getInstance().getBasicInfo();
            if(acBasicInfoBean != null){
                String bizPackage = acBasicInfoBean.getPkgName();
                String bizVersion = acBasicInfoBean.getPkgVersion();
                // The integer version code is turned into a string by concatenation.
                String bizVersionCode = acBasicInfoBean.getPkgVersionCode()+"";
                //biz参数透传
                builder.addHeader("X-Biz-Package", bizPackage);
                builder.addHeader("X-Biz-Version",bizVersion);
                builder.addHeader("X-Biz-Version-Code",bizVersionCode);
                builder.addHeader(AcBaseConstants.AcBaseHeaderConstants.BIZ_APP_K, acBasicInfoBean.getBizAppK() == null ? "" : acBasicInfoBean.getBizAppK());
                builder.addHeader(AcBaseConstants.AcBaseHeaderConstants.BIZ_APP_I, acBasicInfoBean.getBizAppI() == null ? "" : acBasicInfoBean.getBizAppI());
            }
            //SDK类型
            builder.addHeader("X-SDK-TYPE", "open");
            //当前SDK的版本号
            builder.addHeader("X-SDK-VERSION", "30000");
        }catch (Exception e){
            // The request still proceeds with the headers added so far; for example, a null
            // package name makes OkHttp's addHeader throw, which skips every later header
            // including the two SDK ones.
            AcLogUtil.e(TAG, "intercept exception e = " + e);
        }
        return chain.proceed(builder.build());
    }
}
