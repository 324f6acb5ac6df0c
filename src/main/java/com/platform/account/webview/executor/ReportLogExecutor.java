/*
 * Handles the page's reportLog call for the vip product. It parses the "log" argument as a JSON
 * array of Node objects, marks each one as coming from H5 and adds them to LogReportManager in
 * array order, then reports success. A missing or empty string, malformed JSON, or an array with
 * no entries reports failure, and no node is added.
 */
package com.platform.account.webview.executor;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.heytap.webpro.annotation.JsApi;
import com.heytap.webpro.jsapi.IJsApiCallback;
import com.heytap.webpro.jsapi.IJsApiFragment;
import com.heytap.webpro.jsapi.JsApiObject;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;
import com.platform.account.webview.logreport.LogReportManager;
import com.platform.account.webview.logreport.bean.Node;
import com.platform.account.webview.logreport.bean.NodeSource;
import com.platform.account.webview.util.AccountLogUtil;

import java.util.List;

@Keep
@JsApi(method = "reportLog", product = "vip")
public class ReportLogExecutor extends BaseJsApiExecutor {

    private static final String TAG = "ReportLogExecutor";

    @Override
    protected void handleJsApi(IJsApiFragment fragment, JsApiObject jsApiObject, IJsApiCallback callBackCtx) {
        String params = jsApiObject.getString("log", "");
        if (TextUtils.isEmpty(params)) {
            AccountLogUtil.error(TAG, "log list is null or empty");
            invokeFailed(callBackCtx, "param is null or empty");
            return;
        }
        List<Node> nodeList;
        Gson gson = new Gson();
        try {
            // The TypeToken subclass keeps the List<Node> element type that erasure would drop;
            // parse errors are caught and treated like a null result.
            nodeList = gson.fromJson(params, new TypeToken<List<Node>>() {
            }.getType());
        } catch (Exception e) {
            nodeList = null;
            AccountLogUtil.error(TAG, e.getMessage());
        }
        // Both "[]" (empty list) and the literal "null" (null result) end here with a failure
        // callback.
        if (nodeList == null || nodeList.isEmpty()) {
            AccountLogUtil.error(TAG, "nodeList is null or empty");
            invokeFailed(callBackCtx, "nodeList is null or empty");
            return;
        }
        for (Node node : nodeList) {
            // Overwrites any source the page sent, so every node added here is tagged as H5.
            node.setSource(NodeSource.H5.getSource());
            LogReportManager.getInstance().addNode(node);
        }
        invokeSuccess(callBackCtx);
    }
}
