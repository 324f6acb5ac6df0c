/*
 * Immutable pair of an event name and a params string, whose toString renders both as a
 * single-quoted object literal.
 */
package com.heytap.browser.jsapi;

class H5Event {
    private static final String EVENT_NAME_KEY = "__event_name";
    private static final String PARAMS_KEY = "__params";
    private final String name;
    private final String params;

    public H5Event(String name, String params) {
        this.name = name;
        this.params = params;
    }

    public String getName() {
        return this.name;
    }

    public String getParams() {
        return this.params;
    }

    @Override
    public String toString() {
        StringBuilder eventString = new StringBuilder();
        eventString.append("{");
        eventString.append("'").append("__event_name").append("':").append("'").append(this.name).append("'").append(",");
        // Params must be non-null here. Params shaped like an object are embedded raw, and
        // anything else is quoted: name a with params x gives {'__event_name':'a','__params':'x'},
        // while params {} gives {'__event_name':'a','__params':{}}.
        if (this.params.startsWith("{") && this.params.endsWith("}")) {
            eventString.append("'").append("__params").append("'").append(":").append(this.params);
        } else {
            eventString.append("'").append("__params").append("'").append(":").append("'").append(this.params).append("'");
        }

        eventString.append("}");
        return eventString.toString();
    }
}
