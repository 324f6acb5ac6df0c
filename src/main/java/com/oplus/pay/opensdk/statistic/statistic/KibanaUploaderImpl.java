/*
 * Sends batches of statistic strings over HTTP on behalf of the statistic library's upload
 * manager. upLoad rejects empty data or an empty URL with code -1. Otherwise it wraps the strings
 * in a JSON object with a "data" array and passes that body and the URL to a request builder
 * through F and Y. It then moves to the IO executor, where the OkHttp call is enqueued
 * asynchronously. The listener hears success only for HTTP 200; network errors and any other
 * status report code -1000.
 */
package com.oplus.pay.opensdk.statistic.statistic;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.atlas.statistic.bean.EventCheckMessage;
import com.atlas.statistic.uploader.IStatisticUpLoader;
import com.atlas.statistic.uploader.StatisticUpLoadListener;
import com.oplus.pay.opensdk.statistic.AppExecutors;
import com.oplus.pay.opensdk.statistic.di.NetworkProvider;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Implements the library's uploader contract, and the manager drives it through upLoad; the one
 * OkHttp client is reused for every upload made by this instance.
 */
final class KibanaUploaderImpl implements IStatisticUpLoader {
    private final OkHttpClient httpClient;
    private static final String TAG = "StatisticUploaderImpl";

    public KibanaUploaderImpl(Context context) {
        // Each instance builds its own client from the provider, so creating many uploaders
        // creates many clients.
        httpClient = new NetworkProvider().provideOkHttpClient(context);
    }

    private void dispatchUpload(final StatisticUpLoadListener listener, final Request.Builder builder,
            EventCheckMessage message) {
        // Only forwards; by the time this runs upLoad has already left the caller's thread for the
        // IO executor.
        enqueueRequest(listener, builder, message);

    }

    private void enqueueRequest(final StatisticUpLoadListener listener, final Request.Builder builder,
            final EventCheckMessage message) {
        // enqueue returns at once and OkHttp runs the callbacks on its own threads, so listener
        // methods are not called on the IO executor thread or the caller's thread.
        httpClient.newCall(builder.build())
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.e(TAG, "onFailure: " + e.getMessage());
                        if (listener != null) {
                            // -1000 is the one failure code for transport errors and for non-200
                            // replies, so listeners cannot tell the two apart by code.
                            listener.upLoadFail(-1000,
                                    e.getLocalizedMessage());
                        }
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // Reading the body with string() consumes it, so nothing after this line
                        // can read the response body again.
                        Log.e(TAG, "onResponse: " + response.body().string());
                        // isSuccessful already accepts 200 to 299, but the added check narrows
                        // success to exactly 200; a 204 reply, for example, goes to the failure
                        // branch.
                        if (response.isSuccessful() && response.code() == 200) {
                            if (listener != null) {
                                listener.upLoadSuccess(message);
                            }
                        } else {
                            if (listener != null) {
                                listener.upLoadFail(-1000, response.message());
                            }
                        }
                    }
                });
    }

    /**
     * 构建data 的内容
     */
    @NotNull
    public final String buildJsonContent(@Nullable List content) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("{\"data\":[");
        if (content != null && content.size() > 0) {
            // Elements are appended through their toString without quoting or escaping, so each
            // must already be valid JSON text; ["{\"a\":1}", "2"] becomes {"data":[{"a":1},2]}.
            for (Object string : content) {
                stringBuilder.append(string);
                stringBuilder.append(",");
            }
            // Turns the trailing comma after the last element into the closing bracket, which is
            // only correct because the list is known to be non-empty here.
            stringBuilder.setCharAt(stringBuilder.length() - 1, ']');
            stringBuilder.append("}");
        } else {
            // A null or empty list still yields a well-formed {"data":[]}.
            stringBuilder.append("]}");
        }
        return stringBuilder.toString();
    }

    @Override
    public void upLoad(int uid, String url, List<String> awaitUploadData, final StatisticUpLoadListener listener,
            final EventCheckMessage message) {
        // These early failures use code -1, unlike the -1000 used for network outcomes.
        if (awaitUploadData == null || awaitUploadData.isEmpty() || TextUtils.isEmpty(url)) {
            if (listener != null) {
                listener.upLoadFail(-1, "数据为空");
            }
            return;
        }

        String jsonContent = buildJsonContent(awaitUploadData);
        if (TextUtils.isEmpty(jsonContent)) {
            if (listener != null) {
                listener.upLoadFail(-1, "数据为空");
            }
            return;
        }
        final MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        Log.e(TAG, "url:" + url + "---content:" + awaitUploadData);
        final Request.Builder builder = new Request.Builder();
        builder.F(RequestBody.create(mediaType, jsonContent));
        builder.Y(url);
        // The builder is captured by the lambda and built later on the IO thread; the caller
        // returns before any network work starts.
        AppExecutors.getInstance().getIoExecutor().execute(() -> dispatchUpload(listener, builder, message));

    }
}
