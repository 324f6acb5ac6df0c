/*
 * Key-to-string lookup that UnifiedABTestManager passes every config read to.
 */
package com.heytap.unified.abtest

interface IGlobalConfig {
    fun getValue(key: String): String
}
