/*
 * Requests a page of reservation records and parses the reply into GetReserveListResult. The
 * reply's data object becomes ReserveRecordEntity, which holds a has_next flag and a list of
 * RecordItem; the detail protocol uses the same record type. RecordItem mirrors the server's
 * snake_case keys field by field, exposes its status codes as constants, and has a few setters so
 * a parsed record can be changed locally. As in the sibling protocols, parseData leaves an error
 * object with code 5001 whenever the reply is empty or fails to parse.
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

public class GetReserveListProtocol extends BaseEncryProtocol<GetReserveListProtocol.GetReserveListResult> {

    @Override
    protected void parseData(String result) {
        if (!TextUtils.isEmpty(result)) {
            try {
                mResult = GetReserveListResult.fromJson(new JSONObject(result));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (null == mResult) {
            mResult = BaseRequestResult.createErrorObject(5001,
                    GetReserveListResult.class);
        }
    }

    @Keep
    public static class GetReserveListParam extends BaseServerParam {

        public String token;
        /**
         * start and page are sent as given; nothing here checks their range.
         */
        public int start;
        public int page;

        @Override
        protected int getOpID() {
            return 5000053;
        }
    }

    @Keep
    public static class GetReserveListResult extends BaseRequestResult {

        private ReserveRecordEntity data;

        public static GetReserveListResult fromJson(JSONObject object) {
            String json = BaseRequestResult.parserServerJson(object);
            if (TextUtils.isEmpty(json)) {
                return (GetReserveListResult) createErrorObject(5001,
                        GetReserveListResult.class);
            } else {
                return fromJson(json);
            }
        }

        /**
         * Returns null on malformed JSON, after logging it; parseData then swaps in the 5001 error
         * object.
         */
        public static GetReserveListResult fromJson(String result) {
            try {
                GetReserveListResult object = new Gson().fromJson(result, GetReserveListResult.class);
                return object;
            } catch (JsonSyntaxException e) {
                LogUtil.e("err", "catch exception = " + e.getMessage());
                return null;
            }
        }

        public ReserveRecordEntity getData() {
            return data;
        }
    }

    /**
     * Gson fills has_next and items by those exact key names. items is null, not empty, when the
     * key is absent, so callers must check it before iterating.
     */
    @Keep
    public static final class ReserveRecordEntity {

        private boolean has_next;
        private List<RecordItem> items;

        public boolean isHas_next() {
            return has_next;
        }

        public List<RecordItem> getItems() {
            return items;
        }
    }

    @Keep
    public static final class RecordItem {

        /**
         * Status codes compared against status. There is no constant for 2, and an item whose JSON
         * lacks status reads as 0, which is RECORD_STATUS_RESERVE_SUCCESS.
         */
        public static final int RECORD_STATUS_RESERVE_SUCCESS = 0;
        public static final int RECORD_STATUS_FIXING = 1;
        public static final int RECORD_STATUS_DONE = 3;
        public static final int RECORD_STATUS_CANCELED = 4;
        public static final int RECORD_STATUS_TIMEOUT = 5;
        public static final int RECORD_STATUS_SCORED = 6;

        private int id;

        private long date;

        private String reserve_num;

        private String service_name;

        private String service_id;

        private String name;

        private String username;

        private String mobile;

        private int status;

        private String ssoid;

        /**
         * An array taken straight from the JSON; null when the key is absent.
         */
        private String[] phones;

        private String imei;

        private String addr;

        private String insert_time;

        private String time;

        private String model;

        private long update_time;

        /**
         * RecordItem has an implicit no-argument constructor that Gson runs, so this initializer
         * applies. A record whose JSON has no total keeps -1, which differs from a parsed 0.
         */
        private float total = -1f;

        private String phone_number;

        private String coordinate;

        private String description;

        private String original;

        /**
         * Static accessors that return the same values as the public constants above.
         */
        public static int getRecordStatusReserveSuccess() {
            return RECORD_STATUS_RESERVE_SUCCESS;
        }

        public static int getRecordStatusFixing() {
            return RECORD_STATUS_FIXING;
        }

        public static int getRecordStatusDone() {
            return RECORD_STATUS_DONE;
        }

        public static int getRecordStatusCanceled() {
            return RECORD_STATUS_CANCELED;
        }

        public static int getRecordStatusTimeout() {
            return RECORD_STATUS_TIMEOUT;
        }

        public static int getRecordStatusScored() {
            return RECORD_STATUS_SCORED;
        }

        public int getId() {
            return id;
        }

        public long getDate() {
            return date;
        }

        /**
         * These setters change only this in-memory record. A status set here should be one of the
         * RECORD_STATUS values for comparisons against them to match.
         */
        public void setUpdate_time(long update_time) {
            this.update_time = update_time;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setTotal(float total) {
            this.total = total;
        }

        public String getReserve_num() {
            return reserve_num;
        }

        public String getService_name() {
            return service_name;
        }

        public String getService_id() {
            return service_id;
        }

        public String getName() {
            return name;
        }

        public String getUsername() {
            return username;
        }

        public String getMobile() {
            return mobile;
        }

        public int getStatus() {
            return status;
        }

        public String getSsoid() {
            return ssoid;
        }

        public String[] getPhones() {
            return phones;
        }

        public String getImei() {
            return imei;
        }

        public String getAddr() {
            return addr;
        }

        public String getInsert_time() {
            return insert_time;
        }

        public String getTime() {
            return time;
        }

        public String getModel() {
            return model;
        }

        public long getUpdate_time() {
            return update_time;
        }

        public float getTotal() {
            return total;
        }

        public String getPhone_number() {
            return phone_number;
        }

        public String getCoordinate() {
            return coordinate;
        }

        /**
         * coordinate is the only string field with a setter, so it can be replaced after parsing.
         */
        public void setCoordinate(String coordinate) {
            this.coordinate = coordinate;
        }

        public String getDescription() {
            return description;
        }

        public String getOriginal() {
            return original;
        }

        /**
         * Null input returns null without calling Gson; malformed JSON is logged and also returns
         * null.
         */
        public static RecordItem fromJson(String result) {
            if (result == null) {
                return null;
            }
            try {
                RecordItem object = new Gson().fromJson(result, RecordItem.class);
                return object;
            } catch (JsonSyntaxException e) {
                LogUtil.e("err", "catch exception = " + e.getMessage());
                return null;
            }
        }
    }
}
