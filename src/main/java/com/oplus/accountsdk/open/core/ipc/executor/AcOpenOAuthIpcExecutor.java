/*
 * Serves OAuth authorization-code requests. After validating that scope and appKey are present, it
 * checks login state. When logged out, it sends the caller a jump Intent to the web login page,
 * and the login result resumes the same request on a pool thread. When logged in, it dispatches
 * straight onto a pool thread. Scope "openid" takes the silent path, where the backend returns
 * code and state and the caller gets them as OAuthResponse JSON. Any other scope builds a URL from
 * a template and sends a jump Intent to the explicit OAuth page. That Intent carries a receiver
 * wrapping the caller's callback, through which the user's decision returns. Every early exit
 * reports a trace end.
 */
package com.oplus.accountsdk.open.core.ipc.executor;

import android.content.Context;
import android.content.Intent;
import android.os.ResultReceiver;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.oplus.accountsdk.base.common.net.data.AcSdkNetResponse;
import com.oplus.accountsdk.base.common.util.AcJsonUtils;
import com.oplus.accountsdk.base.common.util.AcLogUtil;
import com.oplus.accountsdk.base.common.util.AcThreadPoolUtils;
import com.oplus.accountsdk.open.AcOpencoreAuthorizeTrace;
import com.oplus.accountsdk.open.AcOpencoreOauthCodeTrace;
import com.oplus.accountsdk.open.R;
import com.oplus.accountsdk.open.core.AcOpenConfigManager;
import com.oplus.accountsdk.open.core.config.AcOpenCoreConfig;
import com.oplus.accountsdk.open.core.constants.AcOpenResponseEnum;
import com.oplus.accountsdk.open.core.constants.AcOpenTraceConstant;
import com.oplus.accountsdk.open.core.helper.AcOpenCoreAccountHelper;
import com.oplus.accountsdk.open.core.helper.AcOpenCoreTraceManager;
import com.oplus.accountsdk.open.core.helper.AcOpenH5UrlHelper;
import com.oplus.accountsdk.open.core.net.bean.AcOpenBizOAuthCodeResponse;
import com.oplus.accountsdk.open.core.storage.AcOpenStorageHelper;
import com.oplus.accountsdk.open.core.trace.AcOpenCoreSourceInfo;
import com.platform.usercenter.account.ams.ipc.AcAuthRequestBean;
import com.platform.usercenter.account.ams.ipc.AcBasicInfoBean;
import com.platform.usercenter.account.ams.ipc.AcResultHelper;
import com.platform.usercenter.account.ams.ipc.OAuthResponse;
import com.platform.usercenter.account.ams.ipc.ResponseEnum;

import java.util.Locale;

public class AcOpenOAuthIpcExecutor extends AcOpenBaseIpcExecutor {

    private static final String OAUTH_LOG_TAG = "AcOpenOAuthIpcExecutor";

