/*
 * Declares switching an effect on or off, resetting it, and attaching a Context.
 */
package com.garberex.appcompat.state;

import android.content.Context;

public interface IStateEffect {
    void setEffectEnabled(boolean enabled);

    void reset();

    void attachContext(Context context);
}
