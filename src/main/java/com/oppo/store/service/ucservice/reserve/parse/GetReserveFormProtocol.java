/*
 * Fetches data for a reservation form, namely a recommended service site and a recommended time,
 * and parses it into GetReserveFormResult. The request carries a token plus either a site id or
 * location fields, with source saying which. The result wraps a FormData that holds a site item
 * from ServiceNetInCItyProtocol and a ReCommendTime. Its convenience getters walk data and then
 * recommendSite, returning null or 0 when either is missing, so callers need no checks of their
 * own. Any failed parse ends in an error object with code 5001.
 */
package com.oppo.store.service.ucservice.reserve.parse;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.oppo.store.service.annotation.Keep;
import com.oppo.store.service.bean.BaseEncryProtocol;
import com.oppo.store.service.bean.BaseServerParam;
import com.oppo.store.service.http.BaseRequestResult;
import com.oppo.store.service.ucservice.net.parse.ServiceNetInCItyProtocol;
import com.oppo.store.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class GetReserveFormProtocol extends BaseEncryProtocol<GetReserveFormProtocol.GetReserveFormResult>{

    @Override
    protected void parseData(String result) {
        if (!TextUtils.isEmpty(result)) {
            try {
                mResult = GetReserveFormResult.fromJson(new JSONObject(result));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (null == mResult) {
            mResult = BaseRequestResult.createErrorObject(5001,
                    GetReserveFormResult.class);
        }
    }

    @Keep
    public static class GetReserveFormParam extends BaseServerParam {

        /**
         * Values for source. Since source is an int, it stays 0, which is REQUEST_FROM_GPS, unless
         * it is set.
         */
        public static final int REQUEST_FROM_GPS = 0;
        public static final int REQUEST_FROM_SITEID = 1;

        public String token;
        public long siteId;
        public String city;
        public String area;
        public String coordinate;
        public int source;

        @Override
        protected int getOpID() {
            return 5000052;
        }
    }

    @Keep
    public static class GetReserveFormResult extends BaseRequestResult {

        private FormData data;

        /**
         * Empty unwrapped text yields an error object rather than null, so only Gson failures
         * reach parseData as null.
         */
        public static GetReserveFormResult fromJson(JSONObject object) {
            String json = BaseRequestResult.parserServerJson(object);
            if (TextUtils.isEmpty(json)) {
                return (GetReserveFormResult) createErrorObject(5001,
                        GetReserveFormResult.class);
            } else {
                return fromJson(json);
            }
        }

        public static GetReserveFormResult fromJson(String result) {
            try {
                GetReserveFormResult object = new Gson().fromJson(result, GetReserveFormResult.class);
                return object;
            } catch (JsonSyntaxException e) {
                LogUtil.e("err", "catch exception = " + e.getMessage());
                return null;
            }
        }

        public ServiceNetInCItyProtocol.ServiceNetInCityResult.ServiceNetItem getRecommendSite() {
            if (null == data) {
                return null;
            } else {
                return data.getRecommendSite();
            }
        }

        /**
         * The time is returned only while a recommended site exists. With data present but
         * recommendSite null, this yields null even if recommendTime was parsed.
         */
        public ReCommendTime getRecommentTime() {
            if (null == data) {
                return null;
            } else {
                if(null == data.getRecommendSite()){
                    return null;
                }else {
                    return data.getRecommendTime();
                }
            }
        }

        /**
         * Silently ignored when no data object was parsed, so the site is then dropped.
         */
        public void setRecommendSite(ServiceNetInCItyProtocol.ServiceNetInCityResult.ServiceNetItem site) {
            if (data != null) {
                data.setRecommendSite(site);
            }
        }

        /**
         * Returns 0 when there is no data or no recommended site, so a 0 here cannot be told apart
         * from a site whose sid is 0.
         */
        public long getServiceSiteId() {
            if(data == null){
                return 0;
            }else {
                if(null == data.getRecommendSite()){
                    return 0;
                }else {
                    return data.getRecommendSite().getSid();
                }
            }
        }

        /**
         * Uses the same fallback as getServiceSiteId. For example, a reply with data but no
         * recommendSite gives 0.0 here and null from getServiceAddr.
         */
        public double getServiceDistance() {
            if(data == null){
                return 0;
            }else {
                if(null == data.getRecommendSite()){
                    return 0;
                }else {
                    return data.getRecommendSite().getDistance();
                }
            }
        }

        public String getServiceAddr() {
            if(data == null){
                return null;
            }else {
                if(null == data.getRecommendSite()){
                    return null;
                }else {
                    return data.getRecommendSite().getAddr();
                }
            }
        }

        /**
         * Reads the site's phone_number field; null when data or site is missing.
         */
        public String getServiceMobile() {
            if(data == null){
                return null;
            }else {
                if(null == data.getRecommendSite()){
                    return null;
                }else {
                    return data.getRecommendSite().getPhone_number();
                }
            }
        }

        /**
         * Raw access that may return null; unlike the getters above, it does no checks.
         */
        public FormData getData() {
            return data;
        }

    }

    /**
     * Gson model of the reply's data object, filled by the key names recommendSite and
     * recommendTime.
     */
    @Keep
    public static final class FormData {

        private ServiceNetInCItyProtocol.ServiceNetInCityResult.ServiceNetItem recommendSite;
        private ReCommendTime recommendTime;

        public ServiceNetInCItyProtocol.ServiceNetInCityResult.ServiceNetItem getRecommendSite() {
            return recommendSite;
        }

        public ReCommendTime getRecommendTime() {
            return recommendTime;
        }

        /**
         * Returns the same site it stores, so a call can be used inline as an expression.
         */
        public ServiceNetInCItyProtocol.ServiceNetInCityResult.ServiceNetItem setRecommendSite(ServiceNetInCItyProtocol.ServiceNetInCityResult.ServiceNetItem site) {
            recommendSite = site;
            return site;
        }
    }

    /**
     * Holds the recommended date, time slot and weekday. The setters allow the parsed values to be
     * replaced after parsing.
     */
    @Keep
    public static final class ReCommendTime {

        private String date;
        private QueryServiceTimesProtocol.ServiceTime time;
        private String week;

        /**
         * Standalone parser for a bare time object; it returns null on malformed JSON instead of
         * throwing.
         */
        public static ReCommendTime fromJson(String result) {
            try {
                ReCommendTime object = new Gson().fromJson(result, ReCommendTime.class);
                return object;
            } catch (JsonSyntaxException e) {
                LogUtil.e("err", "catch exception = " + e.getMessage());
                return null;
            }
        }

        public String getDate() {
            return date;
        }

        public QueryServiceTimesProtocol.ServiceTime getTime() {
            return time;
        }

        public String getWeek() {
            return week;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setTime(QueryServiceTimesProtocol.ServiceTime time) {
            this.time = time;
        }

        public void setWeek(String week) {
            this.week = week;
        }

    }
}
