/*
 * Acts as a global logger that forwards every level call to a delegate installed with setLogImpl,
 * and drops calls silently while that delegate is null. All long-named, alias and override forms
 * route through the short methods d, e, i, v and w, so only those five reach the delegate, and a
 * delegate's own alias overrides are never invoked.
 */
package com.heytap.unified.log_kit

object UnifiedLogKit : IUnifiedLogger {
    /**
     * Each setLogImpl call replaces this value, and passing null turns logging back off.
     */
    private var delegate: IUnifiedLogger? = null

    fun setLogImpl(logImpl: IUnifiedLogger?) {
        delegate = logImpl
    }

    /** The same logger, for callers that reach it through an instance. */
    val instance: UnifiedLogKit
        get() = this

    // Long-named forms of the levels, as the comment component calls them.
    fun logDebug(tag: String, text: String) = d(tag, text)

    fun logError(tag: String, text: String) = e(tag, text)

    fun logInfo(tag: String, text: String) = i(tag, text)

    fun logVerbose(tag: String, text: String) = v(tag, text)

    fun logWarn(tag: String, text: String) = w(tag, text)

    fun warn(tag: String, text: String) = w(tag, text)

    override fun warnAlias(tag: String, text: String) {
        w(tag, text)
    }

    override fun verboseAlias(tag: String, text: String) {
        v(tag, text)
    }

    override fun d(tag: String, text: String) {
        delegate?.d(tag, text)
    }

    override fun debug(tag: String, text: String) {
        d(tag, text)
    }

    override fun e(tag: String, text: String) {
        delegate?.e(tag, text)
    }

    override fun error(tag: String, text: String) {
        e(tag, text)
    }

    override fun i(tag: String, text: String) {
        delegate?.i(tag, text)
    }

    override fun info(tag: String, text: String) {
        i(tag, text)
    }

    override fun v(tag: String, text: String) {
        delegate?.v(tag, text)
    }

    override fun w(tag: String, text: String) {
        delegate?.w(tag, text)
    }
}
