/*
 * Front door for image requests: load routes each url by its prefix to LocalImageLoader or to a
 * replaceable ImageLoaderProxy, which starts as NetworkImageLoaderWrapper.
 */
package com.heytap.nearx.dynamicui.internal.dynamicview.load.framework.image;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.heytap.nearx.dynamicui.internal.assist.utils.XLog;

public class RapidImageLoader {

    private final String tag = "RapidImageLoader";
    private ImageLoaderProxy proxy;


    public RapidImageLoader() {
        this.proxy = new NetworkImageLoaderWrapper();
    }

    public void cancel() {
        proxy.cancel();
    }

    public void pause() {
        proxy.pause();
    }

    public void load(ImageLoaderOptions options) {
        String url = options.getUrl();
        XLog.debug(tag, " image load url is " + url);
        if (!TextUtils.isEmpty(url)) {
            if (!url.startsWith("http")) {
                LocalImageLoader.loadBitmapAsync(url,options.getCallback());
            } else {
                proxy.load(options);
            }
        }
    }

    /**
     * 设置图片加载代理
     */
    public void setProxy(ImageLoaderProxy proxy) {
        // Null is ignored, so proxy stays non-null for load, pause and cancel.
        if (proxy != null) {
            this.proxy = proxy;
        }
    }


    public interface IResultCallback {
        /**
         * LocalImageLoader and NetworkImageLoaderWrapper pass state true on every call, as they
         * call back only on success.
         */
        void onResult(boolean state, String url, Bitmap bitmap);
    }
}
