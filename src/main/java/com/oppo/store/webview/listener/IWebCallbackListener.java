/*
 * Declares two callbacks: one receives share data, a custom-dialog flag and the JavaCallJs to
 * answer; the other receives a JavaCallJs with its boolean result.
 */
package com.oppo.store.webview.listener;

import com.heytap.store.platform.share.bean.ShareBean;
import com.oppo.store.webview.jsbridge.javacalljs.JavaCallJs;

public interface IWebCallbackListener {

    void onShare(ShareBean shareBean, boolean isShowCustomDialog, JavaCallJs javaCallJs);

    void onJsCallResult(JavaCallJs callJs, boolean result);

}
