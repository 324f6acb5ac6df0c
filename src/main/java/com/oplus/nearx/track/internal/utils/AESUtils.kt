/*
 * Encrypts and decrypts strings with AES in CTR mode without padding, using a key made from the
 * key string's UTF-8 bytes in a 16-byte array. There are two formats. The Base64 format puts a
 * random IV in front of the ciphertext. The ISO-8859-1 format maps each byte to one character and
 * uses the padded key as the IV. decrypt tries the Base64 format first and falls back to the
 * other. The encrypt and decrypt methods return the source unchanged when it or the key is empty,
 * and return null after logging any failure.
 */
package com.oplus.nearx.track.internal.utils

import android.util.Base64
import androidx.annotation.VisibleForTesting
import java.nio.ByteBuffer
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

internal object AESUtils {
    private const val tag = "AESUtils"
    private const val algorithm = "AES"
    private const val transformation = "AES/CTR/NoPadding"
    private const val errorCode = 30301
    private const val blockSize = 16

    private val utf8Charset = Charsets.UTF_8

    private val isoCharset = Charsets.ISO_8859_1

    /**
     * A null or empty Base64 result sends the same input to decryptWithISO8859, and that result,
     * or its null, is returned. This includes malformed Base64, or type-1 data shorter than 16
     * bytes.
     */
    fun decrypt(source: String, key: String, encryptType: Int): String? {
        val result = decryptWithBase64(source, key, encryptType)
        return if (result.isNullOrEmpty()) {
            return decryptWithISO8859(source, key)
        } else {
            result
        }
    }

    @VisibleForTesting
    fun decryptWithBase64(source: String?, key: String, encryptType: Int): String? {
        if (source.isNullOrEmpty() || key.isEmpty()) return source
        return kotlin.runCatching {
            //key 转16字节
            val byteKey = key.toByteArray()
            // The key's bytes fill the first 16 slots. A longer key is cut to 16 bytes, so a
            // 20-byte key keeps bytes 0 to 15. A shorter key leaves trailing zeros.
            val tmpKey = ByteArray(blockSize)
            for (i in 0 until minOf(byteKey.size, blockSize)) {
                tmpKey[i] = byteKey[i]
            }
            var decodedData = Base64.decode(source, Base64.NO_WRAP)
            //如果是 AES/CTR 加密模式是没有 IV 的，需要自己构建一个128bit的iv 值
            val skeySpec = SecretKeySpec(tmpKey, algorithm)

            //加密类型为1时，需要从加密数据中取出IV值
            if (1 == encryptType) {
                //提取IV (16字节)
                val ivBackup = decodedData.copyOfRange(0, blockSize)
                // AES加密后的16位以后的密文
                decodedData = decodedData.copyOfRange(ivBackup.size, decodedData.size)
                // tmpKey is reused here as the IV buffer. Type 1 decrypts with the 16 bytes stored
                // in front of the data, which matches what encryptWithBase64 writes. Any other
                // type uses the padded key bytes as the IV. With fewer than 16 decoded bytes,
                // copyOfRange throws and the method returns null.
                ivBackup.copyInto(tmpKey)
            }

            val iv = IvParameterSpec(tmpKey)
            val ecipher = Cipher.getInstance(transformation)
            ecipher.init(Cipher.DECRYPT_MODE, skeySpec, iv)

            // CTR mode has no padding, so the plaintext has as many bytes as the ciphertext before
            // it is read as UTF-8.
            String(ecipher.doFinal(decodedData), utf8Charset)
        }.onFailure {
            getLogger().d(tag, "decryptWithBase64: error=${it.getStackMsg()}")
        }.getOrNull()
    }

