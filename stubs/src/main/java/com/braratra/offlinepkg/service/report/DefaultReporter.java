// Stand-in for the offline-package SDK (com.braratra.offlinepkg, not served by any registry): the default reporter, which sends nothing (analytics stand-ins are plain).
package com.braratra.offlinepkg.service.report;

import java.util.Map;

public class DefaultReporter implements IReporter {
    @Override
    public void report(String eventName, Map<String, Object> params) {
    }
}
