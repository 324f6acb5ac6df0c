/*
 * Holds one mutable, process-wide ssoId string that starts empty and any code may overwrite.
 */
package com.oppo.store;

public class CacheUserSsoid {
    public static String ssoId = "";
}
