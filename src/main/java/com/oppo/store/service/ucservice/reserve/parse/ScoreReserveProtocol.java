/*
 * Submits a service rating and parses the reply into ScoreReserveResult, which declares no fields
 * of its own beyond those from BaseRequestResult. ScoreReserveParam holds the token, reservation
 * id, three scores and text content under operation id 5000057. parseData runs the same
 * unwrap-then-Gson path as the other reservation protocols. It falls back to the 5001 error object
 * when the reply is empty or cannot be parsed.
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

/**
 * 服务评价
 */
public class ScoreReserveProtocol extends BaseEncryProtocol<ScoreReserveProtocol.ScoreReserveResult> {

    @Override
    protected void parseData(String src) {
        if (!TextUtils.isEmpty(src)) {
            try {
                JSONObject jsonObject = new JSONObject(src);
                mResult = ScoreReserveResult.fromJson(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Reached for an empty reply, malformed JSON or a null from Gson.
        if (mResult == null) {
            mResult = BaseRequestResult.createErrorObject(5001,
                    ScoreReserveResult.class);
        }
    }


    @Keep
    public static class ScoreReserveParam extends BaseServerParam {
        public String token;   // 用户token
        public int sid;   // 预约Id
        public float total; // 总评分
        public float speed; // 效率得分
        public float attitude; // 专业得分
        public String content;

        @Override
        protected int getOpID() {
            return 5000057;
        }
    }



    @Keep
    public static class ScoreReserveResult extends BaseRequestResult {

        /**
         * An empty unwrapped payload gives the 5001 error object.
         */
        public static ScoreReserveResult fromJson(JSONObject jsonObject) {
            String j = parserServerJson(jsonObject);
            if (!TextUtils.isEmpty(j)) {
                return fromJson(j);
            }
            return BaseRequestResult.createErrorObject(5001, ScoreReserveResult.class);
        }


        /**
         * Gson fills only inherited fields, since this class declares none; a syntax error gives
         * null after logging.
         */
        public static ScoreReserveResult fromJson(String json) {
            ScoreReserveResult storeCityResult = null;
            try {
                Gson gson = new Gson();
                storeCityResult = gson.fromJson(json, ScoreReserveResult.class);
            } catch (JsonSyntaxException e) {
                LogUtil.e("err", "catch exception = " + e.getMessage());
            }
            return storeCityResult;
        }
    }
}
