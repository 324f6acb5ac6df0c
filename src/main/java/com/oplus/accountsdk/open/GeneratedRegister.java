/*
 * Binds JavaScript API name strings to executor classes through the shared JsApiRegister instance,
 * all in a single static method. The names fall under the account, vip and accountExternalSdk
 * prefixes, and each name appears once and maps to one class. Executors are passed as Class
 * objects, so no instance is created here. The method keeps no state of its own, and every call
 * repeats all nineteen registrations.
 */
package com.oplus.accountsdk.open;

import com.heytap.webview.extension.jsapi.JsApiRegister;
import com.oplus.accountsdk.open.core.third.executor.AcOpenGgLoginExecutor;
import com.oplus.accountsdk.open.core.third.executor.AcOpenOpIsLoginExecutor;
import com.oplus.accountsdk.open.core.third.executor.AcOpenOpLoginExecutor;
import com.oplus.accountsdk.open.core.third.executor.AcOpenThirdConfigExecutor;
import com.oplus.accountsdk.open.core.third.executor.AcOpenThirdLoginSupportExecutor;
import com.oplus.accountsdk.open.core.web.executor.AcOpenCancelAccountExecutor;
import com.oplus.accountsdk.open.core.web.executor.AcOpenGetClientContextExecutor;
import com.oplus.accountsdk.open.core.web.executor.AcOpenGetCurrentDomainExecutor;
import com.oplus.accountsdk.open.core.web.executor.AcOpenGetEnvInfoExecutor;
import com.oplus.accountsdk.open.core.web.executor.AcOpenGetIdTokenExecutor;
import com.oplus.accountsdk.open.core.web.executor.AcOpenGetTokenExecutor;
import com.oplus.accountsdk.open.core.web.executor.AcOpenGetTrustedDeviceSdkToken;
import com.oplus.accountsdk.open.core.web.executor.AcOpenInvalidTokenExecutor;
import com.oplus.accountsdk.open.core.web.executor.AcOpenRefreshTokenExecutor;
import com.oplus.accountsdk.open.core.web.executor.AcOpenRefreshUserinfoExecutor;
import com.oplus.accountsdk.open.core.web.executor.AcOpenScreenSecureExecutor;
import com.oplus.accountsdk.open.core.web.executor.AcOpenSetTokenExecutor;
import com.oplus.accountsdk.open.core.web.executor.GetClientHeaderV3Executor;
import com.oplus.accountsdk.open.core.web.executor.GetDUIDExecutor;

/**
 * 注册 WebView JsApi 执行器
 */
public final class GeneratedRegister {

    /**
     * Callers invoke this through the class name, and its whole effect lives in JsApiRegister.
     */
    public static final void registerExecutors() {
        // Each first argument is the exact name string that gets registered, case included.
        // account.CancelAccount starts with a capital letter and account.get_duid uses an
        // underscore, unlike the other names.
        JsApiRegister.INSTANCE.registerJsApiExecutor("account.refreshToken", AcOpenRefreshTokenExecutor.class);
        JsApiRegister.INSTANCE.registerJsApiExecutor("account.getCurrentDomain", AcOpenGetCurrentDomainExecutor.class);
        // The vip-prefixed names map to executors from the same web executor package as the
        // account names.
        JsApiRegister.INSTANCE.registerJsApiExecutor("vip.getToken", AcOpenGetTokenExecutor.class);
        JsApiRegister.INSTANCE.registerJsApiExecutor("account.refreshUserinfo", AcOpenRefreshUserinfoExecutor.class);
        JsApiRegister.INSTANCE.registerJsApiExecutor("accountExternalSdk.setToken", AcOpenSetTokenExecutor.class);
        JsApiRegister.INSTANCE.registerJsApiExecutor("account.getIdToken", AcOpenGetIdTokenExecutor.class);
        JsApiRegister.INSTANCE.registerJsApiExecutor("accountExternalSdk.invalidToken", AcOpenInvalidTokenExecutor.class);
        JsApiRegister.INSTANCE.registerJsApiExecutor("account.CancelAccount", AcOpenCancelAccountExecutor.class);
        JsApiRegister.INSTANCE.registerJsApiExecutor("vip.getClientContext", AcOpenGetClientContextExecutor.class);
        JsApiRegister.INSTANCE.registerJsApiExecutor("account.getEnvInfo", AcOpenGetEnvInfoExecutor.class);
        JsApiRegister.INSTANCE.registerJsApiExecutor("account.getTrustedDeviceSdkToken", AcOpenGetTrustedDeviceSdkToken.class);
        JsApiRegister.INSTANCE.registerJsApiExecutor("vip.forbidScreenShot", AcOpenScreenSecureExecutor.class);
        // getClientHeader and get_duid map to classes without the AcOpen prefix, but both come
        // from the same web executor package.
        JsApiRegister.INSTANCE.registerJsApiExecutor("account.getClientHeader", GetClientHeaderV3Executor.class);
        JsApiRegister.INSTANCE.registerJsApiExecutor("account.get_duid", GetDUIDExecutor.class);

        // The remaining five names map to the third executor package. setToken and invalidToken
        // share the accountExternalSdk prefix but stay with the web executors above.
        JsApiRegister.INSTANCE.registerJsApiExecutor("accountExternalSdk.getSupportThirdLoginTypes", AcOpenThirdLoginSupportExecutor.class); // 开放平台-三方登录
        JsApiRegister.INSTANCE.registerJsApiExecutor("accountExternalSdk.ggLoginAndAuth", AcOpenGgLoginExecutor.class);
        JsApiRegister.INSTANCE.registerJsApiExecutor("accountExternalSdk.getThirdPartyConfig", AcOpenThirdConfigExecutor.class); // 开放平台-三方登录
        JsApiRegister.INSTANCE.registerJsApiExecutor("accountExternalSdk.opLoginAndAuth", AcOpenOpLoginExecutor.class);
        JsApiRegister.INSTANCE.registerJsApiExecutor("accountExternalSdk.isOpLogin", AcOpenOpIsLoginExecutor.class);
    }
}
