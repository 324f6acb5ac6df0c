/*
 * Keeps a two-hash bit filter of comment ids. set marks one bit per hash in each of two bit sets,
 * and get reports an id only when both bits are set, so an id that was never recorded can still
 * read true when it collides in both. initTotal must run first: total starts at 0, and every index
 * is taken modulo it.
 */
package com.heytap.unified.comment.base.common.utils

import java.util.BitSet

object BitSetUtil {
    private val bitSetArrayDefault = BitSet()
    private val bitSetArrayTimes33 = BitSet()
    private var total = 0

    private fun getDefault(key: String): Boolean {
        // Masking with Int.MAX_VALUE clears the sign bit, so a negative hashCode still gives an
        // index in 0 until total.
        return bitSetArrayDefault[(key.hashCode() and Int.MAX_VALUE) % total]
    }

    private fun getTimes33(key: String): Boolean {
        return bitSetArrayTimes33[times33Hash(key) % total]
    }

    private fun setDefault(key: String) {
        bitSetArrayDefault.set(key.hashCode().and(Int.MAX_VALUE) % total)
    }

    private fun setTimes33(key: String) {
        bitSetArrayTimes33.set(times33Hash(key) % total)
    }

    private fun times33Hash(str: String): Int {
        var hash = 0
        var i = 0
        val len = str.length
        while (i < len) {
            hash = 33 * hash + str[i].code
            i++
        }
        return hash and Int.MAX_VALUE
    }

    @Synchronized
    fun clear() {
        bitSetArrayDefault.clear()
        bitSetArrayTimes33.clear()
    }

    @Synchronized
    operator fun get(commentId: String): Boolean {
        return getDefault(commentId) && getTimes33(commentId)
    }

    @Synchronized
    fun initTotal(total: Int) {
        // Out-of-range sizes are replaced, so 0 becomes 100 and 70000 becomes 65535.
        if (1 > total || 65535 < total) {
            if (total > 65535) {
                this.total = 65535
                return
            }
            this.total = 100
            return
        }
        this.total = total
    }

    @Synchronized
    fun set(commentId: String) {
        setDefault(commentId)
        setTimes33(commentId)
    }
}
