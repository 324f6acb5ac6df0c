/*
 * Handles an authorization IPC request. It reports an entry trace, parses methodParam into a login
 * request, and answers through the ResultReceiver along one of four paths. A null request, or a
 * logged-out caller that does not allow a page, ends with an error. Any other logged-out caller
 * gets a jump action carrying a login web intent, and that intent's callback sends the result
 * later. A logged-in caller gets silent token authorization on the thread pool. Each of these
 * outcomes sends a result and reports an exit trace under the same app trace id as the entry
 * trace.
 */
package com.oplus.accountsdk.open.core.ipc.executor;

import android.content.Context;
import android.os.Bundle;
import android.os.ResultReceiver;

import androidx.annotation.Nullable;

import com.oplus.accountsdk.base.common.constants.AcBaseConstants;
import com.oplus.accountsdk.base.common.net.data.AcSdkNetResponse;
import com.oplus.accountsdk.base.common.util.AcJsonUtils;
import com.oplus.accountsdk.base.common.util.AcLogUtil;
import com.oplus.accountsdk.base.common.util.AcThreadPoolUtils;
import com.oplus.accountsdk.open.AcOpencoreAuthorizeTrace;
import com.oplus.accountsdk.open.core.cache.AcOpenCoreShareUtil;
import com.oplus.accountsdk.open.core.constants.AcOpenResponseEnum;
import com.oplus.accountsdk.open.core.constants.AcOpenTraceConstant;
import com.oplus.accountsdk.open.core.helper.AcOpenCoreAccountHelper;
import com.oplus.accountsdk.open.core.helper.AcOpenCoreTraceManager;
import com.oplus.accountsdk.open.core.storage.AcOpenStorageHelper;
import com.oplus.accountsdk.open.core.trace.AcOpenCoreSourceInfo;
import com.platform.usercenter.account.ams.ipc.AcAuthLoginRequestBean;
import com.platform.usercenter.account.ams.ipc.AcAuthResponse;
import com.platform.usercenter.account.ams.ipc.AcBasicInfoBean;
import com.platform.usercenter.account.ams.ipc.AcResultHelper;
import com.platform.usercenter.account.ams.ipc.ResponseEnum;

public class AcOpenAuthIpcExecutor extends AcOpenBaseIpcExecutor {

    private static final String TAG = "AcOpenAuthIpcExecutor";

