package com.heytap.store.platform.htrouter.thread

import java.util.concurrent.CountDownLatch

/**
 * A kind of CountDownLatch that can release all
 *
 * @param count The init size
 */
class CancelableCountDownLatch(count: Int) : CountDownLatch(count) {

    /**
     * Release all
     */
    fun releaseAll() {
        // Counts down to zero so every waiting thread is released. At zero the loop does nothing.
        while (count > 0) {
            countDown()
        }
    }

}
