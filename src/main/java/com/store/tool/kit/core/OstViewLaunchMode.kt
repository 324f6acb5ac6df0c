package com.store.tool.kit.core

/**
 * How a floating tool view is opened: one instance, or a new one every time.
 */
enum class OstViewLaunchMode {
    SINGLE_INSTANCE,
    COUNTDOWN
}
