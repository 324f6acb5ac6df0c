// Stand-in for a Tencent LiteAV 10.x class that the served LiteAVSDK_Professional 9.1 lacks: rtmp.downloader.ITXVodPreloadListener.
package com.tencent.rtmp.downloader;

public interface ITXVodPreloadListener {
    void onComplete(int taskID, String url);

    void onError(int taskID, String url, int code, String msg);
}