    @Override
    public void execute(Context context, AcBasicInfoBean basicInfo, @Nullable String bizTraceId, @Nullable String paramJson, ResultReceiver callback) {
        // The base executor runs first, before this request's start trace is reported.
        super.execute(context, basicInfo, bizTraceId, paramJson, callback);
        AcOpenCoreSourceInfo acOpenCoreSourceInfo = new AcOpenCoreSourceInfo(basicInfo.getBizAppI(), bizTraceId);
        AcOpenCoreTraceManager.getInstance(context).report(basicInfo.bizAppId, acOpenCoreSourceInfo.getAppTraceId(), AcOpencoreOauthCodeTrace.start());
        AcLogUtil.i(OAUTH_LOG_TAG, "execute start-" + acOpenCoreSourceInfo.getAppTraceId(), true);
        AcAuthRequestBean authRequestBean = AcJsonUtils.fromJson(paramJson, AcAuthRequestBean.class);
        // Only scope and appKey are required here; appId and state are passed on as given.
        if (authRequestBean == null || TextUtils.isEmpty(authRequestBean.getScope()) || TextUtils.isEmpty(authRequestBean.getAppKey())) {
            AcOpenCoreTraceManager.getInstance(context).reportEnd(basicInfo.bizAppId, acOpenCoreSourceInfo.getAppTraceId(), AcOpencoreOauthCodeTrace.end("fail", ResponseEnum.ERROR_APID_APKY_NULL.getCode() + "", "oauth request params invalid"));
            sendFailResult(callback, ResponseEnum.ERROR_APID_APKY_NULL.getCode(), "oauth request params invalid");
            return;
        }
        // 未登录，唤起登录页
        if (!AcOpenStorageHelper.getInstance(context).hasLoginState()) {
            AcOpenCoreAccountHelper acOpenCoreAccountHelper = AcOpenCoreAccountHelper.getInstance();
            String openWebLoginPageScene = AcOpenTraceConstant.OpenWebScene.OAUTH.scene;
            String bizAppId = basicInfo.getBizAppI();
            // The lambda captures the original callback and request, so a successful login resumes
            // this same OAuth request instead of starting a new one.
            Intent intent = acOpenCoreAccountHelper.buildLoginWebIntent(context, openWebLoginPageScene, bizAppId, acOpenCoreSourceInfo, response -> onLoginStateResponse(context, basicInfo, acOpenCoreSourceInfo, callback, authRequestBean, response));
            // The caller receives the jump action now; its final success or failure arrives later
            // through onLoginStateResponse.
            AcResultHelper.sendJumpAction(callback, intent);
            return;
        }
        // 已登录
        AcThreadPoolUtils.getInstance().execute(() -> dispatchOAuthRequest(authRequestBean, context, basicInfo, acOpenCoreSourceInfo, callback));
    }

    private void onLoginStateResponse(Context context, AcBasicInfoBean basicInfo, AcOpenCoreSourceInfo sourceInfo,
                                      ResultReceiver callback,
                                      AcAuthRequestBean authRequestBean, AcSdkNetResponse response) {
        // A failed or cancelled login ends the request with the login response's own code and
        // message.
        if (!response.isSuccess()) {
            AcOpenCoreTraceManager.getInstance(context).reportEnd(basicInfo.bizAppId, sourceInfo.getAppTraceId(), AcOpencoreOauthCodeTrace.end("fail", response.getCode() + "", response.getErrorMessage()));
            sendFailResult(callback, response.getCode(), response.getErrorMessage());
            return;
        }
        // 登录成功后继续处理OAuth请求
        AcThreadPoolUtils.getInstance().execute(() -> dispatchOAuth(authRequestBean, context, basicInfo, sourceInfo, callback));
    }

    // 根据scope采用不同授权策略，不涉及登录页面的逻辑
    private void dispatchOAuth(AcAuthRequestBean authRequestBean, Context context, AcBasicInfoBean basicInfo,
                               AcOpenCoreSourceInfo acOpenCoreSourceInfo, ResultReceiver callback) {
        // The comparison is exact and case-sensitive: "openid" goes silent, while "OpenID" or
        // "openid profile" go to the explicit page.
        if (OPENID_SCOPE.equals(authRequestBean.getScope())) {
            // scope为openid时，使用静默授权策略
            oauthSilently(context, basicInfo.bizAppId, acOpenCoreSourceInfo, authRequestBean, callback);
        } else {
            // 其他scope使用显式授权策略，跳转到授权页面
            startExplicitOAuthPage(context, basicInfo.bizAppId, acOpenCoreSourceInfo, authRequestBean, callback);
        }
    }

    /**
     * Serves the already-logged-in path and branches exactly like dispatchOAuth, which serves the
     * after-login path.
     */
    private void dispatchOAuthRequest(AcAuthRequestBean authRequestBean, Context context, AcBasicInfoBean basicInfo,
                                      AcOpenCoreSourceInfo acOpenCoreSourceInfo, ResultReceiver callback) {
        if (OPENID_SCOPE.equals(authRequestBean.getScope())) {
            // scope为openid时，使用静默授权策略
            oauthSilently(context, basicInfo.bizAppId, acOpenCoreSourceInfo, authRequestBean, callback);
        } else {
            // 其他scope使用显式授权策略，跳转到授权页面
            startExplicitOAuthPage(context, basicInfo.bizAppId, acOpenCoreSourceInfo, authRequestBean, callback);
        }
    }

