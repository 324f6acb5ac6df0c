/*
 * Collects device- and app-scoped identifiers from several platform sources: secure and global
 * settings, content providers, hidden methods reached by reflection, and services reached over
 * binder. Most getters swallow every failure and return null; queryAppSetId instead rethrows
 * unchecked. Most package names, actions, class names, setting keys, URIs and column names come
 * from one of the decodeFor* helpers. Each helper rebuilds text in place from a char array and key
 * using the same byte pipeline with its own pair of constants. The BinderHolderConnection getters
 * share one shape: probe that a package exists, bind, wrap the IBinder as a local object or a
 * Stub.Proxy, make one call, then unbind in a finally block. getBoundServiceId requires
 * startIdService to succeed before binding, and the remaining helpers stand alone.
 */
package com.netease.mobsec.apkverify;

import android.app.KeyguardManager;
import android.content.ComponentName;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.net.URI;

/**
 * Holds only static methods and no fields, so calls share no state beyond the Context each caller
 * passes in.
 */
public class DeviceIds {
    /**
     * Unlike the other getters, reports failure by throwing rather than by returning null: a
     * main-thread call, a missing or non-system package, a refused bind, or any error while
     * reading all end in the catch and are rethrown unchanged.
     */
    public static DeviceIdResult queryAppSetId(Context ctx, long timeoutMs) {
        try {
            // bindService delivers connection callbacks on the main thread, so this method is
            // meant for a worker thread; a main-thread call fails here before any package lookup
            // or bind.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                throw new IllegalStateException(decodeForIdService(new char[]{}, ""));
            }

            // getPackageInfo throws NameNotFoundException when the package is absent, and that
            // exception reaches the outer catch and is rethrown to the caller.
            PackageInfo packageInfo = ctx.getPackageManager().getPackageInfo(decodeForIdService(new char[]{}, ""), 0);
            // Only a package installed as part of the system image passes; a user-installed
            // package with the same name is rejected with IllegalStateException.
            if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                throw new IllegalStateException(decodeForIdService(new char[]{}, ""));
            }

            // timeoutMs goes only to the connection object; nothing else in this method uses it.
            IdServiceConnection conn = new IdServiceConnection(timeoutMs);
            Intent intent = new Intent(decodeForIdService(new char[]{}, ""));
            intent.setPackage(decodeForIdService(new char[]{}, ""));

