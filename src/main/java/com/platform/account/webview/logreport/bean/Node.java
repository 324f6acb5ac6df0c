package com.platform.account.webview.logreport.bean;

import androidx.annotation.Keep;

import java.util.HashMap;

/**
 * One step of a log chain, as the web page (or the native side) describes it: a flat set of named
 * string fields. Chain.addNode turns it into one entry of the chain's list, so every field the page
 * sends is kept as it came.
 */
@Keep
public class Node extends HashMap<String, String> {

    private static final String KEY_SOURCE = "source";

    /** Where the node comes from (see {@link NodeSource}). */
    public void setSource(String source) {
        put(KEY_SOURCE, source);
    }

    public String getSource() {
        return get(KEY_SOURCE);
    }
}
