/*
 * Receives each event from CdoStatManager; its boolean becomes recordEvent's result.
 */
package com.heytap.upgrade.stat;

import java.util.Map;

public interface ICdoStat {
   boolean a(String category, String name, long value, Map<String, String> maps);
}
