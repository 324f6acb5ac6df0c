/*
 * Requests service outlets in a city and parses the reply into outlets grouped by city name.
 * parseData always runs the JSON through parserServerJson before Gson, and turns an empty body,
 * bad JSON or a failed parse into an error result with code 5001. ServiceNetItem holds one
 * outlet's details and is also the list element of the station-in-city result. GetServiceNetParam
 * carries the query fields and the op ID sent with the request.
 */
package com.oppo.store.service.ucservice.net.parse;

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

public class ServiceNetInCItyProtocol extends BaseEncryProtocol<ServiceNetInCItyProtocol.ServiceNetInCityResult> {

    @Override
    protected void parseData(String rspStr) {
        if (!TextUtils.isEmpty(rspStr)) {
            try {
                // Unlike the province/city parser there is no raw-JSON branch here; every response
                // goes through parserServerJson.
                mResult = ServiceNetInCityResult.fromJson(new JSONObject(rspStr));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Guarantees a non-null result: parse failures and an empty body both end up as code 5001.
        if (mResult == null) {
            mResult = BaseRequestResult.createErrorObject(5001, ServiceNetInCityResult.class);
        }
    }

    @Keep
    public static class ServiceNetInCityResult extends BaseRequestResult {
        /**
         * Two levels: each entry names a city and lists that city's outlets.
         */
        private List<ServiceNetEntity> data;

        public List<ServiceNetEntity> getResultList() {
            return data;
        }

        public static ServiceNetInCityResult fromJson(JSONObject rspJson) {
            // An empty string from parserServerJson becomes a 5001 error object instead of a null.
            String rspStr = parserServerJson(rspJson);

            if (TextUtils.isEmpty(rspStr)) {
                return BaseRequestResult.createErrorObject(5001, ServiceNetInCityResult.class);
            } else {
                return fromJson(rspStr);
            }
        }

        public static ServiceNetInCityResult fromJson(String rspDecryStr) {
            ServiceNetInCityResult userObject = null;
            try {
                Gson gson = new Gson();
                // Malformed JSON is logged and turned into null, which parseData then replaces
                // with the 5001 error object.
                userObject = gson.fromJson(rspDecryStr, ServiceNetInCityResult.class);
                if (userObject == null) {
                    return null;
                }
            } catch (JsonSyntaxException e) {
                LogUtil.e("err", "catch exception = " + e.getMessage());
                return null;
            }

            return userObject;
        }

        @Keep
        public static final class ServiceNetEntity {
            private String cityname;
            private List<ServiceNetItem> cityList;

            public List<ServiceNetItem> getCityList() {
                return cityList;
            }

            public String getCityname() {
                return cityname;
            }

            public void setCityList(List<ServiceNetItem> cityList) {
                this.cityList = cityList;
            }

            public void setCityname(String cityname) {
                this.cityname = cityname;
            }
        }
        @Keep
        public static final class ServiceNetItem {

            private String netname;             //服务网点名称
            private String areaname;            //服务网点所属区县名称
            private String site_num;            //服务网点编号
            private String addr;                //服务网点详细地址
            private String phone_number;        //联系电话
            private String dayWorkTime;         //上班时间
            private String restTime;            //休息时间
            private String remark;              //备注
            private String coordinate;          //经纬度
            /**
             * Primitive fields keep their defaults (0.0 here, 0 for position and sid) when the
             * JSON lacks the key.
             */
            private double distance;            //距离
            /**
             * These three have no source note; Gson fills them only when the response has matching
             * keys, otherwise callers set them through the setters.
             */
            private String cityname;
            private int position;
            private long sid;

            /**
             * Parses a single outlet with the same contract as the result parsers: malformed or
             * null input gives null rather than an exception.
             */
            public static ServiceNetItem fromJson(String rspDecryStr) {
                ServiceNetItem userObject = null;
                try {
                    Gson gson = new Gson();
                    userObject = gson.fromJson(rspDecryStr, ServiceNetItem.class);
                    if (userObject == null) {
                        return null;
                    }
                } catch (JsonSyntaxException e) {
                    LogUtil.e("err", "catch exception = " + e.getMessage());
                    return null;
                }

                return userObject;
            }

            public String getAddr() {
                return addr;
            }

            public String getAreaname() {
                return areaname;
            }

            public String getCityname() {
                return cityname;
            }

            public String getCoordinate() {
                return coordinate;
            }

            public String getDayWorkTime() {
                return dayWorkTime;
            }

            public double getDistance() {
                return distance;
            }

            public String getNetname() {
                return netname;
            }

            public String getPhone_number() {
                return phone_number;
            }

            public int getPosition() {
                return position;
            }

            public String getRemark() {
                return remark;
            }

            public String getRestTime() {
                return restTime;
            }

            public long getSid() {
                return sid;
            }

            public String getSite_num() {
                return site_num;
            }

            public void setAddr(String addr) {
                this.addr = addr;
            }

            public void setAreaname(String areaname) {
                this.areaname = areaname;
            }

            public void setCityname(String cityname) {
                this.cityname = cityname;
            }

            public void setCoordinate(String coordinate) {
                this.coordinate = coordinate;
            }

            public void setDayWorkTime(String dayWorkTime) {
                this.dayWorkTime = dayWorkTime;
            }

            public void setDistance(double distance) {
                this.distance = distance;
            }

            public void setNetname(String netname) {
                this.netname = netname;
            }

            public void setPhone_number(String phone_number) {
                this.phone_number = phone_number;
            }

            public void setPosition(int position) {
                this.position = position;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public void setRestTime(String restTime) {
                this.restTime = restTime;
            }

            public void setSid(long sid) {
                this.sid = sid;
            }

            public void setSite_num(String site_num) {
                this.site_num = site_num;
            }
        }
    }

    @Keep
    public static class GetServiceNetParam extends BaseServerParam {
        public String cityname;
        public String areaname;
        public String longitude; //当前用户所在位置经度
        public String latitude;   //用户所在位置纬度
        public String token;

        @Override
        protected int getOpID() {
            return 5000059;
        }
    }
}
