/*
 * Measures how long a page in a WebView takes to reach its first meaningful paint (FMP) and
 * largest contentful paint (LCP), counted from when the page became visible, and reports each
 * metric once as a JSON event. callLcpJavaScriptAndGetResult injects two JavaScript monitors into
 * the page. They call back into onFMPDetected and onLCPDetected with wall-clock timestamps, and
 * those methods move to the main thread, store the first value and try to report. A report also
 * needs a start time: setWebViewPageStartShowTime provides it in normal mode, and
 * onTabClickWebPageAndTryReport provides it in preload mode and also flushes values that arrived
 * early. Per-metric reported flags keep each report to at most one, and they also switch reporting
 * off for sampling or after closed.
 */
package com.oppo.store.webview.util

import android.webkit.WebView
import androidx.annotation.Keep
import org.json.JSONObject
import com.oppo.store.util.thread.MainLooper

/**
 * All timing state is per instance and no shown method clears it, so once both reported flags are
 * set this instance sends nothing more; the sampling rate and the LCP script override in the
 * companion are shared by all instances.
 */
@Keep
class WebReporter {

    //网页真正显示的时候时间戳
    private var webStartTimeLogByPreloadMode = NULL_TIME
    //非预加载模式打开时网页显示时间
    private var webStartShowTime = NULL_TIME

    /**
     * LCP timestamp in epoch milliseconds from the page script, or NULL_TIME until a value is
     * accepted; only the first accepted value is kept.
     */
    private var lcpTimeLog = NULL_TIME
    /**
     * Identifier of the LCP element as the script chose it (id, class name or tag name); unlike
     * the FMP element it may stay empty and still be reported.
     */
    private var lcpTriggerElement: String = ""

    /**
     * FMP timestamp, on the same scale and with the same first-value-wins rule as lcpTimeLog.
     */
    private var fmpTimeLog = NULL_TIME
    /**
     * FMP trigger element; realReportFMPTimeLog will not send until this is non-empty.
     */
    private var fmpTriggerElement: String = ""

    /**
     * Set when the LCP event is sent, or when sampling or closed() turns reporting off; every
     * entry point checks it first, so the event goes out at most once.
     */
    private var lcpReported = false
    /**
     * FMP counterpart of lcpReported, with the same at-most-once rule.
     */
    private var fmpReported = false

    /**
     * 是否预加载模式本地webview
     */
    var isWebPreload = false

    /**
     * Sent as c5 and used as the key for first-visit tracking; null is sent as an empty string.
     */
    var pageUrl: String? = null

    /**
     * When true, every call to callLcpJavaScriptAndGetResult also injects the theme script for the
     * current display mode, even when the metric monitors are skipped.
     */
    var isOpenDarkJs = false

    /**
     * 是否已经注入执行过js
     */
    var jsHasInvoke = false

    /**
     * 使用拦截器替换上报行为，可以实现自定义逻辑
     */
    var reportActionInterceptor: (( jsonObject : JSONObject)->Unit)? = null

    /**
     * 标记当前页面已访问
     */
    private fun markPageAsVisited() {
        // The page counts as visited only after both metrics are sent, so the c9 first-load flag,
        // read before this mark, is true for the second metric on a first visit as well.
        if (lcpReported && fmpReported) {
            PageFirstLoadManager.checkAndMarkPageAsVisited(pageUrl)
        }
    }

