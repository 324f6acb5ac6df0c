package com.luojilab.component.componentlib.router.ui;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

/**
 * Router of the pages of one component host.
 */
public interface IComponentRouter {

    /**
     * Open the page of uri; false when this router doesn't know it.
     */
    boolean openUri(Context context, String url, Bundle bundle);

    boolean openUri(Context context, Uri uri, Bundle bundle);

    boolean openUri(Context context, String url, Bundle bundle, Integer requestCode);

    boolean openUri(Context context, Uri uri, Bundle bundle, Integer requestCode);

    VerifyResult verifyUri(Uri uri, Bundle bundle, boolean checkParams);
}
