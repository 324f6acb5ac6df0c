/*
 * Builds read-only trace maps for the entry into and exit from a convert flow, both under one log
 * tag.
 */
package com.oplus.accountsdk.open;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class AcOpencoreConvertTrace {
    private AcOpencoreConvertTrace() {
    }

    @NonNull
    public static Map<String, String> entryTrace(){
        Map<String, String> kvMap = new HashMap<>(2);
        kvMap.put("log_tag", "ac_opencore_convert");
        kvMap.put("event_id", "entry");
        return Collections.unmodifiableMap(kvMap);
    }


    @NonNull
    public static Map<String, String> exitTrace(@NonNull String resultId,
                                                @NonNull String errorCode,
                                                @NonNull String errorMsg){
        Map<String, String> kvMap = new HashMap<>(5);
        kvMap.put("log_tag", "ac_opencore_convert");
        kvMap.put("event_id", "exit");
        kvMap.put("result_id", resultId);
        kvMap.put("error_code", errorCode);
        kvMap.put("error_msg", errorMsg);
        return Collections.unmodifiableMap(kvMap);
    }

}
