/*
 * Implements the download hook by returning false for every request; its fields hold a fixed
 * module name, an empty URL list and a null callback.
 */
package com.heytap.nearx.dynamicui.internal.thirdpart.server;

import java.util.ArrayList;
import java.util.List;

public class RapidDownload implements RapidDownloadWrapper.IDownload {
    private String moduleName = "rapidview";
    private List<String> urlList = new ArrayList<>();
    private RapidDownloadWrapper.IDownload.ICallback callback = null;

    @Override
    public boolean download(String s, String s1, ICallback iCallback) {
        return false;
    }
}
