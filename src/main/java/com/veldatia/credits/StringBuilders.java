/*
 * Returns a new StringBuilder already holding the given string; a null argument appends the text
 * "null".
 */
package com.veldatia.credits;

/**
 * build StringBuilder 辅助类
 */
public final class StringBuilders {
    public static StringBuilder createBuilder(String originStr) {
        return new StringBuilder().append(originStr);
    }
}
