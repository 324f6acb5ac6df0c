/*
 * Builds a mutable map from pairs; a repeated key keeps its last value.
 */
package com.oppo.community.core.common.network.body

fun buildRequestMap(vararg pairs: Pair<String, Any>): MutableMap<String, Any> = mutableMapOf(*pairs)
