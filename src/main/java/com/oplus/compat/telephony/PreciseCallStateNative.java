/*
 * Holds three immutable int call states (ringing, foreground, background). They are built either
 * from raw ints or by copying the matching getters of a platform PreciseCallState.
 */
package com.oplus.compat.telephony;

import android.os.Build;
import android.telephony.PreciseCallState;

import androidx.annotation.RequiresApi;

/**
 * The precise call state that PhoneStateListenerNative hands to onPreciseCallStateChanged: the
 * ringing, foreground and background call states of the platform PreciseCallState.
 */
public class PreciseCallStateNative {
    private final int ringingCallState;
    private final int foregroundCallState;
    private final int backgroundCallState;

    /**
     * Stores the values exactly as given, with no range check.
     */
    public PreciseCallStateNative(int ringingCallState, int foregroundCallState, int backgroundCallState) {
        this.ringingCallState = ringingCallState;
        this.foregroundCallState = foregroundCallState;
        this.backgroundCallState = backgroundCallState;
    }

    /**
     * Usable only on API 29 and later; callers on older levels must use the int constructor.
     */
    @RequiresApi(api = Build.VERSION_CODES.Q)
    public PreciseCallStateNative(PreciseCallState state) {
        this(state.getRingingCallState(), state.getForegroundCallState(), state.getBackgroundCallState());
    }

    public int getRingingCallState() {
        return ringingCallState;
    }

    public int getForegroundCallState() {
        return foregroundCallState;
    }

    public int getBackgroundCallState() {
        return backgroundCallState;
    }
}
