/*
 * Area host that does nothing on bind and always returns the URL given at construction.
 */
package com.oplus.nearx.cloudconfig.impl

import com.oplus.nearx.cloudconfig.CloudConfigCtrl
import com.oplus.nearx.cloudconfig.api.AreaHost

class FixedAreaCodeHost(private val configUrl: String) : AreaHost {

  override fun bind(cloudConfig: CloudConfigCtrl) {}

  override val configUpdateUrl: String
    get() = configUrl

}
