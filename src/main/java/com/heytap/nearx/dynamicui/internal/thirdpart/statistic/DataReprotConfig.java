/*
 * String constants for statistics reporting: event ids and the key names used in reported
 * key-value maps, grouped by what is reported. reportCommonEvent sends under commonEventId and
 * reportUsageEvent under usageEventId, with the caller's event key as the event name.
 */
package com.heytap.nearx.dynamicui.internal.thirdpart.statistic;

public final class DataReprotConfig {
    /**
     * 上报事件 id
     */
    public static final class EventID {

        /**
         * Each value shares its leading digits with a base id below, for example 12101 with
         * commonEventId 12100 and 13101 with usageEventId 13100.
         */
        public static final String eventId12101 = "12101";
        public static final String eventId13101 = "13101";
        public static final String eventId12102 = "12102";
        public static final String eventId12103 = "12103";
        public static final String eventId14101 = "14101";
    }

    public static final String commonEventId = "12100";// 通用事件 id
    public static final String usageEventId = "13100"; // 使用数据统计事件 id
    public static final String exceptionEventId = "14100"; // 异常数据统计事件 id


    /**
     * 上报云端文件数据 Key
     */
    public static final class CloudFileReportKey {
        /**
         * Keys for the name, MD5 and size of a received cloud file.
         */
        public static final String cloudFileName = "CloudFileName"; // 云端文件名称
        public static final String cloudFileMd5 = "CloudFileMD5"; // 云端文件 Md5
        public static final String cloudFileSize = "CloudFileSize"; // 云端文件大小
    }

    /**
     * 上报云端文件 unzip 数据 Key
     */
    public static final class CloudFileUnzipReportKey {
        public static final String unzipResult = "UnzipResult"; // 云端文件解压结果
    }

    /**
     * 上报云端文件加载数据 Key
     */
    public static final class CloudFileLoadReportKey {
        /**
         * Keys that pair the new file's version and MD5 with the old file's.
         */
        public static final String newFileVersion = "NewFileVersion"; // 新文件版本
        public static final String newFileMd5 = "NewFileMD5"; // 新文件 Md5
        public static final String oldFileVersion = "OldFileVersion"; // 旧文件版本
        public static final String oldFileMd5 = "OldFileMD5"; // 旧文件 Md5
    }

    /**
     * 上报 view 加载数据 Key
     */
    public static final class ViewReportKey {
        /**
         * Keys for view load reports; the values are set by whoever reports.
         */
        public static final String viewLoadTime = "ViewLoadTime";
        public static final String viewLoadName = "ViewLoadName";
        public static final String viewLoadXmlName = "ViewLoadXMLName";
        public static final String isAsync = "isAsync";
        public static final String viewLoadResult = "ViewLoadResult";
    }

    /**
     * Crash 捕获数据上报 Key
     */
    public static final class CrashCatchReportKey {
        /**
         * Keys for the name and message of a caught crash.
         */
        public static final String crashName = "CrashName";
        public static final String crashMessage = "CrashMessage";
    }
}
