/*
 * Binds web-page JS API names to executor classes, and the verify_sys style name to its web
 * fragment class, in the web container's registries. Lookups by these names can only find the
 * classes once init has run. Every entry is a name-to-class pair, so adding an API means adding a
 * line with a new name.
 */
package com.platform.usercenter.verifysystembasic.verifybasic;

import com.heytap.webpro.core.StyleRegister;
import com.heytap.webpro.jsapi.JsApiRegister;
import com.platform.usercenter.sdk.verifysystembasic.ui.webview.VerifySysBasicWebExtFragment;
import com.platform.usercenter.sdk.verifysystembasic.webview.executor.ApplicationIsEnabledExecutor;
import com.platform.usercenter.sdk.verifysystembasic.webview.executor.FaceSDKExecutor;
import com.platform.usercenter.sdk.verifysystembasic.webview.executor.GetCaptchaExecutor;
import com.platform.usercenter.sdk.verifysystembasic.webview.executor.GetSensitiveInfoExecutor;
import com.platform.usercenter.sdk.verifysystembasic.webview.executor.GetSupportCountryExecutor;
import com.platform.usercenter.sdk.verifysystembasic.webview.executor.ThirdPartyAuthExecutor;

/**
 * auto generated file. do not modify!
 */
public final class GeneratedRegister {

    public static final void init() {
                // Each API name carries the verify_sys prefix, matching the style key registered
                // for the fragment below.
                JsApiRegister.INSTANCE.registerJsApiExecutor("verify_sys.getCaptcha", GetCaptchaExecutor.class);
        JsApiRegister.INSTANCE.registerJsApiExecutor("verify_sys.applicationIsEnabled", ApplicationIsEnabledExecutor.class);
        JsApiRegister.INSTANCE.registerJsApiExecutor("verify_sys.call_face_task", FaceSDKExecutor.class);
        JsApiRegister.INSTANCE.registerJsApiExecutor("verify_sys.get_sensitive_info", GetSensitiveInfoExecutor.class);
        JsApiRegister.INSTANCE.registerJsApiExecutor("verify_sys.getCountryCallingCode", GetSupportCountryExecutor.class);
        JsApiRegister.INSTANCE.registerJsApiExecutor("verify_sys.thirdPartyAuth", ThirdPartyAuthExecutor.class);
        // Registers the fragment under the style name "verify_sys" so that this key resolves to
        // VerifySysBasicWebExtFragment.
        StyleRegister.registerFragment("verify_sys", VerifySysBasicWebExtFragment.class);
    }
}
