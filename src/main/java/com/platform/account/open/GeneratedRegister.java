/*
 * Binds JavaScript API names that web pages call to the executor classes that handle them, through
 * the JsApiRegister singleton. Names fall under the "account." or "accountExternalSdk." prefixes.
 * Classes, not instances, are registered, so creating each executor is left to the register.
 * registerAll holds no state of its own and only issues the registration calls in sequence.
 */
package com.platform.account.open;

import com.heytap.webpro.jsapi.JsApiRegister;
import com.platform.usercenter.account.sdk.open.third.executor.AcOpenGgLoginExecutor;
import com.platform.usercenter.account.sdk.open.third.executor.AcOpenOpIsLoginExecutor;
import com.platform.usercenter.account.sdk.open.third.executor.AcOpenOpLoginExecutor;
import com.platform.usercenter.account.sdk.open.third.executor.AcOpenThirdLoginSupportExecutor;
import com.platform.usercenter.account.sdk.open.web.executor.AcOpenCallMethodExecutor;
import com.platform.usercenter.account.sdk.open.web.executor.AcOpenGetCurrentDomainExecutor;
import com.platform.usercenter.account.sdk.open.web.executor.AcOpenGetSDKConfigExecutor;
import com.platform.usercenter.account.sdk.open.web.executor.AcOpenInvalidTokenExecutor;
import com.platform.usercenter.account.sdk.open.web.executor.AcOpenRefreshTokenExecutor;
import com.platform.usercenter.account.sdk.open.web.executor.AcOpenSetTokenExecutor;
import com.platform.usercenter.account.sdk.open.web.executor.AcOpenUpdateDomainExecutor;

public final class GeneratedRegister {
	/**
	 * The string keys are the exact names page scripts invoke; changing one changes the name pages
	 * must call, while swapping a class changes only which handler answers.
	 */
	public static final void registerAll() {
		JsApiRegister jsApiRegister = JsApiRegister.INSTANCE;
		jsApiRegister.registerJsApiExecutor("account.getCurrentDomain", AcOpenGetCurrentDomainExecutor.class);

		jsApiRegister.registerJsApiExecutor("accountExternalSdk.invalidToken", AcOpenInvalidTokenExecutor.class);

		jsApiRegister.registerJsApiExecutor("account.CallMethodExecutor", AcOpenCallMethodExecutor.class);

		jsApiRegister.registerJsApiExecutor("account.updateDomainByRegion", AcOpenUpdateDomainExecutor.class);

		jsApiRegister.registerJsApiExecutor("account.refreshToken", AcOpenRefreshTokenExecutor.class);

		jsApiRegister.registerJsApiExecutor("accountExternalSdk.getSDKConfig", AcOpenGetSDKConfigExecutor.class);

		jsApiRegister.registerJsApiExecutor("accountExternalSdk.setToken", AcOpenSetTokenExecutor.class);

		jsApiRegister.registerJsApiExecutor("accountExternalSdk.opLoginAndAuth", AcOpenOpLoginExecutor.class);

		jsApiRegister.registerJsApiExecutor("accountExternalSdk.isOpLogin", AcOpenOpIsLoginExecutor.class);

		jsApiRegister.registerJsApiExecutor("accountExternalSdk.getSupportThirdLoginTypes"
				, AcOpenThirdLoginSupportExecutor.class);

		jsApiRegister.registerJsApiExecutor("accountExternalSdk.ggLoginAndAuth", AcOpenGgLoginExecutor.class);
	}
}
