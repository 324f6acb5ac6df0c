/*
 * No-op IStat that UpgradeStatManager uses by default; always returns false.
 */
package com.heytap.upgrade.stat;

import java.util.Map;

public class DefaultStat implements IStat {
    @Override
    public boolean a(String category, String eventName, int type, long value, Map<String, String> data) {
        return false;
    }
}
