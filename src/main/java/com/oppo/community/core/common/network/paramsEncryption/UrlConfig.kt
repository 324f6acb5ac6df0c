/*
 * Holds a fixed base address string for network requests.
 */
package com.oppo.community.core.common.network.paramsEncryption

class UrlConfig {

    val baseUrl: String = "http://test.i.api.example"

}
