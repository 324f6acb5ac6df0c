// Stand-in for a Tencent LiteAV 10.x class that the served LiteAVSDK_Professional 9.1 lacks: rtmp.TXPlayerGlobalSetting (settings shared by all players; read by the preload stand-in).
package com.tencent.rtmp;

public class TXPlayerGlobalSetting {
    private static String cacheFolderPath;
    private static int maxCacheSizeMB;

    public static synchronized void setCacheFolderPath(String path) {
        cacheFolderPath = path;
    }

    public static synchronized String getCacheFolderPath() {
        return cacheFolderPath;
    }

    /** Size limit of the cache folder, in MB (kept for the player; the preload stand-in writes at most one preload per url). */
    public static synchronized void setMaxCacheSize(int sizeMB) {
        maxCacheSizeMB = sizeMB;
    }
}
