/*
 * Sends a KMS request to its URL and hands back the raw OkHttp response. netCall serializes the
 * request's Pack to JSON, sends it as a text/plain body with a kms_version header of 9 over one
 * shared client, and turns network I/O failures into NetIOException after logging them.
 */
package com.heytap.omas.omkms.network;

import android.content.Context;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.heytap.omas.core.utils.IdServiceConnection;
import com.heytap.omas.core.utils.JsonUtil;
import com.heytap.omas.omkms.exception.AuthenticationException;
import com.heytap.omas.omkms.exception.NetIOException;
import com.heytap.omas.omkms.network.request.BaseOmkmsRequest;
import com.heytap.omas.proto.Omkms3;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * This class provides functions of net call.
 */
@Keep
public class HttpClient {
    /** Logging tag */
    private static final String TAG = "HttpClient";
    public static final String MEDIA_TYPE = "text/plain";
    private static final String NETWORK_ACCESS_ON_FAILURE_MESSAGE = "abnormal network access, ";
    private static final String KMS_VERSION = "kms_version";
    private static OkHttpClient mOkHttpClient;

    static {
        // Built once when the class loads and reused by every call; connect, write and read each
        // give up after 4000 ms.
        mOkHttpClient =
            new OkHttpClient.Builder()
                .connectTimeout(4000, TimeUnit.MILLISECONDS)
                .writeTimeout(4000, TimeUnit.MILLISECONDS)
                .readTimeout(4000, TimeUnit.MILLISECONDS)
                .build();
    }

    /**
     * Not instantiable; all use goes through the static netCall.
     */
    private HttpClient() {}

    /**
     * Start net call
     *
     * @param context context
     * @param omkmsRequest request,should nonnull
     * @return response or exception
     */
    @NonNull
    public static Response netCall(@Nullable Context context, @NonNull BaseOmkmsRequest omkmsRequest) throws NetIOException, AuthenticationException {
        String packString = JsonUtil.toJson(omkmsRequest.getPack(), Omkms3.Pack.class);
        RequestBody body = RequestBody.create(MediaType.parse(MEDIA_TYPE), packString.getBytes());


        // protocol version sent in the kms_version header
        Request request = new Request.Builder()
                        .url(omkmsRequest.getUrl())
                        .F(body)
                        .a(KMS_VERSION, String.valueOf(9)).build();
        Call mCall = mOkHttpClient.newCall(request);
        try {
            // execute blocks the calling thread and returns a Response for any HTTP status,
            // including 4xx and 5xx; only transport failures such as a timeout or refused
            // connection raise IOException, so status handling is left to the caller.
            return mCall.execute();
        } catch (IOException e) {
            IdServiceConnection.error(TAG, "netCall: " + NETWORK_ACCESS_ON_FAILURE_MESSAGE + "," + e);
            throw new NetIOException(NETWORK_ACCESS_ON_FAILURE_MESSAGE + "," + e);
        }
    }
}
