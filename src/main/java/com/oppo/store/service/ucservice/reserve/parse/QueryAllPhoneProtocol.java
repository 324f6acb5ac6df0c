/*
 * Parses the server reply for the phone list into AllPhoneResult and, when it succeeded, caches it
 * with a save time through SPreferenceVipHelper. parseData turns the raw text into a JSONObject.
 * AllPhoneResult.fromJson(JSONObject) unwraps the payload with parserServerJson and hands it to
 * Gson, and writeToDatabase then stamps and stores the result. A failed step leaves mResult null,
 * which parseData replaces with an error object built with code 5001, but only when the input text
 * was non-empty. Phone entries are Parcelable and compare by product model alone.
 */
package com.oppo.store.service.ucservice.reserve.parse;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.oppo.store.ContextGetter;
import com.oppo.store.service.annotation.Keep;
import com.oppo.store.service.bean.BaseEncryProtocol;
import com.oppo.store.service.http.BaseRequestResult;
import com.oppo.store.service.mvp.WriteToDatabase;
import com.oppo.store.service.ucservice.helper.SPreferenceVipHelper;
import com.oppo.store.util.LogUtil;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class QueryAllPhoneProtocol extends BaseEncryProtocol<QueryAllPhoneProtocol.AllPhoneResult> implements
        WriteToDatabase<QueryAllPhoneProtocol.AllPhoneResult> {


    @Override
    protected void parseData(String src) {
        // An empty or null reply skips parsing and leaves mResult as it was, because the error
        // fallback below sits inside this branch.
        if (!TextUtils.isEmpty(src)) {
            try {
                JSONObject jsonObject = new JSONObject(src);
                mResult = AllPhoneResult.fromJson(jsonObject);
                // Runs before the null check, so it may receive null when the Gson step failed;
                // writeToDatabase checks for that.
                writeToDatabase(ContextGetter.getContext(), mResult);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Covers both malformed JSON caught above and a null returned by the Gson step, so
            // callers get the 5001 error object instead of null.
            if (mResult == null) {
                mResult = BaseRequestResult.createErrorObject(5001,
                        AllPhoneResult.class);
            }
        }
    }

    @Override
    public void writeToDatabase(Context context, AllPhoneResult allPhoneResult) {
        // Only a result whose code is 1001 and whose phone list is non-null is cached; anything
        // else is dropped without notice.
        if (allPhoneResult != null && allPhoneResult.getResult() == 1001 && allPhoneResult
                .getData() != null) {
            // The timestamp is written into the same object parseData keeps as mResult, so the
            // caller sees the save time too.
            allPhoneResult.setSaveTime(System.currentTimeMillis());
            SPreferenceVipHelper.setAllPhone(context, allPhoneResult);
        }
    }

    @Keep
    public static class AllPhoneResult extends BaseRequestResult {
        /**
         * Milliseconds since the epoch when the result was cached; stays 0 for a result that was
         * never stored.
         */
        private long saveTime;
        private ArrayList<Phone> data;



        /**
         * Returns the 5001 error object when parserServerJson yields an empty or null string;
         * otherwise it returns whatever the string overload gives, which may be null.
         */
        public static AllPhoneResult fromJson(JSONObject jsonObject) {
            String responseJson = parserServerJson(jsonObject);
            if (!TextUtils.isEmpty(responseJson)) {
                return fromJson(responseJson);
            }
            return BaseRequestResult.createErrorObject(5001, AllPhoneResult.class);
        }


        /**
         * Only JsonSyntaxException is caught and logged, giving null; other runtime exceptions
         * from Gson reach the caller.
         */
        public static AllPhoneResult fromJson(String json) {
            AllPhoneResult allPhoneResult = null;
            try {
                Gson gson = new Gson();
                allPhoneResult = gson.fromJson(json, AllPhoneResult.class);
            } catch (JsonSyntaxException e) {
                LogUtil.e("err", "catch exception = " + e.getMessage());
            }
            return allPhoneResult;
        }


        public ArrayList<Phone> getData() {
            return data;
        }

        public long getSaveTime() {
            return saveTime;
        }

        public void setSaveTime(long saveTime) {
            this.saveTime = saveTime;
        }
    }


    @Keep
    public final static class Phone implements Parcelable {
        private String createTime;
        private String prodModel;

        /**
         * Reads the two strings in the order writeToParcel writes them, createTime then prodModel;
         * changing the order on one side alone would swap the fields.
         */
        public final static Creator<Phone> CREATOR = new Creator<Phone>() {
            @Override
            public Phone createFromParcel(Parcel parcel) {
                String mCreateTime = parcel.readString();
                String mProdModel = parcel.readString();
                Phone mPhone = new Phone();
                mPhone.createTime = mCreateTime;
                mPhone.prodModel = mProdModel;
                return mPhone;
            }

            @Override
            public Phone[] newArray(int size) {
                return new Phone[size];
            }
        };

        public String getCreateTime() {
            return createTime;
        }

        public String getProdModel() {
            return prodModel;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(this.createTime);
            parcel.writeString(this.prodModel);
        }

        /**
         * Two phones are equal when their prodModel strings match, with null equal to null through
         * TextUtils.equals; createTime is ignored, so a set of phones holds one entry per model.
         */
        @Override
        public boolean equals(Object obj) {
            if(obj == null){
                return false;
            }
            if(!(obj instanceof Phone)){
                return false;
            }
            Phone p = (Phone)obj;
            return TextUtils.equals(p.prodModel, this.prodModel);
        }

        @Override
        public int hashCode() {
            // Hashes only prodModel so that it agrees with equals; a null model hashes to 0.
            return prodModel == null ? 0 : prodModel.hashCode();
        }
    }
}
