/*
 * Sends a token and a mobile number and parses the reply into GetReserveSmsResult. That class adds
 * no fields of its own to BaseRequestResult, so only the shared result fields carry the outcome.
 * The file also declares two read-only Gson models: ServiceTimeEntity, holding a date, a week and
 * a list of DayTime, and DayTime, holding a status and a time string.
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

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GetReserveSmsProtocol extends BaseEncryProtocol<GetReserveSmsProtocol.GetReserveSmsResult> {

    @Override
    protected void parseData(String result) {
        if (!TextUtils.isEmpty(result)) {
            try {
                mResult = GetReserveSmsResult.fromJson(new JSONObject(result));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Falls back to an error object with code 5001 when the reply is empty, is not valid JSON,
        // or is rejected by Gson.
        if (null == mResult) {
            mResult = BaseRequestResult.createErrorObject(5001,
                    GetReserveSmsResult.class);
        }
    }

    @Keep
    public static class GetReserveSmsParam extends BaseServerParam {

        public String token;
        public String mobile;

        @Override
        protected int getOpID() {
            return 5000051;
        }
    }

    @Keep
    public static class GetReserveSmsResult extends BaseRequestResult {

        /**
         * Only the envelope is mapped, since the class declares no fields for Gson to fill.
         */
        public static GetReserveSmsResult fromJson(JSONObject object) {
            String json = BaseRequestResult.parserServerJson(object);
            if (TextUtils.isEmpty(json)) {
                return (GetReserveSmsResult) createErrorObject(5001,
                        GetReserveSmsResult.class);
            } else {
                return fromJson(json);
            }
        }

        public static GetReserveSmsResult fromJson(String result) {
            try {
                GetReserveSmsResult object = new Gson().fromJson(result, GetReserveSmsResult.class);
                return object;
            } catch (JsonSyntaxException e) {
                LogUtil.e("err", "catch exception = " + e.getMessage());
                return null;
            }
        }
    }

    @Keep
    public static class ServiceTimeEntity {

        private String date;
        /**
         * times is null when the JSON has no times key, so callers must check it before iterating.
         */
        private List<DayTime> times;
        private String week;

        public String getDate() {
            return date;
        }

        public List<DayTime> getTimes() {
            return times;
        }

        public String getWeek() {
            return week;
        }
    }

    @Keep
    public static class DayTime {

        /**
         * status is a String here, unlike the int status of RecordItem, so it is compared with
         * equals rather than ==.
         */
        private String status;
        private String time;

        public String getStatus() {
            return status;
        }

        public String getTime() {
            return time;
        }
    }
}
