package com.heytap.store.apm.responsetrack;

import com.heytap.store.apm.Net.data.NetworkTraceBean;

/**
 * A plain text response: HTTP 200, the text as the business message.
 */
public class StringParse implements IResponseCodeParse {
    @Override
    public NetworkTraceBean parseResponse(Object response) {
        NetworkTraceBean bean = new NetworkTraceBean();
        bean.setHttpCode(200);
        bean.setBusinessCode(0);
        bean.setBusinessMsg(response == null ? "" : String.valueOf(response));
        return bean;
    }
}
