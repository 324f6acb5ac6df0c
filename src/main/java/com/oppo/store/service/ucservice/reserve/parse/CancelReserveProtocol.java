/*
 * Parses the server reply to a reservation-cancel request, which carries a token and an id, into a
 * CancelReserveResult. parseData turns the raw string into a JSONObject. The result class unwraps
 * it with parserServerJson and maps it with Gson. An empty or unparseable reply ends as an error
 * object built with code 5001, so mResult is non-null once parseData returns.
 */
package com.oppo.store.service.ucservice.reserve.parse;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.oppo.store.service.annotation.Keep;
import com.oppo.store.service.bean.BaseEncryProtocol;
import com.oppo.store.service.bean.BaseServerParam;
import com.oppo.store.service.http.BaseRequestResult;
import com.oppo.store.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class CancelReserveProtocol extends BaseEncryProtocol<CancelReserveProtocol.CancelReserveResult> {

    @Override
    protected void parseData(String result) {
        if (!TextUtils.isEmpty(result)) {
            try {
                mResult = CancelReserveResult.fromJson(new JSONObject(result));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Covers an empty reply, a JSONException above, and a null from the Gson step alike.
        if (null == mResult) {
            mResult = BaseRequestResult.createErrorObject(5001,
                    CancelReserveResult.class);
        }
    }

    @Keep
    public static class CancelReserveParam extends BaseServerParam {

        public String token;
        public int id;

        @Override
        protected int getOpID() {
            return 5000056;
        }
    }

    @Keep
    public static class CancelReserveResult extends BaseRequestResult {

        public static CancelReserveResult fromJson(JSONObject object) {
            String json = BaseRequestResult.parserServerJson(object);
            if (TextUtils.isEmpty(json)) {
                return (CancelReserveResult) createErrorObject(5001,
                        CancelReserveResult.class);
            } else {
                // Non-empty unwrapped text goes to the Gson overload, which may return null;
                // parseData then replaces that null.
                return fromJson(json);
            }
        }

        public static CancelReserveResult fromJson(String result) {
            try {
                return new Gson().fromJson(result, CancelReserveResult.class);
            } catch (JsonSyntaxException e) {
                // Malformed JSON is logged and yields null instead of propagating the exception.
                LogUtil.e("err", "catch exception = " + e.getMessage());
                return null;
            }
        }
    }
}
