/*
 * A background job that sends one NetRequest for a WebResourceResponse through the shared
 * "netengine" service component. Any failure is logged and swallowed. It reports to AbstractJob a
 * 3000 ms delay, a period of 0 and a work type of 0. The request URL serves as its tag.
 */
package com.jalrovik.webview.worker

import android.util.Log
import android.webkit.WebResourceResponse
import com.nearme.CokaService
import com.nearme.common.util.AppUtil
import com.nearme.network.INetRequestEngine
import com.nearme.network.request.NetRequest
import com.nearme.wallet.worker.AbstractJob

class H5CacheJob : AbstractJob {
  /**
   * Only the one-argument constructor sets this. After the no-argument constructor, getJobTag
   * throws UninitializedPropertyAccessException, and doWork's Throwable handler catches and logs
   * the same error.
   */
  private lateinit var mNetRequest: NetRequest<WebResourceResponse>

  constructor()

  constructor(netRequest: NetRequest<WebResourceResponse>) {
    mNetRequest = netRequest
  }

  override fun doWork() {
    val engine = CokaService.getInstance(AppUtil.getAppContext())
      .getServiceComponent("netengine") as INetRequestEngine
    try {
      engine.request(mNetRequest)
    } catch (e: Throwable) {
      Log.w("H5CacheJob", "H5Cache request form net err:" + e.localizedMessage)
    }
  }

  override fun getDelayTime(): Long {
    return 3000L
  }

  override fun getJobTag(): String {
    return mNetRequest.url
  }

  override fun getPeriodTime(): Long {
    return 0
  }

  override fun getWorkType(): Int {
    return 0
  }
}
