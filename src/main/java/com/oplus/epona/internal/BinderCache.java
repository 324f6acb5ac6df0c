package com.oplus.epona.internal;

import android.os.IBinder;
import android.os.RemoteException;

import com.oplus.utils.Logger;

import java.util.HashMap;
import java.util.Map;

public class BinderCache {
    private static final String TAG = "Epona->BinderCache";
    private final Map<String, IBinder> binderMap = new HashMap<>();
    private static volatile BinderCache instance;

    /**
     * Double-checked locking. Volatile ensures other threads see a fully constructed instance.
     */
    public static BinderCache getInstance() {
        if (instance == null) {
            synchronized (BinderCache.class) {
                if (instance == null) {
                    instance = new BinderCache();
                }
            }
        }
        return instance;
    }

    public synchronized IBinder getBinder(String client) {
        return binderMap.get(client);
    }

    public synchronized void putBinder(String client, IBinder binder) {
        binderMap.put(client, binder);
        try {
            // When the remote process dies, the entry for this client is dropped unless a newer
            // binder has replaced it, so getBinder stops returning the dead one.
            binder.linkToDeath(() -> {
                synchronized (BinderCache.this) {
                    if (binderMap.get(client) == binder) {
                        removeBinder(client);
                    }
                }
            }, /* flags */ 0);
        } catch (RemoteException e) {
            // The entry was stored before linking, so a failure here drops it again.
            Logger.error(TAG, e.toString());
            removeBinder(client);
        }
    }

    private synchronized void removeBinder(String client) {
        binderMap.remove(client);
        Logger.d(TAG, "unregister cached binder\uFF1A " + client);
    }
}
