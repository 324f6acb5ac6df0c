/*
 * Reports failed HTTP calls to NetErrorBuryUtil without altering the response passed back up the
 * chain. Status codes above 300 are reported from the status line. For codes up to 300, the body
 * is parsed as JSON and reported when it says success=false and carries an error object, or
 * reported raw when it is not valid JSON.
 */
package com.platform.usercenter.net.okhttp.interceptor;

import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.utils.NetErrorBuryUtil;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import org.json.JSONObject;

public class ResponseInterceptor implements Interceptor {
    private final static Charset UTF8 = StandardCharsets.UTF_8;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        if (response != null) {
            //增加埋点
            if (response.code() > 300) {
                buryNormalError(response);
            } else {
                buryCustomError(response);
            }
        }

        return response;
    }

    private void buryCustomError(Response response) throws IOException {
        ResponseBody responseBody = response.body();
        if (responseBody != null) {
            BufferedSource source = responseBody.source();
            // This buffers the whole body, and reading from a clone leaves the buffered bytes in
            // place, so the caller can still read the body. An IOException thrown here escapes
            // intercept.
            source.request(Long.MAX_VALUE);
            Buffer buffer = source.getBuffer();
            String url = "";
            String body = "";
            try {
                url = response.request().url().toString();
                body = buffer.clone().readString(UTF8);
                JSONObject jsonObject = new JSONObject(body);
                boolean success = jsonObject.optBoolean("success");
                JSONObject errorObj = jsonObject.optJSONObject("error");
                if (!success && errorObj != null) {
                    NetErrorBuryUtil.buryNetError(errorObj.toString());
                    return;
                }
            } catch (Exception e) {
                // This branch runs when the body is not valid JSON, with url and body holding
                // whatever was read before the failure.
                NetErrorBuryUtil.buryNetError(response.code(), url, body);
            }
        }
    }

    private void buryNormalError(Response response) {
        boolean success = response.isSuccessful();
        if (!success) {
            try {
                NetErrorBuryUtil.buryNetError(response.code(), response.request().url().toString(), response.toString());
            } catch (Exception e) {
                UCLogUtil.e(e);
            }
        }
    }
}
