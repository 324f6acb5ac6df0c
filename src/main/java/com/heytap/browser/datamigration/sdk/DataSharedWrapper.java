/*
 * Binds to a service in the com.heytap.datamigration package and forwards file and device requests
 * to it over the IDataShared binder. Each request carries this app's package name. A remote
 * operation checks its arguments, then queryInstalled (computed once and cached), then
 * ensureBound, which starts an asynchronous bind and blocks up to 3 seconds for the
 * ServiceConnection callback to set service. ensureBound, the callbacks and unbind share lock, and
 * the callbacks notify waiters on every state change. If the package is missing or disabled, the
 * bind fails or a remote call throws, operations return null, false, "" or nothing.
 */
package com.heytap.browser.datamigration.sdk;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Base64;

import com.heytap.datashared.IDataShared;

import java.io.File;

class DataSharedWrapper implements IDataSharedSDK {
    private static final String TAG = "dmg_sdk_Wrapper";

    private static final String PACKAGE_NAME = "com.heytap.datamigration";
    private static final String ACTION_SHARED = "com.heytap.datamigration.ACTION_SHARED";
    private static final String SERVICE_CLASS = "com.heytap.datamigration.DataSharedService";

    /**
     * Set by onServiceConnected and cleared by onServiceDisconnected or unbind. It is volatile so
     * the unlocked fast-path checks see the latest value.
     */
    private volatile IDataShared service;
    /**
     * True from the start of bindService until a callback arrives or the bind fails. While it is
     * true, ensureBound waits instead of issuing a second bind.
     */
    private volatile boolean binding;
    /**
     * Marks that a connection succeeded. It stays true after onServiceDisconnected so that unbind
     * still calls unbindService for the registered connection.
     */
    private volatile boolean bound;
    /**
     * Guards the three binding fields and is also the monitor that ensureBound waits on and the
     * callbacks notify.
     */
    private Object lock = new Object();

    /**
     * Null until the first query. After that it never changes for this instance, so a later
     * install or uninstall is not noticed.
     */
    private volatile Boolean installed;
    /**
     * Filled only when the package is found and enabled; otherwise it stays null.
     */
    private String versionName;

