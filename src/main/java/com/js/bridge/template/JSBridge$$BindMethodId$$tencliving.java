/*
 * Claims ids 102 and 103 and the names tencOcr and tencFaceDetect in the caller's maps, each
 * mapped to a "com.jalrovik.common.TencLivingJsInterfaceMethod$$method" string. Before each put it
 * checks the map and throws a RuntimeException naming the method and the repeated key. Ids are
 * claimed before names, and entries put before a throw stay in their maps.
 */
package com.js.bridge.template;

import com.jalrovik.webview.jsbridge.IJSBindMethodId;

import java.util.Map;

/**
 * Registers JS bridge method ids and names, failing on duplicates.
 */
public class JSBridge$$BindMethodId$$tencliving implements IJSBindMethodId {
    @Override
    public void loadInto(Map<Integer, String> idMap, Map<String, String> nameMap) {
        Integer _jsMethodId = 102;
        if (idMap.containsKey(_jsMethodId)) {
            throw new RuntimeException("com.jalrovik.common.TencLivingJsInterfaceMethod$$tencOcr method id " + _jsMethodId + " repeat ");
        }
        idMap.put(_jsMethodId, "com.jalrovik.common.TencLivingJsInterfaceMethod$$tencOcr");
          // Id 103 goes to tencFaceDetect. If 102 clashed, this line is never reached and this
          // loader adds nothing to idMap.
          _jsMethodId = 103;
        if (idMap.containsKey(_jsMethodId)) {
            throw new RuntimeException("com.jalrovik.common.TencLivingJsInterfaceMethod$$tencFaceDetect method id " + _jsMethodId + " repeat ");
        }
        idMap.put(_jsMethodId, "com.jalrovik.common.TencLivingJsInterfaceMethod$$tencFaceDetect");
          // Names are checked only after both ids are stored, so a name clash leaves 102 and 103
          // in idMap.
          String _jsMethodName = "tencOcr";
          if (nameMap.containsKey(_jsMethodName)) {
            throw new RuntimeException("com.jalrovik.common.TencLivingJsInterfaceMethod$$tencOcr method name " + _jsMethodName + " repeat ");
        }
        nameMap.put(_jsMethodName, "com.jalrovik.common.TencLivingJsInterfaceMethod$$tencOcr");
          // tencFaceDetect pairs with id 103 through the identical value string.
          _jsMethodName = "tencFaceDetect";
          if (nameMap.containsKey(_jsMethodName)) {
            throw new RuntimeException("com.jalrovik.common.TencLivingJsInterfaceMethod$$tencFaceDetect method name " + _jsMethodName + " repeat ");
        }
        nameMap.put(_jsMethodName, "com.jalrovik.common.TencLivingJsInterfaceMethod$$tencFaceDetect");
    }
}
