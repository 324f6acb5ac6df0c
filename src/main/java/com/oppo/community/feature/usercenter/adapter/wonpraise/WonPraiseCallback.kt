/*
 * Lets won-praise rows ask their owner to delete the item at an adapter position.
 */
package com.oppo.community.feature.usercenter.adapter.wonpraise

interface WonPraiseCallback {
  fun onItemDelete(position: Int)
}
