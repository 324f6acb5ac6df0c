/*
 * A background job that sends one NetRequest for a WebResourceResponse through the "netengine"
 * service component and logs any failure. It reports the same delay, period, work type and URL tag
 * as H5CacheJob. It differs by also naming its own work thread, "H5-Preload". The request must
 * come from the two-argument constructor before doWork or getJobTag runs.
 */
package com.jalrovik.webview.worker

import android.content.Context
import android.util.Log
import android.webkit.WebResourceResponse
import com.nearme.CokaService
import com.nearme.common.util.AppUtil
import com.nearme.network.INetRequestEngine
import com.nearme.network.request.NetRequest
import com.nearme.wallet.worker.AbstractJob

class PreloadJob : AbstractJob {
  private lateinit var mNetRequest: NetRequest<WebResourceResponse>

  constructor()

  constructor(context: Context, netRequest: NetRequest<WebResourceResponse>) {
    mNetRequest = netRequest
  }


  override fun doWork() {
    val engine = CokaService.getInstance(AppUtil.getAppContext())
      .getServiceComponent("netengine") as INetRequestEngine
    try {
      // Catching Throwable rather than Exception keeps errors from the engine or the request
      // inside the job. That includes the uninitialized-property error raised after the
      // no-argument constructor.
      engine.request(mNetRequest)
    } catch (e: Throwable) {
      Log.w("PreloadJob", "H5Cache request form net err:" + e.localizedMessage)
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

  override fun getWorkThread(): String {
    // This is the thread name handed to AbstractJob. H5CacheJob does not override it.
    return "H5-Preload"
  }
}
