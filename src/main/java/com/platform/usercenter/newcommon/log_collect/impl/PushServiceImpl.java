/*
 * Turns a JSON push message into an upload request on the given IUpLoad. The message's pushContent
 * string holds JSON whose content string holds more JSON with startTime and endTime. A missing key
 * makes optString return an empty string, which fails to parse, so the message is dropped. Only a
 * pushType equal to LOGCOLLECT, ignoring case, triggers an upload. The dated upload is used only
 * when both times are present.
 */
package com.platform.usercenter.newcommon.log_collect.impl;

import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.platform.usercenter.newcommon.log_collect.IPush;
import com.platform.usercenter.newcommon.log_collect.IUpLoad;
import com.platform.usercenter.tools.log.UCLogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class PushServiceImpl implements IPush {
    private static final String TAG = "PushServiceImpl";
    private static final String PUSH_TYPE = "LOGCOLLECT";

    @Keep
    private class PushData {
        protected int minApkVersion;
        protected String pushType;
        protected String startTime;
        protected String endTime;
    }

    @Override
    public void onRecvPushMsg(String msg, @NonNull IUpLoad impl) {
        PushData pushData = null;
        try {
            PushData temp = new PushData();
            JSONObject jsonObject = new JSONObject(msg);
            temp.pushType = jsonObject.optString("pushType");
            temp.minApkVersion = jsonObject.optInt("minApkVersion");
            JSONObject jsonObjectContent = new JSONObject(jsonObject.optString("pushContent"));
            JSONObject contentJO = new JSONObject(jsonObjectContent.optString("content"));
            temp.startTime = contentJO.optString("startTime");
            temp.endTime = contentJO.optString("endTime");

            // Assigned only after every parse step succeeds, so a partly parsed message stays
            // null.
            pushData = temp;
        } catch (JSONException e) {
            UCLogUtil.e(e.getLocalizedMessage());
        }

        if (pushData == null) {
            return;
        }

        if (TextUtils.isEmpty(pushData.pushType)) {
            return;
        }

        // A case-insensitive match, so "logcollect" is also accepted.
        if (!pushData.pushType.equalsIgnoreCase(PUSH_TYPE)) {
            return;
        }

        // If either date is missing, the default upload runs, which sends today's files.
        if (TextUtils.isEmpty(pushData.startTime) || TextUtils.isEmpty(pushData.endTime)) {
            UCLogUtil.i(TAG, "start upload log by default");
            impl.upload();
        } else {
            UCLogUtil.i(TAG, "start upload log by condition");
            impl.upload(pushData.startTime, pushData.endTime);
        }
    }
}
