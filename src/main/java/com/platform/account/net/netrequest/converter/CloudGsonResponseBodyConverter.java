/*
 * Retrofit converter that reads the whole response body as a string and parses it with Gson into
 * the target Type. A parse failure gives null rather than an exception, and the body is always
 * closed.
 */
package com.platform.account.net.netrequest.converter;

import androidx.annotation.Keep;

import com.google.gson.Gson;
import com.platform.account.net.log.CloudNetRequestLog;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;

@Keep
public class CloudGsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {

    private static final String TAG = "CloudGsonResponseBodyConverter";

    private Gson gson;
    private Type type;

    /**
     * Package-private, so only code in this package can create it.
     */
    CloudGsonResponseBodyConverter(Gson gson, Type type) {
        this.gson = gson;
        this.type = type;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        // Loads the entire body into memory. An IOException here is thrown to the caller, not
        // caught below.
        String response = value.string();
        try {
            return gson.fromJson(response, type);
        } catch (Exception e) {
            CloudNetRequestLog.error(TAG, "convert Exception " + e.getMessage());
            return null;
        } finally {
            value.close();
        }
    }
}
