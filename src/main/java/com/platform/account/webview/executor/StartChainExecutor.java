/*
 * Handles the page's startChain call for the vip product. It starts a new log chain in
 * LogReportManager, seeded with a first node when the "log" argument holds a JSON object for one.
 * An empty argument or JSON that cannot be parsed falls back to starting a chain with no node, so
 * the page always receives success.
 */
package com.platform.account.webview.executor;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.google.gson.Gson;
import com.heytap.webpro.annotation.JsApi;
import com.heytap.webpro.jsapi.IJsApiCallback;
import com.heytap.webpro.jsapi.IJsApiFragment;
import com.heytap.webpro.jsapi.JsApiObject;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;
import com.platform.account.webview.logreport.LogReportManager;
import com.platform.account.webview.logreport.bean.Node;
import com.platform.account.webview.logreport.bean.NodeSource;
import com.platform.account.webview.util.AccountLogUtil;

@Keep
@JsApi(method = "startChain", product = "vip")
public class StartChainExecutor extends BaseJsApiExecutor {

    private static final String TAG = "StartChainExecutor";

    @Override
    protected void handleJsApi(IJsApiFragment fragment, JsApiObject jsApiObject, IJsApiCallback callBackCtx) {
        AccountLogUtil.info(TAG, "start chain");
        String log = jsApiObject.getString("log", "");
        if (TextUtils.isEmpty(log)) {
            AccountLogUtil.info(TAG, "log is null or empty");
            LogReportManager.getInstance().startChain();
        } else {
            Node node;
            Gson gson = new Gson();
            try {
                // Parse errors are caught and logged; they end up in the same null path as a
                // literal "null".
                node = gson.fromJson(log, Node.class);
            } catch (Exception e) {
                node = null;
                AccountLogUtil.error(TAG, e.getMessage());
            }
            // Falls back to a chain without a first node instead of failing the call.
            if (node == null) {
                AccountLogUtil.error(TAG, "node is null");
                LogReportManager.getInstance().startChain();
            } else {
                // The page-supplied source is replaced with H5 before the node starts the chain.
                node.setSource(NodeSource.H5.getSource());
                LogReportManager.getInstance().startChain(node);
            }
        }
        // Reached on every path, including both fallbacks.
        invokeSuccess(callBackCtx);
    }
}
