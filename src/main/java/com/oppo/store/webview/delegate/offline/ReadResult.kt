package com.oppo.store.webview.delegate.offline

/**
 * One buffer of WebRemoteInputStream: the bytes read from the network, how many of them are valid
 * (length; -1 marks the end of the stream) and how far the reader has consumed them (offset).
 */
data class ReadResult(@Volatile var length: Int, val buffer: ByteArray, @Volatile var offset: Int) {

    // 数组按内容比较
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ReadResult

        if (length != other.length) return false
        if (!buffer.contentEquals(other.buffer)) return false
        return offset == other.offset
    }

    override fun hashCode(): Int {
        var result = length
        result = 31 * result + buffer.contentHashCode()
        result = 31 * result + offset
        return result
    }
}