    /**
     * Compared with String.equals, so only this exact spelling selects silent authorization.
     */
    private static final String OPENID_SCOPE = "openid";

    /**
     * 静默授权 - 直接调用后端生成授权码
     * <p>
     * 成功时获取到授权码和状态信息，通过 AcResultHelper.getSuccessResult() 封装为 Bundle；
     * 失败时返回错误信息。
     */
    private void oauthSilently(Context context, String bizAppId, AcOpenCoreSourceInfo traceInfo, AcAuthRequestBean authRequestBean, ResultReceiver callback) {
        AcLogUtil.i(OAUTH_LOG_TAG, "oauthSilently start, traceId=" + traceInfo.getAppTraceId(), true);

        // The stored device id is sent to the backend together with the request's appId, scope and
        // state.
        String deviceId = AcOpenStorageHelper.getInstance(context).getDeviceId();
        // getOauthCode returns its response directly, which is why both dispatch paths reach this
        // method through the thread pool.
        AcSdkNetResponse getOauthCodeResponse = AcOpenCoreAccountHelper.getInstance().getOauthCode(context, traceInfo, authRequestBean.getAppId(), deviceId, authRequestBean.getScope(), authRequestBean.getState());
        if (!getOauthCodeResponse.isSuccess()) {
            AcLogUtil.e(OAUTH_LOG_TAG, "oauthSilently error: " +
                    getOauthCodeResponse.getCode() + ", " + getOauthCodeResponse.getErrorMessage(), true);
            AcOpenCoreTraceManager.getInstance(context).reportEnd(bizAppId, traceInfo.getAppTraceId(), AcOpencoreOauthCodeTrace.end("fail", getOauthCodeResponse.getCode() + "", getOauthCodeResponse.getErrorMessage()));
            sendFailResult(callback, getOauthCodeResponse.getCode(), getOauthCodeResponse.getErrorMessage());
            return;
        }

        // A successful response is still rejected with NETWORK_DATA_NULL unless the data, its code
        // and its state are all present and non-empty.
        AcOpenBizOAuthCodeResponse oAuthCodeResponse = (AcOpenBizOAuthCodeResponse) getOauthCodeResponse.getData();
        if (oAuthCodeResponse == null || TextUtils.isEmpty(oAuthCodeResponse.getCode()) || TextUtils.isEmpty(oAuthCodeResponse.getState())) {
            AcLogUtil.e(OAUTH_LOG_TAG, "oauthSilently error: response data or code/state is null", true);
            AcOpenCoreTraceManager.getInstance(context).reportEnd(bizAppId, traceInfo.getAppTraceId(), AcOpencoreOauthCodeTrace.end("fail", ResponseEnum.NETWORK_DATA_NULL.getCode() + "", "oauthSilently error: response data or code/state is null"));
            sendFailResult(callback, ResponseEnum.NETWORK_DATA_NULL.getCode(), "oauthSilently error: response data or code/state is null");
            return;
        }
        // The end trace is reported before the caller is answered.
        AcOpenCoreTraceManager.getInstance(context).reportEnd(bizAppId, traceInfo.getAppTraceId(), AcOpencoreAuthorizeTrace.end("success", "", ""));
        AcLogUtil.i(OAUTH_LOG_TAG, "oauthSilently success, traceId=" + traceInfo.getAppTraceId(), true);
        // The caller receives the code and state serialized as OAuthResponse JSON, wrapped by
        // AcResultHelper.getSuccessResult.
        sendSuccessResult(callback, AcResultHelper.getSuccessResult(AcJsonUtils.toJson(new OAuthResponse(oAuthCodeResponse.getCode(), oAuthCodeResponse.getState()))));
    }

