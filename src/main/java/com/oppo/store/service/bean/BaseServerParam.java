/*
 * Builds the request URL by passing the subclass's operation id to UCURLProvider.getServerUrl.
 */
package com.oppo.store.service.bean;

import com.oppo.store.service.UCURLProvider;

/**
 * @类名 BaseServerParam
 * @描述： baseServerParam
 */
public abstract class BaseServerParam extends INetParam {

    @Override
    public String getUrl() {
        return UCURLProvider.getServerUrl(getOpID());
    }
}
