/*
 * Installs an apk through a PackageInstaller session and reports the outcome to an
 * IPackageInstallObserver, as 1 on success and INSTALL_FAILURE_CODE on any failure. installPackage
 * first allocates an id and registers a result observer with InstallEventReceiver. It then streams
 * the file into a new session, registers the commit receiver, and commits with a PendingIntent
 * carrying that id, so the result broadcast can be routed back. The receiver is registered once
 * per process, and only when INSTALL_PACKAGES is held; the permission check result is cached.
 */
package com.heytap.upgrade.install;

import android.annotation.TargetApi;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.IPackageInstallObserver;
import android.content.pm.PackageInstaller;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.RemoteException;
import android.util.Log;

import com.heytap.upgrade.log.LogHelper;
import com.heytap.upgrade.util.ReflectHelp;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Installs apks through a {@link PackageInstaller} session on Android P and later.
 */
public class InstallUtilPlatformP {
    public static final String TAG = "upgrade_install";
    private static Boolean installPermissionGranted;
    /**
     * Set once by registerCommitReceiver and kept, so the receiver is registered at most once.
     */
    private static InstallEventReceiver commitReceiver;

    public static final int SESSION_MODE_FULL_INSTALL = PackageInstaller.SessionParams.MODE_FULL_INSTALL;
    /**
     * Reported for a non-success status, a null session or any exception while writing.
     */
    public static final int INSTALL_FAILURE_CODE = -20000;

    /**
     * Shared by the receiver's filter and the callback intent, so both must use the same context
     * package name.
     */
    private static String getInstallAction(Context context) {
        return context.getPackageName()+".installer.ACTION_INSTALL_COMMIT";
    }

    /**
     * Installs a application.
     */
    @TargetApi(Build.VERSION_CODES.P)
    public static void installPackage(Context mContext, final File file, final IPackageInstallObserver.Stub observer, int flags)
            throws EventResultDispatcher.OutOfIdsException {
        // The observer is registered before the session exists, so it is in place before any
        // result broadcast.
        int id = InstallEventReceiver.allocateId();
        InstallEventReceiver.register(mContext, id, new EventResultDispatcher.EventResultObserver() {
            @Override
            public void onEventResult(int status, int legacyStatus, String message) {
                try {
                    if (status == PackageInstaller.STATUS_SUCCESS) {
                        // 1: install succeeded
                        observer.packageInstalled("", 1);
                    }else {
                        LogHelper.error(TAG,"install failed for apk "+file.getAbsolutePath()+" status : "+status +" legacyStatus : "+legacyStatus+" message : "+message);
                        observer.packageInstalled("", INSTALL_FAILURE_CODE);
                    }
                } catch (RemoteException me) {

                }
            }
        });

        // With a null file, no session is created and the observer is not called.
        if (file != null) {
            PackageInstaller.SessionParams sessionParams = new PackageInstaller.SessionParams(
                    PackageInstaller.SessionParams.MODE_FULL_INSTALL);
            sessionParams.setSize(file.length());
            // Bit 0x10 selects the internal flag and wins over bit 8, which selects external; with
            // neither set, no location flag is added.
            if ((flags & 0x10) != 0) {
                addInternalInstallFlag(sessionParams);
            } else if ((flags & 8) != 0) {
                addExternalInstallFlag(sessionParams);
            }


            // -1 means no session was created, so the catch block abandons only a real session.
            int sessionId = -1;
            PackageInstaller.Session session = null;
            InputStream in = null;
            OutputStream out = null;
            try {
                sessionId = mContext.getPackageManager().getPackageInstaller().createSession(sessionParams);
                Log.w(TAG,"apk "+file.getAbsolutePath()+" sessionId : "+sessionId);
                session = mContext.getPackageManager().getPackageInstaller().openSession(sessionId);

                if (session == null) {
                    mContext.getPackageManager().getPackageInstaller().abandonSession(sessionId);
                    observer.packageInstalled("", INSTALL_FAILURE_CODE);
                    return;
                }

                in = new FileInputStream(file);
                out = session.openWrite("PackageInstaller", 0, file.length());
                // 1 MiB buffer; each pass writes only the c bytes actually read.
                byte[] buffer = new byte[1048576];
                int c;
                while ((c = in.read(buffer)) != -1) {
                    out.write(buffer, 0, c);
                }
                session.fsync(out);
            } catch (Exception e) {
                Log.w(TAG, "installViaPackageSession error : "+e);
                if (session != null) {
                    session.close();
                }
                if (sessionId != -1) {
                    mContext.getPackageManager().getPackageInstaller().abandonSession(sessionId);
                }
                try {
                    observer.packageInstalled("", INSTALL_FAILURE_CODE);
                } catch (RemoteException re) {
                    Log.w(TAG, "notify observer error : "+re);
                }
                return;
            }finally {
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                        Log.w(TAG, "close output stream error : "+e);
                    }
                }

                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        Log.w(TAG, "close input stream error : "+e);
                    }
                }
            }

            // Without INSTALL_PACKAGES nothing is registered here, so the result broadcast has no
            // receiver from this class.
            registerCommitReceiver(mContext);

            Intent callbackIntent = new Intent(getInstallAction(mContext));
            callbackIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            callbackIntent.setPackage(mContext.getPackageName());
            callbackIntent.putExtra("EventResultDispatcher.EXTRA_ID", id);

            // Using id as the request code keeps the PendingIntents of concurrent installs
            // distinct.
            PendingIntent pendingIntent = PendingIntent
                    .getBroadcast(mContext, id, callbackIntent,  PendingIntent.FLAG_UPDATE_CURRENT);
            session.commit(pendingIntent.getIntentSender());
            session.close();
        }
    }

    private static synchronized void registerCommitReceiver(Context context) {
        if (commitReceiver == null && hasInstallPermission(context)) {
            IntentFilter filter = new IntentFilter(getInstallAction(context));
            commitReceiver = new InstallEventReceiver();
            // INSTALL_PACKAGES is the required broadcaster permission, so only senders holding it
            // can deliver to this receiver.
            context.getApplicationContext().registerReceiver(commitReceiver, filter, "android.permission.INSTALL_PACKAGES", null);
        }
    }

    private static void addExternalInstallFlag(PackageInstaller.SessionParams params) {
        ReflectHelp.invokeMethod( params,  "setInstallFlagsExternal", null, null);
    }

    private static void addInternalInstallFlag(PackageInstaller.SessionParams params) {
        ReflectHelp.invokeMethod( params,  "setInstallFlagsInternal", null, null);
    }

    /**
     * @return true if hold INSTALL_PACKAGES permission
     */
    public static boolean hasInstallPermission(Context context) {
        // Below P the permission counts as absent without any check.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return false;
        }

        // Double-checked so the permission check runs once; later calls reuse that first result
        // whatever context they pass.
        if (installPermissionGranted == null) {
            synchronized (InstallUtilPlatformP.class) {
                if (installPermissionGranted == null) {
                    installPermissionGranted = context.checkSelfPermission(android.Manifest.permission.INSTALL_PACKAGES)== PackageManager.PERMISSION_GRANTED;
                }
            }
        }

        return installPermissionGranted;
    }
}
