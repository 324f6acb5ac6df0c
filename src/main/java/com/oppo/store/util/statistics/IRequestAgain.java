/*
 * Declares a single no-argument retry callback for implementers to supply.
 */
package com.oppo.store.util.statistics;

public interface IRequestAgain {
    void retry();
}