    @Override
    public void execute(
            final Context context,
            final AcBasicInfoBean basicInfoBean,
            @Nullable final String bizAppTraceId,
            @Nullable final String methodParam,
            final ResultReceiver resultReceiver) {
        super.execute(context, basicInfoBean, bizAppTraceId, methodParam, resultReceiver);
        // Built once so that every log line and trace below carries the same getAppTraceId value.
        AcOpenCoreSourceInfo sourceInfo = new AcOpenCoreSourceInfo(basicInfoBean.getBizAppI(), bizAppTraceId);

        AcOpenCoreTraceManager.getInstance(context).report(basicInfoBean.bizAppId, sourceInfo.getAppTraceId(), AcOpencoreAuthorizeTrace.entryTrace());

        AcLogUtil.i(TAG, "convertSuccessExecute start-" + sourceInfo.getAppTraceId(), true);
        AcAuthLoginRequestBean requestBean = AcJsonUtils.fromJson(methodParam, AcAuthLoginRequestBean.class);
        // Without a request there is nothing to authorize. The same AUTH_IPC_PARAM_ERROR code goes
        // into the exit trace, as text through the "" concatenation, and into the error sent to
        // the caller.
        if (requestBean == null) {
            AcLogUtil.i(TAG, "sendJumpAuthIntent, requestBean = null-" + sourceInfo.getAppTraceId(), true);
            int code = AcOpenResponseEnum.AUTH_IPC_PARAM_ERROR.getCode();
            AcOpenCoreTraceManager.getInstance(context).reportEnd(basicInfoBean.bizAppId, sourceInfo.getAppTraceId(), AcOpencoreAuthorizeTrace.exitTrace("fail", "" + code, "requestBean = null"));
            AcOpenBaseIpcExecutor.sendError(resultReceiver, code, "requestBean = null");
            return;
        }

        // Login state is read once, so both checks below see the same value.
        boolean isLogin = AcOpenStorageHelper.getInstance(context).hasLoginState();
        // Only a logged-out caller is refused when isShowPage is false. A logged-in caller goes on
        // to silent authorization whatever the flag says, because that path shows no page.
        if (!isLogin && !requestBean.isShowPage()) {
            AcLogUtil.i(TAG, "sendJumpAuthIntent, isShowPage = false-" + sourceInfo.getAppTraceId(), true);
            int code = ResponseEnum.AUTH_NOT_SHOW_PAGE.getCode();
            String errorMsg = "need , " + ResponseEnum.AUTH_NOT_SHOW_PAGE.getRemark();
            AcOpenCoreTraceManager.getInstance(context).reportEnd(basicInfoBean.bizAppId, sourceInfo.getAppTraceId(), AcOpencoreAuthorizeTrace.exitTrace("fail", "" + code, errorMsg));
            AcOpenBaseIpcExecutor.sendError(resultReceiver, code, errorMsg);
            return;
        }

        // The jump action is sent right away and this method returns. The final result and the
        // exit trace come later, from the callback passed to buildLoginWebIntent.
        if (!isLogin) {
            //未登录去拉起登录页面
            AcResultHelper.sendJumpAction(resultReceiver, AcOpenCoreAccountHelper.getInstance().
                    buildLoginWebIntent(
                            context,
                            AcOpenTraceConstant.OpenWebScene.LOGIN.scene,
                            basicInfoBean.getBizAppI(),
                            sourceInfo,
                            response -> {
                                // On failure, the response's own code and message are passed
                                // unchanged to both the trace and the caller.
                                if (!response.isSuccess()) {//拉起登录失败
                                    AcLogUtil.i(TAG, "openLoginWeb response fail -" + sourceInfo.getAppTraceId(), true);
                                    AcOpenCoreTraceManager.getInstance(context).reportEnd(basicInfoBean.bizAppId, sourceInfo.getAppTraceId(), AcOpencoreAuthorizeTrace.exitTrace("fail", "" + response.getCode(), response.getErrorMessage()));
                                    AcOpenBaseIpcExecutor.sendError(resultReceiver, response.getCode(), response.getErrorMessage());
                                    return;
                                }
                                Bundle bundle = new Bundle();
                                // The result data is stored as JSON under "KEY_RESULT", the same
                                // key the silent path uses, so the caller reads either outcome the
                                // same way.
                                bundle.putString("KEY_RESULT", AcJsonUtils.toJson(response.getData()));
                                AcOpenBaseIpcExecutor.sendSuccess(resultReceiver, bundle);
                                AcLogUtil.i(TAG, "openLoginWeb end" + sourceInfo.getAppTraceId(), true);
                                AcOpenCoreTraceManager.getInstance(context).reportEnd(basicInfoBean.bizAppId, sourceInfo.getAppTraceId(), AcOpencoreAuthorizeTrace.exitTrace("success", "", ""));
                            }));
            return;
        }

        //已登录则使用当前账号静默授权
        AcThreadPoolUtils.getInstance().execute(() -> {
            // This block runs on a pool thread, so execute returns before authToken's network
            // response is known and the result arrives asynchronously. The token is requested for
            // the app id inside the request bean, not the basicInfoBean id used for tracing.
            AcLogUtil.i(TAG, "openLoginWeb auth -" + sourceInfo.getAppTraceId(), true);
            String appId = requestBean.getAppId();
            AcSdkNetResponse netResponse = AcOpenCoreAccountHelper.getInstance().authToken(context, appId, sourceInfo, AcOpenTraceConstant.AuthorizeNetScene.SILENCE.scene);
            // A failed authorization forwards the network response's code and message to both the
            // exit trace and the caller.
            if (!netResponse.isSuccess()) {//授权失败
                AcLogUtil.i(TAG, "openLoginWeb auth fail-" + sourceInfo.getAppTraceId(), true);
                AcOpenCoreTraceManager.getInstance(context).reportEnd(basicInfoBean.bizAppId, sourceInfo.getAppTraceId(), AcOpencoreAuthorizeTrace.exitTrace("fail", "" + netResponse.getCode(), netResponse.getErrorMessage()));
                AcOpenBaseIpcExecutor.sendError(resultReceiver, netResponse.getCode(), netResponse.getErrorMessage());
                return;
            }
            //授权成功
            AcLogUtil.i(TAG, "openLoginWeb auth end-" + sourceInfo.getAppTraceId(), true);
            // On success the data is expected to be an AcAuthResponse; the cast relies on
            // authToken returning that type.
            AcAuthResponse authResponse = (AcAuthResponse) netResponse.getData();
            // Only the string form of the ID token's hashCode is saved under the ID_TOKEN_HASH
            // setting, not the token itself; a hash of 12345 is stored as the text 12345.
            AcOpenCoreShareUtil.saveSetting(context, String.valueOf(authResponse.getIdToken().hashCode()), AcBaseConstants.AcSettingConstants.ID_TOKEN_HASH);
            Bundle bundle = new Bundle();
            // The full auth response is serialized into the result bundle, and the success trace
            // is reported only after sendSuccess.
            bundle.putString("KEY_RESULT", AcJsonUtils.toJson(authResponse));
            AcOpenBaseIpcExecutor.sendSuccess(resultReceiver, bundle);
            AcOpenCoreTraceManager.getInstance(context).reportEnd(basicInfoBean.bizAppId, sourceInfo.getAppTraceId(), AcOpencoreAuthorizeTrace.exitTrace("success", "", ""));
        });
    }

}
