package com.platform.usercenter.account.ams.ipc;

import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

/**
 * The answer format of account IPC requests, sent through the caller's ResultReceiver: the result
 * code is RESULT_SUCCESS, RESULT_FAIL or RESULT_JUMP, and the Bundle holds the code and message
 * (KEY_CODE, KEY_MSG), the data as JSON (KEY_DATA) or, for a jump, the Intent of the screen the
 * caller must open (KEY_JUMP_INTENT).
 */
public final class AcResultHelper {

    public static final int RESULT_SUCCESS = 0;
    public static final int RESULT_FAIL = 1;
    public static final int RESULT_JUMP = 2;

    public static final String KEY_CODE = "code";
    public static final String KEY_MSG = "msg";
    public static final String KEY_DATA = "data";
    public static final String KEY_JUMP_INTENT = "jump_intent";

    private AcResultHelper() {
    }

    /** A success Bundle carrying the JSON data. */
    public static Bundle getSuccessResult(String dataJson) {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_CODE, ResponseEnum.SUCCESS.getCode());
        bundle.putString(KEY_MSG, ResponseEnum.SUCCESS.getRemark());
        bundle.putString(KEY_DATA, dataJson);
        return bundle;
    }

    public static void sendSuccess(ResultReceiver receiver, Bundle result) {
        if (receiver == null) {
            return;
        }
        Bundle bundle = result == null ? new Bundle() : result;
        if (!bundle.containsKey(KEY_CODE)) {
            bundle.putInt(KEY_CODE, ResponseEnum.SUCCESS.getCode());
        }
        receiver.send(RESULT_SUCCESS, bundle);
    }

    public static void sendFail(ResultReceiver receiver, int code, String msg) {
        if (receiver == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_CODE, code);
        bundle.putString(KEY_MSG, msg);
        receiver.send(RESULT_FAIL, bundle);
    }

    /** Tells the caller to open this screen (for example the login page) and wait for its result. */
    public static void sendJumpAction(ResultReceiver receiver, Intent intent) {
        if (receiver == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_JUMP_INTENT, intent);
        receiver.send(RESULT_JUMP, bundle);
    }
}
