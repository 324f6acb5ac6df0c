/*
 * Shows a toast with the server's risk-control message when a response's meta field carries code
 * 8000104. The meta field is read by reflection, and its string form is parsed as JSON into Meta.
 * Only errorMessage is used.
 */
package com.oppo.util;

import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.Gson;
import com.heytap.store.apm.util.ReflectUtil;
import com.oppo.store.ContextGetter;

import java.io.Serializable;

public class ResponseDangerControlCheck {
    public static final String DANGER_CODE_104 = "8000104";
    public static final String DANGER_CODE_103 = "8000103";
    public static final String DANGER_CODE_102 = "8000102";
    public static final String DANGER_CODE_101 = "8000101";
    /**
     * 响应是否被风控
     */
    public static void checkDangerControl(Object responseObj) {
        Object metaObj = ReflectUtil.getFieldValue(responseObj, "meta");
        // Matching is a substring test on meta's text, so the code may appear anywhere in it; a
        // null meta or a text without 8000104 does nothing.
        if (metaObj != null && metaObj.toString().contains(DANGER_CODE_104)) {
            String json = metaObj.toString();
            Meta dudu = new Gson().fromJson(json, Meta.class);
            if (dudu != null) {
                String warnMsg = Meta.getErrorMessage(dudu);
                if (!TextUtils.isEmpty(warnMsg)) {
                    Toast.makeText(ContextGetter.getContext(), warnMsg, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    public class Meta implements Serializable{
        private int code;
        private String errorMessage;
        private int errorType;
        static String getErrorMessage(Meta meta) {
            return meta.errorMessage;
        }
    }
}
