/*
 * Pluggable backend receiving RapidImageLoader's http loads, pauses and cancels.
 */
package com.heytap.nearx.dynamicui.internal.dynamicview.load.framework.image;

/**
 * desc      :  图片代理
 */
public interface ImageLoaderProxy {

    void load(ImageLoaderOptions options);

    void pause();

    void cancel();

}
