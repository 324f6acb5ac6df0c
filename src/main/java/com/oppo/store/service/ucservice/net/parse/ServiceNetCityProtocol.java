/*
 * Parses the province/city list response into ProvinceCityResult and, on a 1001 result code,
 * stores the list in the local database and records when that table was refreshed. A constructor's
 * request type picks both the parsing route and which refresh time is written. parseData decodes
 * the body, writes it through writeToDatabase, and swaps any failure for an error object with code
 * 5001. The static fromJson(JSONObject) reads the static mType, so it follows whichever instance
 * was built last, while parseData passes the instance's own type.
 */
package com.oppo.store.service.ucservice.net.parse;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.oppo.store.ContextGetter;
import com.oppo.store.service.annotation.Keep;
import com.oppo.store.service.bean.BaseEncryProtocol;
import com.oppo.store.service.db.NewDBHandlerHelper;
import com.oppo.store.service.db.model.DBProvinceCityEntity;
import com.oppo.store.service.http.BaseRequestResult;
import com.oppo.store.service.mvp.WriteToDatabase;
import com.oppo.store.service.ucservice.helper.SPreferenceVipHelper;
import com.oppo.store.service.utils.TimeInfoHelper;
import com.oppo.store.util.LogUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ServiceNetCityProtocol extends BaseEncryProtocol<ServiceNetCityProtocol.ProvinceCityResult> implements WriteToDatabase<ServiceNetCityProtocol.ProvinceCityResult>{
    /**
     * Only this value sends the whole response JSON straight to Gson and updates the
     * service-network refresh time; every other value goes through parserServerJson and updates
     * the flagship refresh time.
     */
    public static final int TYPE_SERVICE_NET = 4097;
    public static final int TYPE_FLAG_SHIP = 4098;
    /**
     * Static so that the static fromJson can read it. Every constructor call overwrites it, so the
     * most recently built instance sets the type used by fromJson(JSONObject).
     */
    private static int mType = TYPE_SERVICE_NET;
    /**
     * Per-instance copy of the type, so parseData and writeToDatabase stay correct even after a
     * later constructor overwrites mType.
     */
    private final int mRequestType;

    public ServiceNetCityProtocol(int requestType) {
        mType = requestType;
        mRequestType = requestType;
    }

    @Override
    protected void parseData(String rspStr) {
        if (!TextUtils.isEmpty(rspStr)) {
            try {
                // Passing mRequestType rather than relying on mType keeps parsing tied to this
                // instance; writeToDatabase does nothing for a null result.
                mResult = ProvinceCityResult.fromJson(new JSONObject(rspStr), mRequestType);
                writeToDatabase(ContextGetter.getContext(),mResult);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Reached on an empty body, a JSONException or a null parse, so callers always get a
        // non-null result carrying either data or code 5001.
        if (mResult == null) {
            mResult = BaseRequestResult.createErrorObject(5001, ProvinceCityResult.class);
        }
    }

    @Keep
    public static class ProvinceCityResult extends BaseRequestResult {
        private List<DBProvinceCityEntity> data;

        public List<DBProvinceCityEntity> getResultList() {
            return data;
        }

        public static ProvinceCityResult fromJson(JSONObject rspJson) {
            return fromJson(rspJson, mType);
        }

        private static ProvinceCityResult fromJson(JSONObject rspJson, int type) {
            String rspStr;
            // For example, type 4097 serialises rspJson back to text unchanged, while 4098 uses
            // the string returned by parserServerJson; an empty string from either route yields
            // the 5001 error object.
            if (type == TYPE_SERVICE_NET) {
                rspStr = rspJson.toString();
            } else {
                rspStr = parserServerJson(rspJson);
            }
            if (TextUtils.isEmpty(rspStr)) {
                return BaseRequestResult.createErrorObject(5001, ProvinceCityResult.class);
            } else {
                return fromJson(rspStr);
            }
        }

        public static ProvinceCityResult fromJson(String rspDecryStr) {
            ProvinceCityResult userObject = null;
            try {
                Gson gson = new Gson();
                // Gson fills the data list from the matching JSON key; a JsonSyntaxException or a
                // null from Gson both make this method return null.
                userObject = gson.fromJson(rspDecryStr, ProvinceCityResult.class);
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

    @Override
    public void writeToDatabase(Context ct, ProvinceCityResult result) {
        // Only code 1001 is persisted, so error results never replace stored rows or move the
        // refresh time.
        if(result!=null && result.getResult() == 1001){
            // The insert runs before the timestamp update, so the stored time only advances after
            // the list has been handed to the database helper.
            NewDBHandlerHelper.insertProvinceCityList(result.getResultList(),mRequestType);
            // 更新数据表的时间
            if (mRequestType == TYPE_SERVICE_NET) {
                SPreferenceVipHelper.setLastServiceNetTime(ContextGetter.getContext(), TimeInfoHelper.getCurrentTime());
            } else {
                SPreferenceVipHelper.setLastFlagshipTime(ContextGetter.getContext(), TimeInfoHelper.getCurrentTime());
            }
        }
    }
}
