/*
 * String constants for statistics reporting: one category id plus, for each upgrade stage, event
 * ids and the parameter key names sent with them. The fields are public static but not final, so
 * code anywhere can reassign them and every later read sees the new value.
 */
package com.heytap.upgrade.stat;

public class StatEvents {

    /**
     * 整型sdk分类，固定为2052
     */
    public static String APP_CATEGORY = "2052";

    /**
     * Query-stage ids 201 to 203; the key names at the end of the class go with them.
     */
    public static class QueryEvents {
        /**
         * 查询升级开始,必传参数
         * ug_type 是否强制升级 1强制升级，0不强制
         * need_ug 是否需要升级 1需要升级，0不需要升级
         * remark 备注
         * dl_size 下载大小，wifi下载不计算流量
         */
        public static String QUERY_EVENT_1 = "201";
        /**
         * 查询升级结束
         */
        public static String QUERY_EVENT_2 = "202";
        /**
         * 查询是否需要升级，UI事件
         */
        public static String QUERY_EVENT_3 = "203";
        public static String QUERY_UG_TYPE = "ug_type";
        /**
         * Each group declares its own remark key, but all hold the same string, so one map carries
         * just one remark.
         */
        public static String QUERY_REMARK = "remark";
        public static String QUERY_NEED_UG = "need_ug";
    }

    /**
     * Download ids 210 to 214; status and dl_size are key names, not events, although they sit
     * among the ids.
     */
    public static class DownloadEvents{
        /**
         * 检测下载开始,必传参数
         */
        public static String DOWNLOAD_EVENT_1 = "210";
        /**
         * -1 取消下载、0 开始下载、1下载失败、2下载成功
         */
        public static String DOWNLOAD_STATUS = "status";
        /**
         * 下载大小/M
         */
        public static String DOWNLOAD_SIZE = "dl_size";
        /**
         * 下载结束
         */
        public static String DOWNLOAD_EVENT_2 = "211";
        /**
         * 检测下载界面
         */
        public static String DOWNLOAD_EVENT_3 = "212";
        /**
         * 点击暂停下载事件
         */
        public static String DOWNLOAD_EVENT_4 = "213";
        /**
         * 点击继续下载事件
         */
        public static String DOWNLOAD_EVENT_5 = "214";
        public static String DOWNLOAD_REMARK = "remark";
    }

    /**
     * Patch ids 220 to 222 and their remark key.
     */
    public static class PatchEvents{
        /**
         * 差分包合成开始,必传参数
         */
        public static String PATCH_EVENT_1 = "220";
        /**
         * 差分包合成结束
         */
        public static String PATCH_EVENT_2 = "221";
        /**
         * 全量包升级
         */
        public static String PATCH_EVENT_3 = "222";
        public static String PATCH_REMARK = "remark";
    }

    /**
     * Install ids 230 to 233 and their remark key.
     */
    public static class InstallEvents{
        /**
         * 安装开始,必传参数
         */
        public static String INSTALL_EVENT_1 = "230";

        /**
         * 安装结束
         */
        public static String INSTALL_EVENT_2 = "231";
        /**
         * 是否强制升级界面,备注 1表示强制升级，0表示普通升级
         */
        public static String INSTALL_EVENT_3 = "232";
        /**
         * 是否安装界面
         */
        public static String INSTALL_EVENT_4 = "233";

        public static String INSTALL_REMARK = "remark";
    }

    /**
     * UI ids run in order from 300: UI_EVENT_n holds 299 + n, so UI_EVENT_1 is 300 and UI_EVENT_14
     * is 313; no key names are declared for them.
     */
    public static class UIEvents{
        public static String UI_EVENT_1 = "300";
        public static String UI_EVENT_2 = "301";
        public static String UI_EVENT_3 = "302";
        public static String UI_EVENT_4 = "303";
        public static String UI_EVENT_5 = "304";
        public static String UI_EVENT_6 = "305";
        public static String UI_EVENT_7 = "306";
        public static String UI_EVENT_8 = "307";
        public static String UI_EVENT_9 = "308";
        public static String UI_EVENT_10 = "309";
        public static String UI_EVENT_11 = "310";
        public static String UI_EVENT_12 = "311";
        public static String UI_EVENT_13 = "312";
        public static String UI_EVENT_14 = "313";
    }
}