    /**
     * Sends the FMP event once a baseline, an FMP time and its element are all known; it is called
     * from onFMPDetected and from onTabClickWebPageAndTryReport, so whichever call supplies the
     * last missing piece sends the event.
     */
    private fun realReportFMPTimeLog(){
        if(fmpReported){
            return
        }
        // Preload mode measures from when the page was actually shown to the user; other modes
        // measure from the time set by setWebViewPageStartShowTime.
        val showTimeLog = if (isWebPreload)webStartTimeLogByPreloadMode else webStartShowTime
        // If any piece is missing the method returns without setting the flag, so a later call can
        // still report.
        if (
            showTimeLog != NULL_TIME
            && fmpTimeLog != NULL_TIME
            && fmpTriggerElement.isNotEmpty()
        ) {
            // The flag is set before sending, so a repeated call cannot produce a second event.
            fmpReported = true
            //计算耗时
            var costTime: Long = fmpTimeLog - showTimeLog
            // The metric can come before the baseline on a preloaded page: painted at 900 and
            // shown at 1000 gives -100, which is reported as 0, while FMP at 1250 would give 250
            // ms.
            if (costTime < 0L) {
                costTime = 0
            }
            val jsonObject: JSONObject = JSONObject()
            // The event fields are category, metric name, cost in ms, trigger element, URL,
            // preload flag and, in c9, the first-load flag.
            jsonObject.put("c1","performance")
            jsonObject.put("c2","fmp")
            jsonObject.put("c3",costTime)
            jsonObject.put("c4",fmpTriggerElement)
            jsonObject.put("c5",pageUrl?:"")
            jsonObject.put("c6",isWebPreload)
            //是否首次加载
            jsonObject.put("c9", !PageFirstLoadManager.hasPageBeenVisited(pageUrl))
            // Without an interceptor the event goes to WebViewReportUtil and the page may be
            // marked visited; with one, the interceptor gets the same JSON instead and the visited
            // mark is not set here.
            if(reportActionInterceptor == null){
                WebViewReportUtil.sendEvent(jsonObject)
                markPageAsVisited()
            }else{
                reportActionInterceptor?.invoke(jsonObject)
            }
        }
    }

    /**
     * LCP counterpart of realReportFMPTimeLog; the trigger element may be empty and c2 carries
     * "ffcp".
     */
    private fun realReportLCPTimeLog(){
        if(lcpReported){
            return
        }
        val showTimeLog = if(isWebPreload)webStartTimeLogByPreloadMode else webStartShowTime
        // Only the baseline and the LCP time are required here.
        if (
            showTimeLog != NULL_TIME
            && lcpTimeLog != NULL_TIME
        ) {
            lcpReported = true
            //计算耗时
            var costTime: Long = lcpTimeLog - showTimeLog
            // The same clamp to zero as for FMP applies.
            if (costTime < 0L) {
                costTime = 0
            }
            val jsonObject: JSONObject = JSONObject()
            // Same field layout as the FMP event, so consumers can tell the two apart only by c2.
            jsonObject.put("c1","performance")
            jsonObject.put("c2","ffcp")
            jsonObject.put("c3",costTime)
            jsonObject.put("c4",lcpTriggerElement)
            jsonObject.put("c5",pageUrl?:"")
            jsonObject.put("c6",isWebPreload)
            //是否首次加载
            jsonObject.put("c9", !PageFirstLoadManager.hasPageBeenVisited(pageUrl))
            // Routing is the same as for FMP: the interceptor replaces sending, and visited
            // marking happens only on the default path.
            if(reportActionInterceptor == null){
                WebViewReportUtil.sendEvent(jsonObject)
                markPageAsVisited()
            }else{
                reportActionInterceptor?.invoke(jsonObject)
            }
        }
    }




