/*
 * Process-wide lookup from a page key to its first and second path strings, kept in one static
 * HashMap shared by all callers.
 */
package com.heytap.store.base.core.util.statistics;

import java.util.HashMap;
import java.util.Map;

public class PagePathMap {

    /**
     * putPath overwrites any entry under the same key; getPathInfo returns null for keys never
     * stored.
     */
    static Map<String, PathInfo> pageMap = new HashMap<>();

    public static PathInfo getPathInfo(String key) {
        return pageMap.get(key);
    }

    public static void putPath(String key, String fistPath, String secondPath) {
        pageMap.put(key, new PathInfo(fistPath, secondPath));
    }

    public static class PathInfo {
        public String fistPath;
        public String secondPath;

        public PathInfo(String fistPath, String secondPath) {
            this.fistPath = fistPath;
            this.secondPath = secondPath;
        }
    }
}
