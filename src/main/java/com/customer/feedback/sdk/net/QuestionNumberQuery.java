/*
 * Asks the server on a background thread whether questions exist and posts the boolean answer to a
 * Handler. The reply is fetched through NetworkManager and parsed by
 * JsonParser.parseQuestionNumber, then posted with what set to MESSAGE_WHAT and obj set to the
 * parsed data.
 */
package com.customer.feedback.sdk.net;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.customer.feedback.sdk.model.QuestionNumberModel;
import com.customer.feedback.sdk.parser.JsonParser;
import com.customer.feedback.sdk.provider.UrlProvider;
import com.customer.feedback.sdk.util.LogUtil;

public class QuestionNumberQuery {
    public static final int MESSAGE_WHAT = 1011;

    private Context context;
    private static final String TAG = "QuestionNumberQuery";

    private Handler handler;

    public QuestionNumberQuery(Context context) {
        this.context = context.getApplicationContext();
    }

    public void fetchQuestionNumber() {
        Thread t = new Thread(() -> {
            if (context != null) {
                NetworkManager manager = new NetworkManager(context);
                LogUtil.debug(TAG, "request url=" + UrlProvider.getFaqCheckUrl());
                String responseStr = manager.sendRequest(UrlProvider.getFaqCheckUrl(), context);
                LogUtil.debug(TAG, "result=" + responseStr);
                // A failed request or an unparsable reply still gives a model with data false, so
                // the receiver can't tell a failure from a negative answer.
                QuestionNumberModel result = JsonParser.parseQuestionNumber(responseStr);

                Message msg = new Message();
                msg.what = MESSAGE_WHAT;
                msg.obj = result.data;
                // The handler is read only when the response arrives, so setHandler must run
                // before then or the result is dropped.
                if (handler != null) {
                    handler.sendMessage(msg);
                }
            }
        });
        t.start();
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }
}
