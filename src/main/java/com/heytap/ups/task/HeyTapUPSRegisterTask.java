/*
 * Registers the app on a worker thread. It builds the register parameters, turns them into a form
 * map using the app secret, and posts it to the register path on the host for this package and
 * environment. It then parses the reply and reports to the callback. Only after a parsed reply
 * does it save a value derived from the app key and secret as the registration id in
 * HeyTapUPSPreferenceManager.
 */
package com.heytap.ups.task;

import android.content.Context;

import com.heytap.ups.http.HeyTapUPSHttpUrlHelper;
import com.heytap.ups.http.HeyTapUPSOkHttpEngin;
import com.heytap.ups.http.httpcallback.HeyTapUPSHttpRequestCallback;
import com.heytap.ups.model.params.HeyTapUPSParamsUtils;
import com.heytap.ups.model.params.HeyTapUPSRegisterParam;
import com.heytap.ups.model.result.HeyTapUPSRegisterResult;
import com.heytap.ups.model.result.HeyTapUPSResultDataUtils;
import com.heytap.ups.storage.HeyTapUPSPreferenceManager;
import com.heytap.ups.utils.HeyTapUPSDebugLogUtils;
import com.heytap.ups.utils.HeyTapUPSEncryptUtils;

import java.io.IOException;
import java.util.HashMap;

public class HeyTapUPSRegisterTask implements Runnable {

    private Context context;
	private String appKey, appSecret;
	private String appPackage;
	private boolean useTestEnv;
	private HeyTapUPSHttpRequestCallback<HeyTapUPSRegisterResult> callback;
    private static final String TAG = HeyTapUPSRegisterTask.class.getSimpleName();

	public HeyTapUPSRegisterTask(Context context, String appKey, String appSecret,
                                 HeyTapUPSHttpRequestCallback<HeyTapUPSRegisterResult> callback, boolean useTestEnv, String appPackage) {
		this.context = context;
		this.appKey = appKey;
		this.appSecret = appSecret;
		this.callback = callback;
		this.useTestEnv = useTestEnv;
		this.appPackage = appPackage;
	}

	@Override
	public void run() {
		HeyTapUPSRegisterParam registerRequest = HeyTapUPSParamsUtils.buildRegisterParam(context, appKey, this.appPackage, useTestEnv);
		HeyTapUPSDebugLogUtils.debugWithTag(TAG, "register params :" + registerRequest.toString());

		HashMap<String, String> params = HeyTapUPSParamsUtils.registerParamsToMap(registerRequest, appSecret);
		// Stays null when the post throws, and the parser is still called with that null.
		String resultJson = null;
		try {
			resultJson = HeyTapUPSOkHttpEngin.getInstance().postForm(HeyTapUPSHttpUrlHelper.getHost(context, this.appPackage, useTestEnv),
					HeyTapUPSHttpUrlHelper.getRegisterPath(), params);
		} catch (IOException e) {
			HeyTapUPSDebugLogUtils.errorWithTag(TAG, e.getLocalizedMessage());
		}
		// A null parse result is what sends control to onFailure below.
		HeyTapUPSRegisterResult registerResponse = HeyTapUPSResultDataUtils.parseRegisterResult(resultJson);

		// Without a callback the method returns before the save step, so no registration id is
		// stored.
		if (callback == null) {
			return;
		}
		if (registerResponse == null) {
			// The raw reply is passed as the message, and it is null when the request threw.
			callback.onFailure(-1, resultJson);
		} else {
			callback.onSuccess(registerResponse);

			// The callback runs first, so code reacting to onSuccess may still see the old stored
			// id.
			String registrationId = HeyTapUPSEncryptUtils.encrypt(appKey, appSecret);
			HeyTapUPSPreferenceManager.getInstance().setRegisterId(registrationId);
		}
	}

}
