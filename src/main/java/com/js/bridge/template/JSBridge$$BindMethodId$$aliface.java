/*
 * Claims id 84 and the name openAliyunFace in the caller's maps, mapping both to
 * "com.jalrovik.aliface.js.JSMethod$$openAliyunFace". It throws a RuntimeException if an earlier
 * loader already claimed either key.
 */
package com.js.bridge.template;

import com.jalrovik.webview.jsbridge.IJSBindMethodId;

import java.util.Map;

/**
 * Registers JS bridge method ids and names, failing on duplicates.
 */
public class JSBridge$$BindMethodId$$aliface implements IJSBindMethodId {
    @Override
    public void loadInto(Map<Integer, String> idMap, Map<String, String> nameMap) {
        Integer _jsMethodId = 84;
        // A clash is seen only if an earlier loader put 84 into this same map object.
        if (idMap.containsKey(_jsMethodId)) {
            throw new RuntimeException("com.jalrovik.aliface.js.JSMethod$$openAliyunFace method id " + _jsMethodId + " repeat ");
        }
        idMap.put(_jsMethodId, "com.jalrovik.aliface.js.JSMethod$$openAliyunFace");
        String _jsMethodName = "openAliyunFace";
        // The id is already stored when this name check throws, so a name clash leaves 84 in
        // idMap.
        if (nameMap.containsKey(_jsMethodName)) {
            throw new RuntimeException("com.jalrovik.aliface.js.JSMethod$$openAliyunFace method name " + _jsMethodName + " repeat ");
        }
        nameMap.put(_jsMethodName, "com.jalrovik.aliface.js.JSMethod$$openAliyunFace");
    }
}