    private void checkContext(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Context can't be null");
        }
    }

    /**
     * Double-checked lookup on the class monitor. For example, a package that is present but
     * disabled yields false and leaves versionName null.
     */
    private boolean queryInstalled(Context context) {
        if(installed == null) {
            synchronized (DataSharedWrapper.class) {
                if(installed == null) {
                    try {
                        PackageInfo packageInfo = context.getPackageManager().getPackageInfo(PACKAGE_NAME,
                                PackageManager.GET_META_DATA);
                        boolean enabled = packageInfo != null && packageInfo.applicationInfo != null && packageInfo.applicationInfo.enabled;
                        if(enabled) {
                            versionName = packageInfo.versionName;
                        }
                        installed = enabled;
                    } catch (PackageManager.NameNotFoundException ex) {
                        installed = false;
                    }
                }
            }
        }
        return installed;
    }

    /**
     * Requires a relative path. "dir/a.txt" passes, while "/dir/a.txt", "./a", "../a" and
     * ".hidden" all throw.
     */
    private void checkPath(String path) {
        if (path == null) {
            throw new IllegalArgumentException("path can't be null");
        }
        if (path.startsWith(File.separator)) {
            throw new IllegalArgumentException("path shouldn't startwith '/'");
        }
        if (path.startsWith(".")) {
            throw new IllegalArgumentException("path shouldn't startwith '.'");
        }
    }

    /**
     * Works in two phases: at most one caller starts the bind, then every caller waits under lock
     * for the connection callback.
     */
    private void ensureBound(Context context) {
        if (service == null && !binding) {
            synchronized (lock) {
                if (service == null && !binding) {
                    binding = true;
                    Intent intent = new Intent(ACTION_SHARED);
                    ComponentName component = new ComponentName(PACKAGE_NAME, SERVICE_CLASS);
                    intent.setComponent(component);
                    LogUtil.log(TAG, "bind service start");
                    try {
                        // Binds through the application context so the binding outlives the
                        // caller's component; unbind uses the same context.
                        boolean ret = context.getApplicationContext().bindService(intent, connection, Context
                                .BIND_AUTO_CREATE);
                        LogUtil.log(TAG, "bind service result:%s", ret);
                        // A false result means the bind was not started. Clearing binding makes
                        // the next call retry the bind rather than wait for a callback that will
                        // not come.
                        if (!ret) {
                            binding = false;
                        }
                    } catch (Throwable t) {
                        LogUtil.log(TAG, "bind service error: %s", t.getMessage());
                        binding = false;
                    }
                }
            }
        }

        // Wait up to 3 seconds for the connection callback
        if (service == null && binding) {
            // Re-checks under the lock because the callback may have run, and its notifyAll
            // already fired, between the unlocked check and this point. Without the re-check the
            // wait would sleep the full 3 seconds.
            synchronized (lock) {
                try {
                    if (service == null && binding) {
                        // On timeout, service is still null and binding stays true, so later calls
                        // skip bindService and wait again on the same pending bind.
                        lock.wait(3000);
                    }
                } catch (InterruptedException e) {
                }
                LogUtil.log(TAG, "bind service exit wait");
            }
        }
    }

    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder rawBinder) {
            LogUtil.log(TAG, "onServiceConnected");
            synchronized (DataSharedWrapper.this.lock) {
                try {
                    // asInterface returns null for a null binder; it returns the local Stub in the
                    // same process and a Proxy otherwise.
                    service = IDataShared.Stub.asInterface(rawBinder);
                    bound = true;
                } finally {
                    // Clearing binding and notifying in finally wakes waiters even if asInterface
                    // throws.
                    binding = false;
                    DataSharedWrapper.this.lock.notifyAll();
                }
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            LogUtil.log(TAG, "onServiceDisconnected");
            synchronized (DataSharedWrapper.this.lock) {
                try {
                    // bound is left true so unbind can still release the connection. With service
                    // null and binding false, the next ensureBound starts a fresh bind.
                    service = null;
                } finally {
                    binding = false;
                    DataSharedWrapper.this.lock.notifyAll();
                }
            }
        }
    };

    @Override
    public void unbind(Context context) {
        checkContext(context);
        // Does nothing until the service has connected once, including while the first bind is
        // still pending.
        if (service != null || bound) {
            synchronized (lock) {
                // Re-checked under the lock so that two concurrent unbind calls release the
                // connection only once.
                if (service != null || bound) {
                    try {
                        LogUtil.log(TAG, "Unbind Service");
                        // The service is bound through the application context
                        context.getApplicationContext().unbindService(connection);
                    } catch (Throwable e) {
                        LogUtil.log(TAG, "Unbind Service error: %s", e.getMessage());
                    }
                    // Resetting all three fields lets the next remote operation rebind from
                    // scratch.
                    service = null;
                    bound = false;
                    binding = false;
                }
            }
        }
    }

    @Override
    public boolean isInstalled(Context context) {
        return queryInstalled(context);
    }

    @Override
    public Uri getFilePath(Context context, String path) {
        checkContext(context);
        checkPath(path);
        // When the package is absent or disabled, returns without attempting a bind.
        if (!queryInstalled(context)) {
            return null;
        }

        ensureBound(context);
        // service can still be null here if the bind failed or the 3-second wait timed out.
        if (service != null) {
            try {
                return service.getFilePath(context.getPackageName(), path);
            } catch (Throwable e) {
                LogUtil.log(TAG, "getFilePath error: %s", e.getMessage());
            }
        }
        return null;
    }

    @Override
    public boolean deleteAllFiles(Context context) {
        checkContext(context);
        if (!queryInstalled(context)) {
            return false;
        }
        ensureBound(context);
        if (service != null) {
            try {
                return service.deleteAllFiles(context.getPackageName());
            } catch (Throwable e) {
                LogUtil.log(TAG, "deleteAllFiles error: %s", e.getMessage());
            }
        }
        return false;
    }

    @Override
    public boolean isFileExists(Context context, String path) {
        checkContext(context);
        checkPath(path);
        if (!queryInstalled(context)) {
            return false;
        }
        ensureBound(context);
        if (service != null) {
            try {
                return service.isFileExists(context.getPackageName(), path);
            } catch (Throwable e) {
                LogUtil.log(TAG, "isFileExists error: %s", e.getMessage());
            }
        }
        return false;
    }

    @Override
    public boolean deleteFile(Context context, String path) {
        checkContext(context);
        checkPath(path);
        if (!queryInstalled(context)) {
            return false;
        }
        ensureBound(context);
        if (service != null) {
            try {
                return service.deleteFile(context.getPackageName(), path);
            } catch (Throwable e) {
                LogUtil.log(TAG, "deleteFile error: %s", e.getMessage());
            }
        }
        return false;
    }

    @Override
    public String getVersionName(Context context) {
        // Called for its side effect of filling versionName, which is null when the package is
        // missing or disabled.
        queryInstalled(context);
        return versionName;
    }

    @Override
    public String getDeviceMessage(Context context, int what) {
        checkContext(context);
        if (!queryInstalled(context)) {
            return "";
        }
        ensureBound(context);
        if (service != null) {
            try {
                String message = service.getDeviceMessage(context.getPackageName(), what);
                if (!TextUtils.isEmpty(message)) {
                    // The service sends the message Base64-encoded; it is decoded using the
                    // platform default charset. A null or empty reply is returned unchanged.
                    message = new String(Base64.decode(message, Base64.DEFAULT));
                }
                return message;
            } catch (Throwable e) {
                LogUtil.log(TAG, "getDeviceMessage error: %s", e.getMessage());
            }
        }
        return "";
    }

    @Override
    public void setLogEnabled(boolean enabled) {
        // Sets a static flag on LogUtil, so it affects logging for every wrapper instance.
        LogUtil.enabled = enabled;
    }

    @Override
    public void setDebug(Context context, boolean debug) {
        checkContext(context);
        if (!queryInstalled(context)) {
            return;
        }
        ensureBound(context);
        if (service != null) {
            try {
                service.setDebug(context.getPackageName(), debug);
            } catch (Throwable e) {
                LogUtil.log(TAG, "setRemoteDebug error: %s", e.getMessage());
            }
        }
    }
}
