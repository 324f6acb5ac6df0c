/*
 * Claims ids 53 and 9 and the names getClientLocation and getLocationDeviceInfo in the caller's
 * maps, each mapped to a "com.jalrovik.location.LocationJSMethod$$method" string. Every claim
 * checks containsKey first and throws a RuntimeException naming the method and key if another
 * loader got there first. Ids are all claimed before names, so a name clash leaves both ids in
 * place.
 */
package com.js.bridge.template;

import com.jalrovik.webview.jsbridge.IJSBindMethodId;

import java.util.Map;

/**
 * Registers JS bridge method ids and names, failing on duplicates.
 */
public class JSBridge$$BindMethodId$$location implements IJSBindMethodId {
    @Override
    public void loadInto(Map<Integer, String> idMap, Map<String, String> nameMap) {
        Integer _jsMethodId = 53;
        if (idMap.containsKey(_jsMethodId)) {
            throw new RuntimeException("com.jalrovik.location.LocationJSMethod$$getLocationDeviceInfo method id " + _jsMethodId + " repeat ");
        }
        idMap.put(_jsMethodId, "com.jalrovik.location.LocationJSMethod$$getLocationDeviceInfo");
          // Reassigning the variable does not affect the map, which already holds the boxed 53 put
          // above.
          _jsMethodId = 9;
        if (idMap.containsKey(_jsMethodId)) {
            throw new RuntimeException("com.jalrovik.location.LocationJSMethod$$getClientLocation method id " + _jsMethodId + " repeat ");
        }
        idMap.put(_jsMethodId, "com.jalrovik.location.LocationJSMethod$$getClientLocation");
          // The name key is the bare JS name, the same key the location method loader uses for its
          // bean.
          String _jsMethodName = "getClientLocation";
          if (nameMap.containsKey(_jsMethodName)) {
            throw new RuntimeException("com.jalrovik.location.LocationJSMethod$$getClientLocation method name " + _jsMethodName + " repeat ");
        }
        nameMap.put(_jsMethodName, "com.jalrovik.location.LocationJSMethod$$getClientLocation");
          _jsMethodName = "getLocationDeviceInfo";
          if (nameMap.containsKey(_jsMethodName)) {
            throw new RuntimeException("com.jalrovik.location.LocationJSMethod$$getLocationDeviceInfo method name " + _jsMethodName + " repeat ");
        }
        nameMap.put(_jsMethodName, "com.jalrovik.location.LocationJSMethod$$getLocationDeviceInfo");
    }
}
