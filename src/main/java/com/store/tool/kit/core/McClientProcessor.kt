package com.store.tool.kit.core

/**
 * Answers the requests of the tool's remote client (event name and parameters to result).
 */
interface McClientProcessor {
    fun process(event: String, params: Map<String, String>?): Map<String, String>?
}
