package com.heytap.store.base.core.util.deeplink;

import android.text.TextUtils;

import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * Regular expression checks on links.
 */
public class PatternUtil {

    /** True when part of input matches regex; false for empty input or a bad pattern. */
    public static boolean find(String input, String regex) {
        if (TextUtils.isEmpty(input) || TextUtils.isEmpty(regex)) return false;
        try {
            return Pattern.compile(regex).matcher(input).find();
        } catch (PatternSyntaxException e) {
            return false;
        }
    }

    public static boolean matches(String input, String regex) {
        if (input == null || TextUtils.isEmpty(regex)) return false;
        try {
            return Pattern.matches(regex, input);
        } catch (PatternSyntaxException e) {
            return false;
        }
    }
}
