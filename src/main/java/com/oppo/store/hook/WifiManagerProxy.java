/*
 * Installs, at most once per process, a java.lang.reflect.Proxy in place of the mService field of
 * the application's WifiManager. Its CachingHandler forwards each call to the real service object
 * and remembers the last getConnectionInfo result. If ContextGetter.getApplication returns null,
 * hook returns without setting hooked, so a later call can try again.
 */
package com.oppo.store.hook;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.SystemClock;

import com.heytap.store.platform.tools.LogUtils;
import com.oppo.store.ContextGetter;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Wraps the system WifiManager's binder service so that repeated getConnectionInfo calls (made by
 * SDKs many times at start) are answered from a short-lived cache instead of asking the system
 * each time. Every other call goes through unchanged. Any reflection failure leaves the
 * WifiManager as it was.
 */
public class WifiManagerProxy {

    private static final String TAG = "WifiManagerProxy";
    /** How long a connection info answer is reused. */
    private static final long CACHE_MILLIS = 10_000L;
    /**
     * Set only after the field has been replaced. hook is synchronized on the class, so concurrent
     * calls install a single proxy.
     */
    private static boolean hooked;

    public static synchronized void hook() {
        if (hooked) {
            return;
        }
        try {
            Context context = ContextGetter.getApplication();
            if (context == null) {
                return;
            }
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (wifiManager == null) {
                return;
            }
            // Reads the private field by name; if it is absent, the exception lands in the catch
            // below and hooked stays false.
            Field serviceField = WifiManager.class.getDeclaredField("mService");
            serviceField.setAccessible(true);
            final Object service = serviceField.get(wifiManager);
            if (service == null) {
                return;
            }
            Class<?>[] interfaces = service.getClass().getInterfaces();
            if (interfaces.length == 0) {
                return;
            }
            // The proxy implements every interface of the real service's class and is built with
            // that class's loader, so it can stand where the service object stood.
            Object proxy = Proxy.newProxyInstance(service.getClass().getClassLoader(), interfaces, new CachingHandler(service));
            serviceField.set(wifiManager, proxy);
            hooked = true;
        } catch (Throwable t) {
            LogUtils.INSTANCE.log(TAG, "hook failed: " + t);
        }
    }

    private static class CachingHandler implements InvocationHandler {
        private final Object target;
        private Object cachedInfo;
        private long cachedAt;

        CachingHandler(Object target) {
            this.target = target;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            boolean isConnectionInfo = "getConnectionInfo".equals(method.getName());
            if (isConnectionInfo) {
                synchronized (this) {
                    // A hit needs a non-null stored answer less than CACHE_MILLIS old. For
                    // example, an answer stored at 5,000 ms is reused for a call at 14,999 ms, and
                    // a call at 15,000 ms asks the service again. Arguments are not compared, so
                    // one answer serves every caller.
                    if (cachedInfo != null && SystemClock.elapsedRealtime() - cachedAt < CACHE_MILLIS) {
                        return cachedInfo;
                    }
                }
            }
            Object result;
            try {
                // The lock is released during the real call, so two threads that both miss can
                // each call the service, and the later store wins.
                result = method.invoke(target, args);
            } catch (InvocationTargetException e) {
                // Unwraps the reflection wrapper so callers get the service's own exception, as if
                // they had called it directly.
                throw e.getTargetException();
            }
            if (isConnectionInfo) {
                synchronized (this) {
                    // A null result is stored too, but the hit check above skips null, so a null
                    // answer is never reused.
                    cachedInfo = result;
                    cachedAt = SystemClock.elapsedRealtime();
                }
            }
            return result;
        }
    }
}
