/*
 * Requests the service stations in a city and parses the reply into a flat list of outlet items.
 * The flow matches the outlet-in-city protocol: parserServerJson, then Gson, with an empty body,
 * bad JSON or a null parse replaced by an error result with code 5001. The item type is reused
 * from that protocol, and GetServiceStationNetParam carries the same query fields under its own op
 * ID.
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

public class ServiceStationInCityProtocol extends BaseEncryProtocol<ServiceStationInCityProtocol.ServiceStationInCityResult> {

    @Override
    protected void parseData(String rspStr) {
        if (!TextUtils.isEmpty(rspStr)) {
            try {
                mResult = ServiceStationInCityResult.fromJson(new JSONObject(rspStr));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (mResult == null) {
            mResult = BaseRequestResult.createErrorObject(5001, ServiceStationInCityResult.class);
        }
    }

    @Keep
    public static class ServiceStationInCityResult extends BaseRequestResult {
        /**
         * A flat list with no per-city grouping, unlike the outlet-in-city result, though each
         * element is the same ServiceNetItem type.
         */
        private List<ServiceNetInCItyProtocol.ServiceNetInCityResult.ServiceNetItem> data;

        public List<ServiceNetInCItyProtocol.ServiceNetInCityResult.ServiceNetItem> getResultList() {
            return data;
        }

        public static ServiceStationInCityResult fromJson(JSONObject rspJson) {
            // An empty string after parserServerJson becomes the 5001 error object.
            String rspStr = parserServerJson(rspJson);

            if (TextUtils.isEmpty(rspStr)) {
                return BaseRequestResult.createErrorObject(5001, ServiceStationInCityResult.class);
            } else {
                return fromJson(rspStr);
            }
        }

        public static ServiceStationInCityResult fromJson(String rspDecryStr) {
            ServiceStationInCityResult userObject = null;
            try {
                Gson gson = new Gson();
                // A JsonSyntaxException is logged and mapped to null; parseData turns that null
                // into the 5001 error.
                userObject = gson.fromJson(rspDecryStr, ServiceStationInCityResult.class);
                if (userObject == null) {
                    return null;
                }
            } catch (JsonSyntaxException e) {
                LogUtil.e("err", "catch exception = " + e.getMessage());
                return null;
            }

            return userObject;
        }

    }

    @Keep
    public static class GetServiceStationNetParam extends BaseServerParam {
        public String cityname;
        public String areaname;
        public String longitude; //当前用户所在位置经度
        public String latitude;   //用户所在位置纬度
        public String token;

        @Override
        protected int getOpID() {
            return 5000076;
        }
    }
}
