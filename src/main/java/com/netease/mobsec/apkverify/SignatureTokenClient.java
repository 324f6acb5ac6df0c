/*
 * Asks a bound service in another installed package for a token. The caller is identified by its
 * package name and a hex digest of its first signing certificate. fetchRemoteToken checks the
 * thread and the package, binds, resolves the interface, calls queryRemoteToken and always
 * unbinds. Failures in checking, binding or querying yield null.
 */
package com.netease.mobsec.apkverify;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.text.TextUtils;

import java.security.MessageDigest;

public class SignatureTokenClient {

    /**
     * Same in-place transform as in ApkResourceExtractor, with different constants in the 8-bit
     * chain.
     */
    public static String decodeString(char[] paramArrayOfChar, String paramString) {
        int i = paramString.length();
        for (int j = 0; j < paramArrayOfChar.length; j++) {
            char c = paramArrayOfChar[j];
            if (c > 'ÿ') {
                c = (char) (c ^ paramString.charAt(j % i) & 255);
                paramArrayOfChar[j] = (char) (c & 65535);
            } else {
                c = (char) ((c & 255) << 7 | (c & 255) >> 1);
                c = (char) ((c & 255) + j);
                c = (char) ((c & 255) ^ j);
                c = (char) ((c & 255) + 35);
                c = (char) ((c & 255) << 7 ^ (c & 255) >> 1);
                c = (char) ((c & 255) - 221);
                c = (char) ((c & 255) << 5 | (c & 255) >> 3);
                c = (char) ((c & 255) ^ paramString.charAt(j % i));
                c = (char) ((c & 255) & 255);
                paramArrayOfChar[j] = (char) c;
            }
        }
        return new String(paramArrayOfChar);
    }

    /**
     * Computed once when the class loads and used as the MessageDigest algorithm name.
     */
    public static final String digestAlgorithm = decodeString(new char[]{}, "");

    /**
     * Static synchronized, so calls from different threads run one at a time. Returns null at once
     * on the main thread.
     */
    public static synchronized String fetchRemoteToken(Context paramContext) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            return null;
        }

        // The remote service is only used when its package is installed with a usable version
        boolean packageInstalled = false;
        try {
            PackageInfo pi = paramContext.getPackageManager().getPackageInfo(decodeString(new char[]{}, ""), 0);
            // API 28 and up read the long version code; older releases fall back to the int
            // versionCode.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                packageInstalled = (pi != null && pi.getLongVersionCode() >= 1L);
            } else {
                packageInstalled = (pi != null && pi.versionCode >= 1);
            }
        } catch (Exception ignore) {
        }
        if (!packageInstalled) {
            return null;
        }

        String str = null;
        try {
            Intent intent = new Intent();
            intent.setComponent(
                    new ComponentName(decodeString(new char[]{}, ""), decodeString(new char[]{}, "")));
            intent.setAction(decodeString(new char[]{}, ""));
            ServiceConnector localServiceConnector = new ServiceConnector();
            // Flag 1 is Context.BIND_AUTO_CREATE. A false return skips the query and leaves str
            // null.
            if (paramContext.bindService(intent, localServiceConnector, 1)) {
                try {
                    IBinder binder = localServiceConnector.getBinder();
                    RemoteTokenService remoteTokenService;
                    if (binder == null) {
                        remoteTokenService = null;
                    } else {
                        // An in-process binder whose local interface is a RemoteTokenService is
                        // used directly; otherwise calls go through the Stub proxy.
                        IInterface localInterface = binder.queryLocalInterface("");
                        remoteTokenService = localInterface instanceof RemoteTokenService
                                ? (RemoteTokenService) localInterface
                                : new RemoteTokenService.Stub.Proxy(binder);
                    }
                    str = queryRemoteToken(remoteTokenService, paramContext);
                } catch (Exception ignore2) {
                } finally {
                    try {
                        // Unbinds even when the query throws, so the connection is not left bound.
                        paramContext.unbindService(localServiceConnector);
                    } catch (Exception ignore3) {
                    }
                }
            }
        } catch (Exception ignore1) {
        }

        return str;
    }

    /**
     * The digest may be null when the signature cannot be read, and it is passed on as is. An
     * empty or null token is reported as null.
     */
    public static String queryRemoteToken(RemoteTokenService svc, Context paramContext) {
        if (svc == null) {
            return null;
        }
        String token = null;
        try {
            String str1 = paramContext.getPackageName();
            String str2 = getSignatureDigest(paramContext, str1);

            token = svc.getToken(str1, str2, decodeString(new char[]{}, ""));
        } catch (Exception ignore) {
        }
        return TextUtils.isEmpty(token) ? null : token;
    }

    public static String getSignatureDigest(Context paramContext, String paramString) {
        PackageInfo packageInfo = null;
        try {
            // Flag 64 is PackageManager.GET_SIGNATURES; only the first signature is hashed.
            packageInfo = paramContext.getPackageManager()
                    .getPackageInfo(paramString, 64);
        } catch (Exception ignore) {
        }
        if ((packageInfo == null) || (packageInfo.signatures == null) || (packageInfo.signatures.length <= 0)) {
            return null;
        }
        byte[] signatureBytes = packageInfo.signatures[0].toByteArray();

        byte[] digestResult;
        try {
            MessageDigest digest = MessageDigest.getInstance(digestAlgorithm);
            digestResult = digest.digest(signatureBytes);
        } catch (Exception ignore) {
            return null;
        }

        StringBuilder hexBuilder = new StringBuilder();
        for (byte octet : digestResult) {
            // OR-ing with 256 forces a three-digit hex string whose last two digits are kept,
            // zero-padded. Byte 0x0A gives 0x10A, then "10a", then "0a"; byte -1 gives 0x1FF, then
            // "ff".
            hexBuilder.append(Integer.toHexString(octet & 255 | 256)
                    .substring(1, 3));
        }
        return hexBuilder.toString();
    }

}
