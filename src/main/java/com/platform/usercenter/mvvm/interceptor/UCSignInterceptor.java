/*
 * Signs JSON POST bodies before they are sent. intercept routes POST requests to addPostParams,
 * which parses the body into a map. generateAddSign then adds a timestamp and appKey, MD5-signs
 * the sorted pairs, and stores the result under "sign" before the body is rebuilt. GET requests,
 * form bodies and other methods pass through unchanged.
 */
package com.platform.usercenter.mvvm.interceptor;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.platform.usercenter.tools.algorithm.MD5Util;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

public class UCSignInterceptor implements Interceptor {

    /**
     * JSON field names used in signing. APP_SECRET_KEY names the secret only inside the signed
     * string and is never put into the body.
     */
    private String SIGN_KEY = "sign";

    private String TIMESTAMP_KEY = "timestamp";

    private String APP_KEY = "appKey";

    private String APP_SECRET_KEY = "key";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request oldRequest = chain.request();
        Request newRequest = oldRequest;
        if(("GET").equals(oldRequest.method())){
            newRequest =  addGetParams(oldRequest);
        }else if(("POST").equals(oldRequest.method())){
            newRequest =  addPostParams(oldRequest);
        }
        return chain.proceed(newRequest);
    }

    private Request addGetParams(Request request) {
        return request;
    }

    private Request addPostParams(Request request) throws UnsupportedEncodingException {
        // Form bodies are left alone; any other body is treated as JSON.
        if (!(request.body() instanceof FormBody)) {
            //json传参
            Gson gson = new Gson();
            HashMap<String, String> params;
            Buffer buffer = new Buffer();
            params = new HashMap<>();
            try {
                request.body().writeTo(buffer);
                // Gson fills a raw HashMap, so values may be numbers, booleans or nested maps
                // rather than strings; a JSON 1, for example, becomes the Double 1.0.
                params = gson.fromJson(buffer.readUtf8(), HashMap.class);
                // A body that parses to null is sent unsigned.
                if (params == null) {
                    return request;
                }
                generateAddSign(params);
                RequestBody newRequestBody = RequestBody
                        .create(MediaType.parse("application/json; charset=UTF-8"), gson
                                .toJson(params));
                // Replaces the body with the re-serialized signed map.
                request = request.newBuilder().post(newRequestBody).build();
            } catch (IOException | JsonParseException e) {
                e.printStackTrace();
            }
        }
        return request;
    }

    private void generateAddSign(HashMap<String, String> paramMap) {
        // Any incoming sign is removed so it does not become part of the string being signed.
        if (paramMap.containsKey(SIGN_KEY)) {
            paramMap.remove(SIGN_KEY);
        }
        paramMap.put(TIMESTAMP_KEY, String.valueOf(System.currentTimeMillis()));
        paramMap.put(APP_KEY, "YOUR_APP_KEY");
        List<String> keys = new ArrayList<>(paramMap.keySet());
        // Sorted keys make the signature independent of map order. E.g. {b=2, a=1} signs
        // "a=1&appKey=...&b=2&timestamp=...&key=...".
        Collections.sort(keys);
        StringBuilder result = new StringBuilder();
        for (String key : keys) {
            // String.valueOf turns non-string Gson values into text, so 1.0 is signed as "1.0";
            // pairs whose value is empty are left out.
            String value = String.valueOf(paramMap.get(key));
            if (!TextUtils.isEmpty(value)) {
                result.append(key).append("=").append(value).append("&");
            }
        }
        // This is always true here, because timestamp and appKey were just added, so the secret is
        // always appended last.
        if (result.length() != 0) {
            result.append(APP_SECRET_KEY).append("=").append("YOUR_APP_SECRET");
        }
        // The MD5 hex of the whole string is stored under sign and serialized with the other
        // fields.
        final String sign = MD5Util.md5Hex(result.toString());
        paramMap.put(SIGN_KEY, sign);
    }
}
