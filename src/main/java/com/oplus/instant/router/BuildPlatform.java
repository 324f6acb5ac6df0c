package com.oplus.instant.router;

/**
 * Both answers are fixed: always old platform, never new.
 */
public class BuildPlatform {
    public static boolean isOldPlatform() {
        return true;
    }

    public static boolean isNewPlatform() {
        return false;
    }
}
