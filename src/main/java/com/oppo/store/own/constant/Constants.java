/*
 * Holds the module's shared default flag value, the string "1".
 */
package com.oppo.store.own.constant;

public class Constants {
    public static final String DEFAULT_FLAG = "1";
}
