/*
 * Holds one compile-time path string, SERVICE_PATH, inside a companion object.
 */
package com.heytap.store.business.config.constant

class Constants {
    companion object {
        const val SERVICE_PATH = "/serivicecomponent/configservice"
    }
}
