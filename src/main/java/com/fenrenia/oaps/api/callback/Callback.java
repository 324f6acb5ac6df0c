/*
 * Adapts the raw cursor callback into a simple `Response`. The cursor is read into a result map
 * through `ProviderBridge`, then the code and byte data are taken from that map with
 * `BaseRespWrapper` and passed to the abstract `onResponse(Response)` that subclasses implement.
 */
package com.fenrenia.oaps.api.callback;

import android.database.Cursor;

import com.fenrenia.oaps.ProviderBridge;
import com.fenrenia.oaps.wrapper.BaseRespWrapper;

import java.util.Map;

public abstract class Callback implements ICallback {
    /**
     * Converts the cursor into a {@link Response} and passes it on.
     *
     * @param params params
     * @param cursor cursor
     */
    @Override
    public void onResponse(Map<String, Object> params, Cursor cursor) {
        Response result = new Response();
        // The same code and byte keys are read whether the cursor came from the provider or from a
        // map built by `Oaps.requestWithValues`.
        Map<String, Object> map = ProviderBridge.readResultMap(cursor);
        result.code = BaseRespWrapper.wrap(map).getCode();
        result.data = BaseRespWrapper.wrap(map).getBytes();
        onResponse(result);
    }

    public abstract void onResponse(Response response);

    public static class Response {
        int code;
        byte[] data;

        public int getCode() {
            return code;
        }

        public byte[] getData() {
            return data;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public void setData(byte[] data) {
            this.data = data;
        }
    }
}
