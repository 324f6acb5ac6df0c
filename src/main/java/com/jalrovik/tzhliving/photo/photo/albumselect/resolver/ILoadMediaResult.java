/*
 * Callback that receives the media folders built by PhotoQueryHelper.
 */
package com.jalrovik.tzhliving.photo.photo.albumselect.resolver;

import com.jalrovik.tzhliving.bean.PhotoFolder;

import java.util.List;

public interface ILoadMediaResult {

    /**
     * It is called from inside the Runnable handed to BackgroundExecutor, once for each batch or
     * once with an empty list.
     */
    void onMediaLoaded(List<PhotoFolder> files);

}
