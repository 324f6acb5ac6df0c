/*
 * Checks AesUtils' key helper and its ECB cipher. createKey pads or cuts a seed to a given length.
 * Encryption must give the same Base64 text as the platform's AES/ECB/PKCS5Padding and decrypt
 * back to the input. Whitespace-only content is refused.
 */
package com.nearme.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.nio.charset.StandardCharsets;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AesUtilsTest {

    @Test
    public void ecbBase64CipherMatchesJceAndRoundTrips() throws Exception {
        String key = AesUtils.createKey("nearme", 16);
        // A seed shorter than the length is padded with '0': nearme has 6 characters, plus ten
        // zeros makes 16.
        assertEquals("nearme0000000000", key);
        // A seed longer than the length is cut: abcdef to 4 gives abcd.
        assertEquals("abcd", AesUtils.createKey("abcdef", 4));

        String cipherText = AesUtils.encryptWithoutRandomToBase64("hello 中文", key);
        // The expected text is built independently from the platform cipher over the UTF-8 bytes,
        // then Base64-encoded.
        Cipher jce = Cipher.getInstance("AES/ECB/PKCS5Padding");
        jce.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(), "AES"));
        String expected = java.util.Base64.getEncoder().encodeToString(
                jce.doFinal("hello 中文".getBytes(StandardCharsets.UTF_8)));
        assertEquals(expected, cipherText);
        // Decrypting with the same key restores the text, including its Chinese characters.
        assertEquals("hello 中文", AesUtils.decryptWithoutRandomFromBase64(cipherText, key));

        try {
            // A single space counts as blank content and must raise IllegalArgumentException.
            AesUtils.encryptWithoutRandomToBase64(" ", key);
            fail("blank content must be refused");
        } catch (IllegalArgumentException expectedError) {
        }
    }
}
