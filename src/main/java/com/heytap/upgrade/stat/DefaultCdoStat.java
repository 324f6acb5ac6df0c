/*
 * No-op ICdoStat that CdoStatManager uses by default; always returns false.
 */
package com.heytap.upgrade.stat;

import java.util.Map;

public class DefaultCdoStat implements ICdoStat {
    @Override
    public boolean a(String category, String name, long value, Map<String, String> maps) {
        return false;
    }
}
