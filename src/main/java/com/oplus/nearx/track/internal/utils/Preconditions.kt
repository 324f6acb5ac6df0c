/*
 * Argument helpers that log instead of throwing: a failed check or an out-of-range value is
 * reported and execution goes on.
 */
package com.oplus.nearx.track.internal.utils

object Preconditions {
    private const val tag = "Preconditions"

    /**
     *  校验表达式expression是否成立
     * @param expression  需要验证的表达式
     *
     * 如果为false则记录异常日志
     */
    fun checkArgument(expression: Boolean, errorMessage: Any) {
        if (!expression) {
            // The exception is built only to log the message with a stack trace at warn level; it
            // is never thrown.
            val e = IllegalArgumentException(errorMessage.toString())
            getLogger().w(tag, e.localizedMessage, e)
        }
    }

    /**
     * With range [10, 20], a value of 5 returns 10 and 25 returns 20, each with a debug log.
     * Values inside the range come back unchanged.
     */
    fun clampToRange(value: Long, lower: Long, upper: Long, valueName: String): Long {
        return when {
            value < lower -> {
                getLogger().d(
                    tag, "$valueName is out of range of [$lower, $upper]" +
                            "(too low), return $lower"
                )
                lower
            }

            value > upper -> {
                getLogger().d(
                    tag, "$valueName is out of range of [$lower, $upper]" +
                            "(too high), return $upper"
                )
                upper
            }

            else -> value
        }
    }
}
