package com.store.tool.kit.performance

/**
 * Three performance values, each reported as a Float through its own callback.
 */
interface PerformanceValueListener {
    /**
     * Callback of first's performance value.
     */
    fun onFirstValue(value: Float)

    /**
     * Callback of second's performance value.
     */
    fun onSecondValue(value: Float)

    /**
     * Callback of third's performance value.
     */
    fun onThirdValue(value: Float)
}
