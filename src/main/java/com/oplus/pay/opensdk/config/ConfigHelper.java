/*
 * Keeps a base configuration JSON string in private SharedPreferences and resolves the pay server
 * host for a region from it. The region comes from the environment as CN, IN or OTHER, and the
 * host is read from the payServerDomain entry, which holds JSON encoded as a string.
 * requestBaseConfig posts the request content through an OkHttp client built by NetworkProvider.
 * It parses the SuccessResponse wrapper and delivers each success or failure to a ResultCallback
 * on the main thread.
 */
package com.oplus.pay.opensdk.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.oplus.pay.opensdk.model.response.BaseConfigResponse;
import com.oplus.pay.opensdk.model.response.ResultCallback;
import com.oplus.pay.opensdk.model.response.SuccessResponse;
import com.oplus.pay.opensdk.statistic.di.NetworkProvider;
import com.oplus.pay.opensdk.statistic.helper.PayLogUtil;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All members are static; the shared state is the one preferences key.
 */
public class ConfigHelper {

    /**
     * 中国
     */
    private static final String COUNTRY_CN = "CN";
    /**
     * 印度
     */
    private static final String COUNTRY_IN = "IN";
    /**
     * 其他
     */
    private static final String COUNTRY_OTHER = "OTHER";
    /**
     * SP 文件名称
     */
    private static final String DATA_FILE_NAME = "$sp_pay_sdk_base_config_data_file";

    /**
     * SP 文件 中 base配置 key
     */
    private static final String KEY_BASE_CONFIG = "$key_sp_pay_sdk_base_config";

    /**
     * 保存 接口返回的BaseConfig结果
     */
    private static void saveBaseConfigData(Context context, String baseConfig) {
        SharedPreferences preferences = context.getSharedPreferences(DATA_FILE_NAME, Context.MODE_PRIVATE);
        // apply() writes to disk asynchronously, so a read right after still sees the new value
        // from the in-memory preferences.
        preferences.edit().putString(KEY_BASE_CONFIG, baseConfig).apply();
    }

    public static String getBaseConfigData(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(DATA_FILE_NAME, Context.MODE_PRIVATE);
        // If nothing has been saved yet this returns the empty string, which makes
        // getPayServerHost fail to parse and return "".
        String baseConfig = preferences.getString(KEY_BASE_CONFIG, "");
        return baseConfig;
    }

    public static String getPayServerHost(Context context, String environment) {
        String payServerHost = "";
        try {
            String regionCode = getRegionCode(environment);
            String baseConfig = getBaseConfigData(context);
            // An empty or malformed stored config throws JSONException, which is caught below, so
            // the method returns "" rather than throwing.
            JSONObject jsonObj = new JSONObject(baseConfig);
            String payServerDomainStr = jsonObj.optString("payServerDomain");
            // A missing payServerDomain gives optString's "" and throws here. For example,
            // environment "in" maps to IN, and the host is the IN key of that nested object, or ""
            // if absent.
            JSONObject payServerDomain = new JSONObject(payServerDomainStr);
            payServerHost = payServerDomain.optString(regionCode);
            PayLogUtil.debug("payServerHost " + payServerHost);
        } catch (JSONException e) {
            PayLogUtil.error(e.getMessage());
        }
        return payServerHost;
    }

    /**
     * 通过environment获取实际的服务器区域标识
     */
    public static String getRegionCode(String environment) {
        // The match ignores case and a null environment matches neither, so "cn" gives CN while
        // "us" or null gives OTHER.
        String regionCode = COUNTRY_OTHER;
            if (COUNTRY_CN.equalsIgnoreCase(environment)){
                regionCode = COUNTRY_CN;
            } else if (COUNTRY_IN.equalsIgnoreCase(environment)){
                regionCode = COUNTRY_IN;
            }
        return regionCode;
    }

    private static void requestBaseConfig(Context context, String url, String requestContent, ResultCallback<BaseConfigResponse> resultCallback) {
        NetworkProvider provider = new NetworkProvider();
        String cy = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCBCb4pIVIxkxH+ECOYjAfB6bYdpqryP" + "/govT6LXekJpqFZvoidvMg86JkWUdnf46d03VFZnDbB+R2awVPegRkooKMfu/psxuyTUNUy/NwTtZv6SoZajByaO0euzmT2Z8fO6Fzxha5VJon8+QxgNRcFzfCFwZ/P/ZByhop7MM9f5QIDAQAB";
        OkHttpClient okHttpClient = provider.createOkHttpClient(context, cy, true);

        // requestContent is sent unchanged as the body under the encrypted-json media type.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/encrypted-json; charset=utf-8"), requestContent);
        PayLogUtil.debug("mRequestUrl：" + url);
        // enqueue runs the call asynchronously; OkHttp calls back on its own thread, so each
        // outcome is posted to the context's main executor.
        okHttpClient.newCall(new Request.Builder().url(url).F(requestBody).build()).enqueue(new Callback() {

            private static void failWith(ResultCallback result, IOException e) {
                result.onFailed(e);
            }

            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                // Network errors reach the caller as the original IOException, on the main thread.
                ContextCompat.getMainExecutor(context).execute(() -> failWith(resultCallback, e));
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                // The body is read here on the OkHttp thread, before posting, because string()
                // performs I/O.
                String responseStr;
                try {
                    // A null or unreadable body is reported through onFailed.
                    responseStr = Objects.requireNonNull(response.body()).string();
                } catch (Exception e) {
                    ContextCompat.getMainExecutor(context).execute(() -> resultCallback.onFailed(e));
                    return;
                }
                // Only the parsing and callback dispatch run on the main thread.
                ContextCompat.getMainExecutor(context).execute(() -> handleResponse(responseStr, resultCallback));
            }

            // Empty text fails with "Response is empty". Gson errors, or a null wrapper from a
            // literal "null" body, are caught and sent to onFailed.
            private void handleResponse(String responseStr, ResultCallback result) {
                try {
                    PayLogUtil.debug("responseStr：" + responseStr);
                    if (!TextUtils.isEmpty(responseStr)) {
                        Type type = new TypeToken<SuccessResponse<BaseConfigResponse>>() {
                        }.getType();
                        SuccessResponse<BaseConfigResponse> successResponse = new Gson().fromJson(responseStr, type);

                        // success is a nullable Boolean, so it is checked for null before
                        // unboxing, and a missing flag counts as failure.
                        if (successResponse.success != null && successResponse.success) {
                            result.onSuccess(successResponse.data);
                        } else {
                            // The error code and message are joined with no separator, and each
                            // becomes "" when the error object is absent.
                            result.onFailed(new Exception((successResponse.error != null ? successResponse.error.getCode() : "") + (successResponse.error != null ? successResponse.error.getMessage() : "")));
                        }
                    } else {
                        result.onFailed(new Exception("Response is empty"));
                    }
                } catch (Exception e) {
                    result.onFailed(e);
                }
            }
        });

    }
}
