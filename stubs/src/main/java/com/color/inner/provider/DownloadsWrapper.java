// Stand-in for the ColorOS ROM wrappers (com.color.inner, ROM-only, not served by any registry): download status codes (values of android.provider.Downloads.Impl).
package com.color.inner.provider;

import android.net.Uri;

public class DownloadsWrapper {
    public static boolean isStatusSuccess(int status) {
        return status >= 200 && status < 300;
    }

    public static boolean isStatusCompleted(int status) {
        return (status >= 200 && status < 300) || (status >= 400 && status < 600);
    }

    public static class Impl {
        public static final Uri CONTENT_URI = Uri.parse("content://downloads/my_downloads");
    }
}
