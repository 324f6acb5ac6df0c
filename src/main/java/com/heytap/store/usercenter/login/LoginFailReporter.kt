/*
 * Sends login monitoring events to the store tracking proxy as JSON with positional keys c1 to c7.
 * Login-failure reports are first checked against a list of ignored error codes and then held to
 * one per second by an atomic timestamp. The user-info timeout and token-refresh reports skip both
 * checks and only need an available network. Every report catches its own exceptions and logs them
 * only in debug builds, so a failed report never reaches the caller.
 */
package com.heytap.store.usercenter.login

import android.util.Log
import com.heytap.store.base.facade.HTStoreFacade
import com.heytap.store.platform.tools.ContextGetterUtils
import com.heytap.store.platform.tools.NetworkUtils
import com.heytap.store.platform.track.EventData
import com.heytap.store.usercenter.UserCenterSDK
import java.util.concurrent.atomic.AtomicLong
import org.json.JSONObject

/**
 * login 失败DOM上报的工具类
 */
object LoginFailReporter {
  /**
   * 打点的name 固定值
   */
  private const val DOM_MONITOR_NAME = "dom_monitor"
  private const val CUSTOM_MONITOR_NAME = "custom_monitor"

  /**
   * 防止短时间内打点
   * */
  private const val MIN_REPORT_INTERVAL_MS = 1000L  // 限制1秒内只能打一次点
  /**
   * Time of the last accepted login-failure report in epoch milliseconds; because it starts at 0,
   * the first report always passes the interval check.
   */
  private val lastReportTime = AtomicLong(0)


  /**
   * 忽略上传的错误
   */
  val IGNORED_CODES = arrayOf(
    -208,
    1012101,
    101004,
    4043,
    4042,
    -317006,
    -200
  )

  /**
   * Array.contains with a null argument finds no match, so a null code is never treated as
   * ignored.
   */
  fun isIgnoredCode(code: Int?): Boolean {
    return IGNORED_CODES.contains(code)
  }


  /**
   * 上报登陆失败
   * @param code 错误码
   * @param exceptionMsg 错误信息
   * */
  fun reportFail(code: Int, exceptionMsg: String?) {
    // Shorthand for reportLoginFail that sends empty strings for the base SDK code and message.
    reportLoginFail(code, exceptionMsg, "", "")
  }

  /**
   * 上报登录失败
   * */
  fun reportLoginFail(
    code: Int, exceptionMsg: String?, baseSDkCode: String?, baseSdkMsg: String?
  ) {
    // 如果是忽略错误码，直接返回
    if (isIgnoredCode(code)) {
      return
    }

    // 防止短时间内打点
    val now = System.currentTimeMillis()
    val lastTime = lastReportTime.get()
    if (now - lastTime < MIN_REPORT_INTERVAL_MS) {
      return
    }
    // Only the thread whose compare-and-set succeeds stores the new time and goes on to report. A
    // concurrent caller that read the same lastTime returns, so at most one report gets through
    // per window.
    if (!lastReportTime.compareAndSet(lastTime, now)) {
      return
    }
    // The network check runs after the timestamp is stored, so an offline call still starts the
    // one-second window and a report right after it is dropped.
    if (!NetworkUtils.isNetworkAvailable(ContextGetterUtils.getContext())) {
      return
    }
    val msg: String = "登录异常 $code"
    try {
      val params = JSONObject()
      params.put("c1", code)  // errorCode
      params.put("c2", exceptionMsg)
      // Null base SDK fields become empty strings. A null exceptionMsg is passed to put unchanged,
      // which removes key c2 from the JSON.
      params.put("c3", baseSDkCode ?: "")
      params.put("c4", baseSdkMsg ?: "")
      params.put("c6", "idSDK3.2") // version
      params.put("msg", msg)
      params.put("fail_reason", msg) // 固定是 登录异常 {code}
      // url/url_path 固定
      params.put("url", "http://itoken.uc.example/account/login/token")
      params.put("url_path", "http://itoken.uc.example/account/login/token")
      val value = EventData<JSONObject?>()
      value.value = params
      if (UserCenterSDK.isDebug()) {
        val logInfo = "report:$params"
        Log.d("LoginFailReporter", logInfo)
      }
      // If no tracking proxy is returned, the event is skipped without any error.
      val iStatistics = HTStoreFacade.getInstance().getTrackProxy(0)
      iStatistics?.trackGroupEvent("monitor", DOM_MONITOR_NAME, value)
    } catch (e: Exception) {
      if (UserCenterSDK.isDebug()) {
        val errorMsg: String = "error:$e"
        Log.d("LoginFailReporter", errorMsg)
      }
    }
  }