    /**
     * Injects the FMP and LCP monitors at most once per instance, optionally with the theme
     * script; the monitors then run by themselves and send their results through the page's native
     * bridge object as calls named onFMPDetected and onLCPDetected.
     */
    fun callLcpJavaScriptAndGetResult(webView: WebView?){
        // The monitors are skipped when either metric is already settled (sent, sampled out or
        // closed), when there is no WebView, or after an earlier injection; in that case only the
        // theme script is applied again, so a mode change still reaches the page.
        if (fmpReported || lcpReported || webView == null || jsHasInvoke) {
            if(isOpenDarkJs && webView != null){
                val context = webView.context
                // The theme script is built from the mode current at this moment and wrapped in an
                // immediately invoked function, so its variables stay out of page globals.
                val jsScript = """
            (function() {
                ${DarkModeUtils.buildThemeScript(ModeUtils.currentMode(context))}
            })();
        """.trimIndent()
                webView.evaluateJavascript("javascript:$jsScript", null)
            }
            return
        }
        // This is set before evaluation, so this instance never injects the monitors a second
        // time, even if this evaluation produced nothing.
        jsHasInvoke = true

        // A script set through setStaticLcpJavaScript replaces the built-in LCP monitor for every
        // instance; the FMP monitor has no such override.
        val lcpJs = staticLcpJavaScript ?: lcpJavaScript

        // Both branches put the scripts in one immediately invoked function, so a single
        // evaluateJavascript call runs FMP, then LCP, then the optional theme; the result callback
        // is null because values come back through the bridge.
        if (isOpenDarkJs && webView != null) {
            val context = webView.context

            val mIntegratedScript = """
            (function() {
                $fmpJavaScript
                $lcpJs
                ${DarkModeUtils.buildThemeScript(ModeUtils.currentMode(context))}
            })();
        """.trimIndent()

            webView.evaluateJavascript("javascript:$mIntegratedScript", null)
        } else {
            val mIntegratedScript = """
            (function() {
                $fmpJavaScript
                $lcpJs
            })();
        """.trimIndent()

            webView.evaluateJavascript("javascript:$mIntegratedScript", null)
        }

    }



    /**
     * Stops further reporting by marking both metrics as sent; main-thread blocks already posted
     * by the detect methods then reach the report methods, find the flags set, and send nothing.
     */
    @JvmName("closed")
    fun closed(){
        lcpReported = true
        fmpReported = true
    }

    /**
     * Receives the FMP script's result; the time string is parsed as a Long in epoch milliseconds.
     */
    fun onFMPDetected(fmpTimeLogString: String?,triggerElement: String?){
        // This fast exit runs on the calling thread; the flag is checked again on the main thread
        // inside realReportFMPTimeLog.
        if(fmpReported){
            return
        }
        // Field writes and reporting happen inside the block posted through
        // MainLooper.runOnMainThread.
        MainLooper.runOnMainThread {
            // First value wins: once a time is stored, later detections are dropped.
            if (this.fmpTimeLog != -1L) {
                return@runOnMainThread
            }
            // runCatching absorbs a NumberFormatException from a non-numeric string, and any
            // exception thrown while reporting; after a failed parse fmpTimeLog is still -1, so a
            // later detection can still be accepted.
            runCatching {
                // A null string stores -1, which is the same as unset.
                this.fmpTimeLog = fmpTimeLogString?.toLong() ?: -1L
                this.fmpTriggerElement = triggerElement ?: ""
                realReportFMPTimeLog()
            }
        }
    }

    /**
     * LCP entry point; unlike FMP, the time string is non-null, and a null element is stored as an
     * empty string that does not block reporting.
     */
    fun onLCPDetected(lcpTimeLogString: String, triggerElement: String?){
        if(lcpReported){
            return
        }
        MainLooper.runOnMainThread {
            // The same first-value-wins check as for FMP, done on the main thread.
            if (this.lcpTimeLog != -1L) {
                return@runOnMainThread
            }
            runCatching {
                // A parse failure here is absorbed by runCatching and leaves lcpTimeLog unset.
                this.lcpTimeLog = lcpTimeLogString.toLong()
                this.lcpTriggerElement = triggerElement ?: ""
                realReportLCPTimeLog()
            }
        }
    }

    /**
     * 预加载模式下网页真正显示时记录时间，并尝试上报已采集到的数据
     */
    fun onTabClickWebPageAndTryReport(webShowTimeLog: Long){
        // Only the first call sets the preload baseline, so showing the same page again does not
        // move it.
        if(webStartTimeLogByPreloadMode != NULL_TIME){
            return
        }
        webStartTimeLogByPreloadMode = webShowTimeLog
        // Values that arrived before the page was shown were stored, but could not be sent without
        // a baseline; they are retried here, and each report method still checks its own flag and
        // data.
        if(lcpTimeLog != NULL_TIME){
            realReportLCPTimeLog()
        }
        if(fmpTimeLog != NULL_TIME){
            realReportFMPTimeLog()
        }
    }