            // A false return means the service could not be found or bound, which is turned into
            // an IOException rather than a null result.
            if (ctx.bindService(intent, conn, Context.BIND_AUTO_CREATE)) {
                try {
                    // Both values are read while the binding is still held, because the finally
                    // block unbinds as soon as this return expression has been evaluated.
                    IdReader idReader = new IdReader(conn.getBinder());
                    return new DeviceIdResult(idReader.getOaid(), idReader.isLimited(true));
                } finally {
                    // Runs whether the reads succeed or throw, so the binding is released on every
                    // path that reached a successful bindService.
                    ctx.unbindService(conn);
                }
            } else {
                throw new IOException(decodeForIdService(new char[]{}, ""));
            }
        } catch (Throwable t) {
            // sneakyThrow never returns normally; the throw keyword only satisfies the compiler,
            // which cannot see that, so checked exceptions such as IOException escape without a
            // throws clause.
            throw sneakyThrow(t);
        }
    }

    /**
     * Returns the secure-settings value only when it has exactly 36 characters and differs from
     * one fixed value; any other value, a missing key or an exception yields null.
     */
    public static String getSecureSettingsId(Context ctx) {
        try {
            String androidId = Settings.Secure.getString(ctx.getContentResolver(), decodeForSecureSettings(new char[]{}, ""));
            // The length check is exact, so a 35- or 37-character value is treated as absent just
            // like an empty one.
            if (!TextUtils.isEmpty(androidId) && androidId.length() == 36) {
                // A value equal to this decoded constant is rejected even though its length
                // already passed.
                if (!decodeForSecureSettings(new char[]{}, "").equals(androidId)) {
                    return androidId;
                }
            }
        } catch (Exception e) {

        }

        return null;
    }

    /**
     * Tries two sources in order: a global setting, then a no-argument method on a system service
     * called reflectively; each must yield exactly 32 characters or the next step, and finally
     * null, is used.
     */
    public static String getSettingsGlobalId(Context ctx) {
        try {
            String androidId = Settings.Global.getString(ctx.getContentResolver(), decodeForGlobalSettings(new char[]{}, ""));
            // A global value of any length other than 32 does not end the method; control falls
            // through to the system-service lookup.
            if (!TextUtils.isEmpty(androidId) && androidId.length() == 32) {
                return androidId;
            }
            Object globalSettingGetter = ctx.getSystemService(decodeForGlobalSettings(new char[]{}, ""));
            if(globalSettingGetter == null) {
                return null;
            }

            // getDeclaredMethod searches only methods declared on the service's runtime class, not
            // inherited ones, and no setAccessible call follows, so a non-public method makes
            // invoke throw IllegalAccessException and the method returns null.
            Method providerConstructor = globalSettingGetter.getClass().getDeclaredMethod(decodeForGlobalSettings(new char[]{}, ""));
            String udid = (String)providerConstructor.invoke(globalSettingGetter);
            // The reflected result gets the same exact 32-character test; a null or shorter string
            // gives null.
            if (udid != null && udid.length() == 32) {
                return udid;
            }
        } catch (Exception e) {
        }

        return null;
    }

    /**
     * Returns the string from one remote call, or null if the package is missing, binding fails,
     * the call fails, or unbinding throws before the value is set.
     */
    public static String getServiceClassId(Context ctx){
        String dscId = null;
        try {
            // Serves only as a presence probe: the result is discarded, and a missing package
            // throws NameNotFoundException into the outer catch, so no bind is attempted.
            ctx.getPackageManager().getPackageInfo(decodeForServiceClassId(new char[]{}, ""), 0);
            Intent intent = new Intent();
            intent.setClassName(decodeForServiceClassId(new char[]{}, ""), decodeForServiceClassId(new char[]{}, ""));
            BinderHolderConnection conn = new BinderHolderConnection();
            // bindService returning false skips the whole block and leaves dscId null.
            if (ctx.bindService(intent, conn, Context.BIND_AUTO_CREATE)) {
                try {
                    IBinder service = conn.getBinder();
                    FifthIdInterface inf;
                    if (service == null) {
                        inf = null;
                    } else {
                        // queryLocalInterface returns the implementation when the service runs in
                        // this process; otherwise a Stub.Proxy wraps the binder so calls go
                        // through IPC, the usual AIDL asInterface pattern.
                        IInterface localInterface = service.queryLocalInterface("");
                        inf = localInterface instanceof FifthIdInterface
                                ? (FifthIdInterface) localInterface
                                : new FifthIdInterface.Stub.Proxy(service);
                    }
                    // If the binder was null, inf is null here and this call throws into the empty
                    // catch, leaving dscId null.
                    dscId = inf.getFifthId();
                } catch (Exception e) {
                } finally {
                    // unbindService has its own try because it throws IllegalArgumentException
                    // when the connection is not registered, and that must not discard an id
                    // already read.
                    try {
                        ctx.unbindService(conn);
                    } catch (Exception e) {
                    }
                }
            }
        } catch (Exception e) {
        }
        return dscId;
    }
    /**
     * Follows the same probe, bind, wrap, call and unbind sequence as getServiceClassId, but uses
     * its own decoder and the FourthIdInterface binder type.
     */
    public static String getClassBoundId(Context ctx){
        String dscId = null;
        try {
            ctx.getPackageManager().getPackageInfo(decodeForClassBoundId(new char[]{}, ""), 0);
            Intent intent = new Intent();
            intent.setClassName(decodeForClassBoundId(new char[]{}, ""), decodeForClassBoundId(new char[]{}, ""));
            BinderHolderConnection conn = new BinderHolderConnection();
            if (ctx.bindService(intent, conn, Context.BIND_AUTO_CREATE)) {
                try {
                    IBinder service = conn.getBinder();
                    FourthIdInterface inf;
                    if (service == null) {
                        inf = null;
                    } else {
                        IInterface localInterface = service.queryLocalInterface("");
                        inf = localInterface instanceof FourthIdInterface
                                ? (FourthIdInterface) localInterface
                                : new FourthIdInterface.Stub.Proxy(service);
                    }
                    dscId = inf.getFourthId();
                } catch (Exception e) {
                } finally {
                    try {
                        ctx.unbindService(conn);
                    } catch (Exception e) {
                    }
                }
            }
        } catch (Exception e) {
        }
        return dscId;
    }
    /**
     * Same sequence again, but the target is set through a ComponentName rather than setClassName
     * (both make the intent explicit), and the remote call receives this app's package name.
     */
    public static String getComponentBoundId(Context ctx){
        String dscId = null;
        try {
            ctx.getPackageManager().getPackageInfo(decodeForComponentBoundId(new char[]{}, ""), 0);
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(decodeForComponentBoundId(new char[]{}, ""), decodeForComponentBoundId(new char[]{}, "")));
            BinderHolderConnection conn = new BinderHolderConnection();
            if (ctx.bindService(intent, conn, Context.BIND_AUTO_CREATE)) {
                try {
                    IBinder service = conn.getBinder();
                    AltIdInterface inf;
                    if (service == null) {
                        inf = null;
                    } else {
                        IInterface localInterface = service.queryLocalInterface("");
                        inf = localInterface instanceof AltIdInterface
                                ? (AltIdInterface) localInterface
                                : new AltIdInterface.Stub.Proxy(service);
                    }
                    // The id is requested for the calling package, so different apps on one device
                    // can receive different values.
                    dscId = inf.getIdForPackage(ctx.getPackageName());
                } catch (Exception e) {
                } finally {
                    try {
                        ctx.unbindService(conn);
                    } catch (Exception e) {
                    }
                }
            }
        } catch (Exception e) {
        }
        return dscId;
    }
    /**
     * Checks three packages in a fixed order and returns the string paired with the first one
     * installed; when none is installed, a fourth fixed string is returned, so the result is never
     * null from this method's own logic.
     */
    public static String getAvailableServicePackage(Context ctx) {
        if (isPackageInstalled(ctx, StringDecoder.decode(new char[]{}, ""))) {
            return StringDecoder.decode(new char[]{}, "");
        }else if(isPackageInstalled(ctx, StringDecoder.decode(new char[]{}, ""))) {
            return StringDecoder.decode(new char[]{}, "");
        } else if (isPackageInstalled(ctx, StringDecoder.decode(new char[]{}, ""))) {
            return StringDecoder.decode(new char[]{}, "");
        } else {
            return StringDecoder.decode(new char[]{}, "");
        }
    }
    /**
     * Starts a service by explicit class and action, passing this app's package name and a boolean
     * true as extras.
     */
    public static boolean startIdService(Context ctx){
        try{
            Intent intent = new Intent();
            intent.setClassName(decodeForBoundService(new char[]{}, ""), decodeForBoundService(new char[]{}, ""));
            intent.setAction(decodeForBoundService(new char[]{}, ""));
            intent.putExtra(decodeForBoundService(new char[]{}, ""), ctx.getPackageName());
            intent.putExtra(decodeForBoundService(new char[]{}, ""),true);
            // The ComponentName that startService returns is not checked, so true means only that
            // no exception was thrown, not that a service was found.
            ctx.startService(intent);
            return true;
        }catch (Exception e){
        }
        return false;
    }

    /**
     * Android gives each user a block of 100000 UIDs, so the remainder removes the user part and
     * leaves the app id; the two ranges together cover 90000 through 99999, which AOSP reserves
     * for isolated and app-zygote isolated processes.
     */
    public static boolean isSandboxUid() {
        int appid = android.os.Process.myUid() % 100000;
        // Example: uid 1099500 gives appid 99500, which is in the first range, so true; uid 10123
        // gives 10123, which is in neither, so false; uid 1090000 gives 90000, which is the lower
        // bound of the second range, so true.
        return (appid >= 99000 && appid <= 99999) || (appid >= 90000 && appid <= 98999);
    }

    /**
     * A null context, an empty or null name, a null PackageManager, or NameNotFoundException all
     * give false; true means getPackageInfo returned an object.
     */
    public static boolean isPackageInstalled(Context ctx, String pkgName) {
        PackageInfo info = null;
        try {
            if (!TextUtils.isEmpty(pkgName) && ctx != null) {
                PackageManager pm = ctx.getPackageManager();
                if (pm != null) {
                    // GET_META_DATA also loads the package's meta-data, which this method never
                    // reads; only the non-null result matters.
                    info = pm.getPackageInfo(pkgName, PackageManager.GET_META_DATA);
                }
            }
        } catch (Exception e) {
            info = null;
        }

        return info != null;
    }
    /**
     * Copies the stream in chunks of up to 1024 bytes into a growing buffer; read may return fewer
     * bytes than asked, so a 2500-byte stream takes at least three reads before -1 ends the loop.
     */
    public static byte[] readAllBytes(InputStream inputStream) {
        ByteArrayOutputStream byteArrayOutputStream;
        try {
            byteArrayOutputStream = new ByteArrayOutputStream();

            byte[] bytes = new byte[1024];
            while (true) {
                int len;
                if ((len = inputStream.read(bytes, 0, 1024)) == -1) {
                    break;
                }
                byteArrayOutputStream.write(bytes, 0, len);
            }

        } catch (IOException e) {
            // On IOException the bytes gathered so far are discarded and the method returns null
            // rather than a partial array.
            byteArrayOutputStream = null;
        } finally {
            closeQuietly();
        }

        return byteArrayOutputStream != null ? byteArrayOutputStream.toByteArray() : null;
    }
    /**
     * Returns true only for a string that parses as a URI with a host and whose scheme matches one
     * of two decoded names, ignoring case; null, empty or unparseable input returns false.
     */
    public static boolean isHttpUrl(String urlString) {
        if (TextUtils.isEmpty(urlString)) {
            return false;
        }

        try {
            URI uri = new URI(urlString);
            String uriHost = uri.getHost();
            // A URI with no host, such as a relative path, is rejected before the scheme is
            // examined.
            if (uriHost == null) {
                return false;
            }

            // A scheme-less URI that still has a host, such as "//host/path", leaves getScheme
            // null; the call throws into the catch, and the method returns false.
            return uri.getScheme().equalsIgnoreCase(decodeUrlScheme(new char[]{}, "")) ||
                    uri.getScheme().equalsIgnoreCase(decodeUrlScheme(new char[]{}, ""));
        } catch (Exception e) {

        }

        return false;
    }
    /**
     * Gives the same result as TextUtils.isEmpty, true for null or zero length, without using an
     * Android class.
     */
    public static boolean isEmpty(CharSequence data) {
        return data == null || data.length() == 0;
    }

    /**
     * Each non-null argument is closed in turn; an IOException from one is swallowed so the rest
     * still close, while other runtime exceptions propagate, and a call with no arguments does
     * nothing.
     */
    public static void closeQuietly(Closeable ... closables) {
        for (Closeable closeable : closables) {
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (IOException e) {
                }
            }
        }
    }
    /**
     * Queries a content provider by name through ContentProviderClient.call and returns a string
     * from the reply bundle only when its status int is 0; any failure gives null.
     */
    public static String getBundleId(Context ctx) {
        Uri uri = Uri.parse(decodeForBundleId(new char[]{}, ""));
        try {
            // ICE_CREAM_SANDWICH is API level 14; on older releases the block is skipped and null
            // is returned.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                ContentProviderClient client = ctx.getContentResolver().acquireContentProviderClient(uri);
                Bundle resp = client.call(decodeForBundleId(new char[]{}, ""), null, null);
                // The client is released before the bundle is inspected; the returned Bundle
                // remains usable after release.
                client.release();
                if (resp == null) {
                    // A null reply is turned into an exception only to reach the catch, so the
                    // caller sees null.
                    throw new IOException(decodeForBundleId(new char[]{}, ""));
                }

                // A missing status key reads as the default -1, which is treated the same as any
                // non-zero status: no value is returned.
                if (resp.getInt(decodeForBundleId(new char[]{}, ""), -1) == 0) {
                    return resp.getString(decodeForBundleId(new char[]{}, ""));
                }
            }
        } catch (Exception e) {
        }

        return null;
    }
    /**
     * Loads a class by name, creates it through a Context constructor and calls a Context method
     * on it, with setAccessible on both so non-public members can be reached; a new instance is
     * made on each call.
     */
    public static String getReflectedConstructorId(Context ctx) {
        try {
            Class<?> grantVerifierClz = Class.forName(decodeForConstructorId(new char[]{}, ""));
            Constructor<?> creator = grantVerifierClz.getDeclaredConstructor(Context.class);
            creator.setAccessible(true);
            Method checker = grantVerifierClz.getDeclaredMethod(decodeForConstructorId(new char[]{}, ""), Context.class);
            checker.setAccessible(true);
            // The cast expects a String result; a non-String return throws ClassCastException,
            // which the catch turns into null.
            return (String)checker.invoke(creator.newInstance(ctx), ctx);
        } catch (Exception e) {
        }

        return null;
    }
    /**
     * Differs from getReflectedConstructorId in using the public no-argument constructor and
     * getMethod, which finds public methods including inherited ones, so no setAccessible is
     * needed.
     */
    public static String getReflectedId(Context ctx) {
        try {
            Class<?> grantVerifierClz = Class.forName(decodeForReflectedId(new char[]{}, ""));
            Object grantVerifier = grantVerifierClz.newInstance();
            Method checker = grantVerifierClz.getMethod(decodeForReflectedId(new char[]{}, ""), Context.class);
            return (String)checker.invoke(grantVerifier, ctx);
        } catch (Exception e) {
        }

        return null;
    }
    /**
     * Looks up a system service and calls a no-argument method declared on its runtime class
     * reflectively, returning whatever string that method gives, possibly null.
     */
    public static String getKeyguardId(Context ctx) {
        try {
            // If the service returned is not a KeyguardManager, the cast throws ClassCastException
            // and the method returns null.
            KeyguardManager globalSettingGetter = (KeyguardManager) ctx.getSystemService(decodeForKeyguard(new char[]{}, ""));
            if(globalSettingGetter == null) {
                return null;
            }

            Method providerConstructor = globalSettingGetter.getClass().getDeclaredMethod(decodeForKeyguard(new char[]{}, ""));
            // Makes a private or package-private method callable; without it, invoke would throw
            // IllegalAccessException for a non-public method.
            providerConstructor.setAccessible(true);
            String wxId = (String)providerConstructor.invoke(globalSettingGetter);
            return wxId;
        } catch (Exception e) {
        }
        return null;
    }
    /**
     * Uses a two-step gate: a reflected static getter decides whether to look further, and only a
     * match with one fixed value leads to a content-provider query.
     */
    public static String getProviderId(Context ctx) {
        String appName = decodeForProviderId(new char[]{}, "");
        String appForbid = decodeForProviderId(new char[]{}, "");


        try {
            Class<?> grantVerifierClz = Class.forName(decodeForProviderId(new char[]{}, ""));
            // Method.invoke ignores its receiver for a static method, so passing the Class object
            // as the receiver has no effect on the call.
            Method checker = grantVerifierClz.getMethod(decodeForProviderId(new char[]{}, ""), String.class, String.class);

            // The current value serves as the default passed to the getter
            appForbid = (String) checker.invoke(grantVerifierClz, appName, appForbid);
        } catch (Exception e) {
        }

        // If reflection failed, appForbid still holds its initial decoded value, so the comparison
        // then depends on that starting value alone.
        if (decodeForProviderId(new char[]{}, "").equals(appForbid)) {
            try {
                Uri platformClockboundId = Uri.parse(decodeForProviderId(new char[]{}, ""));
                Cursor configReader = ctx.getContentResolver().query(platformClockboundId, null, null, null, null);
                if (configReader == null) {
                    return null;
                }

                // An empty cursor skips the read and falls through to null.
                if (configReader.moveToFirst()) {

                    String valueColName = decodeForProviderId(new char[]{}, "");
                    // getColumnIndex returns -1 when the column is absent; getString(-1) then
                    // throws, and the catch returns null.
                    String cfgValue = configReader.getString(configReader.getColumnIndex(valueColName));
                    configReader.close();
                    // Only a non-empty value is returned; null or an empty string falls through to
                    // null.
                    if (cfgValue != null && cfgValue.length() > 0) {
                        return cfgValue;
                    }
                }
            } catch (Exception e) {
            }
        }
        return null;
    }
    /**
     * Needs a named package to be installed, then queries a content URI and returns one column
     * from the first row when that value is non-empty.
     */
    public static String getCursorId(Context ctx) {
        try {
            // The presence probe is split into its own try so a missing package returns null at
            // once without touching the provider.
            ctx.getPackageManager().getPackageInfo(decodeForCursorId(new char[]{}, ""), 0);
        } catch (Exception e) {
            return null;
        }

        try {
            Uri wxCfgUri = Uri.parse(decodeForCursorId(new char[]{}, ""));
            Cursor cur = ctx.getContentResolver().query(wxCfgUri, null, null,
                    new String[]{decodeForCursorId(new char[]{}, "")}, null);
            if (cur == null) {
                return null;
            }

            // An empty result returns here; an empty cursor is treated as absent.
            if (!cur.moveToFirst()) {
                return null;
            }

            String wxId = null;
            int colIdx = cur.getColumnIndex(decodeForCursorId(new char[]{}, ""));
            if (colIdx > 0) {
                wxId = cur.getString(colIdx);
            }

            cur.close();
            if (!TextUtils.isEmpty(wxId)) {
                return wxId;
            }
        } catch (Throwable e) {
        }

        return null;
    }
    /**
     * Requires the target package to exist and startIdService to succeed, then binds with the same
     * class and action and the package-name extra, but without the boolean extra that
     * startIdService sends.
     */
    public static String getBoundServiceId(Context ctx){
        String platformDeviceId = null;

        try {
            ctx.getPackageManager().getPackageInfo(decodeForBoundService(new char[]{}, ""), 0);
            // Because the start request goes out first, the bind is made with a service start
            // already issued; a false result stops the method before binding.
            if (!startIdService(ctx)) {
                return null;
            }

            Intent intent = new Intent();
            intent.setClassName(decodeForBoundService(new char[]{}, ""), decodeForBoundService(new char[]{}, ""));
            intent.setAction(decodeForBoundService(new char[]{}, ""));
            // Carries the caller's package name just as the start request did, so the service can
            // tell which app is binding.
            intent.putExtra(decodeForBoundService(new char[]{}, ""), ctx.getPackageName());

            BinderHolderConnection conn = new BinderHolderConnection();
            if (ctx.bindService(intent, conn, Context.BIND_AUTO_CREATE)) {
                try {
                    IBinder service = conn.getBinder();
                    IdInterface idInterface;
                    if (service == null) {
                        idInterface = null;
                    } else {
                        IInterface localInterface = service.queryLocalInterface("");
                        idInterface = localInterface instanceof IdInterface
                                ? (IdInterface) localInterface
                                : new IdInterface.Stub.Proxy(service);
                    }
                    // A null binder leaves idInterface null, so this call throws into the empty
                    // catch and the method returns null.
                    platformDeviceId = idInterface.getId();
                } catch (Exception e) {
                } finally {
                    try {
                        ctx.unbindService(conn);
                    } catch (Exception e) {

                    }
                }
            }
        } catch (Exception e) {

        }
        return platformDeviceId;
    }

    /**
     * Binds by action and package rather than by class name; any failure from the probe through
     * the remote call gives null.
     */
    public static String getActionBoundId(Context ctx) {
        String intentBinderId = null;

        try {
            ctx.getPackageManager().getPackageInfo(decodeForActionBoundId(new char[]{}, ""), 0);
            Intent intent = new Intent(decodeForActionBoundId(new char[]{}, ""));
            // Android 5.0 and later reject bindService with an intent that names neither a package
            // nor a component, so setPackage is needed for this action-only intent.
            intent.setPackage(decodeForActionBoundId(new char[]{}, ""));

            BinderHolderConnection conn = new BinderHolderConnection();
            if (ctx.bindService(intent, conn, Context.BIND_AUTO_CREATE)) {
                try {
                    IBinder service = conn.getBinder();
                    GridItemPredicate idService;
                    if (service == null) {
                        idService = null;
                    } else {
                        IInterface localInterface = service.queryLocalInterface("");
                        idService = localInterface instanceof GridItemPredicate
                                ? (GridItemPredicate) localInterface
                                : new GridItemPredicate.Stub.Proxy(service);
                    }
                    // The value is read before the finally block unbinds; once unbound, the
                    // proxy's binder would no longer reach the service.
                    intentBinderId = idService.getId();
                } catch (Exception e) {
                } finally {
                    try {
                        ctx.unbindService(conn);
                    } catch (Exception e) {

                    }
                }
            }
        } catch (Exception e) {

        }

        return intentBinderId;
    }

    /**
     * Rebuilds text in place from str, changing the caller's array, and returns a new String of
     * the result; the other decodeFor* methods repeat this pipeline with different add and
     * subtract constants, here +250 and -6.
     */
    public static String decodeUrlScheme(char[] str, String key) {
        // An empty key with a non-empty array makes inIdx % keyLen divide by zero and throws
        // ArithmeticException; an empty array never reads the key.
        int keyLen = key.length();
        for (int inIdx = 0; inIdx < str.length; inIdx++) {
            char inC = str[inIdx];
            if (inC > 255) {
                // Chars above 255 bypass the pipeline: only their low byte is XORed with the key
                // char's low byte, so 0x4E01 with key char 0x41 becomes 0x4E40.
                str[inIdx] = (char) ((inC ^ (0xFF & key.charAt(inIdx % keyLen))) & 0xFFFF);
                continue;
            }
            // Rotates the byte right by one bit: 0x03 becomes (0x180 | 0x01) & 0xFF = 0x81.
            int tmp = (inC << 7 | inC >> 1) & 255;
            // + binds tighter than &, so this is (tmp + inIdx) & 255, wrapping at 256; this and
            // the XOR on the next line make the output depend on position.
            tmp = tmp + inIdx & 255;
            tmp = (tmp ^ inIdx) & 255;
            tmp = tmp + 250 & 255;
            // The two parts share no bits, since one holds only bit 7 and the other bits 0 to 6,
            // so XOR acts as OR and this is another one-bit right rotation.
            tmp = (tmp << 7 & 255) ^ (tmp >> 1 & 255);
            // Subtraction wraps within a byte: with tmp 3, (3 - 6) & 255 = 253.
            tmp = tmp - 6 & 255;
            // Rotates right by three bits: 0x01 becomes 0x20.
            tmp = (tmp << 5 & 255) | (tmp >> 3 & 255);
            // Only this final XOR uses the key, cycling through it by index, so a key shorter than
            // the text repeats.
            tmp = (tmp ^ key.charAt(inIdx % keyLen)) & 255;
            str[inIdx] = (char) tmp;
        }
        return new String(str);
    }

    /**
     * Same pipeline as decodeUrlScheme with constants +55 and -201; supplies getClassBoundId's
     * strings.
     */
    public static String decodeForClassBoundId(char[] str, String key) {
        int keyLen = key.length();
        for (int inIdx = 0; inIdx < str.length; inIdx++) {
            char inC = str[inIdx];
            if (inC > 255) {
                str[inIdx] = (char) ((inC ^ (0xFF & key.charAt(inIdx % keyLen))) & 0xFFFF);
                continue;
            }
            int tmp = (inC << 7 | inC >> 1) & 255;
            tmp = tmp + inIdx & 255;
            tmp = (tmp ^ inIdx) & 255;
            tmp = tmp + 55 & 255;
            tmp = (tmp << 7 & 255) ^ (tmp >> 1 & 255);
            tmp = tmp - 201 & 255;
            tmp = (tmp << 5 & 255) | (tmp >> 3 & 255);
            tmp = (tmp ^ key.charAt(inIdx % keyLen)) & 255;
            str[inIdx] = (char) tmp;
        }
        return new String(str);
    }

    /**
     * Same pipeline with constants +27 and -229; supplies getCursorId's package, URI, argument and
     * column name.
     */
    public static String decodeForCursorId(char[] str, String key) {
        int keyLen = key.length();
        for (int inIdx = 0; inIdx < str.length; inIdx++) {
            char inC = str[inIdx];
            if (inC > 255) {
                str[inIdx] = (char) ((inC ^ (0xFF & key.charAt(inIdx % keyLen))) & 0xFFFF);
                continue;
            }
            int tmp = (inC << 7 | inC >> 1) & 255;
            tmp = tmp + inIdx & 255;
            tmp = (tmp ^ inIdx) & 255;
            tmp = tmp + 27 & 255;
            tmp = (tmp << 7 & 255) ^ (tmp >> 1 & 255);
            tmp = tmp - 229 & 255;
            tmp = (tmp << 5 & 255) | (tmp >> 3 & 255);
            tmp = (tmp ^ key.charAt(inIdx % keyLen)) & 255;
            str[inIdx] = (char) tmp;
        }
        return new String(str);
    }

    /**
     * Same pipeline with constants +166 and -90; supplies getReflectedConstructorId's class and
     * method names.
     */
    public static String decodeForConstructorId(char[] str, String key) {
        int keyLen = key.length();
        for (int inIdx = 0; inIdx < str.length; inIdx++) {
            char inC = str[inIdx];
            if (inC > 255) {
                str[inIdx] = (char) ((inC ^ (0xFF & key.charAt(inIdx % keyLen))) & 0xFFFF);
                continue;
            }
            int tmp = (inC << 7 | inC >> 1) & 255;
            tmp = tmp + inIdx & 255;
            tmp = (tmp ^ inIdx) & 255;
            tmp = tmp + 166 & 255;
            tmp = (tmp << 7 & 255) ^ (tmp >> 1 & 255);
            tmp = tmp - 90 & 255;
            tmp = (tmp << 5 & 255) | (tmp >> 3 & 255);
            tmp = (tmp ^ key.charAt(inIdx % keyLen)) & 255;
            str[inIdx] = (char) tmp;
        }
        return new String(str);
    }

    /**
     * Same pipeline with constants +105 and -151; supplies every string getProviderId compares,
     * passes or queries.
     */
    public static String decodeForProviderId(char[] str, String key) {
        int keyLen = key.length();
        for (int inIdx = 0; inIdx < str.length; inIdx++) {
            char inC = str[inIdx];
            if (inC > 255) {
                str[inIdx] = (char) ((inC ^ (0xFF & key.charAt(inIdx % keyLen))) & 0xFFFF);
                continue;
            }
            int tmp = (inC << 7 | inC >> 1) & 255;
            tmp = tmp + inIdx & 255;
            tmp = (tmp ^ inIdx) & 255;
            tmp = tmp + 105 & 255;
            tmp = (tmp << 7 & 255) ^ (tmp >> 1 & 255);
            tmp = tmp - 151 & 255;
            tmp = (tmp << 5 & 255) | (tmp >> 3 & 255);
            tmp = (tmp ^ key.charAt(inIdx % keyLen)) & 255;
            str[inIdx] = (char) tmp;
        }
        return new String(str);
    }

    /**
     * Same pipeline with constants +18 and -238; supplies getReflectedId's class and method names.
     */
    public static String decodeForReflectedId(char[] str, String key) {
        int keyLen = key.length();
        for (int inIdx = 0; inIdx < str.length; inIdx++) {
            char inC = str[inIdx];
            if (inC > 255) {
                str[inIdx] = (char) ((inC ^ (0xFF & key.charAt(inIdx % keyLen))) & 0xFFFF);
                continue;
            }
            int tmp = (inC << 7 | inC >> 1) & 255;
            tmp = tmp + inIdx & 255;
            tmp = (tmp ^ inIdx) & 255;
            tmp = tmp + 18 & 255;
            tmp = (tmp << 7 & 255) ^ (tmp >> 1 & 255);
            tmp = tmp - 238 & 255;
            tmp = (tmp << 5 & 255) | (tmp >> 3 & 255);
            tmp = (tmp ^ key.charAt(inIdx % keyLen)) & 255;
            str[inIdx] = (char) tmp;
        }
        return new String(str);
    }

    /**
     * Same pipeline with constants +1 and -255; with the & 255 mask, subtracting 255 gives the
     * same result as adding 1, so both steps add one. Supplies getActionBoundId.
     */
    public static String decodeForActionBoundId(char[] str, String key) {
        int keyLen = key.length();
        for (int inIdx = 0; inIdx < str.length; inIdx++) {
            char inC = str[inIdx];
            if (inC > 255) {
                str[inIdx] = (char) ((inC ^ (0xFF & key.charAt(inIdx % keyLen))) & 0xFFFF);
                continue;
            }
            int tmp = (inC << 7 | inC >> 1) & 255;
            tmp = tmp + inIdx & 255;
            tmp = (tmp ^ inIdx) & 255;
            tmp = tmp + 1 & 255;
            tmp = (tmp << 7 & 255) ^ (tmp >> 1 & 255);
            tmp = tmp - 255 & 255;
            tmp = (tmp << 5 & 255) | (tmp >> 3 & 255);
            tmp = (tmp ^ key.charAt(inIdx % keyLen)) & 255;
            str[inIdx] = (char) tmp;
        }
        return new String(str);
    }

    /**
     * Same pipeline with constants +26 and -230; supplies getSettingsGlobalId's setting key,
     * service name and method name.
     */
    public static String decodeForGlobalSettings(char[] str, String key) {
        int keyLen = key.length();
        for (int inIdx = 0; inIdx < str.length; inIdx++) {
            char inC = str[inIdx];
            if (inC > 255) {
                str[inIdx] = (char) ((inC ^ (0xFF & key.charAt(inIdx % keyLen))) & 0xFFFF);
                continue;
            }
            int tmp = (inC << 7 | inC >> 1) & 255;
            tmp = tmp + inIdx & 255;
            tmp = (tmp ^ inIdx) & 255;
            tmp = tmp + 26 & 255;
            tmp = (tmp << 7 & 255) ^ (tmp >> 1 & 255);
            tmp = tmp - 230 & 255;
            tmp = (tmp << 5 & 255) | (tmp >> 3 & 255);
            tmp = (tmp ^ key.charAt(inIdx % keyLen)) & 255;
            str[inIdx] = (char) tmp;
        }
        return new String(str);
    }

    /**
     * Same pipeline with constants +135 and -121; supplies getComponentBoundId's package and class
     * names.
     */
    public static String decodeForComponentBoundId(char[] str, String key) {
        int keyLen = key.length();
        for (int inIdx = 0; inIdx < str.length; inIdx++) {
            char inC = str[inIdx];
            if (inC > 255) {
                str[inIdx] = (char) ((inC ^ (0xFF & key.charAt(inIdx % keyLen))) & 0xFFFF);
                continue;
            }
            int tmp = (inC << 7 | inC >> 1) & 255;
            tmp = tmp + inIdx & 255;
            tmp = (tmp ^ inIdx) & 255;
            tmp = tmp + 135 & 255;
            tmp = (tmp << 7 & 255) ^ (tmp >> 1 & 255);
            tmp = tmp - 121 & 255;
            tmp = (tmp << 5 & 255) | (tmp >> 3 & 255);
            tmp = (tmp ^ key.charAt(inIdx % keyLen)) & 255;
            str[inIdx] = (char) tmp;
        }
        return new String(str);
    }

    /**
     * Same pipeline with constants +115 and -141.
     */
    public static String decodeWithOffset115(char[] str, String key) {
        int keyLen = key.length();
        for (int inIdx = 0; inIdx < str.length; inIdx++) {
            char inC = str[inIdx];
            if (inC > 255) {
                str[inIdx] = (char) ((inC ^ (0xFF & key.charAt(inIdx % keyLen))) & 0xFFFF);
                continue;
            }
            int tmp = (inC << 7 | inC >> 1) & 255;
            tmp = tmp + inIdx & 255;
            tmp = (tmp ^ inIdx) & 255;
            tmp = tmp + 115 & 255;
            tmp = (tmp << 7 & 255) ^ (tmp >> 1 & 255);
            tmp = tmp - 141 & 255;
            tmp = (tmp << 5 & 255) | (tmp >> 3 & 255);
            tmp = (tmp ^ key.charAt(inIdx % keyLen)) & 255;
            str[inIdx] = (char) tmp;
        }
        return new String(str);
    }

    /**
     * Same pipeline with constants +112 and -144; supplies getServiceClassId's package and class
     * names.
     */
    public static String decodeForServiceClassId(char[] str, String key) {
        int keyLen = key.length();
        for (int inIdx = 0; inIdx < str.length; inIdx++) {
            char inC = str[inIdx];
            if (inC > 255) {
                str[inIdx] = (char) ((inC ^ (0xFF & key.charAt(inIdx % keyLen))) & 0xFFFF);
                continue;
            }
            int tmp = (inC << 7 | inC >> 1) & 255;
            tmp = tmp + inIdx & 255;
            tmp = (tmp ^ inIdx) & 255;
            tmp = tmp + 112 & 255;
            tmp = (tmp << 7 & 255) ^ (tmp >> 1 & 255);
            tmp = tmp - 144 & 255;
            tmp = (tmp << 5 & 255) | (tmp >> 3 & 255);
            tmp = (tmp ^ key.charAt(inIdx % keyLen)) & 255;
            str[inIdx] = (char) tmp;
        }
        return new String(str);
    }

    /**
     * Same pipeline with constants +125 and -131; supplies queryAppSetId's messages, package name
     * and action.
     */
    public static String decodeForIdService(char[] str, String key) {
        int keyLen = key.length();
        for (int inIdx = 0; inIdx < str.length; inIdx++) {
            char inC = str[inIdx];
            if (inC > 255) {
                str[inIdx] = (char) ((inC ^ (0xFF & key.charAt(inIdx % keyLen))) & 0xFFFF);
                continue;
            }
            int tmp = (inC << 7 | inC >> 1) & 255;
            tmp = tmp + inIdx & 255;
            tmp = (tmp ^ inIdx) & 255;
            tmp = tmp + 125 & 255;
            tmp = (tmp << 7 & 255) ^ (tmp >> 1 & 255);
            tmp = tmp - 131 & 255;
            tmp = (tmp << 5 & 255) | (tmp >> 3 & 255);
            tmp = (tmp ^ key.charAt(inIdx % keyLen)) & 255;
            str[inIdx] = (char) tmp;
        }
        return new String(str);
    }

    /**
     * Same pipeline with constants +95 and -161; supplies getKeyguardId's service and method
     * names.
     */
    public static String decodeForKeyguard(char[] str, String key) {
        int keyLen = key.length();
        for (int inIdx = 0; inIdx < str.length; inIdx++) {
            char inC = str[inIdx];
            if (inC > 255) {
                str[inIdx] = (char) ((inC ^ (0xFF & key.charAt(inIdx % keyLen))) & 0xFFFF);
                continue;
            }
            int tmp = (inC << 7 | inC >> 1) & 255;
            tmp = tmp + inIdx & 255;
            tmp = (tmp ^ inIdx) & 255;
            tmp = tmp + 95 & 255;
            tmp = (tmp << 7 & 255) ^ (tmp >> 1 & 255);
            tmp = tmp - 161 & 255;
            tmp = (tmp << 5 & 255) | (tmp >> 3 & 255);
            tmp = (tmp ^ key.charAt(inIdx % keyLen)) & 255;
            str[inIdx] = (char) tmp;
        }
        return new String(str);
    }

    /**
     * Same pipeline with constants +185 and -71; shared by startIdService and getBoundServiceId,
     * so both build their intents from the same decoded names.
     */
    public static String decodeForBoundService(char[] str, String key) {
        int keyLen = key.length();
        for (int inIdx = 0; inIdx < str.length; inIdx++) {
            char inC = str[inIdx];
            if (inC > 255) {
                str[inIdx] = (char) ((inC ^ (0xFF & key.charAt(inIdx % keyLen))) & 0xFFFF);
                continue;
            }
            int tmp = (inC << 7 | inC >> 1) & 255;
            tmp = tmp + inIdx & 255;
            tmp = (tmp ^ inIdx) & 255;
            tmp = tmp + 185 & 255;
            tmp = (tmp << 7 & 255) ^ (tmp >> 1 & 255);
            tmp = tmp - 71 & 255;
            tmp = (tmp << 5 & 255) | (tmp >> 3 & 255);
            tmp = (tmp ^ key.charAt(inIdx % keyLen)) & 255;
            str[inIdx] = (char) tmp;
        }
        return new String(str);
    }

    /**
     * Same pipeline with constants +73 and -183.
     */
    public static String decodeWithOffset73(char[] str, String key) {
        int keyLen = key.length();
        for (int inIdx = 0; inIdx < str.length; inIdx++) {
            char inC = str[inIdx];
            if (inC > 255) {
                str[inIdx] = (char) ((inC ^ (0xFF & key.charAt(inIdx % keyLen))) & 0xFFFF);
                continue;
            }
            int tmp = (inC << 7 | inC >> 1) & 255;
            tmp = tmp + inIdx & 255;
            tmp = (tmp ^ inIdx) & 255;
            tmp = tmp + 73 & 255;
            tmp = (tmp << 7 & 255) ^ (tmp >> 1 & 255);
            tmp = tmp - 183 & 255;
            tmp = (tmp << 5 & 255) | (tmp >> 3 & 255);
            tmp = (tmp ^ key.charAt(inIdx % keyLen)) & 255;
            str[inIdx] = (char) tmp;
        }
        return new String(str);
    }

    /**
     * Same pipeline with constants +130 and -126; supplies getBundleId's URI, method name, message
     * and bundle keys.
     */
    public static String decodeForBundleId(char[] str, String key) {
        int keyLen = key.length();
        for (int inIdx = 0; inIdx < str.length; inIdx++) {
            char inC = str[inIdx];
            if (inC > 255) {
                str[inIdx] = (char) ((inC ^ (0xFF & key.charAt(inIdx % keyLen))) & 0xFFFF);
                continue;
            }
            int tmp = (inC << 7 | inC >> 1) & 255;
            tmp = tmp + inIdx & 255;
            tmp = (tmp ^ inIdx) & 255;
            tmp = tmp + 130 & 255;
            tmp = (tmp << 7 & 255) ^ (tmp >> 1 & 255);
            tmp = tmp - 126 & 255;
            tmp = (tmp << 5 & 255) | (tmp >> 3 & 255);
            tmp = (tmp ^ key.charAt(inIdx % keyLen)) & 255;
            str[inIdx] = (char) tmp;
        }
        return new String(str);
    }

    /**
     * Same pipeline with constants +111 and -145; supplies getSecureSettingsId's setting key and
     * the value it rejects.
     */
    public static String decodeForSecureSettings(char[] str, String key) {
        int keyLen = key.length();
        for (int inIdx = 0; inIdx < str.length; inIdx++) {
            char inC = str[inIdx];
            if (inC > 255) {
                str[inIdx] = (char) ((inC ^ (0xFF & key.charAt(inIdx % keyLen))) & 0xFFFF);
                continue;
            }
            int tmp = (inC << 7 | inC >> 1) & 255;
            tmp = tmp + inIdx & 255;
            tmp = (tmp ^ inIdx) & 255;
            tmp = tmp + 111 & 255;
            tmp = (tmp << 7 & 255) ^ (tmp >> 1 & 255);
            tmp = tmp - 145 & 255;
            tmp = (tmp << 5 & 255) | (tmp >> 3 & 255);
            tmp = (tmp ^ key.charAt(inIdx % keyLen)) & 255;
            str[inIdx] = (char) tmp;
        }
        return new String(str);
    }

    // Rethrows any throwable, checked ones included, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at run time, so it never throws
        // ClassCastException; the original throwable propagates unchanged.
        throw (T) thrown;
    }

}
