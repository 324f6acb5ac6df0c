/*
 * Compile-time constants: a fixed long product identifier, string names for the normal, error and
 * benchmark engine states, an engine task name and a crash type label.
 */
package com.heytap.nearx.dynamicui.internal.dynamicview.load.config;

public class RapidConfig {
    public static final long PRODUCT_ID = 153245029807300608L;

    public static final String ENGINE_NORMAL = "RAPID_ENGINE_NORMAL";
    public static final String ENGINE_ERROR = "RAPID_ENGINE_ERROR";
    public static final String ENGINE_BENCHMARK = "RAPID_ENGINE_BENCHMARK";

    public static final String ENGINE_TASK = "RAPID_ENGINE_TASK";

    public static final String CRASH_TYPE = "Crash";
}
