/*
 * Runs OkHttp calls asynchronously and hands their results to a ResponseCallback through a
 * FourthIdInterface dispatcher. enqueue turns a FifthIdInterface into an OkHttp call. On OkHttp's
 * callback the response is checked for cancellation and by validateResponse, then parsed with
 * parseResponse. The outcome is posted so that onSuccess or onError runs through the dispatcher,
 * each followed by onAfter. One shared instance is kept, and the client given on first creation is
 * the one it uses.
 */
package quanotor;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Response;

/**
 * <p>
 * 网络请求客户端，参考 {@link okhttp3.OkHttpClient}
 */
public class NetClient {

    private FourthIdInterface dispatcher;

    private static volatile NetClient instance;

    private OkHttpClient client;

    /**
     * Later calls ignore the argument and return the existing instance; a null client on first
     * creation makes the constructor build a default OkHttpClient.
     */
    public static NetClient getInstance(OkHttpClient client) {
        if (instance == null) {
            synchronized (NetClient.class) {
                if (instance == null) {
                    instance = new NetClient(client);
                }
            }
        }
        return instance;
    }

    public static NetClient getDefaultInstance() {
        return getInstance(null);
    }

    /**
     * post builder
     *
     * @return {@link PostBuilder}
     */
    public static PostBuilder newPostBuilder() {
        return new PostBuilder();
    }

    /**
     * 通知请求成功
     * @param data T
     * @param callback 回调
     * @param id 请求ID
     * @param <T> 泛型
     */
    public <T> void notifySuccess(final T data, final ResponseCallback callback, final int id) {
        // Without a callback nothing is posted; the data is delivered first, and onAfter runs in
        // the same posted task.
        if (callback == null) return;
        dispatcher.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(data, id);
                callback.onAfter(id);
            }
        });
    }

    /**
     * 异步请求
     * @param call {@link FifthIdInterface}
     * @param responseCallback 回调
     */
    public void enqueue(FifthIdInterface call, ResponseCallback responseCallback) {

        // A null callback is replaced by EMPTY, whose parseResponse closes the response.
        if (responseCallback == null) {
            responseCallback = ResponseCallback.EMPTY;
        }

        final ResponseCallback finalResponseCallback = responseCallback;
        // The builder's retry value is passed to every callback as the request id.
        final int finalId = call.getRequestBuilder().getRetry();
        call.buildCall().enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                notifyFailure(call, e, finalResponseCallback, finalId);
            }

            @Override
            public void onResponse(Call call, Response response) {

                // A response that arrives after cancellation is closed and reported as
                // IOException("Canceled!").
                if (call.isCanceled()) {
                    response.close();
                    notifyFailure(call, new IOException("Canceled!"), finalResponseCallback, finalId);
                    return;
                }
                // A response rejected by validateResponse (by default any unsuccessful status) is
                // closed and reported with its status code.
                if (!finalResponseCallback.validateResponse(response, finalId)) {
                    response.close();
                    notifyFailure(call, new IOException("request failed , reponse's code is : " + response.code()), finalResponseCallback, finalId);
                    return;
                }

                // Exceptions from parseResponse are routed to onError, so a parse failure never
                // reaches onSuccess.
                try {
                    Object o = finalResponseCallback.parseResponse(response, finalId);
                    notifySuccess(o, finalResponseCallback, finalId);
                } catch (Exception e) {
                    notifyFailure(call, e, finalResponseCallback, finalId);
                }

            }
        });
    }

    /**
     * 通知请求失败
     * @param call {@link Call}
     * @param e Exception
     * @param callback 回调{@link ResponseCallback}
     * @param id 请求ID
     */
    public void notifyFailure(final Call call, final Exception e, final ResponseCallback callback, final int id) {
        if (callback == null) return;
        // 切换线程
        dispatcher.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, e, id);
                callback.onAfter(id);
            }
        });
    }

    public OkHttpClient getClient() {
        return client;
    }

    public NetClient(OkHttpClient client) {
        if (client == null) {
            this.client = new OkHttpClient();
        } else {
            this.client = client;
        }
        // The dispatcher is taken from FourthIdInterface.getInstance() when the client is built.
        dispatcher = FourthIdInterface.getInstance();
    }

}
