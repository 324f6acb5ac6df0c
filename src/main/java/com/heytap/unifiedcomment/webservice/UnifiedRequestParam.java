package com.heytap.unifiedcomment.webservice;

import java.util.HashMap;
import java.util.Map;

/**
 * The request parameters of one comment-server call, sent as query, form or JSON body fields.
 * A later value for the same key replaces the earlier one.
 */
public class UnifiedRequestParam {

    private final HashMap<String, Object> params = new HashMap<>();

    public void put(String key, Object value) {
        params.put(key, value);
    }

    public void addParam(String key, Object value) {
        put(key, value);
    }

    public Map<String, Object> getParams() {
        return params;
    }

    /** A copy of the parameters, for a request body. */
    public HashMap<String, Object> toParamMap() {
        return new HashMap<>(params);
    }

    @Override
    public String toString() {
        return params.toString();
    }
}
