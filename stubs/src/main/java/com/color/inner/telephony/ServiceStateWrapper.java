// Stand-in for the ColorOS ROM wrappers (com.color.inner, ROM-only, not served by any registry): service state from a bundle.
package com.color.inner.telephony;

import android.os.Bundle;
import android.telephony.ServiceState;

public class ServiceStateWrapper {
    public static ServiceState newFromBundle(Bundle bundle) {
        return ServiceState.newFromBundle(bundle);
    }
}
