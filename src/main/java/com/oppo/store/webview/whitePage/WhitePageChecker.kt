/*
 * Decides whether a WebView is showing a blank white page by taking a screenshot of it and
 * counting the pure-white pixels. `startCheck` finds the hosting activity's `lifecycleScope` and
 * skips URLs that `WhitePageCheckUtil` ignores. It then waits two seconds, takes the bitmap on the
 * main thread and scans it on the IO dispatcher. The white share is compared with a threshold
 * taken from `paramProvider.scale`, and the result goes to `succeed` or `isWhitePage`, followed by
 * `completed`. Ignored URLs, a missing scope at the start and capture errors all end in `succeed`.
 */
package com.oppo.store.webview.whitePage

import android.graphics.Bitmap
import android.graphics.Canvas
import android.content.MutableContextWrapper
import android.webkit.WebView
import androidx.activity.ComponentActivity
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope
import com.oppo.store.webview.manager.init.WebViewInitializer
import com.oppo.store.webview.manager.init.server.ServerContainer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class WhitePageChecker(private val webView: WebView, private val url: String) {

    /**
     * These counters live on the instance; `analyzeBitmap` adds to them and reads them.
     */
    private var whitePixelCount: Float = 0f
    private var whiteRate: Float = 0f
    /**
     * This value is a percentage compared with `whiteRate`. The 98 default is replaced in `init`
     * by `paramProvider.scale`.
     */
    private var whiteThreshold: Float = 98f

    init {
        whiteThreshold = WebViewInitializer.mWebViewConfig.paramProvider.scale
    }

    private fun drawToBitmap(webView: WebView): Bitmap? {
        // `createBitmap` throws if the WebView has zero width or height. That exception reaches
        // the catch block in `startCheck`.
        val bitmap = Bitmap.createBitmap(webView.width, webView.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        webView.draw(canvas)
        return bitmap
    }

    private fun capturePictureBitmap(webView: WebView): Bitmap {
        val picture = webView.capturePicture()
        val bitmap = Bitmap.createBitmap(picture.width, picture.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        picture.draw(canvas)
        return bitmap
    }

    private fun analyzeBitmap(bitmap: Bitmap?, succeed: () -> Unit, isWhitePage: (Float) -> Unit, completed: () -> Unit) {
        if (bitmap == null || bitmap.isRecycled) {
            doSucceed(findLifecycleScope(), succeed, completed)
            return
        }
        val width = bitmap.width
        val height = bitmap.height
        // 遍历Bitmap中的每个像素点，检查是否为 #FFFFFF（白色）
        for (x in 0 until width) {
            for (y in 0 until height) {
                // -1 is 0xFFFFFFFF as a signed int, which is opaque pure white. Near-white or
                // translucent pixels are not counted.
                if (bitmap.getPixel(x, y) == -1) { // #FFFFFF 是白色
                    whitePixelCount++
                }
            }
        }
        if (whitePixelCount > 0) {
            // Example: a 100x100 bitmap with 9,900 white pixels gives 9900*100/100/100 = 99.0,
            // which is above 98, so `isWhitePage(99.0)` is called.
            whiteRate = whitePixelCount * 100 / width / height
        }
        ServerContainer.getLogger().d("web_WhitePageWebHook", "检测白屏， 白屏比例rate=$whiteRate%")
        // 释放Bitmap内存
        bitmap.recycle()
        // Callbacks are delivered on the main thread, and only while a lifecycle scope can still
        // be resolved. If none is found, nothing is reported.
        findLifecycleScope()?.launch(Dispatchers.Main) {
            if (whiteRate > whiteThreshold) {
                isWhitePage(whiteRate)
            } else {
                succeed()
            }
            completed()
        }
    }

    /**
     * Runs `succeed` and then `completed`. Without a scope they run on the caller's thread; with
     * one they run on the main dispatcher.
     */
    private fun doSucceed(lifecycleScope: LifecycleCoroutineScope?, succeed: () -> Unit, completed: () -> Unit) {
        if (lifecycleScope == null) {
            succeed()
            completed()
        } else {
            lifecycleScope.launch(Dispatchers.Main) {
                succeed()
                completed()
            }
        }
    }

    /**
     * Finds the activity either inside a `MutableContextWrapper` or as the context itself. Any
     * other context gives null, and `startCheck` then skips the check.
     */
    private fun findLifecycleScope(): LifecycleCoroutineScope? {
        val context = webView.context
        if (context is MutableContextWrapper) {
            val baseContext = context.baseContext
            if (baseContext is ComponentActivity) {
                return baseContext.lifecycleScope
            }
        }
        if (context is ComponentActivity) {
            return context.lifecycleScope
        }
        return null
    }

    private fun captureWebViewBitmap(screenView: WebView): Bitmap? {
        //清除以前的缓存
        screenView.isDrawingCacheEnabled = false
        //启动缓存
        screenView.buildDrawingCache()
        //得到缓存的图片
        val bitmap = screenView.drawingCache
        return if (bitmap != null) {
            // 创建不可变位图的可变副本
            val mutableBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true)
            //关闭WebView控件的缓存
            screenView.isDrawingCacheEnabled = false
            //销毁缓存
            screenView.destroyDrawingCache()

            mutableBitmap
        } else {
            ServerContainer.getLogger().d("web_WhitePageWebHook", "未获取到缓存Bitmap。。。")
            // 先直接绘制WebView，失败时再通过capturePicture获取图片
            drawToBitmap(screenView) ?: capturePictureBitmap(screenView)
        }
    }

    fun startCheck(succeed: () -> Unit, isWhitePage: (Float) -> Unit, completed: () -> Unit) {
        val lifecycleScope = findLifecycleScope()
        if (lifecycleScope == null) {
            // With no scope, the callbacks run right away on the calling thread.
            doSucceed(null, succeed, completed)
            return
        }
        // IO dispatcher keeps the per-pixel scan off the main thread; the bitmap is captured on the main thread.
        lifecycleScope.launch(Dispatchers.IO) {
            // 1. 检测当前的url是否在忽略列表里，需要忽略不做白屏检测
            if (WhitePageCheckUtil.isInIgnoreList(url)) {
                ServerContainer.getLogger().d("web_WhitePageWebHook", "属于忽略白屏检测列表，跳出检测，url=$url")
                doSucceed(lifecycleScope, succeed, completed)
                return@launch
            }
            // 2. 睡眠2秒再检测
            delay(2000)
            try {
                // 页面已经关闭了
                if (findLifecycleScope() == null) {
                    ServerContainer.getLogger().d("web_WhitePageWebHook", "页面被关闭，返回，不检测")
                    doSucceed(lifecycleScope, succeed, completed)
                    return@launch
                }
                // Drawing the view must happen on the main thread. The pixel scan that follows
                // runs back on IO.
                val bitmap = withContext(Dispatchers.Main) { captureWebViewBitmap(webView) }
                if (bitmap != null) {
                    ServerContainer.getLogger().d("web_WhitePageWebHook", "获取到Bitmap，开始检测白屏。。。")
                    analyzeBitmap(bitmap, succeed, isWhitePage, completed)
                } else {
                    ServerContainer.getLogger().d("web_WhitePageWebHook", "未获取到截屏的Bitmap，返回。。。")
                    doSucceed(lifecycleScope, succeed, completed)
                }
            } catch (e: Exception) {
                // Any capture or analysis exception is logged and reported as success, so the
                // caller still receives `completed`.
                e.message?.let { ServerContainer.getLogger().e("web_WhitePageWebHook", it) }
                doSucceed(lifecycleScope, succeed, completed)
            }
        }
    }
}
