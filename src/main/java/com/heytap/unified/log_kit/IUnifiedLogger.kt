/*
 * Declares a logging contract of five required short level methods (d, e, i, v, w), each taking a
 * tag and text, plus optional long-named alias methods.
 */
package com.heytap.unified.log_kit

interface IUnifiedLogger {

    fun d(tag: String, text: String)

    // Alias methods do nothing unless an implementation overrides them.
    fun debug(tag: String, text: String) {}

    fun e(tag: String, text: String)

    fun error(tag: String, text: String) {}

    fun i(tag: String, text: String)

    fun info(tag: String, text: String) {}

    fun v(tag: String, text: String)

    fun verboseAlias(tag: String, text: String) {}

    fun w(tag: String, text: String)

    fun warnAlias(tag: String, text: String) {}
}
