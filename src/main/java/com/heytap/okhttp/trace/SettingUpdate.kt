/*
 * Exposes the current SampleRatioEntity, possibly null, and an Observable of its updates.
 */
package com.heytap.okhttp.trace

import com.oplus.nearx.cloudconfig.observable.Observable

interface SettingUpdate {
  val current: SampleRatioEntity?

  fun observe(): Observable<SampleRatioEntity>
}
