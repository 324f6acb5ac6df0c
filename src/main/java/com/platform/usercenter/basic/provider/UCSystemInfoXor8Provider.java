package com.platform.usercenter.basic.provider;

/**
 * Names of system properties and features that the SIM and ROM helpers read. The vendor property
 * and feature names are not carried in this build: an empty name reads as "absent" (the property
 * getter gives its default, hasSystemFeature gives false), which is what a non-vendor device
 * reports.
 */
public final class UCSystemInfoXor8Provider {

    private UCSystemInfoXor8Provider() {
    }

    /** Suffix of the SharedPreferences file that keeps the dual-SIM preferences. */
    public static String getPropertyDoublesimPreferenceXor8() {
        return "_doublesim_preferences";
    }

    /** System feature that marks a Qualcomm dual-SIM device; empty, so the feature is absent. */
    public static String getPropertyQualcommGeminiSupportXor8() {
        return "";
    }

    /** System property that holds the ROM version; empty, so the getter's default is used. */
    public static String romVersionPropertySystemName() {
        return "";
    }
}
