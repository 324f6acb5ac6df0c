package com.oppo.community.core.common.utils

/**
 * A support interface for logging, you can use it on every class you want.
 *
 * Automatically deduces tag if used from extension.
 *
 * See [createForTag], [createForType] to create a customized logger that isn't tied to the caller.
 */
interface Logger {
    /**
     * Defaults to the implementing class's simple name, cut to 23 characters.
     */
    val tag: String
        get() = tagOf(this)

    companion object {
        // Defaults to allowing every level and tag. initLogger replaces it.
        var isLoggableFunction: (level: Int, tag: String) -> Boolean = { _, _ -> true }
        var printer: LoggerPrinter = SimpleLoggerPrinter()
    }
}
