package com.platform.sdk.center.dispatcher;

import org.json.JSONObject;

/** Answer of a pass-through call between the web page and the account service. */
public interface IAcCommunicationCallback {

    void callback(JSONObject obj);
}
