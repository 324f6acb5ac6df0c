/*
 * Default ImageLoaderProxy: downloads a bitmap through the RapidURLLoader singleton on
 * RapidThreadPool and posts a successful result through HandlerUtils to the request's callback.
 * pause and cancel both make the same RapidURLLoader cancel call, acting on that shared loader
 * rather than on one request.
 */
package com.heytap.nearx.dynamicui.internal.dynamicview.load.framework.image;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.heytap.nearx.dynamicui.internal.assist.utils.HandlerUtils;
import com.heytap.nearx.dynamicui.internal.assist.utils.RapidThreadPool;
import com.heytap.nearx.dynamicui.internal.assist.utils.XLog;
import com.heytap.nearx.dynamicui.internal.dynamicview.assist.utils.RapidURLLoader;

public final class NetworkImageLoaderWrapper implements ImageLoaderProxy {

    private final String tag = "LocalImageLoaderWrapper";

    @Override
    public void load(final ImageLoaderOptions options) {
        RapidThreadPool.getInstance().execute(new Runnable() {
            // url and callback are read when the task is created, on the calling thread, so the
            // worker never reads options itself.
            private String url = options.getUrl();
            private RapidImageLoader.IResultCallback callback = options.getCallback();
            private Bitmap b;

            @Override
            public void run() {
                if (!TextUtils.isEmpty(url)) {
                    b = RapidURLLoader.getInstance().loadBitmap(url);
                    XLog.debug(tag, " image load netWork result is  " + (b != null));
                    // A failed download ends here with no callback posted.
                    if(b == null) {
                        return;
                    }
                    HandlerUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onResult(true, url, b);
                            }
                        }
                    });
                }
            }
        });
    }

    @Override
    public void pause() {
        RapidURLLoader.getInstance().cancel();
    }

    @Override
    public void cancel() {
        RapidURLLoader.getInstance().cancel();
    }
}
