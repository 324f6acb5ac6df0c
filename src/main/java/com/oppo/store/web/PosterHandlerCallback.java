/*
 * Receives poster-generation messages for a web browser fragment and acts on them. A returned
 * poster string is loaded into the fragment's poster share dialog on the UI thread. A count
 * request asks the fragment for the poster URL again, through the handler that delivered the
 * message, until a retry limit is reached. Errors are only logged. The retry counter is shared by
 * both cases, and a returned poster resets it.
 */
package com.oppo.store.web;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import com.heytap.store.base.core.util.ToastUtil;
import com.heytap.store.platform.share.PosterShareDialog;
import com.heytap.store.platform.tools.LogUtils;
import com.oppo.store.ContextGetter;

/**
 * 处理生成海报请求消息的回调
 */
public class PosterHandlerCallback implements Handler.Callback {

    private WebBrowserFragment mWebBrowserFragment;
    public static final int MSG_RETURN_POSTER = 1;
    public static final int MSG_REQUEST_POSTER_COUNT = 2;
    public static final int MSG_REQUEST_POSTER_ERROR = 3;
    /**
     * The counter is checked before it is incremented, so counts 0 through 5 pass and at most six
     * retries run before the failure is logged.
     */
    private static final int MAX_REQUEST_POSTER = 6;
    private int mPosterRequestCount;
    public static final String TAG = "PosterHandlerCallback";

    PosterHandlerCallback(WebBrowserFragment webBrowserFragment) {
        this.mWebBrowserFragment = webBrowserFragment;
    }

    @Override
    public boolean handleMessage(@NonNull Message msg) {
        // Once the fragment has no activity, every message is dropped without any action.
        if (mWebBrowserFragment != null && mWebBrowserFragment.getActivity() != null) {
            final Activity activity = mWebBrowserFragment.getActivity();
            switch (msg.what) {
                case MSG_RETURN_POSTER:
                    final String posterBase64 = (String) msg.obj;
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Resetting the counter here gives a later request a fresh budget of
                            // six retries.
                            mPosterRequestCount = 0;
                            PosterShareDialog posterShareDialog = mWebBrowserFragment.getPosterDialog();
                            if (posterShareDialog != null) {
                                posterShareDialog.loadPosterImage(posterBase64);
                            } else {
                                ToastUtil.show(ContextGetter.getContext(), "poster dialog  is null");
                            }
                        }
                    });
                    break;
                case MSG_REQUEST_POSTER_COUNT:
                    if (mPosterRequestCount < MAX_REQUEST_POSTER) {
                        mPosterRequestCount = mPosterRequestCount + 1;
                        // The target is the handler that delivered this message, and it is passed
                        // to getPosterUrl. If there is no target, no retry is made, but the count
                        // still rises.
                        final Handler handler = msg.getTarget();
                        if (handler != null) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mWebBrowserFragment.getPosterUrl(handler);
                                }
                            });
                        }
                    } else {
                        LogUtils.INSTANCE.e(TAG, "生成海报失败");
                    }
                    break;
                case MSG_REQUEST_POSTER_ERROR:
                    LogUtils.INSTANCE.e(TAG, "生成海报失败");
                    break;
            }
        }
        // Returning false lets the Handler still run its own handleMessage after this callback.
        return false;
    }
}
