/*
 * Records the moment each instance is created and declares listener-related methods restricted to
 * Q and later.
 */
package com.oplus.compat.telephony;

import android.os.Build;
import android.telephony.PhoneStateListener;

import androidx.annotation.RequiresApi;

import com.oplus.compat.utils.util.UnSupportedApiVersionException;

public class PhoneStateListenerNative {
    /**
     * Captured once from System.currentTimeMillis when the instance is constructed, so it holds
     * milliseconds since the epoch and, being final, never changes afterwards.
     */
    private final long creationTime = System.currentTimeMillis();

    /**
     * Every call on one instance returns the same value, the one fixed at construction.
     */
    public long getCreationTime() {
        return this.creationTime;
    }

    @RequiresApi(api = Build.VERSION_CODES.Q)
    public void listen(PhoneStateListener phoneStateListener, int i, String str) throws UnSupportedApiVersionException {
    }

    @RequiresApi(api = Build.VERSION_CODES.Q)
    public void onPreciseCallStateChanged(PreciseCallStateNative preciseCallStateNative) {
    }

    @RequiresApi(api = Build.VERSION_CODES.Q)
    public void stopListening(PhoneStateListener phoneStateListener, int i) throws UnSupportedApiVersionException {
    }
}
