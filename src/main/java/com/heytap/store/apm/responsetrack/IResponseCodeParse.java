/*
 * Contract that turns one decoded response object into a trace bean.
 */
package com.heytap.store.apm.responsetrack;

import com.heytap.store.apm.Net.data.NetworkTraceBean;

public interface IResponseCodeParse {

    NetworkTraceBean parseResponse(Object response);
}
