/*
 * Declares the cloud-config contract under code HubbleConfig, whose observe stream supplies
 * HubbleConfigEntity values.
 */
package com.heytap.okhttp.extension.hubble.cloudconfig

import com.heytap.nearx.cloudconfig.anotation.Config
import com.heytap.nearx.cloudconfig.observable.Observable

@Config(configCode = "HubbleConfig")
internal interface HubbleConfigService {
    fun observe(): Observable<HubbleConfigEntity>
}
