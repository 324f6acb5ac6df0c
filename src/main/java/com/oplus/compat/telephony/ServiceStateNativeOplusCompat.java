/*
 * Builds an object from a Bundle by delegating to ServiceStateWrapper.newFromBundle and returns it
 * as Object.
 */
package com.oplus.compat.telephony;

import android.os.Bundle;

import com.color.inner.telephony.ServiceStateWrapper;

public class ServiceStateNativeOplusCompat {
    public static Object createFromBundle(Bundle bundle) {
        return ServiceStateWrapper.newFromBundle(bundle);
    }
}
