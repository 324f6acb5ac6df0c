/*
 * Builds one read-only trace map that records the camera-permission result for avatar
 * modification, along with the requesting package.
 */
package com.oplus.accountsdk.open;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class AcOpencoreAvatarTrace {

    private AcOpencoreAvatarTrace() {
    }

    @NonNull
    public static Map<String, String> cameraPermissionTrace(@NonNull String reqPkg, @NonNull String result) {
        Map<String, String> kvMap = new HashMap<>(5);
        kvMap.put("log_tag", "avatar_modification");
        kvMap.put("event_id", "avatar_camera_permission_result");
        kvMap.put("type", "view");
        kvMap.put("reqpkg", reqPkg);
        kvMap.put("result", result);
        return Collections.unmodifiableMap(kvMap);
    }

}
