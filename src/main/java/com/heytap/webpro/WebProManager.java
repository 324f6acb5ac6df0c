/*
 * Holds process-wide configuration for a WebView container in four static handler groups: console
 * messages, errors, URL interception and routing. The static block seeds each group with a default
 * implementation and registers two JS API interceptors, so the defaults are added before any
 * custom member. with(context) stores the context globally and returns an Initializer. Its setters
 * only record custom implementations until init() adds them to the groups. The getters hand out
 * the group objects typed as the single interfaces. preInitWebView needs the stored context, so
 * with(context) should come before its idle handler runs.
 */
package com.heytap.webpro;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.MessageQueue;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.heytap.basic.utils.ContextUtils;
import com.heytap.basic.utils.log.Logger;
import com.heytap.webpro.config.DefaultConsoleMessager;
import com.heytap.webpro.config.DefaultErrorHandler;
import com.heytap.webpro.config.DefaultRouterInterceptor;
import com.heytap.webpro.config.DefaultUrlInterceptor;
import com.heytap.webpro.config.IConsoleMessager;
import com.heytap.webpro.config.IErrorHandler;
import com.heytap.webpro.config.IRouterInterceptor;
import com.heytap.webpro.config.IUrlInterceptor;
import com.heytap.webpro.interceptor.GoBackJsApiInterceptor;
import com.heytap.webpro.interceptor.OpenJsApiInterceptor;
import com.heytap.webpro.jsbridge.JsInterceptorManager;

/**
 * 设置容器模块的相关配置
 */
public class WebProManager {

    private static final ConsoleMessagerGroup CONSOLE_MESSAGER_GROUP = new ConsoleMessagerGroup();
    private static final ErrorHandlerGroup ERROR_HANDLER_GROUP = new ErrorHandlerGroup();
    private static final UrlInterceptorGroup URL_INTERCEPTOR_GROUP = new UrlInterceptorGroup();
    private static final RouterInterceptorGroup ROUTER_INTERCEPTOR_GROUP = new RouterInterceptorGroup();

    static {
        // Runs once, on the first use of the class, such as the first call to with(). Later
        // Initializer.init() calls never add the defaults again.
        GeneratedRegister.init();
        JsInterceptorManager.getInstance().addJsApiInterceptor(new OpenJsApiInterceptor());
        JsInterceptorManager.getInstance().addJsApiInterceptor(new GoBackJsApiInterceptor());
        // 添加默认的实现逻辑
        URL_INTERCEPTOR_GROUP.add(new DefaultUrlInterceptor());
        CONSOLE_MESSAGER_GROUP.add(new DefaultConsoleMessager());
        ERROR_HANDLER_GROUP.add(new DefaultErrorHandler());
        ROUTER_INTERCEPTOR_GROUP.add(new DefaultRouterInterceptor());
    }

    public static IConsoleMessager getConsoleMessager() {
        return CONSOLE_MESSAGER_GROUP;
    }

    public static IErrorHandler getErrorHandler() {
        return ERROR_HANDLER_GROUP;
    }

    public static IRouterInterceptor getRouterInterceptor() {
        return ROUTER_INTERCEPTOR_GROUP;
    }

    public static IUrlInterceptor getUrlInterceptor() {
        return URL_INTERCEPTOR_GROUP;
    }

    public static boolean isDebug() {
        return Logger.isDebug();
    }

    /**
     * 预先初始化 WebView
     * <p>
     * 在主线程空闲的时候创建并销毁一个 WebView
     */
    public static void preInitWebView() {
        // Returning false makes the idle handler run once and then be removed. The throwaway
        // WebView gets file and content access turned off, is destroyed at once, and the elapsed
        // milliseconds are logged.
        MessageQueue.IdleHandler handler = () -> {
            long time = System.currentTimeMillis();
            // Uses the context that the Initializer constructor passed to ContextUtils.
            WebView webView = new WebView(ContextUtils.getContext());
            webView.getSettings().setAllowContentAccess(false);
            webView.getSettings().setAllowFileAccess(false);
            webView.destroy();
            Logger.log(WebProManager.class.getSimpleName(), "webpro init webView deltaTime=%s", System.currentTimeMillis() - time);
            return false;
        };
        // Looper.getQueue() exists only from API 23, which lets any thread post to the main queue.
        // Below that, Looper.myQueue() is valid only on the main thread. Other threads post to the
        // main thread, which then adds the idle handler to its own queue.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Looper.getMainLooper().getQueue().addIdleHandler(handler);
        } else {
            if (Looper.getMainLooper() == Looper.myLooper()) {
                Looper.myQueue().addIdleHandler(handler);
            } else {
                new Handler(Looper.getMainLooper()).post(() -> Looper.myQueue().addIdleHandler(handler));
            }
        }
    }

    /**
     * 控制台调试信息开关
     *
     * @param debug 是否开启调试信息
     */
    public static void setDebug(boolean debug) {
        Logger.setDebug(debug);
    }

    /**
     * 创建 Initializer，用于添加扩展实现
     *
     * @param context 上下文
     * @return Initializer
     */
    public static Initializer with(Context context) {
        return new Initializer(context);
    }

    /**
     * Builder returned by with(). setDebug and preInitWebView act at once. The four handler
     * setters only keep one instance each, and a later call replaces the earlier one, until init()
     * applies them.
     */
    public static class Initializer {

        private IUrlInterceptor mUrlInterceptor = null;
        private IConsoleMessager mConsoleMessager = null;
        private IErrorHandler mErrorHandler = null;
        private IRouterInterceptor mRouterInterceptor = null;

        /**
         * Passes the context to ContextUtils as soon as the builder is made, whether or not init()
         * is called later.
         */
        private Initializer(@NonNull Context context) {
            ContextUtils.setContext(context);
        }

        /**
         * Skips any handler left unset (null). The fields are not cleared, so calling init() again
         * passes the same instances to the groups again.
         */
        public void init() {
            if (mConsoleMessager != null) {
                CONSOLE_MESSAGER_GROUP.add(mConsoleMessager);
            }
            if (mUrlInterceptor != null) {
                URL_INTERCEPTOR_GROUP.add(mUrlInterceptor);
            }
            if (mErrorHandler != null) {
                ERROR_HANDLER_GROUP.add(mErrorHandler);
            }
            if (mRouterInterceptor != null) {
                ROUTER_INTERCEPTOR_GROUP.add(mRouterInterceptor);
            }
        }

        /**
         * Schedules the warm-up now, not at init(), so it uses the context this builder's
         * constructor stored.
         */
        public Initializer preInitWebView() {
            WebProManager.preInitWebView();
            return this;
        }

        public Initializer setConsoleMessager(IConsoleMessager consoleMessager) {
            this.mConsoleMessager = consoleMessager;
            return this;
        }

        public Initializer setDebug(boolean debug) {
            WebProManager.setDebug(debug);
            return this;
        }

        public Initializer setErrorHandler(IErrorHandler errorHandler) {
            this.mErrorHandler = errorHandler;
            return this;
        }

        public Initializer setRouterInterceptor(IRouterInterceptor routerInterceptor) {
            this.mRouterInterceptor = routerInterceptor;
            return this;
        }

        public Initializer setUrlInterceptor(IUrlInterceptor urlInterceptor) {
            this.mUrlInterceptor = urlInterceptor;
            return this;
        }
    }
}
