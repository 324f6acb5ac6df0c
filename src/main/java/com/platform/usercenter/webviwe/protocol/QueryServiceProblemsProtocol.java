/*
 * Network protocol that fetches the list of service problems, sent with op ID 60 and a token.
 * parseData builds a ServiceProblemsResult from the response. It falls back to an error object
 * with code 5001 when the text is empty, is not JSON, or is rejected by Gson. Each Problem holds
 * an id, a name and a sequence number, is compared by id alone, and can be written to and read
 * from a Parcel. writeToDatabase stamps saveTime only when the code is 1001 and the list is
 * present.
 */
package com.platform.usercenter.webviwe.protocol;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.platform.usercenter.BaseApp;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.net.WriteToDatabase;
import com.platform.usercenter.support.network.proto.BaseEncryProtocol;
import com.platform.usercenter.support.network.proto.BaseRequestResult;
import com.platform.usercenter.support.network.proto.BaseServerParam;
import com.platform.usercenter.tools.log.UCLogUtil;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class QueryServiceProblemsProtocol extends BaseEncryProtocol<QueryServiceProblemsProtocol.ServiceProblemsResult>
        implements WriteToDatabase<QueryServiceProblemsProtocol.ServiceProblemsResult> {
    @Override
    protected void parseData(String jsonStr) {
        if (!TextUtils.isEmpty(jsonStr)) {
            try {
                // A null return from fromJson leaves mResult null, so the check below substitutes
                // the 5001 error object.
                ServiceProblemsResult temp = ServiceProblemsResult.fromJson(new JSONObject(jsonStr));
                mResult = temp;
                writeToDatabase(BaseApp.mContext, temp);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (mResult == null) {
            mResult = BaseRequestResult.createErrorObject(5001, ServiceProblemsResult.class);
        }
    }

    @Override
    public void writeToDatabase(Context context, ServiceProblemsResult protocol) {
        // A 1001 result with a null list gets no save time; an empty list still does.
        if (protocol != null && protocol.getResult() == 1001 && protocol.getData() != null) {
            protocol.setSaveTime(System.currentTimeMillis());
        }
    }


    @Keep
    public static final class Problem implements Parcelable {
        private int id;
        private String name;
        private int seq;

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Two problems are equal when their ids match, whatever their name and seq. For example,
         * id 3 named "a" equals id 3 named "b".
         */
        @Override
        public boolean equals(Object obj) {
            if (obj == null) {
                return false;
            }
            if (obj instanceof Problem) {
                Problem other = (Problem) obj;
                if (other.id == this.id) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        }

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
        public void writeToParcel(Parcel dest, int flags) {
            // The write order id, name, seq must match the read order in createFromParcel.
            dest.writeInt(id);
            dest.writeString(name);
            dest.writeInt(seq);
        }

        public static final Creator<Problem> CREATOR = new Creator<Problem>() {

            @Override
            public Problem createFromParcel(Parcel source) {
                // Fields are read in the order they were written; reading them in any other order
                // would shift every later field.
                final int id = source.readInt();
                final String name = source.readString();
                final int seq = source.readInt();
                final Problem problem = new Problem();
                problem.id = id;
                problem.name = name;
                problem.seq = seq;
                return problem;
            }

            @Override
            public Problem[] newArray(int size) {
                return new Problem[size];
            }
        };

    }

    @Keep
    public static class ServiceProblemsResult extends BaseRequestResult {
        /**
         * Gson fills this from the data array; it is null when the field is absent.
         */
        private ArrayList<Problem> data;
        private long saveTime;

        public ArrayList<Problem> getData() {
            return data;
        }

        public long getSaveTime() {
            return saveTime;
        }

        public void setSaveTime(long saveTime) {
            this.saveTime = saveTime;
        }

        public static ServiceProblemsResult fromJson(JSONObject json) {
            String jsonStr = BaseRequestResult.parserServerJson(json);
            UCLogUtil.e("ServiceProblemsResult", "ServiceProblemsResult = " + jsonStr);
            if (TextUtils.isEmpty(jsonStr)) {
                return (ServiceProblemsResult) BaseRequestResult.createErrorObject(5001, ServiceProblemsResult.class);
            } else {
                return fromJson(jsonStr);
            }
        }

        public static ServiceProblemsResult fromJson(String json) {
            Gson gson = new Gson();
            try {
                ServiceProblemsResult result = gson.fromJson(json, ServiceProblemsResult.class);
                return result;
            } catch (JsonSyntaxException e) {
                UCLogUtil.e("err", "catch exception = " + e.getMessage());
                return null;
            }
        }
    }

    @Keep
    public static class ServiceProblemsParam extends BaseServerParam {
        /**
         * The token is the only field this parameter class declares.
         */
        public String token;

        @Override
        protected int getOpID() {
            return 60;
        }
    }
}
