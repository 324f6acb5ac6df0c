/*
 * Requests one reservation record and parses the reply. Unlike its sibling protocols, it also
 * overrides getParamBytes, so the outgoing parameter string is encrypted with RsaCoder before it
 * becomes bytes. The reply takes the same path as the others: JSONObject, then parserServerJson,
 * then Gson into GetReserveDetailResult, whose data field reuses RecordItem from the list
 * protocol. Any failed step ends in an error object with code 5001.
 */
package com.oppo.store.service.ucservice.reserve.parse;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.oppo.store.service.annotation.Keep;
import com.oppo.store.service.bean.BaseEncryProtocol;
import com.oppo.store.service.bean.BaseServerParam;
import com.oppo.store.service.http.BaseRequestResult;
import com.oppo.store.service.utils.RsaCoder;

import org.json.JSONException;
import org.json.JSONObject;

public class GetReserveDetailProtocol extends BaseEncryProtocol<GetReserveDetailProtocol.GetReserveDetailResult> {

    @Override
    public byte[] getParamBytes(String param) {
        // A null or empty parameter string yields null rather than an encrypted empty value.
        if (TextUtils.isEmpty(param)) {
            return null;
        }
        String sparam = RsaCoder.encrypt(param,
                "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDpgSW5VkZ6/xvh+wMXezrOokNdiupuvuMj4RVJy44byWDupl4H37z907A26RVdFzMeyLUQB4rsDIaXdxCODlljWW+/K96uF5MsDtOFUBw7VlOclIjcYTv/YDQEul8JoXoOuy1Yf3b5sbTpTuVTcl97tAuLJ8PoGe2K7N3B1eUQqQIDAQAB");
        // getBytes without an argument encodes the encrypted string in the platform default
        // charset.
        return sparam.getBytes();
    }

    @Override
    protected void parseData(String result) {
        if (!TextUtils.isEmpty(result)) {
            try {
                mResult = GetReserveDetailResult.fromJson(new JSONObject(result));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (null == mResult) {
            mResult = BaseRequestResult.createErrorObject(5001,
                    GetReserveDetailResult.class);
        }
    }

    @Keep
    public static class GetReserveDetailParam extends BaseServerParam {

        public String token;
        public String reserveNum;
        public String sid;

        @Override
        protected int getOpID() {
            return 5000054;
        }
    }

    @Keep
    public static class GetReserveDetailResult extends BaseRequestResult {

        private GetReserveListProtocol.RecordItem data;

        public static GetReserveDetailResult fromJson(JSONObject object) {
            String json = BaseRequestResult.parserServerJson(object);
            if (TextUtils.isEmpty(json)) {
                return (GetReserveDetailResult) createErrorObject(5001,
                        GetReserveDetailResult.class);
            } else {
                return fromJson(json);
            }
        }

        public static GetReserveDetailResult fromJson(String result) {
            try {
                // Gson fills the private data field by its name, so the reply's inner object is
                // read with RecordItem's snake_case keys.
                GetReserveDetailResult object = new Gson().fromJson(result, GetReserveDetailResult.class);
                return object;
            } catch (JsonSyntaxException e) {
                // Unlike the other protocols, this catch logs nothing; the null falls through to
                // the 5001 error object in parseData.
                return null;
            }
        }

        /**
         * Returns null when the reply had no data object.
         */
        public GetReserveListProtocol.RecordItem getReserveRecord() {
            return data;
        }
    }
}
