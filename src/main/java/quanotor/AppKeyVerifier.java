/*
 * Sends a JSON verification body by POST and relays the outcome to a VerifyCallback. verify first
 * checks connectivity through NetUtil using the given Activity. verifyAppKey then builds the
 * request through NetClient's PostBuilder and enqueues it with a StringResponseCallback that maps
 * each network event onto a VerifyCallback method. The error path later reads the Activity stored
 * by verify, so verify must run before any response arrives.
 */
package quanotor;

import android.app.Activity;
import android.text.TextUtils;

import com.quanotor.author.Constants;
import com.quanotor.author.R;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;

public class AppKeyVerifier {
    private Activity activity;

    private void verifyAppKey(String configKey,String contentString, final VerifyCallback callback) {

        /**request*/
        if(Constants.isDebug) {
            LogUtil.d("request",contentString);
        }

        // An empty or null configKey falls back to the built-in endpoint; any other value is used
        // as the full URL.
        String appKeyVerifyUrl = TextUtils.isEmpty(configKey) ? "https://cert.vendor.example/service/verifyAppKey" : configKey;
        NetClient
            .newPostBuilder()
            .url(appKeyVerifyUrl)
            .setMediaType(MediaType.parse("application/json; charset=utf-8"))
            .setContent(contentString)
            .build()
            .enqueue(new StringResponseCallback() {
                @Override
                public void onRequest(Request request, int id) {
                    callback.onNoNetwork();
                }

                @Override
                public void onAfter(int id) {
                    callback.onSuccess();
                }

                @Override
                public void onSuccess(String response, int id) {
                    /**response*/
                    if(Constants.isDebug) {
                        LogUtil.d("response",response);
                    }
                    callback.onResponse(response);
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    // Turns the exception into an error code and a message, using the Activity
                    // stored by verify.
                    NetErrorInfo bean = NetUtil.toErrorInfo(activity, e);
                    ErrorReporter.getInstance().reportException("NET_CLIENT_POST_STRING_ON_ERROR_EX", "NetClient postString onError 88", e);
                    callback.onFailure(bean.getErrorCode(),bean.getMessage());
                }
            });
    }



    public void verify(Activity activity, String configKey ,String contentString, VerifyCallback callback) {
        /**network is not available, return */
        this.activity = activity;

        // With no network the request is never sent; the callback gets onSuccess and then
        // onFailure with code "1009" and a localized text, in that order.
        if (!NetUtil.isNetworkAvailable(this.activity)) {
            callback.onSuccess();
            callback.onFailure("1009",this.activity.getString(R.string.net_no_connect));
            return;
        }else {
            verifyAppKey(configKey,contentString,callback);
        }
    }

}
