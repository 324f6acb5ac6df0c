package com.platform.sdk.center.dispatcher;

import org.json.JSONObject;

/**
 * Given by the host app: receives the pass-through calls of the member centre's web pages; the
 * callback is null when the page wants no answer.
 */
public interface IAcCommunicationDispatcher {

    void call(String eventType, JSONObject content, IAcCommunicationCallback callback);
}
