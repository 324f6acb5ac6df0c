/*
 * A content observer that delivers one provider result. When the watched URI changes, it queries
 * the provider with the stored params, hands the cursor to the callback and then unregisters
 * itself. Every instance is built with one static handler whose background thread is named
 * "oaps_callback", so the notifications arrive there.
 */
package com.fenrenia.oaps.api;

import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;

import com.fenrenia.oaps.ProviderBridge;
import com.fenrenia.oaps.api.callback.ICallback;

import java.util.Map;

public class OapsBridgeObserver extends ContentObserver {
    private static Handler handler;
    private static HandlerThread handlerThread;
    private static final Object lock = new Object();
    private Context context = null;
    private ICallback callback = null;
    private Map<String, Object> params = null;
    private Uri uri = null;

    public OapsBridgeObserver(Context context, Map<String, Object> params, ICallback callback, Uri uri) {
        super(getCallbackHandler());
        // Only the application context is stored; with a null context, `onChange` neither queries
        // nor unregisters.
        if (context != null) {
            this.context = context.getApplicationContext();
        }
        this.callback = callback;
        this.params = params;
        this.uri = uri;
    }

    protected static Handler getCallbackHandler() {
        synchronized (lock) {
            // The thread and handler are created again when missing or when the thread has died;
            // the lock stops concurrent constructors from starting two threads.
            if (null != handlerThread && handlerThread.isAlive()) {
                return handler;
            } else {
                handlerThread = new HandlerThread("oaps_callback");
                handlerThread.start();
                handler = new Handler(handlerThread.getLooper());
                return handler;
            }
        }
    }

    @Override
    public void onChange(boolean selfChange) {
        if (uri != null) {
            // Without a URI there is nothing to match, so the observer unregisters without calling
            // the callback.
            onChange(selfChange, uri);
        } else {
            if (context != null) {
                context.getContentResolver().unregisterContentObserver(this);
            }
        }
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        // A change for any other URI is ignored and the observer stays registered.
        if (this.uri != null && this.uri.equals(uri)) {
            if (context != null) {
                if (callback != null) {
                    callback.onResponse(params, ProviderBridge.queryProviderWithMap(context, params, uri));
                }
                context.getContentResolver().unregisterContentObserver(this);
            }
        }
    }
}
