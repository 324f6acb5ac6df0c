/*
 * Unregisters the app on a worker thread. It decrypts the stored registration id with the app key
 * and, if nothing usable results, reports a result with success false and code -1 without making a
 * request. Otherwise it builds the unregister parameters, posts them as a form to the unregister
 * path, parses the reply and reports it. It clears the stored id once a callback exists, whether
 * or not the request succeeded.
 */
package com.heytap.ups.task;

import android.content.Context;
import android.text.TextUtils;

import com.heytap.ups.http.HeyTapUPSHttpUrlHelper;
import com.heytap.ups.http.HeyTapUPSOkHttpEngin;
import com.heytap.ups.http.httpcallback.HeyTapUPSHttpRequestCallback;
import com.heytap.ups.model.params.HeyTapUPSParamsUtils;
import com.heytap.ups.model.params.HeyTapUPSUnRegisterParam;
import com.heytap.ups.model.result.HeyTapUPSResultDataUtils;
import com.heytap.ups.model.result.HeyTapUPSUnRegisterResult;
import com.heytap.ups.storage.HeyTapUPSPreferenceManager;
import com.heytap.ups.utils.HeyTapUPSDebugLogUtils;
import com.heytap.ups.utils.HeyTapUPSEncryptUtils;

import java.io.IOException;
import java.util.HashMap;

public class HeyTapUPSUnRegisterTask implements Runnable {

	private HeyTapUPSHttpRequestCallback<HeyTapUPSUnRegisterResult> callback;
	private String appPackage;
	private boolean useTestEnv;
	private String appKey;
	private Context context;
	private static final String TAG = HeyTapUPSUnRegisterTask.class.getSimpleName();

	public HeyTapUPSUnRegisterTask(Context context, HeyTapUPSHttpRequestCallback<HeyTapUPSUnRegisterResult> callback, String appKey, boolean useTestEnv, String appPackage) {
		this.context = context;
		this.callback = callback;
		this.appKey = appKey;
		this.useTestEnv = useTestEnv;
		this.appPackage = appPackage;
	}

	@Override
	public void run() {

		// getRegisterId needs HeyTapUPSPreferenceManager to have been initialised. decrypt returns
		// "" for empty input or any failure, so a missing id and an unreadable id both take the
		// early branch.
		String decryptedRegisterId = HeyTapUPSEncryptUtils.decrypt(HeyTapUPSPreferenceManager.getInstance().getRegisterId(), appKey);
		if (TextUtils.isEmpty(decryptedRegisterId)) {
			if (callback != null) {
				HeyTapUPSUnRegisterResult result = new HeyTapUPSUnRegisterResult();
				result.setSuccess(false);
				result.setCode(-1);
				// This case goes through onSuccess, not onFailure, so callers must check the
				// success flag and the code.
				callback.onSuccess(result);
			}
			return;
		}

		HeyTapUPSUnRegisterParam unRegisterParam = HeyTapUPSParamsUtils.buildUnRegisterParam(context, decryptedRegisterId, this.appPackage, useTestEnv);

		HashMap<String, String> params = HeyTapUPSParamsUtils.unRegisterParamsToMap(unRegisterParam, this.appKey);
		HeyTapUPSDebugLogUtils.debugWithTag(TAG, "register params :" + unRegisterParam.toString());

		// Remains null if the post throws, or if the parser returns null.
		HeyTapUPSUnRegisterResult unregisterResponse = null;
		try {
			String resultJson = HeyTapUPSOkHttpEngin.getInstance().postForm(HeyTapUPSHttpUrlHelper.getHost(context, this.appPackage, useTestEnv),
					HeyTapUPSHttpUrlHelper.getUnregisterPath(), params);
			unregisterResponse = HeyTapUPSResultDataUtils.parseUnRegisterResult(resultJson);
		} catch (IOException e) {
			HeyTapUPSDebugLogUtils.errorWithTag(TAG, e.getLocalizedMessage());
		}
		// Returning here also skips clearRegisterId, so with no callback the stored id survives.
		if (callback == null) {
			return;
		}
		if (unregisterResponse == null) {
			callback.onFailure(-1, "Response result is null");
		} else {
			this.callback.onSuccess(unregisterResponse);
		}

		// Runs after both the success and the failure branch, so a failed request still erases the
		// local id.
		HeyTapUPSPreferenceManager.getInstance().clearRegisterId();
	}

}