    /**
     * 显示授权页面
     * 
     * 当scope不是"openid"时，需要显示授权页面让用户确认授权
     */
    private void startExplicitOAuthPage(Context context, String bizAppId, AcOpenCoreSourceInfo traceInfo,
                                        AcAuthRequestBean authRequestBean, ResultReceiver callback) {
        // 构建OAuth URL
        String oauthUrl = buildOAuthUrl(context, authRequestBean);
        // Null comes back when the template is missing or formatting throws; both are reported as
        // OAUTH_URL_NULL_ERROR.
        if (TextUtils.isEmpty(oauthUrl)) {
            AcOpenCoreTraceManager.getInstance(context).reportEnd(bizAppId, traceInfo.getAppTraceId(), 
                AcOpencoreOauthCodeTrace.end("fail", AcOpenResponseEnum.OAUTH_URL_NULL_ERROR.getCode() + "", "Failed to get OAuth URL"));
            AcLogUtil.e(OAUTH_LOG_TAG, "startExplicitOAuthPage: failed to get OAuth URL", true);
            sendFailResult(callback, AcOpenResponseEnum.OAUTH_URL_NULL_ERROR.getCode(), "Failed to get OAuth URL");
            return;
        }

        // Wraps the caller's callback with the app trace id so that the explicit page can deliver
        // the user's decision to the original caller.
        AcOpenExplicitOAuthResultReceiver sdkResultReceiver = new AcOpenExplicitOAuthResultReceiver(callback, traceInfo.getAppTraceId());

        // 构建Intent
        Intent intent = new Intent("com.veldatia.action.activity.SDK_CORE_EXPLICIT_OAUTH");
        // Setting the package limits resolution of this action to activities in the app's own
        // package.
        intent.setPackage(context.getPackageName());
        intent.putExtra("url", oauthUrl);
        intent.putExtra("is_panel", true);
        // getDimension returns pixels as a float; the cast truncates it to whole pixels for the
        // panel height.
        intent.putExtra("panel_height", (int) context.getResources().getDimension(R.dimen.ac_dimen_common_458_dp));
        intent.putExtra("key_business_module", "open");
        intent.putExtra("scope", authRequestBean.getScope());
        intent.putExtra("appK", authRequestBean.getAppKey());
        intent.putExtra("state", authRequestBean.getState());
        intent.putExtra("X-Biz-TraceId", traceInfo.getBizTraceId());
        intent.putExtra("extra_source_info", AcJsonUtils.toJson(traceInfo));
        // ResultReceiver is Parcelable, so it can travel in the Intent extras to the launched
        // page.
        intent.putExtra("key_sdk_result_receiver", sdkResultReceiver);

        // The trace ends as success once the page is handed to the caller; the user's accept or
        // decline comes later through the receiver.
        AcOpenCoreTraceManager.getInstance(context).reportEnd(bizAppId, traceInfo.getAppTraceId(), AcOpencoreAuthorizeTrace.end("success", "", "ACTION_EXPLICIT_OAUTH"));
        AcResultHelper.sendJumpAction(callback, intent);
    }

    /**
     * 构建OAuth URL，基于scope、appKey、包名和state
     * 
     * @param authRequestBean 授权请求参数
     * @return OAuth URL
     */
    private String buildOAuthUrl(Context context, AcAuthRequestBean authRequestBean) {
        try {
            String obviousOauthUrlTemplate = AcOpenH5UrlHelper.getUrl(context, "obviousOauthUrl");
            if(TextUtils.isEmpty(obviousOauthUrlTemplate)) {
                return null;
            }
            
            // 获取包名
            String packageName = "";
            // The package name stays "" when no config has been installed.
            AcOpenCoreConfig config = AcOpenConfigManager.getInstance().getConfig();
            if (config != null) {
                AcBasicInfoBean basicInfoBean = AcOpenConfigManager.getInstance().getBasicInfo();
                packageName = basicInfoBean.getPkgName();
            }

            // Arguments fill %s slots in order: scope, appKey, package, state. With a template
            // "...?scope=%s&appKey=%s&pkg=%s&state=%s", the values "profile", "k1", "com.example"
            // and "s1" give "...?scope=profile&appKey=k1&pkg=com.example&state=s1". Locale.US
            // keeps the result independent of the device locale.
            return String.format(Locale.US, obviousOauthUrlTemplate, authRequestBean.getScope(), authRequestBean.getAppKey(), packageName, authRequestBean.getState());
            
        } catch (Exception e) {
            // Any exception, including a malformed template, becomes a null URL.
            AcLogUtil.e(OAUTH_LOG_TAG, "buildOAuthUrl exception: " + e.getMessage(), true);
            return null;
        }
    }

}
