package com.platform.account.webview.logreport.bean;

/**
 * Where a node of a log chain was made: in a web page or in native code.
 */
public enum NodeSource {
    H5("H5"),
    NATIVE("NATIVE");

    private final String source;

    NodeSource(String source) {
        this.source = source;
    }

    public String getSource() {
        return source;
    }
}
