/*
 * Fetches the list of reservation problems and caches a successful list, with its save time,
 * through SPreferenceVipHelper. parseData converts the text to a JSONObject.
 * ServiceProblemsResult.fromJson unwraps it with parserServerJson and maps it with Gson, and
 * writeToDatabase then stores the result. ServiceProblemsParam carries the login token and
 * operation id 5000060. An empty reply, malformed JSON or a failed mapping ends with the 5001
 * error object. Problem entries are Parcelable and compare equal by id.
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
import com.oppo.store.service.bean.BaseServerParam;
import com.oppo.store.service.http.BaseRequestResult;
import com.oppo.store.service.mvp.WriteToDatabase;
import com.oppo.store.service.ucservice.helper.SPreferenceVipHelper;
import com.oppo.store.util.LogUtil;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 预约问题
 */
public class QueryServiceProblemsProtocol extends BaseEncryProtocol<QueryServiceProblemsProtocol.ServiceProblemsResult>
        implements WriteToDatabase<QueryServiceProblemsProtocol.ServiceProblemsResult> {

    @Override
    protected void parseData(String src) {
        if (!TextUtils.isEmpty(src)) {
            try {
                JSONObject jsonObject = new JSONObject(src);
                mResult = ServiceProblemsResult.fromJson(jsonObject);
                // May pass null when Gson failed; writeToDatabase ignores null.
                writeToDatabase(ContextGetter.getContext(), mResult);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Outside the emptiness check, so every failure path, including an empty reply, ends with
        // the 5001 error object.
        if (mResult == null) {
            mResult = BaseRequestResult.createErrorObject(5001,
                    ServiceProblemsResult.class);
        }
    }


    @Override
    public void writeToDatabase(Context context, ServiceProblemsResult allPhoneResult) {
        // Caches only when the code is 1001 and the problem list is non-null; an empty list still
        // passes and is stored.
        if (allPhoneResult != null && allPhoneResult.getResult() == 1001 && allPhoneResult
                .getData() != null) {
            // The save time is set on the same object parseData returns as mResult.
            allPhoneResult.setSaveTime(System.currentTimeMillis());
            SPreferenceVipHelper.setReserveProblems(context, allPhoneResult);
        }
    }


    @Keep
    public static class ServiceProblemsParam extends BaseServerParam {
        public String token;   // 从登录接口中获取的token	String	必填项，用于判定服务成功的标识
        /**
         * Fixed operation id sent with this request type.
         */
        @Override
        protected int getOpID() {
            return 5000060;
        }
    }

    @Keep
    public static class ServiceProblemsResult extends BaseRequestResult {
        /**
         * Milliseconds since the epoch when the list was cached; 0 if it was never stored.
         */
        private long saveTime;
        private ArrayList<Problem> data;

        /**
         * An empty unwrapped payload gives the 5001 error object; otherwise it gives the result of
         * the string overload, which can be null.
         */
        public static ServiceProblemsResult fromJson(JSONObject jsonObject) {
            String responseJson = parserServerJson(jsonObject);
            if (!TextUtils.isEmpty(responseJson)) {
                return fromJson(responseJson);
            }
            return BaseRequestResult.createErrorObject(5001, ServiceProblemsResult.class);
        }


        /**
         * Only JsonSyntaxException is caught, logged and turned into null; other exceptions
         * propagate.
         */
        public static ServiceProblemsResult fromJson(String json) {
            ServiceProblemsResult storeCityResult = null;
            try {
                Gson gson = new Gson();
                storeCityResult = gson.fromJson(json, ServiceProblemsResult.class);
            } catch (JsonSyntaxException e) {
                LogUtil.e("err", "catch exception = " + e.getMessage());
            }
            return storeCityResult;
        }


        public ArrayList<Problem> getData() {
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
    public final static class Problem implements Parcelable {
        private int id;
        private String name;
        private int seq;

        /**
         * Reads id, name, seq in exactly the order writeToParcel writes them; the two must change
         * together.
         */
        public final static Creator<Problem> CREATOR = new Creator<Problem>() {
            @Override
            public Problem createFromParcel(Parcel parcel) {
                int id = parcel.readInt();
                String name = parcel.readString();
                int seq = parcel.readInt();

                Problem mProblem = new Problem();
                mProblem.id = id;
                mProblem.name = name;
                mProblem.seq = seq;

                return mProblem;
            }

            @Override
            public Problem[] newArray(int size) {
                return new Problem[size];
            }
        };

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getSeq() {
            return seq;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The write order here defines the parcel layout that createFromParcel reads back.
         */
        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeInt(id);
            parcel.writeString(name);
            parcel.writeInt(seq);
        }

        /**
         * Equality rests on id alone; two problems with the same id but different names or seq
         * values count as equal.
         */
        @Override
        public boolean equals(Object obj) {
            if(obj == null){
                return false;
            }
            if(!(obj instanceof Problem)){
                return false;
            }
            boolean result = false;
            Problem p = (Problem) obj;
            if(p.id == id){
                result =  true;
            }
            return  result;
        }
    }
}
