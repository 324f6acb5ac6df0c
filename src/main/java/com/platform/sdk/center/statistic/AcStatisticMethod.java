// Stand-in for the member centre SDK (com.platform.sdk.center, not served by any registry): its own statistics; there is no member centre here, so nothing is recorded.
package com.platform.sdk.center.statistic;

import android.content.Context;

public final class AcStatisticMethod {

    private AcStatisticMethod() {
    }

    /** Records a click on the card's login entry (no statistics service here). */
    public static void clickLogin(Context context) {
    }
}
