/*
 * Process-wide singleton that delegates permission checks to three verifiers. init must run first:
 * it stores the application context, builds the verifiers, and only inside the system package also
 * initializes ServiceMap, PLog and DebugUtils. Until then the verifier fields are null. isRelease
 * reads the DebugUtils debug flag.
 */
package com.oplus.shield;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.oplus.shield.servicemaps.ServiceMap;
import com.oplus.shield.utils.DebugUtils;
import com.oplus.shield.utils.PLog;
import com.oplus.shield.utils.VersionUtils;
import com.oplus.shield.verify.EponaVerifier;
import com.oplus.shield.verify.NaviVerifier;
import com.oplus.shield.verify.TingleVerifier;

public class PermissionCheck {
    private static volatile PermissionCheck instance;
    private Context context;
    private EponaVerifier eponaVerifier;
    private TingleVerifier tingleVerifier;
    private NaviVerifier naviVerifier;
    private volatile boolean initialized = false;

    private PermissionCheck() {

    }

    /**
     * Double-checked locking; the volatile field makes the fully built instance visible to other
     * threads.
     */
    public static PermissionCheck getInstance() {
        if (instance == null) {
            synchronized (PermissionCheck.class) {
                if (instance == null) {
                    instance = new PermissionCheck();
                }
            }
        }
        return instance;
    }
    
    /**
     * The system package is "com.oplus.systemcore" on system-core versions, otherwise the platform
     * package from Constants.
     */
    private String getSystemPackage() {
        if (VersionUtils.isSystemCoreVersion()) {
            return "com.oplus.systemcore";
        }
        return Constants.getPlatformPackage();
    }

    public synchronized void init(@NonNull Context ctx) {
        // Only the first call takes effect; later calls with another context are ignored.
        if (initialized) return;
        initialized = true;

        // Storing the application context keeps the singleton from pinning an Activity or Service;
        // it may be null, which the check below guards.
        if (!(ctx instanceof Application)) {
            ctx = ctx.getApplicationContext();
        }
        this.context = ctx;

        // Only the system package itself sets up the service map, logging and debug state
        if (context != null && TextUtils.equals(context.getPackageName(), getSystemPackage())) {
            ServiceMap.init();
            PLog.init(context);
            DebugUtils.getInstance().init(context);
        }
        eponaVerifier = new EponaVerifier(context);
        tingleVerifier = new TingleVerifier(context);
        naviVerifier = new NaviVerifier(context);
    }

    /**
     * True when DebugUtils reports non-debug; DebugUtils is only initialized by init inside the
     * system package.
     */
    public boolean isRelease() {
        boolean debug = DebugUtils.getInstance().isDebug();
        return !debug;
    }

    public boolean verifyEpona(String componentName, String permission, String params) {
        return eponaVerifier.verify(componentName, permission, params);
    }

    public boolean verifyTingle(String permission, int version) {
        return tingleVerifier.verify(permission, version);
    }

    public boolean verifyNavi(String from, String packageName) {
        return naviVerifier.verify(from, packageName);
    }

}
