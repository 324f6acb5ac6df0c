package com.jalrovik.webview.jsbridge;

import java.util.Map;

/**
 * 每个子API对应的id
 */

public interface IJSBindMethodId {

    /**
     * 子API的ID接口
     */
    void loadInto(Map<Integer, String> methodsId,Map<String,String> mSubJSBindIns);
}
