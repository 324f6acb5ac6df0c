/*
 * Reads a whole response body as a string and parses it into the target type with Gson. Parse
 * failures are logged and yield null instead of an exception.
 */
package com.oplus.account.netrequest.converter;

import com.google.gson.Gson;
import com.oplus.account.netrequest.utils.AcNetRequestLogUtil;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public class AcGsonRespBodyConverter<T> implements Converter<ResponseBody, T> {

    private static final String LOG_TAG = "AcIntercept.RespBodyConverter";
    private Gson gson;
    private Type type;

    AcGsonRespBodyConverter(Gson gson, Type type) {
        this.gson = gson;
        this.type = type;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        // Reading the body happens outside the try, so an IOException here reaches the caller,
        // unlike the parse errors caught below.
        String strJson = value.string();
        try {
            return gson.fromJson(strJson, this.type);
        } catch (Exception e) {
            AcNetRequestLogUtil.error(LOG_TAG, "convert Exception " + e.getMessage());
        } finally {
            value.close();
        }
        return null;
    }
}
