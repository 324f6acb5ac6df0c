/*
 * Turns a response object into a trace bean by reading meta.code and meta.errorMessage through
 * reflection, with the HTTP code fixed at 200.
 */
package com.heytap.store.apm.responsetrack;

import com.heytap.store.apm.Net.data.NetworkTraceBean;
import com.heytap.store.apm.util.ReflectUtil;

/**
 * A protobuf (Wire) response: the code and message come from its meta field when it has one.
 */
public class PbParse implements IResponseCodeParse {
    @Override
    public NetworkTraceBean parseResponse(Object response) {
        NetworkTraceBean bean = new NetworkTraceBean();
        bean.setHttpCode(200);
        Object meta = ReflectUtil.getFieldValue(response, "meta");
        Object code = ReflectUtil.getFieldValue(meta, "code");
        Object msg = ReflectUtil.getFieldValue(meta, "errorMessage");
        try {
            // The code goes through its string form, so an Integer 500 gives 500; a missing meta
            // or code gives 0, as does a non-numeric value.
            bean.setBusinessCode(code == null ? 0 : Integer.parseInt(String.valueOf(code)));
        } catch (NumberFormatException e) {
            bean.setBusinessCode(0);
        }
        bean.setBusinessMsg(msg == null ? "" : String.valueOf(msg));
        return bean;
    }
}