    /**
     * The companion holds settings shared by every instance in the process.
     */
    companion object{

        /**
         * Marker for an unset timestamp, used by all time fields.
         */
        private const val NULL_TIME = -1L //特殊下同步的空值

        /**
         * Percentage of pages, compared against a random 1..100, whose metrics are collected; the
         * default of 1 samples about one page in a hundred.
         */
        private var samplingRate = 1
        /**
         * There is no range check: given the comparison in setWebViewPageStartShowTime, any value
         * of 100 or more samples every page and any value below 1 samples none.
         */
        fun setSamplingRate(samplingRate:Int){
            this.samplingRate = samplingRate
        }


        fun getSamplingRate():Int{
            return samplingRate
        }

        /**
         * Optional replacement for the built-in LCP script; null means lcpJavaScript is used.
         */
        private var staticLcpJavaScript : String? = null
        fun setStaticLcpJavaScript(script : String?){
            this.staticLcpJavaScript = script
        }
        /**
         * Returns whatever was last set, including null.
         */
        fun getStaticLcpJavaScript():String?{
            return this.staticLcpJavaScript
        }
    }


    /**
     * 设置网页开始显示的对应时间 时间戳
     */
    @JvmName("setWebViewPageStartShowTime")
    fun setWebViewPageStartShowTime(){
        // Sampling is decided once, on the first call, together with the normal-mode baseline; for
        // example, with samplingRate 30 the random values 31 to 100 turn reporting off, so about
        // 30 in 100 pages report.
        if(webStartShowTime == NULL_TIME){
            //取样率抽取样本，模式决定抽取漏斗 也就是只要有 模式 大小 url 那么值没传过来前就不用浪费性能去做 相关js脚本注入 call 相关用来上报 performance 这类的数据
            val randomValue = (1..100).random() //最小值到最大值范围随机生成一个 值
            if(randomValue > samplingRate){ //如果随机值大于 取样率 配置的值那么不进行上报，配置为100 那么是全量 如果是0 那么就是完全不上报
                // Marking both metrics as sent also makes callLcpJavaScriptAndGetResult skip the
                // monitor scripts, so sampled-out pages never run them.
                lcpReported = true
                fmpReported = true
            }
            // Wall-clock milliseconds, the same scale as the scripts' timestamps (time origin plus
            // performance.now()), so subtracting gives a duration.
            webStartShowTime = System.currentTimeMillis()
        }
    }

