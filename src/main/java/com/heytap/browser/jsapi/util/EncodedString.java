/*
 * Holds string constants built once, at class initialization, by passing Base64 literals through
 * Base64Utils.decodeBase64. If a literal fails to decode, the error is logged and the constant
 * keeps the literal text unchanged.
 */
package com.heytap.browser.jsapi.util;

public class EncodedString {
    
    public static final String encodedString1 = Base64Utils.decodeBase64("b3Bwbw==");
    public static final String encodedString2 = Base64Utils.decodeBase64("Y29sb3Jvcw==");
    public static final String encodedString3 = Base64Utils.decodeBase64("T1BQTw==");
    public static final String encodedString4 = Base64Utils.decodeBase64("Q29sb3JPUw==");
    public static final String encodedString5 = Base64Utils.decodeBase64("aHR0cDovL2Nvbm4yLm9wcG9tb2JpbGUuY29tL2dlbmVyYXRlXzIwNA==");
    public static final String encodedString6 = Base64Utils.decodeBase64("aS5icm93c2VyLm9wcG9tb2JpbGUuY29t");
    public static final String encodedString7 = Base64Utils.decodeBase64("aS5mbG93LmJyb3dzZXIub3Bwb21vYmlsZS5jb20=");
    public static final String encodedString8 = Base64Utils.decodeBase64("Y29sb3JPc1ZlcnNpb24=");

}
