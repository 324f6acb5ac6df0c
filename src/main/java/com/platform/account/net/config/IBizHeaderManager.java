/*
 * Contract for an object that supplies per-request identity values: device identifiers, token,
 * app, OS and brand details, locale, time zone, region and language, network type, package names
 * and versions, and a map of extra headers to add.
 */
package com.platform.account.net.config;

import android.content.Context;

import java.util.Map;

public interface IBizHeaderManager {

    String getImei();

    String getGuid();

    String getOuid();

    String getDuid();

    String getAppId();

    String getOsVersion();

    String getWifiSsid();

    String getSerialNum();

    Map<String, String> getExtraHeaders();

    String userDeviceID();

    String getToken();

    String pushId();

    String instantVerson();

    String extApp();

    String getLocale();

    String getTimeZone();

    String getUserAgent();

    String getChannel();

    String getRegion();

    String getLanguage();

    String getAppName();

    String getBrand();

    String getModel();

    /**
     * Returns an int version for the named package, looked up with the given Context.
     */
    int fromPkgVersion(Context context, String pkg);

    Map<String, String> getAppMap();

    String getAcPackage();

    int getAcVersion();

    String getUcPackage();

    int getUcVersion();

    int getNetworkType();

    String fromPkg(Context context);
}
