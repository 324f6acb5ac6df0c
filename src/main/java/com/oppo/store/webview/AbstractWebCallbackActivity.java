package com.oppo.store.webview;

import com.heytap.store.platform.share.bean.ShareBean;
import com.oppo.store.app.BaseActivity;
import com.oppo.store.webview.jsbridge.javacalljs.JavaCallJs;

/**
 * Callbacks that an activity hosting web pages implements for JS bridge results and share panels.
 */
public abstract class AbstractWebCallbackActivity extends BaseActivity {

    public abstract void handleJsCallback(JavaCallJs javaCallJs, boolean resultStatus);

    public abstract void showShareDialog(final ShareBean shareBean, final boolean needWebResult, final JavaCallJs javaCallJs);
    public abstract void h5SharePannel(final ShareBean shareBean, final boolean enable);
}
