/*
 * Fetches the reservation description settings (tips, instruction text, service phone and service
 * info) and caches a successful reply through SPreferenceVipHelper. parseData builds a JSONObject.
 * ReserveConfigResult.fromJson unwraps it with parserServerJson and Gson, and writeToDatabase
 * stamps the save time before storing. ConfigParam supplies operation id 5000049 for the request.
 * Here the error fallback also runs when the reply text is empty, so an empty reply gets the 5001
 * error object too.
 */
package com.oppo.store.service.ucservice.reserve.parse;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.oppo.store.ContextGetter;
import com.oppo.store.service.annotation.Keep;
import com.oppo.store.service.bean.BaseEncryProtocol;
import com.oppo.store.service.bean.INetParam;
import com.oppo.store.service.http.BaseRequestResult;
import com.oppo.store.service.mvp.WriteToDatabase;
import com.oppo.store.service.ucservice.helper.SPreferenceVipHelper;
import com.oppo.store.util.LogUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询说明配置
 */
public class QueryReserveConfigProtocol extends BaseEncryProtocol<QueryReserveConfigProtocol.ReserveConfigResult>
        implements WriteToDatabase<QueryReserveConfigProtocol.ReserveConfigResult> {

    @Override
    protected void parseData(String src) {
        if (!TextUtils.isEmpty(src)) {
            try {
                JSONObject jsonObject = new JSONObject(src);
                mResult = ReserveConfigResult.fromJson(jsonObject);
                // May pass null when the Gson step failed; the guard in writeToDatabase skips it.
                writeToDatabase(ContextGetter.getContext(), mResult);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Sits outside the emptiness check, so an empty reply, malformed JSON and a failed Gson
        // parse all end with the 5001 error object.
        if (mResult == null) {
            mResult = BaseRequestResult.createErrorObject(5001,
                    ReserveConfigResult.class);
        }
    }


    @Override
    public void writeToDatabase(Context context, QueryReserveConfigProtocol.ReserveConfigResult reserveConfigResult) {
        // Only code 1001 is cached, and a null data block does not stop storage, so a stored
        // result can lack ConfigData and its accessors must allow for that.
        if (reserveConfigResult != null && reserveConfigResult.getResult() == 1001) {
            reserveConfigResult.setSaveTime(System.currentTimeMillis());
            // Stores using the context from ContextGetter, not the context argument.
            SPreferenceVipHelper.setReserveConfig(ContextGetter.getContext(), reserveConfigResult);
        }
    }

    public static class ConfigParam extends INetParam {
        @Override
        protected int getOpID() {
            return 5000049;
        }
    }

    @Keep
    public static class ReserveConfigResult extends BaseRequestResult {
        private long saveTime;
        private ConfigData data;

        /**
         * An empty unwrapped payload yields the 5001 error object rather than null.
         */
        public static ReserveConfigResult fromJson(JSONObject jsonObject) {
            String j = parserServerJson(jsonObject);
            if (!TextUtils.isEmpty(j)) {
                return fromJson(j);
            }
            return BaseRequestResult.createErrorObject(5001, ReserveConfigResult.class);
        }


        /**
         * Returns null when the text does not parse as this shape; the exception is only logged.
         */
        public static ReserveConfigResult fromJson(String json) {
            ReserveConfigResult storeCityResult = null;
            try {
                Gson gson = new Gson();
                storeCityResult = gson.fromJson(json, ReserveConfigResult.class);
            } catch (JsonSyntaxException e) {
                LogUtil.e("err", "catch exception = " + e.getMessage());
            }
            return storeCityResult;
        }

        public ConfigData getData() {
            return data;
        }

        public long getSaveTime() {
            return saveTime;
        }

        public void setSaveTime(long saveTime) {
            this.saveTime = saveTime;
        }

        /**
         * This and the next three delegates return null instead of throwing when data is absent,
         * for example when the reply carried no data block.
         */
        public String getServiceInfo() {
            return data != null ? data.getServiceInfo() : null;
        }

        public String getServiceTel() {
            return data != null ? data.getServiceTel() : null;
        }

        public List<String> getServiceTips() {
            return data != null ? data.getReserveTips() : null;
        }

        public String getServiceInstruction() {
            return data != null ? data.getReserveInstruction() : null;
        }
    }

    /**
     * Filled by Gson from the data block of the reply; field names must match the JSON keys, since
     * no serialized-name mapping is declared.
     */
    @Keep
    public final static class ConfigData {
        private List<String> reserveTips; //购买显示
        private String reserveInstruction; //说明
        private String serviceTel;
        private String serviceInfo;

        public String getReserveInstruction() {
            return reserveInstruction;
        }

        public List<String> getReserveTips() {
            return reserveTips;
        }

        public String getServiceInfo() {
            return serviceInfo;
        }

        public String getServiceTel() {
            return serviceTel;
        }

        public void setReserveTips(List<String> reserveTips) {
            this.reserveTips = reserveTips;
        }

        public void setServiceInfo(String serviceInfo) {
            this.serviceInfo = serviceInfo;
        }

        public void setServiceTel(String serviceTel) {
            this.serviceTel = serviceTel;
        }
    }
}
