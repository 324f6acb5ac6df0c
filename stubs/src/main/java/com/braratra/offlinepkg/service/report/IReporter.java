// Stand-in for the offline-package SDK (com.braratra.offlinepkg, not served by any registry): its event reporter interface.
package com.braratra.offlinepkg.service.report;

import java.util.Map;

public interface IReporter {
    void report(String eventName, Map<String, Object> params);
}
