/*
 * Base for request parameters: each subclass supplies an operation id. That id selects the URL
 * through UCURLProvider, and the object serializes itself to JSON through Utilities.toJson.
 */
package com.oppo.store.service.bean;

import com.oppo.store.service.UCURLProvider;
import com.oppo.store.service.utils.Utilities;

/**
 * @类名 INetParam
 * @描述： net param interface
 */
public abstract class INetParam {

    public String getUrl() {
        return UCURLProvider.getServerUrl(getOpID());
    }

    protected abstract int getOpID();

    public String toJSONString() {
        // Serializes this object's own fields, so subclass fields become the request JSON.
        return Utilities.toJson(this);
    }
}
