/*
 * Turns a thrown response into a trace bean with HTTP code 101 and the throwable's string form as
 * its message.
 */
package com.heytap.store.apm.responsetrack;

import com.heytap.store.apm.Net.data.NetworkTraceBean;

public class ExceptionParse implements IResponseCodeParse {

    @Override
    public NetworkTraceBean parseResponse(Object response) {
        NetworkTraceBean bean = new NetworkTraceBean();
        bean.setHttpCode(101);
        bean.setBusinessMsg(response.toString());
        return bean;
    }
}
