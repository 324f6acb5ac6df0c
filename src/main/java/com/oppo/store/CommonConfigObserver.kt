/*
 * Observer of the config map that passes the COMMON_AB_TEST_REQ_TYPES entry of the common_config
 * group to AbTestConfigCenter.
 */
package com.oppo.store

import androidx.lifecycle.Observer
import com.oppo.model.AbTestConfigCenter

private class CommonConfigObserver : Observer<Map<String, Map<String, String>>> {
    override fun onChanged(value: Map<String, Map<String, String>>) {
        // An empty map, or one without common_config, leaves the request types untouched.
        if (value.isNullOrEmpty() || !value.containsKey("common_config")) {
            return
        }
        val commonConfig = value["common_config"]
        // If the group lacks this key, null is passed on.
        val abTestReqTypes =
            commonConfig?.get("COMMON_AB_TEST_REQ_TYPES")
        AbTestConfigCenter.updateReqTypes(abTestReqTypes)
    }
}
