/*
 * Holds the shared state for the settings-cached identifier lookup and the fallback that binds to
 * an identifier service. The two settings key names are decoded once at class load, and the
 * executor is shared with DeviceIdProvider to run cache refresh tasks. queryService resolves the
 * service package through VendorIdHelper, binds to it, reads the id and a flag, and always
 * attempts to unbind afterwards.
 */
package com.netease.mobsec.apkverify;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.os.IInterface;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ServicePackages {
    /**
     * With a core size of 0, tasks queue and a single worker runs them. Extra threads, up to 3,
     * start only after 2048 tasks are queued, and beyond that DiscardPolicy drops tasks silently.
     * Idle threads end after 60 seconds.
     */
    public static final ThreadPoolExecutor executor = new ThreadPoolExecutor(0, 3, 60, TimeUnit.SECONDS, new LinkedBlockingQueue(2048), new ThreadPoolExecutor.DiscardPolicy());
    public static final String limitKey;
    public static final String settingKey;

    /**
     * Carries the identifier read from settings or from the service back to DeviceIdProvider.
     */
    public static final class IdResult {
        public final String oaid;

        public IdResult(String str, boolean z) {
            this.oaid = str;
        }
    }

    // Decodes an obfuscated string using the given key.
    public static String decrypt(char[] cArr, String str) {
        // Uses the same scheme as DeviceIdProvider.decrypt but with the constants 148 and 108 in
        // place of 254 and 2, so an array encoded for one class does not decode in the other.
        int length = str.length();
        for (int i = 0; i < cArr.length; i++) {
            char c = cArr[i];
            if (c > 255) {
                cArr[i] = (char) ((c ^ 255 & str.charAt(i % length)) & 65535);
            } else {
                int rotated = ((((c << 7 | c >> 1) & 255) + i & 255 ^ i) & 255) + 148 & 255;
                int mixed = ((rotated << 7 & 255 ^ rotated >> 1 & 255) & 255) - 108 & 255;
                cArr[i] = (char) (((mixed << 5 & 255 | mixed >> 3 & 255) & 255 ^ str.charAt(i % length)) & 255 & 255);
            }
        }
        return new String(cArr);
    }

    static {
        // Static initializers run in textual order, so the executor exists before these keys are
        // decoded; both are computed once per process.
        settingKey = decrypt(new char[]{}, "");
        limitKey = decrypt(new char[]{}, "");
    }

    // Binds to the identifier service and reads the id and its flag; returns null when unavailable.
    public static IdResult queryService(Context context) {
        ServiceConnector serviceConnector;
        IdService idService;
        IdResult idResult = null;
        try {
            // Flag 128 is PackageManager.GET_META_DATA. The lookup acts as a presence check, and
            // the package name is resolved again for the intent below.
            context.getPackageManager().getPackageInfo(VendorIdHelper.getAvailableServicePackage(context), 128);
            serviceConnector = new ServiceConnector();
            Intent intent = new Intent(decrypt(new char[]{}, ""));
            intent.setPackage(VendorIdHelper.getAvailableServicePackage(context));
            // A failed bind returns null without unbinding.
            if (!context.bindService(intent, serviceConnector, 1)) {
                return null;
            }
        } catch (PackageManager.NameNotFoundException e3) {
            return null;
        }
        try {
            IBinder binder = serviceConnector.getBinder();
            int i = IdService.Stub.marker;
            if (binder == null) {
                idService = null;
            } else {
                IInterface queryLocalInterface = binder.queryLocalInterface("");
                if (queryLocalInterface != null && (queryLocalInterface instanceof IdService)) {
                    idService = (IdService) queryLocalInterface;
                } else {
                    idService = new IdService.Stub.Proxy2(binder);
                }
            }
            // Any exception while reading, including a null binder, is caught and leaves idResult
            // null; unbind is still attempted in finally.
            idResult = new IdResult(idService.getOaid(), idService.isLimited());
        } catch (Exception e2) {
        } finally {
            try {
                context.unbindService(serviceConnector);
            } catch (Exception e) {
            }
        }
        return idResult;
    }
}