    /**
     * The LCP monitor first reads buffered largest-contentful-paint entries. Only when the
     * document completed within 100 ms does it fall back to the largest fully visible img or text
     * block with over 20 characters. Otherwise it starts a buffered PerformanceObserver that keeps
     * the latest entry, and runs five more checks beginning 16 ms after start, spaced 10, 25, 50
     * and 100 ms. After 300, 800 or 2000 ms (complete, interactive, else) it reports what the
     * observer holds, and hiding the page also reports. It reports once, sending the result as
     * JSON through the native bridge as "onLCPDetected".
     */
    private val lcpJavaScript = """
        (function advancedLCPMonitor() {
          var finalLCP = {};
          var isResolved = false;
          var observer = null;
          var hasCollectedLCP = false;
          var startTime = performance.now();
        
          // 🚀 超级优化1: 预加载时机检查
          function isVeryFastLoad() {
            // 如果脚本执行时页面已基本完成，说明是超快速加载
            return document.readyState === 'complete' &&
                   performance.now() < 100;
          }
        
          // 🚀 超级优化2: 多重检查策略
          function comprehensiveCheck() {
            var found = false;
        
            // 策略1: 检查Performance API
            try {
              var lcpEntries = window.performance.getEntriesByType('largest-contentful-paint');
              if (lcpEntries && lcpEntries.length > 0) {
                var latestLCP = lcpEntries[lcpEntries.length - 1];
                finalLCP = {
                  triggerTime: Math.round(latestLCP.startTime + performance.timeOrigin),
                  triggerElement: latestLCP.element ? (latestLCP.element.id ||  latestLCP.element.className || latestLCP.element.tagName) : '',
                  size: latestLCP.size,
                  url: latestLCP.url || '',
                  source: 'performance-api',
                  loadSpeed: 'cached-fast'
                };
                found = true;
        
              }
            } catch (e) {
              console.warn('Performance API check failed:', e);
            }
        
            // 策略2: DOM分析法（备用方案）
            if (!found && isVeryFastLoad()) {
              try {
                var lcpCandidate = findLCPByDOMAnalysis();
                if (lcpCandidate) {
                  finalLCP = {
                    triggerTime: Date.now(),
                    triggerElement: lcpCandidate.element.id || lcpCandidate.element.className || lcpCandidate.element.tagName,
                    size: lcpCandidate.size,
                    url: lcpCandidate.url || '',
                    source: 'dom-analysis',
                    loadSpeed: 'instant'
                  };
                  found = true;
        
                }
              } catch (e) {
                console.warn('DOM analysis failed:', e);
              }
            }
        
            return found;
          }
        
          // 🚀 超级优化3: DOM分析找LCP候选元素
          function findLCPByDOMAnalysis() {
            // 查找可能的LCP元素（图片、文本块等）
            var candidates = [];
            var viewport = {
              width: window.innerWidth || document.documentElement.clientWidth,
              height: window.innerHeight || document.documentElement.clientHeight
            };
        
            // 收集候选元素
            var images = document.querySelectorAll('img');
            var textBlocks = document.querySelectorAll('h1, h2, p, div');
            var videos = document.querySelectorAll('video');
        
            // 分析图片元素
            for (var i = 0; i < images.length; i++) {
              var img = images[i];
              if (isInViewport(img, viewport)) {
                candidates.push({
                  element: img,
                  size: img.offsetWidth * img.offsetHeight,
                  type: 'image',
                  url: img.src
                });
              }
            }
        
            // 分析文本块
            for (var j = 0; j < textBlocks.length; j++) {
              var block = textBlocks[j];
              if (isInViewport(block, viewport) && block.textContent.trim().length > 20) {
                candidates.push({
                  element: block,
                  size: block.offsetWidth * block.offsetHeight,
                  type: 'text',
                  url: ''
                });
              }
            }
        
            // 返回最大的候选元素
            candidates.sort(function(a, b) { return b.size - a.size; });
            return candidates.length > 0 ? candidates[0] : null;
          }
        
          // 判断元素是否在视口内
          function isInViewport(element, viewport) {
            try {
              var rect = element.getBoundingClientRect();
              return rect.top >= 0 &&
                     rect.left >= 0 &&
                     rect.bottom <= viewport.height &&
                     rect.right <= viewport.width &&
                     rect.width > 0 &&
                     rect.height > 0;
            } catch (e) {
              return false;
            }
          }
        
          // 🚀 超级优化4: 微延迟重试机制
          function retryWithMicroDelay() {
            var retryCount = 0;
            var maxRetries = 5;
        
            function attemptCheck() {
              if (retryCount >= maxRetries || hasCollectedLCP) return;
        
              if (comprehensiveCheck()) {
                reportLCP();
                return;
              }
        
              retryCount++;
              // 使用越来越短的延迟进行重试
              var delays = [10, 25, 50, 100, 200];
              setTimeout(attemptCheck, delays[retryCount - 1] || 200);
            }
        
            attemptCheck();
          }
        
          // 上报LCP结果
          function reportLCP() {
            if (hasCollectedLCP || !finalLCP.triggerTime) return;
        
            hasCollectedLCP = true;
            cleanup();
        
            // 添加性能信息
            finalLCP.detectionTime = performance.now() - startTime;
            finalLCP.detectedAt = Date.now();
            if (window.oppo_store_native && typeof window.oppo_store_native.callNativeMethod === 'function') {
                //封装成前端的js桥接数据。 最后映射到onLCPDetected桥接方法下返回
                window.oppo_store_native.callNativeMethod("onLCPDetected",JSON.stringify(finalLCP),"empty");
                
            }
          }
        
          // 标准PerformanceObserver处理
          function handleLCPEntries(list) {
            if (hasCollectedLCP) return;
        
            var entries = list.getEntries();
            var lcpEntry = entries[entries.length - 1];
        
            finalLCP = {
              triggerTime: Math.round(lcpEntry.startTime + performance.timeOrigin),
              triggerElement: lcpEntry.element ? (lcpEntry.element.id || lcpEntry.element.className ||  lcpEntry.element.tagName) : '',
              size: lcpEntry.size,
              url: lcpEntry.url || '',
              source: 'observer',
              loadSpeed: 'normal',
              detectionTime: performance.now() - startTime
            };
        
        
          }
        
          // 启动标准观察器
          function startObserver() {
            if (typeof PerformanceObserver === 'undefined') {
              console.warn('PerformanceObserver not supported');
              return false;
            }
        
            try {
              observer = new PerformanceObserver(handleLCPEntries);
              observer.observe({ type: 'largest-contentful-paint', buffered: true });
              return true;
            } catch (e) {
              console.warn('Failed to start observer:', e);
              return false;
            }
          }
        
          // 清理资源
          function cleanup() {
            if (observer) {
              observer.disconnect();
              observer = null;
            }
        
            // 清理事件监听器...
            if (document.removeEventListener) {
              document.removeEventListener('visibilitychange', handleVisibilityChange);
            }
            if (window.removeEventListener) {
              window.removeEventListener('beforeunload', cleanup);
              window.removeEventListener('pagehide', cleanup);
            }
          }
        
          // 页面可见性变化处理
          function handleVisibilityChange() {
            if (document.hidden && finalLCP.triggerTime && !hasCollectedLCP) {
              reportLCP();
            }
          }
        
          // 🚀 超级优化5: 主初始化函数
          function initialize() {
        
        
            // 立即检查 - 针对超快速加载
            if (comprehensiveCheck()) {
              reportLCP();
              return;
            }
        
            // 启动观察器
            var observerStarted = startObserver();
        
            // 微延迟重试机制（针对极端情况）
            setTimeout(retryWithMicroDelay, 16); // 1帧后重试
        
            // 智能超时
            var timeoutDelay = document.readyState === 'complete' ? 300 :
                              document.readyState === 'interactive' ? 800 : 2000;
        
            setTimeout(function() {
              if (!hasCollectedLCP) {
        
                if (finalLCP.triggerTime) {
                  reportLCP();
                } else {
                  console.warn('❌ No LCP data collected');
                }
              }
            }, timeoutDelay);
        
            // 事件监听器
            if (window.addEventListener) {
              document.addEventListener('visibilitychange', handleVisibilityChange);
              window.addEventListener('beforeunload', cleanup);
              window.addEventListener('pagehide', cleanup);
            }
          }
        
          // 立即执行初始化
          if (document.readyState === 'loading') {
            window.addEventListener('DOMContentLoaded', initialize);
          } else {
            // 使用最小延迟，让浏览器有机会完成LCP计算
            setTimeout(initialize, 0);
          }
        
          // 调试接口
          window.AdvancedLCPMonitor = {
            getCurrentLCP: function() { return finalLCP; },
            forceCheck: comprehensiveCheck,
            isCollected: function() { return hasCollectedLCP; },
            performDOMAnalysis: findLCPByDOMAnalysis
          };
        
        })();
    """.trimIndent()