    @VisibleForTesting
    fun decryptWithISO8859(source: String, key: String): String? {
        if (source.isEmpty() || key.isEmpty()) return source
        return runCatching {
            // Each character becomes one byte, which mirrors the ISO-8859-1 string that
            // encryptWithISO8859 builds from raw ciphertext bytes.
            val decodedData = source.toByteArray(isoCharset)
            val ecipher: Cipher = Cipher.getInstance(transformation)
            //key 转16字节
            val tmpKey = ByteArray(blockSize)
            val byteKey = key.toByteArray()
            for (i in 0 until minOf(byteKey.size, blockSize)) {
                tmpKey[i] = byteKey[i]
            }
            val keySpec = SecretKeySpec(tmpKey, algorithm)
            // The padded key also serves as the IV here, exactly as in encryptWithISO8859, so the
            // two methods reverse each other.
            val ivSpec = IvParameterSpec(tmpKey)
            ecipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec)

            String(ecipher.doFinal(decodedData), isoCharset)
        }.onFailure {
            getLogger().d(tag, "decryptWithISO8859: error=${it.getStackMsg()}")
        }.getOrNull()
    }

    /**
     * A fresh random IV is drawn on every call, so encrypting the same text twice gives different
     * output.
     */
    fun encrypt(source: String, key: String): String? {
        return encryptWithBase64(source, key, generateIv())
    }

    @VisibleForTesting
    fun encryptWithBase64(source: String, key: String, iv: ByteArray): String? {
        if (source.isEmpty() || key.isEmpty()) {
            return source
        }
        return kotlin.runCatching {
            //key 转16字节
            val byteKey = key.toByteArray()
            val tmpKey = ByteArray(blockSize)
            for (i in 0 until minOf(byteKey.size, blockSize)) {
                tmpKey[i] = byteKey[i]
            }
            //如果是 AES/CTR 加密模式是没有 IV 的，需要自己构建一个128bit的 iv 值
            val skeySpec = SecretKeySpec(tmpKey, algorithm)
            val ivSpec = IvParameterSpec(iv)
            val ecipher: Cipher = Cipher.getInstance(transformation)
            ecipher.init(Cipher.ENCRYPT_MODE, skeySpec, ivSpec)
            val encryptData = ecipher.doFinal(source.toByteArray(utf8Charset))
            // The output is the IV followed by the ciphertext, encoded as Base64 with no line
            // breaks. For example, 5 plaintext bytes give 16 + 5 = 21 bytes, which become 28
            // Base64 characters.
            val bb = ByteBuffer.allocate(iv.size + encryptData.size)
            bb.put(iv)
            bb.put(encryptData)
            Base64.encodeToString(bb.array(), Base64.NO_WRAP)
        }.onFailure {
            getLogger().d(tag, "encryptWithBase64: error=${it.getStackMsg()}")
        }.getOrNull()
    }

    @VisibleForTesting
    fun encryptWithISO8859(source: String, key: String): String? {
        if (source.isEmpty() || key.isEmpty()) return source
        return runCatching {
            val data = source.toByteArray(isoCharset)
            val ecipher: Cipher = Cipher.getInstance(transformation)
            //key 转16字节
            val tmpKey = ByteArray(blockSize)
            val byteKey = key.toByteArray()
            for (i in 0 until minOf(byteKey.size, blockSize)) {
                tmpKey[i] = byteKey[i]
            }
            val keySpec = SecretKeySpec(tmpKey, algorithm)
            val ivSpec = IvParameterSpec(tmpKey)
            ecipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec)
            val encryptData = ecipher.doFinal(data)

            // Bytes map to characters one to one, so decryptWithISO8859 gets back the exact
            // ciphertext bytes from this string.
            String(encryptData, isoCharset)
        }.onFailure {
            getLogger().d(tag, "encryptWithISO8859: error=${it.getStackMsg()}")
        }.getOrNull()
    }

    /**
     * 生成AES/CTR 加密模式的自定义 128bit(16字节) IV 向量
     */
    @VisibleForTesting
    fun generateIv(): ByteArray {
        val iv = ByteArray(blockSize)
        // A new SecureRandom is created on each call and fills all 16 bytes.
        val secureRandom = SecureRandom()
        secureRandom.nextBytes(iv)
        return iv
    }
}
