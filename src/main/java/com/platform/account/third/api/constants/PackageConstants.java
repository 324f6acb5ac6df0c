/*
 * Holds four string constants, each computed once when the class loads by passing a stored literal
 * through Utils.decode, so only the decoded values are ever read.
 */
package com.platform.account.third.api.constants;

import com.platform.account.third.api.utils.Utils;

public class PackageConstants {
    private PackageConstants() {
    }

    public static final String encodedKeyOne = Utils.decode("kge&|mfkmf|&ee");
    public static final String encodedKeyTwo = Utils.decode("kge&|mfkmf|&egjadmyy");
    public static final String encodedKeyThree = Utils.decode("kge&oggodm&iflzgal&oe{");
    public static final String encodedKeyFour = Utils.decode("kf&kqjmzAlmf|a|q&kmz|anaki|agf");
}
