/*
 * Handles poster messages sent to an Android Handler. A show message loads the poster URL into the
 * activity's share dialog. A retry message counts the attempt and passes the message's handler
 * back to the activity. A failure message logs an error. The retry counter is raised on the
 * handler's thread and reset on the UI thread.
 */
package com.heytap.store.business.rn.utils.callback;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import com.heytap.store.base.core.util.ToastUtil;
import com.heytap.store.business.rn.ui.base.OReactActivity;
import com.heytap.store.platform.share.PosterShareDialog;
import com.heytap.store.platform.tools.ContextGetterUtils;
import com.heytap.store.platform.tools.LogUtils;

public class PosterHandlerCallback implements Handler.Callback {

    public static final String LOG_TAG = "PosterHandlerCallback";
    /**
     * 展示海报
     */
    public static final int MSG_SHOW_POSTER = 1;
    /**
     * 重新获取海报消息
     */
    public static final int MSG_RETRY_POSTER = 2;
    /**
     * 生成海报失败
     */
    public static final int MSG_GENERATE_FAILED = 3;
    /**
     * Retries past this many are only logged: with 6, the seventh retry since the last shown
     * poster takes the error branch.
     */
    private static final int MAX_RETRY_COUNT = 6;
    /**
     * Counts retries since the last shown poster; it is raised in handleMessage and reset to 0
     * only inside a show message's UI runnable.
     */
    private int retryCount;

    private Activity activity;

    public PosterHandlerCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(@NonNull Message message) {
        // With no activity nothing can be shown, so Handler's own handling gets the message.
        if (activity == null) {
            return false;
        }

        switch (message.what) {
            case MSG_SHOW_POSTER:
                // The payload must be a String; any other object type makes this cast throw
                // ClassCastException.
                String url = (String) message.obj;
                // runOnUiThread runs the block at once when already on the UI thread and queues it
                // otherwise, so the reset may happen after this method returns.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        retryCount = 0;
                        PosterShareDialog dialog = null;
                        if (activity instanceof OReactActivity) {
                            dialog = ((OReactActivity) activity).getShareDialog();
                        }
                        if (dialog != null) {
                            dialog.loadPosterImage(url);
                        } else {
                            // Reached both when the activity is not an OReactActivity and when it
                            // has no share dialog.
                            ToastUtil.show(ContextGetterUtils.INSTANCE.getContext(), "poster dialog  is null");
                        }
                    }
                });
                break;
            case MSG_RETRY_POSTER:
                // retry a limited number of times before giving up
                if (retryCount < MAX_RETRY_COUNT) {
                    retryCount++;
                    // The target is the Handler this message was sent to; a non-OReactActivity
                    // ignores it.
                    Handler handler = message.getTarget();
                    if (handler != null) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (activity instanceof OReactActivity) {
                                    ((OReactActivity) activity).setShareHandler(handler);
                                }
                            }
                        });
                    }
                } else {
                    LogUtils.INSTANCE.e(LOG_TAG, "\u751f\u6210\u6d77\u62a5\u5931\u8d25");
                }
                break;
            case MSG_GENERATE_FAILED:
                LogUtils.INSTANCE.e(LOG_TAG, "\u751f\u6210\u6d77\u62a5\u5931\u8d25");
                break;
        }

        // False lets Handler.handleMessage run for every message too, including unknown what
        // codes, which the switch skips.
        return false;
    }
}
