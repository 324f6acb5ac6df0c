/*
 * Wraps CommentCipherUtils so each ciphertext carries its own IV. encrypt draws a fresh random IV,
 * encrypts, and returns Base64 of the IV bytes followed by the cipher bytes. decrypt
 * Base64-decodes, takes the first GCM_IV_LENGTH bytes as the IV and hands the rest back for
 * decryption.
 */
package com.heytap.unified.comment.base.common.utils

/**
 * 评论加解密代理
 */
object CommentCipherProxy {
    private fun join(header: ByteArray?, body: ByteArray?): ByteArray? {
        if (header == null || body == null) return null
        val combined = ByteArray(header.size + body.size)
        System.arraycopy(header, 0, combined, 0, header.size)
        System.arraycopy(body, 0, combined, header.size, body.size)
        return combined
    }

    /**
     * Input shorter than GCM_IV_LENGTH gives a null IV with all bytes as the body;
     * CommentCipherUtils then skips the cipher and returns those bytes as UTF-8 text.
     */
    private fun split(combined: ByteArray?): Pair<ByteArray?, ByteArray?> {
        if (combined == null) return Pair(null, null)
        val header = ByteArray(CommentCipherUtils.GCM_IV_LENGTH)
        return if (combined.size >= CommentCipherUtils.GCM_IV_LENGTH) {
            val bodyLen = combined.size - CommentCipherUtils.GCM_IV_LENGTH
            val body = ByteArray(bodyLen)
            System.arraycopy(combined, 0, header, 0, CommentCipherUtils.GCM_IV_LENGTH)
            System.arraycopy(combined, CommentCipherUtils.GCM_IV_LENGTH, body, 0, bodyLen)
            Pair(header, body)
        } else {
            Pair(null, combined)
        }
    }

    fun decrypt(text: String?): String? {
        val (iv, encryptedData) = split(CommentCipherUtils.base64ToByte(text))
        return CommentCipherUtils.decrypt(CommentCipherUtils.byteToBase64(encryptedData), iv)
    }

    fun encrypt(text: String?): String? {
        val iv = CommentCipherUtils.getRandomVector()
        val encryptedStr = CommentCipherUtils.encrypt(text, iv)
        val encryptedData = CommentCipherUtils.base64ToByte(encryptedStr)
        // join returns null when encryption produced no bytes, and encrypt then returns null.
        val concatedData = join(iv, encryptedData)
        return CommentCipherUtils.byteToBase64(concatedData)
    }
}