    /**
     * The FMP monitor scans elements under #app whose box lies strictly between 15% and 85% of
     * viewport height (for 800 px: top above 120, bottom below 680). It triggers on the first in
     * document order that has size, is visible, is not absolute, fixed or hidden, and has text or
     * an img. Checks run on body mutations, every 100 ms and once after load. Monitoring stops on
     * trigger, page hide or unload, or after 30 s. The time is taken at detection and sent, with
     * the element, as strings through the bridge as "onFMPDetected".
     */
    private val fmpJavaScript = """
        (function performanceMonitorForFMP() {
          'use strict';
        
          /**
           * FMP检测器构造函数
           */
          function FMPDetector() {
            this.fmpTriggered = false;
            this.triggerTime = 0;
            this.triggerElement = null;
          }
        
          /**
           * 检查元素是否可见
           * @param {HTMLElement} element 当前遍历的目标元素
           * @returns {boolean} 当前元素是否可见
           */
          FMPDetector.prototype.isElementVisible = function(element) {
            if (!element) return false;
            var computedStyle = window.getComputedStyle(element);
            var display = computedStyle.display;
            var visibility = computedStyle.visibility;
            var opacity = computedStyle.opacity;
            return display !== 'none' && visibility !== 'hidden' && opacity !== '0';
          };
        
          /**
           * 判定当前元素是否脱离文档流
           * @param {HTMLElement} element 当前遍历的目标元素
           * @returns {boolean} 当前是否脱离文档流
           */
          FMPDetector.prototype.isOutOfNormalFlow = function(element) {
            // 边界处理：如果元素不存在，视为脱离
            if (!element) {
              return true;
            }
            var computedStyle = window.getComputedStyle(element);
            var display = computedStyle.display;
            var position = computedStyle.position;
            return !!(display === 'none' || position === 'absolute' || position === 'fixed');
          };
        
          /**
           * 检查元素是否包含文本内容
           */
          FMPDetector.prototype.hasTextContent = function(element) {
            var textContent = element.textContent || element.innerText || '';
            return textContent.trim().length > 0;
          };
        
          /**
           * 检查元素是否符合触发FMP条件（有尺寸、可见、未脱离文档流、有文字或图片呈现）
           * @param {HTMLElement} element 当前遍历的目标元素
           * @returns {boolean} 当前元素是否符合触发FMP条件
           */
          FMPDetector.prototype.checkElementFMPCondition = function(element) {
            // 元素必须有尺寸
            if (element.offsetHeight === 0 || element.offsetWidth === 0) return false;
        
            // 元素必须可见
            if (!this.isElementVisible(element)) return false;
        
            // 元素不得脱离文档流
            if (this.isOutOfNormalFlow(element)) return false;
        
            // 只要元素存在文字，即认为触发首屏内容
            if (this.hasTextContent(element)) return true;
        
            var images = element.querySelectorAll('img');
        
            // 只要元素存在图片，即认为触发首屏内容
            return images.length > 0;
          };
        
          /**
           * 获取目标区域内的所有元素（目标区域：距离视窗顶部15%，底部85%区域）
           * @returns {HTMLElement[]} 目标区域内的所有元素
           */
          FMPDetector.prototype.getElementsInTargetArea = function() {
            // 获取视窗高度
            var viewportHeight = window.innerHeight;
            var targetTop = viewportHeight * 0.15;
            var targetBottom = viewportHeight * 0.85;
        
            var elementsInArea = [];
        
            var appDiv = document.querySelector('#app');
            if (!appDiv) return [];
            var allElements = appDiv.querySelectorAll('*');
        
            // 使用传统for循环替代for...of
            for (var i = 0; i < allElements.length; i++) {
              var element = allElements[i];
              var rect = element.getBoundingClientRect();
        
              if (rect.top > targetTop && rect.bottom < targetBottom) {
                // 满足元素展示范围的前提条件，加入元素结果集
                elementsInArea.push(element);
              }
            }
            return elementsInArea;
          };
        
          /**
           * 检测FMP指标
           */
          FMPDetector.prototype.detectFMP = function() {
            if (this.fmpTriggered) return true;
        
            var elementsInArea = this.getElementsInTargetArea();
        
            if (elementsInArea.length === 0) return false;
        
            // 使用传统方式替代Array.some
            for (var i = 0; i < elementsInArea.length; i++) {
              var element = elementsInArea[i];
              if (this.checkElementFMPCondition(element)) {
                this.triggerElement = element.id || element.className || element.tagName;
                return true;
              }
            }
            return false;
          };
        
          /**
           * 触发FMP指标
           */
          FMPDetector.prototype.triggerFMP = function() {
            if (this.fmpTriggered) return;
        
            this.fmpTriggered = true;
            // ES5兼容性：performance.timeOrigin可能不存在
            var timeOrigin = performance.timeOrigin || 0;
            this.triggerTime = Math.round(performance.now() + timeOrigin);
        
            // 检查是否有FMP接口可用
            if (window.oppo_store_native && typeof window.oppo_store_native.callNativeMethod === 'function') {
                //封装成前端的js桥接数据。 最后映射到onFMPDetected桥接方法下返回
                var jsObject = {
                    triggerTime:this.triggerTime.toString(),
                    triggerElement:this.triggerElement.toString()
                }
                window.oppo_store_native.callNativeMethod("onFMPDetected",JSON.stringify(jsObject),"empty");
            }
            
            
          };
        
          /**
           * 处理FMP检测结果
           */
          FMPDetector.prototype.handleFMPDetection = function(observer, intervalCheck) {
            if (this.detectFMP()) {
              this.triggerFMP();
              clearInterval(intervalCheck);
              observer.disconnect();
            }
          };
        
          /**
           * 开始监控FMP - 带内存泄漏防护
           */
          FMPDetector.prototype.startFMPMonitoring = function() {
            var self = this;
            var intervalCheck = null;
            var isCleanedUp = false;
        
            // ES5兼容性检查：MutationObserver支持
            if (typeof MutationObserver === 'undefined') {
              console.warn('MutationObserver not supported, using polling only');
            }
        
            var observer = null;
            if (typeof MutationObserver !== 'undefined') {
              observer = new MutationObserver(function() {
                if (self.detectFMP()) {
                  self.triggerFMP();
                  cleanup();
                }
              });
            }
        
            // 统一清理函数
            function cleanup() {
              if (!isCleanedUp) {
                isCleanedUp = true;
                if (intervalCheck) {
                  clearInterval(intervalCheck);
                  intervalCheck = null;
                }
                if (observer) {
                  observer.disconnect();
                }
        
                // 清理事件监听器
                window.removeEventListener('beforeunload', cleanup);
                window.removeEventListener('pagehide', cleanup);
                document.removeEventListener('visibilitychange', handleVisibilityChange);
              }
            }
        
            // 页面可见性变化处理
            function handleVisibilityChange() {
              if (document.hidden) {
                cleanup();
              }
            }
        
            if (observer) {
              observer.observe(document.body, {
                childList: true,
                subtree: true,
                attributes: true,
                attributeFilter: ['style', 'class']
              });
            }
        
            intervalCheck = setInterval(function() {
              self.handleFMPDetection(observer, intervalCheck);
            }, 100);
        
            // 添加超时保护，防止interval永远不被清理
            setTimeout(function() {
              if (!isCleanedUp) {
        
                cleanup();
              }
            }, 30000); // 30秒超时
        
            function checkAfterLoad() {
              setTimeout(function() {
                self.handleFMPDetection(observer, intervalCheck);
              }, 0);
            }
        
            // 添加页面卸载监听器
            window.addEventListener('beforeunload', cleanup);
            window.addEventListener('pagehide', cleanup);
            document.addEventListener('visibilitychange', handleVisibilityChange);
        
            if (document.readyState === 'complete') {
              checkAfterLoad();
            } else {
              window.addEventListener('load', checkAfterLoad);
            }
          };
        
          // 创建检测器实例并开始监控
          var detector = new FMPDetector();
        
          if (document.readyState === 'loading') {
            document.addEventListener('DOMContentLoaded', function() {
              detector.startFMPMonitoring();
            });
          } else {
            detector.startFMPMonitoring();
          }
        })();   
    """.trimIndent()
}
