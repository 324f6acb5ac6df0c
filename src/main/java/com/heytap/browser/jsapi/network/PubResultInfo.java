/*
 * Adds a request gap in milliseconds and a termination reason to ResultInfo, and appends both to
 * its toString.
 */
package com.heytap.browser.jsapi.network;

public class PubResultInfo extends ResultInfo {
    public long reqGap;
    public String terminatedReason;

    @Override
    public String toString() {
        return super.toString() + ",reqGap:" + reqGap + ",terminatedReason:"
                + this.terminatedReason;
    }
}
