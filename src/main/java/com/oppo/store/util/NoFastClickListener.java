package com.oppo.store.util;

/**
 * Click listener of the old store pages that ignores a click coming within the interval of the
 * last one; the work is that of {@link com.heytap.store.base.core.listener.NoFastClickListener}.
 */
public abstract class NoFastClickListener extends com.heytap.store.base.core.listener.NoFastClickListener {

    public static final long FAST_CLICK_INTERVAL = com.heytap.store.base.core.listener.NoFastClickListener.FAST_CLICK_INTERVAL;

    public NoFastClickListener() {
        super();
    }

    public NoFastClickListener(long interval) {
        super(interval);
    }
}
