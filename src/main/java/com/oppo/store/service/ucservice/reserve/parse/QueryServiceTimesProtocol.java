/*
 * Queries the reservation time slots for a store and parses the reply into ServiceTimesResult
 * without caching it. parseData builds a JSONObject, and ServiceTimesResult.fromJson unwraps it
 * with parserServerJson and maps the payload with Gson. The result is a list of days, each with a
 * date, a weekday label, a store status and a list of ServiceTime slots. ServiceTimeParam carries
 * the token, s_version and store id under operation id 5000050. An empty reply, malformed JSON or
 * a failed mapping all end with the 5001 error object.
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

/**
 * 查询时段
 */
public class QueryServiceTimesProtocol extends BaseEncryProtocol<QueryServiceTimesProtocol.ServiceTimesResult> {

    @Override
    protected void parseData(String src) {
        if (!TextUtils.isEmpty(src)) {
            try {
                JSONObject jsonObject = new JSONObject(src);
                mResult = ServiceTimesResult.fromJson(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Outside the emptiness check, so callers always get an object, never the null that a
        // failed parse leaves behind.
        if (mResult == null) {
            mResult = BaseRequestResult.createErrorObject(5001,
                    ServiceTimesResult.class);
        }
    }


    @Keep
    public static class ServiceTimeParam extends BaseServerParam {
        public String token;
        public String s_version;
        public long siteId; // 门店id	必填项

        @Override
        protected int getOpID() {
            return 5000050;
        }
    }

    @Keep
    public static class ServiceTimesResult extends BaseRequestResult {
        private List<ServiceTimeEntity> data;

        /**
         * An empty unwrapped payload gives the 5001 error object rather than null.
         */
        public static ServiceTimesResult fromJson(JSONObject jsonObject) {
            String j = parserServerJson(jsonObject);
            if (!TextUtils.isEmpty(j)) {
                return fromJson(j);
            }
            return BaseRequestResult.createErrorObject(5001, ServiceTimesResult.class);
        }

        /**
         * Returns null when the payload does not fit this shape; the exception is only logged.
         */
        public static ServiceTimesResult fromJson(String json) {
            ServiceTimesResult reserve = null;
            try {
                Gson gson = new Gson();
                reserve = gson.fromJson(json, ServiceTimesResult.class);
            } catch (JsonSyntaxException e) {
                LogUtil.e("err", "catch exception = " + e.getMessage());
            }
            return reserve;
        }

        public List<ServiceTimeEntity> getData() {
            return data;
        }
    }

    @Keep
    public static class ServiceTimeEntity {
        /**
         * Boxed, so a missing key leaves it null rather than 0.
         */
        private Integer siteStatus; // 门店状态（O_VALID-门店有效,O_INVALID-门店无效
        private String date;
        private String week;
        private List<ServiceTime>  times;

        public Integer getSiteStatus() {
            return siteStatus;
        }

        public String getDate() {
            return date;
        }

        public String getWeek() {
            return week;
        }

        public List<ServiceTime> getTimes() {
            return times;
        }
    }

    @Keep
    public static class ServiceTime{
        private String status; //状态（非必须）
        private String time; //时间段
        /**
         * A missing key leaves this at 0, which is neither of the listed values.
         */
        private int statusId; // 状态id（非必须） 1-预约满  -1:没有预约额度

        public String getStatus() {
            return status;
        }

        public int getStatusId() {
            return statusId;
        }

        public String getTime() {
            return time;
        }

        /**
         * The only setter in the class, so callers can change a slot's status id after parsing.
         */
        public void setStatusId(int statusId) {
            this.statusId = statusId;
        }
    }
}
