/*
 * Immutable answer from verifyUri: whether the uri can be opened and, when it can't, the throwable
 * giving the cause.
 */
package com.luojilab.component.componentlib.router.ui;

/**
 * Whether a uri can be opened, and why not.
 */
public class VerifyResult {

    private final boolean success;

    private final Throwable throwable;

    /**
     * Leaves the throwable null.
     */
    public VerifyResult(boolean success) {
        this(success, null);
    }

    public VerifyResult(boolean success, Throwable throwable) {
        this.success = success;
        this.throwable = throwable;
    }

    public boolean isSuccess() {
        return success;
    }

    public Throwable getThrowable() {
        return throwable;
    }
}
