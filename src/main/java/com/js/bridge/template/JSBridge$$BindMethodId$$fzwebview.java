/*
 * Reserves the fzwebview bridge ids and names in two caller-supplied maps, each mapped to a
 * "class$$method" string naming JSCommondMethod or JSInterfaceMethod. All 26 ids are claimed first
 * through one reused Integer variable, then all 26 names through one reused String variable. Each
 * claim checks the map before putting and throws a RuntimeException naming the method and the
 * repeated key, so a duplicate left by an earlier loader stops the whole load. Entries put before
 * the throw remain, including every id when the clash is on a name. The ids and names match the
 * fzwebview method loader entry for entry.
 */
package com.js.bridge.template;

import com.jalrovik.webview.jsbridge.IJSBindMethodId;

import java.util.Map;

/**
 * Registers JS bridge method ids and names, failing on duplicates.
 */
public class JSBridge$$BindMethodId$$fzwebview implements IJSBindMethodId {
    /**
     * Neither map is cleared first. Clashes between modules are caught only when the caller passes
     * the same two maps to every module's loader.
     */
    @Override
    public void loadInto(Map<Integer, String> idMap, Map<String, String> nameMap) {
        // Reassigning this variable later does not change keys already stored, because each put
        // keeps the boxed value current at that moment.
        Integer _jsCommonMethodId = 1;
        // The check runs before the put, so on a clash the earlier owner keeps the id. The message
        // names the method that lost, for example
        // "com.jalrovik.webview.jsmethod.JSCommondMethod$$setClientTitle method id 1 repeat ".
        if (idMap.containsKey(_jsCommonMethodId)) {
            throw new RuntimeException("com.jalrovik.webview.jsmethod.JSCommondMethod$$setClientTitle method id " + _jsCommonMethodId + " repeat ");
        }
        idMap.put(_jsCommonMethodId,"com.jalrovik.webview.jsmethod.JSCommondMethod$$setClientTitle");
        // Ids are not claimed in ascending order; backControl's 65 comes second. The order matters
        // only for which clash is reported when several exist.
        _jsCommonMethodId = 65;
        if (idMap.containsKey(_jsCommonMethodId)) {
            throw new RuntimeException("com.jalrovik.webview.jsmethod.JSCommondMethod$$backControl method id " + _jsCommonMethodId + " repeat ");
        }
        idMap.put(_jsCommonMethodId,"com.jalrovik.webview.jsmethod.JSCommondMethod$$backControl");
        // Id 68 belongs to JSInterfaceMethod but is claimed among JSCommondMethod ids. The class
        // part of the value string distinguishes them, and it matches the object the method loader
        // searches for getActionBarHeight.
        _jsCommonMethodId = 68;
        if (idMap.containsKey(_jsCommonMethodId)) {
            throw new RuntimeException("com.jalrovik.webview.jsmethod.JSInterfaceMethod$$getActionBarHeight method id " + _jsCommonMethodId + " repeat ");
        }
        idMap.put(_jsCommonMethodId,"com.jalrovik.webview.jsmethod.JSInterfaceMethod$$getActionBarHeight");
        // Ids 4 and 5 go to onFinish and onFinishAll, the same ids the method loader passes in
        // their beans.
        _jsCommonMethodId = 4;
        if (idMap.containsKey(_jsCommonMethodId)) {
            throw new RuntimeException("com.jalrovik.webview.jsmethod.JSCommondMethod$$onFinish method id " + _jsCommonMethodId + " repeat ");
        }
        idMap.put(_jsCommonMethodId,"com.jalrovik.webview.jsmethod.JSCommondMethod$$onFinish");
        _jsCommonMethodId = 5;
        if (idMap.containsKey(_jsCommonMethodId)) {
            throw new RuntimeException("com.jalrovik.webview.jsmethod.JSCommondMethod$$onFinishAll method id " + _jsCommonMethodId + " repeat ");
        }
        idMap.put(_jsCommonMethodId,"com.jalrovik.webview.jsmethod.JSCommondMethod$$onFinishAll");
        // Every block repeats the same check-then-put shape. Adding a method therefore means a new
        // block that names the method in the message and in the put value, plus an unused id.
        _jsCommonMethodId = 8;
        if (idMap.containsKey(_jsCommonMethodId)) {
            throw new RuntimeException("com.jalrovik.webview.jsmethod.JSCommondMethod$$showToast method id " + _jsCommonMethodId + " repeat ");
        }
        idMap.put(_jsCommonMethodId,"com.jalrovik.webview.jsmethod.JSCommondMethod$$showToast");
        // Ids 75, 76 and 77 go to the cache, header and input resource handlers, with getToken's
        // 12 claimed between 75 and 76.
        _jsCommonMethodId = 75;
        if (idMap.containsKey(_jsCommonMethodId)) {
            throw new RuntimeException("com.jalrovik.webview.jsmethod.JSCommondMethod$$useNativeCacheResource method id " + _jsCommonMethodId + " repeat ");
        }
        idMap.put(_jsCommonMethodId,"com.jalrovik.webview.jsmethod.JSCommondMethod$$useNativeCacheResource");
        _jsCommonMethodId = 12;
        if (idMap.containsKey(_jsCommonMethodId)) {
            throw new RuntimeException("com.jalrovik.webview.jsmethod.JSCommondMethod$$getToken method id " + _jsCommonMethodId + " repeat ");
        }
        idMap.put(_jsCommonMethodId,"com.jalrovik.webview.jsmethod.JSCommondMethod$$getToken");
        _jsCommonMethodId = 76;
        if (idMap.containsKey(_jsCommonMethodId)) {
            throw new RuntimeException("com.jalrovik.webview.jsmethod.JSCommondMethod$$useNativeHeaderResource method id " + _jsCommonMethodId + " repeat ");
        }
        idMap.put(_jsCommonMethodId,"com.jalrovik.webview.jsmethod.JSCommondMethod$$useNativeHeaderResource");
        _jsCommonMethodId = 77;
        if (idMap.containsKey(_jsCommonMethodId)) {
            throw new RuntimeException("com.jalrovik.webview.jsmethod.JSCommondMethod$$useNativeInputResource method id " + _jsCommonMethodId + " repeat ");
        }
        idMap.put(_jsCommonMethodId,"com.jalrovik.webview.jsmethod.JSCommondMethod$$useNativeInputResource");
        // Ids 14, 15, 19, 23 and 24 follow for returnToSpecificPage, refresh, getHeader, pickPhoto
        // and getDeviceInfo.
        _jsCommonMethodId = 14;
        if (idMap.containsKey(_jsCommonMethodId)) {
            throw new RuntimeException("com.jalrovik.webview.jsmethod.JSCommondMethod$$returnToSpecificPage method id " + _jsCommonMethodId + " repeat ");
        }
        idMap.put(_jsCommonMethodId,"com.jalrovik.webview.jsmethod.JSCommondMethod$$returnToSpecificPage");
        _jsCommonMethodId = 15;
        if (idMap.containsKey(_jsCommonMethodId)) {
            throw new RuntimeException("com.jalrovik.webview.jsmethod.JSCommondMethod$$refresh method id " + _jsCommonMethodId + " repeat ");
        }
        idMap.put(_jsCommonMethodId,"com.jalrovik.webview.jsmethod.JSCommondMethod$$refresh");
        _jsCommonMethodId = 19;
        if (idMap.containsKey(_jsCommonMethodId)) {
            throw new RuntimeException("com.jalrovik.webview.jsmethod.JSCommondMethod$$getHeader method id " + _jsCommonMethodId + " repeat ");
        }
        idMap.put(_jsCommonMethodId,"com.jalrovik.webview.jsmethod.JSCommondMethod$$getHeader");
        _jsCommonMethodId = 23;
        if (idMap.containsKey(_jsCommonMethodId)) {
            throw new RuntimeException("com.jalrovik.webview.jsmethod.JSCommondMethod$$pickPhoto method id " + _jsCommonMethodId + " repeat ");
        }
        idMap.put(_jsCommonMethodId,"com.jalrovik.webview.jsmethod.JSCommondMethod$$pickPhoto");
        _jsCommonMethodId = 24;
        if (idMap.containsKey(_jsCommonMethodId)) {
            throw new RuntimeException("com.jalrovik.webview.jsmethod.JSCommondMethod$$getDeviceInfo method id " + _jsCommonMethodId + " repeat ");
        }
        idMap.put(_jsCommonMethodId,"com.jalrovik.webview.jsmethod.JSCommondMethod$$getDeviceInfo");
        // Ids 88, 90 and 92 go to openSecure, sendLocalBroadCast and useNativePermission. Of
        // these, only 92 names JSInterfaceMethod.
        _jsCommonMethodId = 88;
        if (idMap.containsKey(_jsCommonMethodId)) {
            throw new RuntimeException("com.jalrovik.webview.jsmethod.JSCommondMethod$$openSecure method id " + _jsCommonMethodId + " repeat ");
        }
        idMap.put(_jsCommonMethodId,"com.jalrovik.webview.jsmethod.JSCommondMethod$$openSecure");
        _jsCommonMethodId = 90;
        if (idMap.containsKey(_jsCommonMethodId)) {
            throw new RuntimeException("com.jalrovik.webview.jsmethod.JSCommondMethod$$sendLocalBroadCast method id " + _jsCommonMethodId + " repeat ");
        }
        idMap.put(_jsCommonMethodId,"com.jalrovik.webview.jsmethod.JSCommondMethod$$sendLocalBroadCast");
        _jsCommonMethodId = 92;
        if (idMap.containsKey(_jsCommonMethodId)) {
            throw new RuntimeException("com.jalrovik.webview.jsmethod.JSInterfaceMethod$$useNativePermission method id " + _jsCommonMethodId + " repeat ");
        }
        idMap.put(_jsCommonMethodId,"com.jalrovik.webview.jsmethod.JSInterfaceMethod$$useNativePermission");
        // Ids 29 and 34 (showKeyBoard and isSupportNfc) are claimed after 92, another sign that
        // the order is not numeric.
        _jsCommonMethodId = 29;
        if (idMap.containsKey(_jsCommonMethodId)) {
            throw new RuntimeException("com.jalrovik.webview.jsmethod.JSCommondMethod$$showKeyBoard method id " + _jsCommonMethodId + " repeat ");
        }
        idMap.put(_jsCommonMethodId,"com.jalrovik.webview.jsmethod.JSCommondMethod$$showKeyBoard");
        _jsCommonMethodId = 34;
        if (idMap.containsKey(_jsCommonMethodId)) {
            throw new RuntimeException("com.jalrovik.webview.jsmethod.JSCommondMethod$$isSupportNfc method id " + _jsCommonMethodId + " repeat ");
        }
        idMap.put(_jsCommonMethodId,"com.jalrovik.webview.jsmethod.JSCommondMethod$$isSupportNfc");
        // Ids 49 to 52 are the four JSInterfaceMethod device-info ids, claimed in sequence.
        _jsCommonMethodId = 49;
        if (idMap.containsKey(_jsCommonMethodId)) {
            throw new RuntimeException("com.jalrovik.webview.jsmethod.JSInterfaceMethod$$getBaseDeviceInfo method id " + _jsCommonMethodId + " repeat ");
        }
        idMap.put(_jsCommonMethodId,"com.jalrovik.webview.jsmethod.JSInterfaceMethod$$getBaseDeviceInfo");
        _jsCommonMethodId = 50;
        if (idMap.containsKey(_jsCommonMethodId)) {
            throw new RuntimeException("com.jalrovik.webview.jsmethod.JSInterfaceMethod$$getSIMDeviceInfo method id " + _jsCommonMethodId + " repeat ");
        }
        idMap.put(_jsCommonMethodId,"com.jalrovik.webview.jsmethod.JSInterfaceMethod$$getSIMDeviceInfo");
        _jsCommonMethodId = 51;
        if (idMap.containsKey(_jsCommonMethodId)) {
            throw new RuntimeException("com.jalrovik.webview.jsmethod.JSInterfaceMethod$$getNetDeviceInfo method id " + _jsCommonMethodId + " repeat ");
        }
        idMap.put(_jsCommonMethodId,"com.jalrovik.webview.jsmethod.JSInterfaceMethod$$getNetDeviceInfo");
        _jsCommonMethodId = 52;
        if (idMap.containsKey(_jsCommonMethodId)) {
            throw new RuntimeException("com.jalrovik.webview.jsmethod.JSInterfaceMethod$$getStorageDeviceInfo method id " + _jsCommonMethodId + " repeat ");
        }
        idMap.put(_jsCommonMethodId,"com.jalrovik.webview.jsmethod.JSInterfaceMethod$$getStorageDeviceInfo");
        // Id 54 is getHeytapID, a JSCommondMethod id placed between the device-info run and 60.
        _jsCommonMethodId = 54;
        if (idMap.containsKey(_jsCommonMethodId)) {
            throw new RuntimeException("com.jalrovik.webview.jsmethod.JSCommondMethod$$getHeytapID method id " + _jsCommonMethodId + " repeat ");
        }
        idMap.put(_jsCommonMethodId,"com.jalrovik.webview.jsmethod.JSCommondMethod$$getHeytapID");
        // Id 60, for getStatusBarHeight, is the last id claimed. Once its check passes, idMap
        // holds all 26 fzwebview ids before any name is checked.
        _jsCommonMethodId = 60;
        if (idMap.containsKey(_jsCommonMethodId)) {
            throw new RuntimeException("com.jalrovik.webview.jsmethod.JSInterfaceMethod$$getStatusBarHeight method id " + _jsCommonMethodId + " repeat ");
        }
        idMap.put(_jsCommonMethodId,"com.jalrovik.webview.jsmethod.JSInterfaceMethod$$getStatusBarHeight");
        // Name claims are keyed by the bare JS name, the same key the method loader uses in its
        // map. Two modules that expose one JS name therefore clash here even if their ids differ.
        String methodName = "returnToSpecificPage";
        // A clash here throws after every id above has been put. idMap keeps all of them, while
        // nameMap keeps only the names put before this point.
        if (nameMap.containsKey(methodName)) {
            throw new RuntimeException("com.jalrovik.webview.jsmethod.JSCommondMethod$$returnToSpecificPage method name " + methodName + " repeat ");
        }
        // The value is the same string stored under id 14. This shared string is what links a name
        // to its id in the two maps.
        nameMap.put(methodName,"com.jalrovik.webview.jsmethod.JSCommondMethod$$returnToSpecificPage");
        // Names are claimed in an order unrelated to the id order above; getBaseDeviceInfo, id 49,
        // comes second.
        methodName = "getBaseDeviceInfo";
        if (nameMap.containsKey(methodName)) {
            throw new RuntimeException("com.jalrovik.webview.jsmethod.JSInterfaceMethod$$getBaseDeviceInfo method name " + methodName + " repeat ");
        }
        nameMap.put(methodName,"com.jalrovik.webview.jsmethod.JSInterfaceMethod$$getBaseDeviceInfo");
        methodName = "onFinishAll";
        if (nameMap.containsKey(methodName)) {
            throw new RuntimeException("com.jalrovik.webview.jsmethod.JSCommondMethod$$onFinishAll method name " + methodName + " repeat ");
        }
        nameMap.put(methodName,"com.jalrovik.webview.jsmethod.JSCommondMethod$$onFinishAll");
        // setClientTitle maps to the same value that id 1 holds in idMap.
        methodName = "setClientTitle";
        if (nameMap.containsKey(methodName)) {
            throw new RuntimeException("com.jalrovik.webview.jsmethod.JSCommondMethod$$setClientTitle method name " + methodName + " repeat ");
        }
        nameMap.put(methodName,"com.jalrovik.webview.jsmethod.JSCommondMethod$$setClientTitle");
        // openSecure and sendLocalBroadCast are claimed next, pairing with ids 88 and 90.
        methodName = "openSecure";
        if (nameMap.containsKey(methodName)) {
            throw new RuntimeException("com.jalrovik.webview.jsmethod.JSCommondMethod$$openSecure method name " + methodName + " repeat ");
        }
        nameMap.put(methodName,"com.jalrovik.webview.jsmethod.JSCommondMethod$$openSecure");
        methodName = "sendLocalBroadCast";
        if (nameMap.containsKey(methodName)) {
            throw new RuntimeException("com.jalrovik.webview.jsmethod.JSCommondMethod$$sendLocalBroadCast method name " + methodName + " repeat ");
        }
        nameMap.put(methodName,"com.jalrovik.webview.jsmethod.JSCommondMethod$$sendLocalBroadCast");
        methodName = "getHeader";
        if (nameMap.containsKey(methodName)) {
            throw new RuntimeException("com.jalrovik.webview.jsmethod.JSCommondMethod$$getHeader method name " + methodName + " repeat ");
        }
        nameMap.put(methodName,"com.jalrovik.webview.jsmethod.JSCommondMethod$$getHeader");
        methodName = "getDeviceInfo";
        if (nameMap.containsKey(methodName)) {
            throw new RuntimeException("com.jalrovik.webview.jsmethod.JSCommondMethod$$getDeviceInfo method name " + methodName + " repeat ");
        }
        nameMap.put(methodName,"com.jalrovik.webview.jsmethod.JSCommondMethod$$getDeviceInfo");
        methodName = "pickPhoto";
        if (nameMap.containsKey(methodName)) {
            throw new RuntimeException("com.jalrovik.webview.jsmethod.JSCommondMethod$$pickPhoto method name " + methodName + " repeat ");
        }
        nameMap.put(methodName,"com.jalrovik.webview.jsmethod.JSCommondMethod$$pickPhoto");
        methodName = "backControl";
        if (nameMap.containsKey(methodName)) {
            throw new RuntimeException("com.jalrovik.webview.jsmethod.JSCommondMethod$$backControl method name " + methodName + " repeat ");
        }
        nameMap.put(methodName,"com.jalrovik.webview.jsmethod.JSCommondMethod$$backControl");
        // The value for getActionBarHeight names JSInterfaceMethod, so this name entry agrees with
        // id 68 above.
        methodName = "getActionBarHeight";
        if (nameMap.containsKey(methodName)) {
            throw new RuntimeException("com.jalrovik.webview.jsmethod.JSInterfaceMethod$$getActionBarHeight method name " + methodName + " repeat ");
        }
        nameMap.put(methodName,"com.jalrovik.webview.jsmethod.JSInterfaceMethod$$getActionBarHeight");
        methodName = "showToast";
        if (nameMap.containsKey(methodName)) {
            throw new RuntimeException("com.jalrovik.webview.jsmethod.JSCommondMethod$$showToast method name " + methodName + " repeat ");
        }
        nameMap.put(methodName,"com.jalrovik.webview.jsmethod.JSCommondMethod$$showToast");
        methodName = "showKeyBoard";
        if (nameMap.containsKey(methodName)) {
            throw new RuntimeException("com.jalrovik.webview.jsmethod.JSCommondMethod$$showKeyBoard method name " + methodName + " repeat ");
        }
        nameMap.put(methodName,"com.jalrovik.webview.jsmethod.JSCommondMethod$$showKeyBoard");
        methodName = "useNativeHeaderResource";
        if (nameMap.containsKey(methodName)) {
            throw new RuntimeException("com.jalrovik.webview.jsmethod.JSCommondMethod$$useNativeHeaderResource method name " + methodName + " repeat ");
        }
        nameMap.put(methodName,"com.jalrovik.webview.jsmethod.JSCommondMethod$$useNativeHeaderResource");
        methodName = "useNativeCacheResource";
        if (nameMap.containsKey(methodName)) {
            throw new RuntimeException("com.jalrovik.webview.jsmethod.JSCommondMethod$$useNativeCacheResource method name " + methodName + " repeat ");
        }
        nameMap.put(methodName,"com.jalrovik.webview.jsmethod.JSCommondMethod$$useNativeCacheResource");
        // getStatusBarHeight pairs with id 60, the last id claimed above.
        methodName = "getStatusBarHeight";
        if (nameMap.containsKey(methodName)) {
            throw new RuntimeException("com.jalrovik.webview.jsmethod.JSInterfaceMethod$$getStatusBarHeight method name " + methodName + " repeat ");
        }
        nameMap.put(methodName,"com.jalrovik.webview.jsmethod.JSInterfaceMethod$$getStatusBarHeight");
        methodName = "refresh";
        if (nameMap.containsKey(methodName)) {
            throw new RuntimeException("com.jalrovik.webview.jsmethod.JSCommondMethod$$refresh method name " + methodName + " repeat ");
        }
        nameMap.put(methodName,"com.jalrovik.webview.jsmethod.JSCommondMethod$$refresh");
        methodName = "getNetDeviceInfo";
        if (nameMap.containsKey(methodName)) {
            throw new RuntimeException("com.jalrovik.webview.jsmethod.JSInterfaceMethod$$getNetDeviceInfo method name " + methodName + " repeat ");
        }
        nameMap.put(methodName,"com.jalrovik.webview.jsmethod.JSInterfaceMethod$$getNetDeviceInfo");
        methodName = "onFinish";
        if (nameMap.containsKey(methodName)) {
            throw new RuntimeException("com.jalrovik.webview.jsmethod.JSCommondMethod$$onFinish method name " + methodName + " repeat ");
        }
        nameMap.put(methodName,"com.jalrovik.webview.jsmethod.JSCommondMethod$$onFinish");
        // getHeytapID pairs with id 54 through the shared value string.
        methodName = "getHeytapID";
        if (nameMap.containsKey(methodName)) {
            throw new RuntimeException("com.jalrovik.webview.jsmethod.JSCommondMethod$$getHeytapID method name " + methodName + " repeat ");
        }
        nameMap.put(methodName,"com.jalrovik.webview.jsmethod.JSCommondMethod$$getHeytapID");
        methodName = "getSIMDeviceInfo";
        if (nameMap.containsKey(methodName)) {
            throw new RuntimeException("com.jalrovik.webview.jsmethod.JSInterfaceMethod$$getSIMDeviceInfo method name " + methodName + " repeat ");
        }
        nameMap.put(methodName,"com.jalrovik.webview.jsmethod.JSInterfaceMethod$$getSIMDeviceInfo");
        methodName = "getStorageDeviceInfo";
        if (nameMap.containsKey(methodName)) {
            throw new RuntimeException("com.jalrovik.webview.jsmethod.JSInterfaceMethod$$getStorageDeviceInfo method name " + methodName + " repeat ");
        }
        nameMap.put(methodName,"com.jalrovik.webview.jsmethod.JSInterfaceMethod$$getStorageDeviceInfo");
        methodName = "useNativeInputResource";
        if (nameMap.containsKey(methodName)) {
            throw new RuntimeException("com.jalrovik.webview.jsmethod.JSCommondMethod$$useNativeInputResource method name " + methodName + " repeat ");
        }
        nameMap.put(methodName,"com.jalrovik.webview.jsmethod.JSCommondMethod$$useNativeInputResource");
        methodName = "isSupportNfc";
        if (nameMap.containsKey(methodName)) {
            throw new RuntimeException("com.jalrovik.webview.jsmethod.JSCommondMethod$$isSupportNfc method name " + methodName + " repeat ");
        }
        nameMap.put(methodName,"com.jalrovik.webview.jsmethod.JSCommondMethod$$isSupportNfc");
        // getToken pairs with id 12.
        methodName = "getToken";
        if (nameMap.containsKey(methodName)) {
            throw new RuntimeException("com.jalrovik.webview.jsmethod.JSCommondMethod$$getToken method name " + methodName + " repeat ");
        }
        nameMap.put(methodName,"com.jalrovik.webview.jsmethod.JSCommondMethod$$getToken");
        // useNativePermission is the last claim. Only when it passes does loadInto return with
        // both maps holding all 26 fzwebview entries.
        methodName = "useNativePermission";
        if (nameMap.containsKey(methodName)) {
            throw new RuntimeException("com.jalrovik.webview.jsmethod.JSInterfaceMethod$$useNativePermission method name " + methodName + " repeat ");
        }
        nameMap.put(methodName,"com.jalrovik.webview.jsmethod.JSInterfaceMethod$$useNativePermission");
    }
}
