package com.heytap.upgrade.stat;

import java.util.Map;

/**
 * UpgradeStatManager always passes type 1 and value 0 to this.
 */
public interface IStat {
    /**
     * @return stat success or failed
     */
    boolean a(String category, String eventName, int type, long value, Map<String, String> data);
}
