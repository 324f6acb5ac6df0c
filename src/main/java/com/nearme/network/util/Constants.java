/*
 * Holds network-wide flags; the static block sets httpsCheck and debuggable once, at class load,
 * from JVM system properties, and useTls1_3 stays false unless assigned.
 */
package com.nearme.network.util;

public class Constants {
    public static final String TAG = "network";

    public static boolean httpsCheck = true;
    public static boolean debuggable = false;
    public static boolean useTls1_3 = false;

    static{
        try {
            String temp = System.getProperty("HTTPS_CHECK", "true");
            // Boolean.valueOf yields true only for "true", ignoring case, so any other value turns
            // the check off.
            httpsCheck = Boolean.valueOf(temp);

            temp = System.getProperty("DEBUGGABLE", "false");
            debuggable = Boolean.valueOf(temp);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
