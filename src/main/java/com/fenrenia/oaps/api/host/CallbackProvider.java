/*
 * Runs a content provider whose call() lets permitted packages register, remove and fire host
 * callbacks, which it keeps in memory under the string sent as "ckey". Each call first resolves
 * the caller's package name. The caller must hold a permission whose name StringCodec supplies,
 * and it must be either this app or one of the three packages StringCodec names. Only this app
 * itself may add a callback, while any of the allowed packages may delete or invoke one by key.
 * The data-access overrides return only null or 0, so call() is the only entry point that does any
 * work.
 */
package com.fenrenia.oaps.api.host;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;

import com.fenrenia.oaps.StringCodec;
import com.fenrenia.oaps.api.host.callback.IHostCallback;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CallbackProvider extends ContentProvider {

    /**
     * Maps each "ckey" to a weakly held callback, so the map never keeps a callback object alive.
     * Once the object is collected, its entry stays but yields null. ConcurrentHashMap lets binder
     * threads that run call() at the same time add, remove and look up keys.
     */
    private Map<String, WeakReference<IHostCallback>> callbacks = new ConcurrentHashMap<>();

    @Override
    public boolean onCreate() {
        // No setup is needed because the callback map is created when the field is initialised.
        return true;
    }

    @Override
    public Bundle call(String action, String arg, Bundle params) {
        Context context = getContext();
        // The caller's identity is read at the start of call(), while the incoming binder
        // transaction is still current.
        long callerPid = Binder.getCallingPid();
        long callerUid = Binder.getCallingUid();
        // The package is resolved before the null-context check, so resolving the caller does not
        // depend on the context.
        String callerPackage = resolveCallingPackage(context, callerPid, callerUid);
        boolean canInvoke = false;
        // Without a context there is no PackageManager and no own package name, so the call is
        // rejected with null.
        if (context == null) {
            return null;
        }
        PackageManager pm = context.getPackageManager();
        // The permission name comes from StringCodec and is checked against the caller's package
        // name, not against its uid.
        String signPermission = StringCodec.decode("b3Bwby5wZXJtaXNzaW9uLk9QUE9fQ09NUE9ORU5UX1NBRkU=");
        if (pm.checkPermission(signPermission, callerPackage) == PackageManager.PERMISSION_GRANTED) {
            canInvoke = true;
        }
        if (!canInvoke) {
            return null;
        }
        String packageName = context.getPackageName();
        // Only this app itself or one of the known packages may call in.
        if ((packageName == null || !packageName.equals(callerPackage))
                && !StringCodec.getHostPackage().equals(callerPackage)
                && !StringCodec.getPartnerPackage().equals(callerPackage)
                && !StringCodec.getThirdPartyPackage().equals(callerPackage)) {
            return null;
        }
        // An empty Bundle carries no "ckey", so the call ends before any map access.
        if (params == null || params.isEmpty()) {
            return null;
        }
        // ConcurrentHashMap rejects a null key with NullPointerException, so a Bundle without
        // "ckey" makes add, delete and invoke throw.
        String callbackKey = params.getString("ckey");
        // Registering requires the caller to be this app itself. A Serializable under "cb" that is
        // not an IHostCallback is ignored. A second add with the same key replaces the earlier
        // callback.
        if ("add".equals(action) && packageName != null && packageName.equals(callerPackage)) {
            Serializable serializable = params.getSerializable("cb");
            if (serializable instanceof IHostCallback) {
                callbacks.put(callbackKey, new WeakReference<>((IHostCallback) serializable));
            }
        } else if ("delete".equals(action)) {
            // Removing a key that was never added, or that was already removed, changes nothing.
            callbacks.remove(callbackKey);
        } else if ("invoke".equals(action)) {
            // A missing key and a collected callback both end the call silently. Otherwise the
            // callback runs on the calling binder thread with the full params Bundle.
            WeakReference<IHostCallback> callbackRef = callbacks.get(callbackKey);
            if (callbackRef != null) {
                IHostCallback callback = callbackRef.get();
                if (callback != null) {
                    callback.callback(context, params);
                }
            }
        }
        // Every action, and any unknown action, returns null, so callers get no result or status
        // back.
        return null;
    }

    /**
     * The pid and uid are not consulted. The result is whatever
     * ContentProvider.getCallingPackage() reports for the current call.
     */
    private String resolveCallingPackage(Context context, long callerPid, long callerUid) {
        String packageName = getCallingPackage();
        return packageName;
    }

    @Override
    public Cursor query(Uri uri, String[] strings, String s, String[] strings1, String s1) {
        // No table data is served; all interaction goes through call().
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues contentValues) {
        return null;
    }

    @Override
    public int delete(Uri uri, String s, String[] strings) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues contentValues, String s, String[] strings) {
        return 0;
    }

}
