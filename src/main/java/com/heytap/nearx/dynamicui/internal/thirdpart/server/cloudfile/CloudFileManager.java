/*
 * Contract for a cloud file source: init configures it, a receiver is registered, and fetch
 * requests delivery.
 */
package com.heytap.nearx.dynamicui.internal.thirdpart.server.cloudfile;

import com.heytap.nearx.dynamicui.internal.dynamicview.load.config.RapidDynamicuiInfo;

public interface CloudFileManager {
    void init(RapidDynamicuiInfo info);

    void setReceptionInterface(CloudFileReceptionInterface cloudFileReceive);

    void fetch();
}
