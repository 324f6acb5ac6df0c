/*
 * Builds a trace bean for a decoded object response by reading its fields reflectively. The HTTP
 * code is fixed at 200, the business code comes from a field named code, and the message comes
 * from the first non-empty of errorMessage, msg or message, or else the whole object as JSON.
 */
package com.heytap.store.apm.responsetrack;

import android.text.TextUtils;
import android.util.Log;

import com.heytap.store.apm.ApmClient;
import com.heytap.store.apm.Net.data.NetworkTraceBean;
import com.heytap.store.apm.util.ReflectUtil;
import com.heytap.store.platform.tools.GsonUtils;

import java.lang.reflect.Field;

public class JsonParse implements IResponseCodeParse {
    @Override
    public NetworkTraceBean parseResponse(Object response) {
        NetworkTraceBean bean = new NetworkTraceBean();
        bean.setHttpCode(200);

        if (ApmClient.debug) {
            Log.d("ApmClient", "JsonParse:json类型");
        }
        // Stays 0 when neither the class nor its direct superclass has a parseable code field;
        // deeper ancestors are not searched.
        int code = 0;
        try {
            Field errorCodeType = response.getClass().getDeclaredField("code");
            errorCodeType.setAccessible(true);
            code = Integer.parseInt(errorCodeType.get(response).toString());
        } catch (Exception e) {
            // the code field may be declared on the superclass
            try {
                Field codeType = response.getClass().getSuperclass().getDeclaredField("code");
                codeType.setAccessible(true);
                code = Integer.parseInt(codeType.get(response).toString());
            } catch (Exception ee) {
            }
        }
        bean.setBusinessCode(code);
        try {

            String msg = (String) ReflectUtil.getFieldValue(response, "errorMessage");
            if (TextUtils.isEmpty(msg))
                msg = (String) ReflectUtil.getFieldValue(response, "msg");
            if (TextUtils.isEmpty(msg))
                msg = (String) ReflectUtil.getFieldValue(response, "message");

            if (TextUtils.isEmpty(msg)) {
                // Fallback when all three message fields are empty or absent, so the serialized
                // object becomes the message.
                msg = GsonUtils.INSTANCE.toJson(response);
            }

            bean.setBusinessMsg(msg);
            // If anything above throws, the message is not set on the bean.

        } catch (Exception e) {
            if (ApmClient.debug) {
                Log.d("ApmClient", "JsonParse: message read failed", e);
            }
        }

        return bean;
    }
}
