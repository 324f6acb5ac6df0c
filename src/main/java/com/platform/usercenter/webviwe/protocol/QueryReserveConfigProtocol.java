/*
 * Network protocol for the reservation configuration, sent with op ID 49. parseData turns the
 * response text into a ReserveConfigResult. It falls back to an error object with code 5001 when
 * the text is empty, is not JSON, or is rejected by Gson. The nested ConfigData block holds the
 * reservation texts and service contact details, which ReserveConfigResult exposes through getters
 * that return null when the block is missing. writeToDatabase stamps saveTime with the current
 * time when the result code is 1001.
 */
package com.platform.usercenter.webviwe.protocol;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.platform.usercenter.BaseApp;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.net.WriteToDatabase;
import com.platform.usercenter.support.network.proto.BaseEncryProtocol;
import com.platform.usercenter.support.network.proto.BaseRequestResult;
import com.platform.usercenter.support.network.proto.INetParam;
import com.platform.usercenter.tools.log.UCLogUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询预约信息配置文件
 *
 */
@Deprecated
public class QueryReserveConfigProtocol extends BaseEncryProtocol<QueryReserveConfigProtocol.ReserveConfigResult> implements WriteToDatabase<QueryReserveConfigProtocol.ReserveConfigResult> {

    @Override
    protected void parseData(String jsonStr) {
        if (!TextUtils.isEmpty(jsonStr)) {
            try {
                // fromJson returns null when Gson rejects the text. The null check below then
                // substitutes the 5001 error object, as it does for empty input or a
                // JSONException.
                ReserveConfigResult temp = ReserveConfigResult.fromJson(new JSONObject(jsonStr));
                mResult = temp;
                writeToDatabase(BaseApp.mContext, temp);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (mResult == null) {
            mResult = BaseRequestResult.createErrorObject(5001, ReserveConfigResult.class);
        }
    }

    @Override
    public void writeToDatabase(Context context, ReserveConfigResult protocol) {
        // Only results with code 1001 get a save time. Others keep whatever saveTime was parsed,
        // which is 0 when absent.
        if (protocol != null && protocol.getResult() == 1001) {
            protocol.setSaveTime(System.currentTimeMillis());//记录本次保存的时间
        }
    }

    @Keep
    public static final class ConfigData {
        private String reserveInstruction;
        private List<String> reserveTips;
        private String serviceInfo;
        private String serviceTel;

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

    @Keep
    public static class ReserveConfigResult extends BaseRequestResult {
        /**
         * Gson fills this from the data field. It may be null, so each delegating getter below
         * returns null in that case.
         */
        private ConfigData data;
        private long saveTime;

        public ConfigData getData() {
            return data;
        }

        public long getSaveTime() {
            return saveTime;
        }

        public String getServiceInfo() {
            if (data != null) {
                return data.getServiceInfo();
            }
            return null;
        }

        public String getServiceInstruction() {
            if (data != null) {
                return data.getReserveInstruction();
            }
            return null;
        }

        public String getServiceTel() {
            if (data != null) {
                return data.getServiceTel();
            }
            return null;
        }

        public List<String> getServiceTips() {
            if (data != null) {
                return data.getReserveTips();
            }
            return null;
        }

        public void setSaveTime(long saveTime) {
            this.saveTime = saveTime;
        }

        public static ReserveConfigResult fromJson(JSONObject json) {
            // parserServerJson turns the server JSON into the string Gson reads. An empty string
            // yields the 5001 error object; otherwise the String overload runs, which returns null
            // on malformed text.
            String jsonStr = BaseRequestResult.parserServerJson(json);
            UCLogUtil.e("ReserveConfigResult", "ReserveConfigResult = " + jsonStr);

            if (TextUtils.isEmpty(jsonStr)) {
                return (ReserveConfigResult) BaseRequestResult.createErrorObject(5001, ReserveConfigResult.class);
            } else {
                return fromJson(jsonStr);
            }
        }

        public static ReserveConfigResult fromJson(String json) {
            Gson gson = new Gson();
            try {
                ReserveConfigResult configResult = gson.fromJson(json, ReserveConfigResult.class);
                return configResult;
            } catch (JsonSyntaxException e) {
                UCLogUtil.e("err", "catch exception = " + e.getMessage());
                return null;
            }
        }

    }

    /**
     * Adds no fields of its own; only the op ID sets this request apart.
     */
    public static class ConfigParam extends INetParam {

        @Override
        protected int getOpID() {
            return 49;
        }
    }

}
