/*
 * Holds a byte buffer with a size and a position, both volatile so writes are visible across
 * threads.
 */
package com.oppo.store.web.delegate.offline

data class ReadResult(@Volatile var size: Int, val buf: ByteArray, @Volatile var pos: Int) {

    // 数组按内容比较
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ReadResult

        if (size != other.size) return false
        if (!buf.contentEquals(other.buf)) return false
        return pos == other.pos
    }

    /**
     * Mixes the same three fields that equals compares, so equal results hash alike.
     */
    override fun hashCode(): Int {
        var result = size
        result = 31 * result + buf.contentHashCode()
        result = 31 * result + pos
        return result
    }
}
