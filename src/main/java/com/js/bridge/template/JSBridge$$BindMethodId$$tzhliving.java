/*
 * Reserves four ids (17, 83, 20 and 21) and four JS names for TzhLivingJsInterfaceMethod handlers
 * in the caller's id and name maps. Each is mapped to a
 * "com.jalrovik.tzhliving.js.TzhLivingJsInterfaceMethod$$method" string, and that shared string
 * links a name to its id. Every claim checks the map first and throws a RuntimeException naming
 * the method and the repeated key, so a clash with an earlier loader using the same maps aborts
 * the load. All ids are claimed before any name, and entries put before a throw stay.
 */
package com.js.bridge.template;

import com.jalrovik.webview.jsbridge.IJSBindMethodId;

import java.util.Map;

/**
 * Registers JS bridge method ids and names, failing on duplicates.
 */
public class JSBridge$$BindMethodId$$tzhliving implements IJSBindMethodId {
    @Override
    public void loadInto(Map<Integer, String> idMap, Map<String, String> nameMap) {
        // Id 17 is onFaceDetect, the id the tzhliving method loader passes for it.
        Integer _jsMethodId = 17;
        if (idMap.containsKey(_jsMethodId)) {
            throw new RuntimeException("com.jalrovik.tzhliving.js.TzhLivingJsInterfaceMethod$$onFaceDetect method id " + _jsMethodId + " repeat ");
        }
        idMap.put(_jsMethodId, "com.jalrovik.tzhliving.js.TzhLivingJsInterfaceMethod$$onFaceDetect");
          // Id 83 is claimed second although it is the largest. The order only decides which clash
          // is reported when more than one exists.
          _jsMethodId = 83;
        if (idMap.containsKey(_jsMethodId)) {
            throw new RuntimeException("com.jalrovik.tzhliving.js.TzhLivingJsInterfaceMethod$$idCardAlbumSelectByUrl method id " + _jsMethodId + " repeat ");
        }
        idMap.put(_jsMethodId, "com.jalrovik.tzhliving.js.TzhLivingJsInterfaceMethod$$idCardAlbumSelectByUrl");
          // Ids 20 and 21 go to onIDCardDetect and onIDCardScanTwoSides.
          _jsMethodId = 20;
        if (idMap.containsKey(_jsMethodId)) {
            throw new RuntimeException("com.jalrovik.tzhliving.js.TzhLivingJsInterfaceMethod$$onIDCardDetect method id " + _jsMethodId + " repeat ");
        }
        idMap.put(_jsMethodId, "com.jalrovik.tzhliving.js.TzhLivingJsInterfaceMethod$$onIDCardDetect");
          _jsMethodId = 21;
        if (idMap.containsKey(_jsMethodId)) {
            throw new RuntimeException("com.jalrovik.tzhliving.js.TzhLivingJsInterfaceMethod$$onIDCardScanTwoSides method id " + _jsMethodId + " repeat ");
        }
        idMap.put(_jsMethodId, "com.jalrovik.tzhliving.js.TzhLivingJsInterfaceMethod$$onIDCardScanTwoSides");
          // Name claims start with onIDCardScanTwoSides rather than onFaceDetect. The order
          // differs from the id order, but each name still gets the same value string as its id.
          String _jsMethodName = "onIDCardScanTwoSides";
          if (nameMap.containsKey(_jsMethodName)) {
            throw new RuntimeException("com.jalrovik.tzhliving.js.TzhLivingJsInterfaceMethod$$onIDCardScanTwoSides method name " + _jsMethodName + " repeat ");
        }
        nameMap.put(_jsMethodName, "com.jalrovik.tzhliving.js.TzhLivingJsInterfaceMethod$$onIDCardScanTwoSides");
          _jsMethodName = "onIDCardDetect";
          if (nameMap.containsKey(_jsMethodName)) {
            throw new RuntimeException("com.jalrovik.tzhliving.js.TzhLivingJsInterfaceMethod$$onIDCardDetect method name " + _jsMethodName + " repeat ");
        }
        nameMap.put(_jsMethodName, "com.jalrovik.tzhliving.js.TzhLivingJsInterfaceMethod$$onIDCardDetect");
          // onFaceDetect pairs with id 17.
          _jsMethodName = "onFaceDetect";
          if (nameMap.containsKey(_jsMethodName)) {
            throw new RuntimeException("com.jalrovik.tzhliving.js.TzhLivingJsInterfaceMethod$$onFaceDetect method name " + _jsMethodName + " repeat ");
        }
        nameMap.put(_jsMethodName, "com.jalrovik.tzhliving.js.TzhLivingJsInterfaceMethod$$onFaceDetect");
          // This is the last claim. A clash here leaves all four ids and the other three names
          // registered.
          _jsMethodName = "idCardAlbumSelectByUrl";
          if (nameMap.containsKey(_jsMethodName)) {
            throw new RuntimeException("com.jalrovik.tzhliving.js.TzhLivingJsInterfaceMethod$$idCardAlbumSelectByUrl method name " + _jsMethodName + " repeat ");
        }
        nameMap.put(_jsMethodName, "com.jalrovik.tzhliving.js.TzhLivingJsInterfaceMethod$$idCardAlbumSelectByUrl");
    }
}
