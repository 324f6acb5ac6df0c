/*
 * Handles the messages of a poster request made through the fragment. A poster string is loaded
 * into the fragment's poster dialog on the UI thread. A retry message asks the fragment to request
 * the poster again through the same Handler, at most six times. A failure message is only logged.
 * The retry count goes back to zero only when a poster arrives.
 */
package com.oppo.store.webview;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.heytap.store.base.core.util.ToastUtil;
import com.heytap.store.platform.share.PosterShareDialog;
import com.heytap.store.platform.tools.LogUtils;
import com.oppo.store.ContextGetter;
import com.oppo.store.webview.constant.WebViewConstants;

public class PosterHandlerCallback implements Handler.Callback{
    public static final String TAG = WebViewConstants.webTagPrefix + PosterHandlerCallback.class.getSimpleName();
    public static final int MSG_POSTER_URL = 1;
    public static final int MSG_RETRY = 2;
    public static final int MSG_FAILED = 3;
    private WebBrowserFragment2 fragment;
    /**
     * Retries since the last poster arrived; read and written both in handleMessage and in
     * runnables posted to the UI thread.
     */
    private int retryCount;
    private static final int MAX_RETRY = 6;

    PosterHandlerCallback(WebBrowserFragment2 fragment){
        this.fragment = fragment;
    }

    @Override
    public boolean handleMessage(@NonNull Message msg) {
        // A missing fragment or a fragment with no activity leaves the message unhandled.
        if (fragment ==null || fragment.getActivity() ==null)return false;

        final Activity context = fragment.getActivity();
        switch (msg.what){
            case MSG_POSTER_URL :{
                final String url = (String) msg.obj;
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        retryCount = 0;
                        PosterShareDialog posterDialog = fragment.getPosterDialog();
                        if (posterDialog != null){
                            posterDialog.loadPosterImage(url);
                        }else {
                            ToastUtil.show(ContextGetter.getContext(),"poster dialog  is null");
                        }
                    }
                });
                break;
            }
            case MSG_RETRY :{
                // Example: after six retries, a seventh retry message only logs, and the count
                // stays at 6 until a poster arrives.
                if (retryCount < MAX_RETRY) {
                    retryCount++;
                    // The retry reuses the Handler that delivered this message, so the next result
                    // comes back to this callback.
                    final Handler target = msg.getTarget();
                    // 尝试重新获取海报
                    if (target != null){
                        context.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                fragment.getPosterUrl(target);
                            }
                        });
                    }
                } else {
                    LogUtils.INSTANCE.e(TAG,"生成海报失败");
                }
                break;
            }
            case MSG_FAILED: {
                LogUtils.INSTANCE.e(TAG,"生成海报失败");
                break;
            }
        }
        // Returning false lets the Handler's own handleMessage run as well.
        return false;
    }
}
