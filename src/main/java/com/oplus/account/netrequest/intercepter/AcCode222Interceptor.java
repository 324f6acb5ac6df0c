/*
 * Handles the server's HTTP 222 reply, which carries a new public key. The request is sent once.
 * If the answer is 222 with a body, the body is Base64-decoded into a key string and stored
 * through AcRsaUtils for this context, and the same request is sent again. Any other status, a
 * missing body or an empty decoded key returns the first response as it is.
 */
package com.oplus.account.netrequest.intercepter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.oplus.account.netrequest.constant.AcHttpStatusCode;
import com.oplus.account.netrequest.utils.AcNetRequestLogUtil;
import com.oplus.account.netrequest.utils.AcRsaUtils;
import com.oplus.account.netrequest.utils.AcStringUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class AcCode222Interceptor extends AcBaseInterceptor {

    private static final String LOG_TAG = "AcIntercept.Code222";

    private Context context;

    public AcCode222Interceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request originRequest = chain.request();
        if (isIgnoreIntercept(originRequest)) {
            AcNetRequestLogUtil.info(LOG_TAG, "ignore intercept!");
            return chain.proceed(originRequest);
        }

        Response originResp = chain.proceed(originRequest);
        if (originResp == null || AcHttpStatusCode.HTTP_CODE_222 != originResp.code()) {
            AcNetRequestLogUtil.info(LOG_TAG, "not intercept!, response http code is: "
                    + (originResp != null ? originResp.code() : "null"));
            return originResp;
        }

        if (originResp.body() == null) {
            AcNetRequestLogUtil.info(LOG_TAG, "Server Code 222 but body null return.");
            return originResp;
        }

        byte[] respBytes = originResp.body().bytes();
        String publicKeyStr = AcStringUtils.fromBytes(Base64.decode(respBytes, Base64.NO_WRAP));
        if (TextUtils.isEmpty(publicKeyStr)) {
            AcNetRequestLogUtil.info(LOG_TAG, "decode key failed then return");
            return originResp;
        }

        // The key is stored before the retry, so the second attempt runs after the saved key has
        // changed.
        AcRsaUtils.savePublicKey(this.context, publicKeyStr);

        // Construct the new request
        Request newReq = originRequest.newBuilder().build();
        AcNetRequestLogUtil.info(LOG_TAG, "Server Code 222 create newRequest proceed request.");

        return chain.proceed(newReq);
    }
}
