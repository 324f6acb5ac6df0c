/*
 * Forwards an upload result string to a FeedbackActivity by posting it as a message with code 111
 * on the activity's handler.
 */
package com.customer.feedback.sdk.log;

import android.os.Handler;
import android.os.Message;

import com.customer.feedback.sdk.activity.FeedbackActivity;

import java.lang.ref.WeakReference;

public class FbLogUploadReturedListener implements FbUploadLogTask.ResultRetured {
    /**
     * Weak so a pending upload does not keep the activity alive; if the activity has been
     * collected, the result is dropped.
     */
    WeakReference<FeedbackActivity> activityRef;

    public FbLogUploadReturedListener(FeedbackActivity activity) {
        activityRef = new WeakReference<FeedbackActivity>(activity);
    }

    @Override
    public void onResult(String ret) {
        try {
            FeedbackActivity activity = activityRef.get();
            if (activity != null) {
                Handler handler = activity.getHandler();
                Message message = Message.obtain();
                message.obj = ret;
                message.what = 111;
                handler.sendMessage(message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
