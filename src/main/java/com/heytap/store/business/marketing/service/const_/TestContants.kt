/*
 * The companion object holds one string value, reachable as TestContants.testValue.
 */
package com.heytap.store.business.marketing.service.const_

class TestContants {

    companion object {
        val testValue = "123"
    }
}
