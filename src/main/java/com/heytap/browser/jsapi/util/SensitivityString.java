/*
 * Defines shared string constants, several built when the interface initializes, from byte arrays
 * decoded with the platform default charset. Some of them get a fixed "mobile.com" suffix to form
 * host names.
 */
package com.heytap.browser.jsapi.util;

// Values are built from byte arrays rather than written as string literals
public interface SensitivityString {
    String firstWord = new String(new byte[]{111, 112, 112, 111, 112, 97, 121});
    String secondWord = new String(new byte[]{79, 112, 112, 111});
    String hostPrefix = new String(new byte[]{111, 112, 112, 111});
    String mobileHost = hostPrefix + "mobile.com";
    String thirdWord = new String(new byte[]{67, 111, 108, 111, 114, 79, 83});
    String secondHostPrefix = new String(new byte[]{111, 110, 101, 112, 108, 117, 115});
    String secondMobileHost = secondHostPrefix + "mobile.com";
    String thirdHostPrefix = new String(new byte[]{114, 101, 97, 108, 109, 101});
    String thirdMobileHost = thirdHostPrefix + "mobile.com";
    String aliasedWord = new String(new byte[]{110, 101, 97, 114, 109, 101});
    /**
     * Refers to the same String instance as aliasedWord.
     */
    String wordAlias = aliasedWord;
}
