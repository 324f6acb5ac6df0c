/*
 * Binds each JS API name that web pages can call to the executor class that handles it, in the
 * shared JsApiRegister singleton. WebViewManager.init calls registerAll after WebExtManager.init,
 * so the bindings are in place before any container page is opened.
 */
package com.platform.account.webview;

import com.heytap.webview.extension.jsapi.JsApiRegister;
import com.platform.account.webview.executor.AppInstalledExecutor;
import com.platform.account.webview.executor.CommonOpenCandidateExecutor;
import com.platform.account.webview.executor.GoBackJsApiExecutor;
import com.platform.account.webview.executor.MakeToastExecutor;
import com.platform.account.webview.executor.PrintLogExecutor;
import com.platform.account.webview.executor.ReportWebLogExecutor;
import com.platform.account.webview.executor.ScreenSecureExecutor;

public final class GeneratedRegister {
  /**
   * Registers seven fixed name-to-class pairs, passing each executor as a class object rather than
   * an instance.
   */
  public static final void registerAll() {
    JsApiRegister.INSTANCE.registerJsApiExecutor("vip.reportWebLog", ReportWebLogExecutor.class);
    JsApiRegister.INSTANCE.registerJsApiExecutor("vip.printLog", PrintLogExecutor.class);
    JsApiRegister.INSTANCE.registerJsApiExecutor("vip.goBack", GoBackJsApiExecutor.class);
    JsApiRegister.INSTANCE.registerJsApiExecutor("vip.makeToast", MakeToastExecutor.class);
    JsApiRegister.INSTANCE.registerJsApiExecutor("vip.isPackageInstalled", AppInstalledExecutor.class);
    JsApiRegister.INSTANCE.registerJsApiExecutor("common.openCandidate", CommonOpenCandidateExecutor.class);
    JsApiRegister.INSTANCE.registerJsApiExecutor("vip.forbidScreenShot", ScreenSecureExecutor.class);
  }
}
