/*
 * Countdown callbacks with empty defaults, so implementers override only what they need.
 */
package com.oppo.store.product.listener

interface ICountTimeListener {

  fun onTick(mDiff: Long) {

  }

  fun onFinish() {

  }
}
