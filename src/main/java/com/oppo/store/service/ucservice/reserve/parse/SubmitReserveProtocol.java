/*
 * Submits a reservation and parses the reply, whose data field holds the new reservation id as a
 * string. SubmitReserveParam collects customer details, the SMS code and the joined strings for
 * slots, dates, problems, models and IMEIs under operation id 5000055. parseData converts the text
 * to a JSONObject, and SubmitReserveResult.fromJson unwraps it with parserServerJson and maps it
 * with Gson. An empty reply, malformed JSON or a failed mapping leaves mResult null, and it is
 * then replaced by the 5001 error object.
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
 * 提交预约
 */
public class SubmitReserveProtocol extends BaseEncryProtocol<SubmitReserveProtocol.SubmitReserveResult> {

    @Override
    protected void parseData(String src) {
        if (!TextUtils.isEmpty(src)) {
            try {
                JSONObject jsonObject = new JSONObject(src);
                mResult = SubmitReserveProtocol.SubmitReserveResult.fromJson(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Sits outside the emptiness check, so an empty reply also gets the error object.
        if (mResult == null) {
            mResult = BaseRequestResult.createErrorObject(5001,
                    SubmitReserveResult.class);
        }
    }

    @Keep
    public static class SubmitReserveParam extends BaseServerParam {
        public String token;
        public long sid; // 门市id	必填项
        public String name; // 客户姓名	必填项
        public String mobile; // 客户手机号码	必填项
        public String smscode; // 短信验证码	必填项
        public String service_time; // 时段id	 必填项 用【|▲】 或 【&&&】分隔
        public String date; // 日期	必填项 用【|▲】 或 【&&&】分隔
        public String problem_id; // 故障问题id	 必填项 用【|▲】 或 【&&&】分隔
        public String description; // 故障描述	非必填
        public String models; // 产品串	必填项 用【|▲】 或 【&&&】分隔
        public String imei; // 预约单imei串	必填项 用【|▲】 或 【&&&】分隔

        @Override
        protected int getOpID() {
            return 5000055;
        }
    }


    @Keep
    public static class SubmitReserveResult extends BaseRequestResult {
        private String data; // 返回的预约id

        /**
         * An empty unwrapped payload gives the 5001 error object instead of null.
         */
        public static SubmitReserveResult fromJson(JSONObject jsonObject) {
            String j = parserServerJson(jsonObject);
            if (!TextUtils.isEmpty(j)) {
                return fromJson(j);
            }
            return BaseRequestResult.createErrorObject(5001, SubmitReserveResult.class);
        }


        /**
         * Only JsonSyntaxException is caught and logged, giving null; other exceptions propagate.
         */
        public static SubmitReserveResult fromJson(String json) {
            SubmitReserveResult storeCityResult = null;
            try {
                Gson gson = new Gson();
                storeCityResult = gson.fromJson(json, SubmitReserveResult.class);
            } catch (JsonSyntaxException e) {
                LogUtil.e("err", "catch exception = " + e.getMessage());
            }
            return storeCityResult;
        }

        /**
         * Null when the reply had no data key.
         */
        public String getData() {
            return data;
        }
    }
}
