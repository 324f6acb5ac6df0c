/*
 * Groups id and type string pairs for the four statistic event categories: crash, technical, app
 * event and click.
 */
package com.jalrovik.stat;

/**
 * Values are strings so they can go straight into string-valued stat fields.
 */
public class StatOperationName {
    public static class CrashCategory {
        public static final String id = "2003";
        public static final String type = "302";
    }

    public static class TechCategory {
        public static final String id = "100111";
        public static final String type = "1007";
    }

    public static class AppEventCategory {
        public static final String id = "10003";
        public static final String type = "300";
    }

    public static class ClickCategory {
        public static final String id = "10005";
        public static final String type = "5001";
    }
}
