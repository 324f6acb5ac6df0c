/*
 * Mutable static settings for the upload batch count and maximum cache size.
 */
package com.jalrovik.stat;

public class StatisticConfig {
    public static int uploadCount = 30;
    public static int maxCacheSize = 20480;
}
