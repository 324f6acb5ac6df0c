package com.jalrovik.stat;

/**
 * 事件埋点的配置
 */
public class StatConfig {
    // 事件文件上报的间隔
    public static int uploadIntervalSeconds = 30; // every 30s

    // 事件文件最大尺寸
    public static int maxFileSizeBytes = 20 * 1024; // 20KB
}
