/*
 * Performs AES in GCM mode on comment text, using a key taken as the UTF-8 bytes of
 * PrivateConstants.v3text(0) and an IV supplied by the caller. The public encrypt and decrypt
 * handle conversion between strings, Base64 and raw bytes. The private byte helpers pass null
 * input straight through, and realCalculate runs the cipher. Cipher failures are logged and give
 * back the input bytes unchanged instead of throwing.
 */
package com.heytap.unified.comment.base.common.utils

import android.util.Base64
import com.heytap.browser.tools.PrivateConstants
import com.heytap.unified.log_kit.UnifiedLogKit
import java.security.Key
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * 评论加解密工具类
 */
object CommentCipherUtils {
    private const val TAG = "CommentCipherUtils"

    /**
     * Serves both as the IV length in bytes and, times 8, as the GCM tag length in bits, so tags
     * are 128 bits.
     */
    const val GCM_IV_LENGTH = 16

    private const val AES_ALGORITHM = "AES"
    private const val GCM_TRANSFORMATION = "${AES_ALGORITHM}/GCM/NoPadding"

    /**
     * Any null argument skips the cipher and returns textByte unchanged.
     */
    private fun decryptByte(textByte: ByteArray?, keyByte: ByteArray?, ivByte: ByteArray?): ByteArray? {
        return if (textByte == null || keyByte == null || ivByte == null) {
            textByte
        } else {
            realCalculate(Cipher.DECRYPT_MODE, textByte, keyByte, ivByte)
        }
    }

    private fun encryptByte(textByte: ByteArray?, keyByte: ByteArray?, ivByte: ByteArray?): ByteArray? {
        return if (textByte == null || keyByte == null || ivByte == null) {
            textByte
        } else {
            realCalculate(Cipher.ENCRYPT_MODE, textByte, keyByte, ivByte)
        }
    }

    private fun realCalculate(
        opMode: Int,
        inputText: ByteArray,
        symmetryKey: ByteArray,
        ivValue: ByteArray
    ): ByteArray {
        UnifiedLogKit.i(TAG, "realCalculate")
        // Starting from the input means a failed init or doFinal, such as a wrong key length or a
        // GCM tag mismatch on decrypt, returns the original bytes.
        var result = inputText
        try {
            val k: Key = SecretKeySpec(symmetryKey, AES_ALGORITHM)
            val c: Cipher = Cipher.getInstance(GCM_TRANSFORMATION)
            val spec = GCMParameterSpec(GCM_IV_LENGTH * 8, ivValue)
            c.init(opMode, k, spec)
            result = c.doFinal(inputText)
        } catch (e: Exception) {
            UnifiedLogKit.w(TAG, "realCalculate, error = $e")
        }
        return result
    }

    fun base64ToByte(str: String?): ByteArray? {
        return if (str.isNullOrEmpty()) {
            null
        } else {
            // Malformed Base64 makes Base64.decode throw IllegalArgumentException, which is not
            // caught here.
            Base64.decode(str, Base64.NO_WRAP)
        }
    }

    fun byteToBase64(bytes: ByteArray?): String? {
        return if (bytes == null || bytes.isEmpty()) {
            null
        } else {
            Base64.encodeToString(bytes, Base64.NO_WRAP)
        }
    }


    fun decrypt(text: String?, iv: ByteArray?): String? {
        UnifiedLogKit.i(TAG, "decrypt")
        val startTime = System.currentTimeMillis()
        val password = PrivateConstants.v3text(0)
        val cypherByte = base64ToByte(text)
        val decrypted = decryptByte(cypherByte, password.toByteArray(charset("UTF-8")), iv)
        // This is null only when cypherByte is null, that is when text is null or empty, so the
        // input is returned as given.
        if (decrypted == null) return text
        UnifiedLogKit.d(TAG, "decrypt cost: ${System.currentTimeMillis() - startTime}")
        return String(decrypted, charset("UTF-8"))
    }

    fun encrypt(text: String?, iv: ByteArray?): String? {
        UnifiedLogKit.i(TAG, "encrypt")
        val startTime = System.currentTimeMillis()
        val password = PrivateConstants.v3text(0)
        val strByteArray = text?.toByteArray(charset("UTF-8"))
        val encryptedByteArray = encryptByte(strByteArray, password.toByteArray(charset("UTF-8")), iv)
        UnifiedLogKit.d(TAG, "encrypt cost: ${System.currentTimeMillis() - startTime}")
        return byteToBase64(encryptedByteArray)
    }

    fun getRandomVector(): ByteArray {
        UnifiedLogKit.i(TAG, "getRandomVector")
        val vector = ByteArray(GCM_IV_LENGTH)
        SecureRandom().nextBytes(vector)
        return vector
    }
}
