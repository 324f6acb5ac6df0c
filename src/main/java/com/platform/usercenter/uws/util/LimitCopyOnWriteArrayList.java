/*
 * A CopyOnWriteArrayList whose add(T) stops accepting elements past a size limit. It logs an error
 * but still returns true, so callers can't tell from the result that nothing was added.
 */
package com.platform.usercenter.uws.util;

import com.platform.usercenter.tools.log.UCLogUtil;

import java.util.concurrent.CopyOnWriteArrayList;

public class LimitCopyOnWriteArrayList<T> extends CopyOnWriteArrayList<T> {

    private final Object objLock = new Object();
    private int mLimit;

    public LimitCopyOnWriteArrayList(int limit) {
        super();
        mLimit = limit;
    }

    @Override
    public boolean add(T t) {
        synchronized (objLock) {
            // The check is strictly greater than, so with limit 3 adds go through at sizes 0 to 3
            // and the list stops at 4 elements.
            if (size() > mLimit) {
                UCLogUtil.e("LimitCopyOnWriteArrayList SIZE not support");
                return true;
            }
        }
        return super.add(t);
    }
}
