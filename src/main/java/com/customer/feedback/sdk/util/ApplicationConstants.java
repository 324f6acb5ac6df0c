/*
 * Builds system property keys and a package name at class load by inserting brand strings from
 * Utils.
 */
package com.customer.feedback.sdk.util;

public class ApplicationConstants {
    public static final String regionProperty = "persist.sys." + Utils.getPropertyBrand() + ".region";
    public static final String oemRegionProperty = "persist.sys.oem.region";
    public static final String mobilePhonePackage = "com." + Utils.getPackageBrand() + ".mobilephone";
}
