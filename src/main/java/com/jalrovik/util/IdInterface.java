/*
 * Lowercase hex digits where index n holds the character for the nibble value n, from 0 to 15.
 */
package com.jalrovik.util;

/**
 * 摘要转十六进制字符串时使用的字符表
 */
public interface IdInterface {
    char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
}
