@file:JvmName("LoggerKt")

package com.oppo.community.core.common.utils

/**
 * Deduces tag name from the caller's stack frame.
 */
inline fun verbose(message: Any?, thr: Throwable? = null) {
    // This must stay inline. Skipping native and Thread frames then lands on the caller's frame,
    // not this function's. If no frame qualifies, the tag is empty.
    log(
        LogLevel.verboseLevel.value,
        Thread.currentThread().stackTrace.firstOrNull { it.isIgnorable().not() }?.simpleClassName() ?: "",
        message,
        thr
    )
}

/**
 * Uses [Logger.tag] as tag name.
 */
fun Logger.verbose(message: Any?, thr: Throwable? = null) {
    log(
        LogLevel.verboseLevel.value,
        tag,
        message,
        thr
    )
}

/**
 * Deduces tag name from the caller's stack frame.
 */
inline fun info(message: Any?, thr: Throwable? = null) {
    log(
        LogLevel.infoLevel.value,
        Thread.currentThread().stackTrace.firstOrNull { it.isIgnorable().not() }?.simpleClassName() ?: "",
        message,
        thr
    )
}

/**
 * Uses [Logger.tag] as tag name.
 */
fun Logger.info(message: Any?, thr: Throwable? = null) {
    log(
        LogLevel.infoLevel.value,
        tag,
        message,
        thr
    )
}

/**
 * Deduces tag name from the caller's stack frame.
 */
inline fun error(message: Any?, thr: Throwable? = null) {
    log(
        LogLevel.errorLevel.value,
        Thread.currentThread().stackTrace.firstOrNull { it.isIgnorable().not() }?.simpleClassName() ?: "",
        message,
        thr
    )
}

/**
 * Uses [Logger.tag] as tag name.
 */
fun Logger.error(message: Any?, thr: Throwable? = null) {
    log(
        LogLevel.errorLevel.value,
        tag,
        message,
        thr
    )
}

/**
 * Deduces tag name from the caller's stack frame.
 */
inline fun debug(message: Any?, thr: Throwable? = null) {
    log(
        LogLevel.debugLevel.value,
        Thread.currentThread().stackTrace.firstOrNull { it.isIgnorable().not() }?.simpleClassName() ?: "",
        message,
        thr
    )
}

/**
 * Uses [Logger.tag] as tag name.
 */
fun Logger.debug(message: Any?, thr: Throwable? = null) {
    log(
        LogLevel.debugLevel.value,
        tag,
        message,
        thr
    )
}

/**
 * Deduces tag name from the caller's stack frame.
 */
inline fun warn(message: Any?, thr: Throwable? = null) {
    log(
        LogLevel.warnLevel.value,
        Thread.currentThread().stackTrace.firstOrNull { it.isIgnorable().not() }?.simpleClassName() ?: "",
        message,
        thr
    )
}

/**
 * Uses [Logger.tag] as tag name.
 */
fun Logger.warn(message: Any?, thr: Throwable? = null) {
    log(
        LogLevel.warnLevel.value,
        tag,
        message,
        thr
    )
}

/**
 * Deduces tag name from the caller's stack frame.
 */
inline fun print(message: Any?, thr: Throwable? = null) {
    // Bypasses isLoggableFunction, so this prints even when logging is disabled.
    Logger.printer.printDefault(
        Thread.currentThread().stackTrace.firstOrNull { it.isIgnorable().not() }?.simpleClassName() ?: "",
        message.toString(),
        thr
    )
}

/**
 * Uses [Logger.tag] as tag name.
 */
fun Logger.print(message: Any?, thr: Throwable? = null) {
    Logger.printer.printDefault(
        tag,
        message.toString(),
        thr
    )
}

/**
 * Creates a customized logger with the given [tagName].
 */
fun createForTag(tagName: String): Logger = object : Logger {
    override val tag: String = tagName
}

/**
 * Creates a customized logger with given type's simple name as tag.
 */
inline fun <reified T : Any> createForType(): Logger = object : Logger {
    // 23 characters is the tag length limit older Android versions enforce.
    override val tag: String = T::class.java.simpleName.truncate(23)
}

fun tagOf(obj: Any): String {
    return obj.javaClass.simpleName.truncate(23)
}

/**
 * Frames to skip when searching the stack for the caller: the native stack-fetch frame,
 * Thread.getStackTrace and Logger.
 */
fun StackTraceElement.isIgnorable() = isNativeMethod ||
        className == Thread::class.java.name ||
        className == Logger::class.java.name

fun log(level: Int, tag: String, message: Any?, thr: Throwable? = null) {

    // The message's toString() runs only when this check passes.
    if (Logger.isLoggableFunction(level, tag)) {
        Logger.printer.print(
            level,
            tag,
            message.toString(),
            thr
        )
    }
}

/**
 * One flag covers every level and tag. A null printer keeps the current one.
 */
fun initLogger(isLoggable: Boolean = true, printer: LoggerPrinter? = null) {
    Logger.isLoggableFunction = { _, _ -> isLoggable }
    if (printer != null) {
        Logger.printer = printer
    }
}

fun StackTraceElement.simpleClassName(): String? {
    // The last dot-separated segment is used, so nested classes keep their suffix. For example,
    // "a.b.Main$Inner" becomes "Main$Inner".
    return className.split(".").let { it.lastOrNull()?.truncate(23) }
}

/**
 * Guesses caller's tag name without forcing class to implement a logger, works in fast paths too.
 */
inline fun callerTag(): String {
    // This must stay inline, for the same stack-frame reason as the logging helpers.
    return Thread.currentThread().stackTrace.firstOrNull { it.isIgnorable().not() }?.simpleClassName() ?: ""
}