  /**
   * 上报用户账户信息获取超时
   */
  fun reportFetchUserInfoTimeout(
    costTime: Long?, code: Int?, msg: String?, dataStr: String?
  ) {
    if (!NetworkUtils.isNetworkAvailable(ContextGetterUtils.getContext())) {
      return
    }
    try {
      val params = JSONObject()
      params.put("c1", "getAccountInfoTimeout")
      // costTime, code, msg and dataStr are all nullable and go to put unchanged, so a null one
      // leaves its key out of the JSON.
      params.put("c2", costTime)
      params.put("c3", code)
      params.put("c4", msg)
      params.put("c5", dataStr)
      params.put("c6", "idSDK3.2") // version
      val value = EventData<JSONObject?>()
      value.value = params
      if (UserCenterSDK.isDebug()) {
        val logInfo = "report:$params"
        Log.d("reportFetchUserInfo", logInfo)
      }
      val iStatistics = HTStoreFacade.getInstance().getTrackProxy(0)
      iStatistics?.trackGroupEvent("monitor", CUSTOM_MONITOR_NAME, value)
    } catch (e: Exception) {
      if (UserCenterSDK.isDebug()) {
        val errorMsg: String = "error:$e"
        Log.d("LoginFailReporter", errorMsg)
      }
    }
  }

  /**
   * 上报 refreshTokenByLogin 各阶段
   *
   * @param phase 阶段
   * @param invokeCount 第几次执行刷新
   * @param deltaSinceLastInvokeMs 距上一次执行的毫秒数
   * @param hadTokenBefore 本次调用时是否已有 token
   * @param tokenChanged 本次调用后 token 相比调用前是否变化
   */
  fun reportRefreshTokenByLogin(
    phase: String, invokeCount: Int, deltaSinceLastInvokeMs: Long, hadTokenBefore: Boolean, tokenChanged: Boolean
  ) {
    if (!NetworkUtils.isNetworkAvailable(ContextGetterUtils.getContext())) {
      return
    }
    try {
      val params = JSONObject()
      params.put("c1", "refreshTokenByLogin")
      params.put("c2", phase)
      params.put("c3", invokeCount)
      params.put("c4", deltaSinceLastInvokeMs)
      // Booleans are sent as 1 or 0 rather than as JSON booleans, and c7 is added after the fixed
      // c6 version field.
      params.put("c5", if (hadTokenBefore) 1 else 0)  // 1=之前已有token 0=之前为空
      params.put("c6", "idSDK3.2") // version
      params.put("c7", if (tokenChanged) 1 else 0)  // 1=token已变更 0=未变
      val value = EventData<JSONObject?>()
      value.value = params
      if (UserCenterSDK.isDebug()) {
        Log.d("LoginFailReporter", "reportRefreshTokenByLogin:$params")
      }
      val iStatistics = HTStoreFacade.getInstance().getTrackProxy(0)
      iStatistics?.trackGroupEvent("monitor", CUSTOM_MONITOR_NAME, value)
    } catch (e: Exception) {
      if (UserCenterSDK.isDebug()) {
        Log.d("LoginFailReporter", "error:$e")
      }
    }
  }
}
