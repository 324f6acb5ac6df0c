/*
 * Reads the device's advertising identifier by choosing a route from manufacturer, brand, product
 * and SDK level, and returns the value or null. getDeviceId rejects the main thread. For one
 * manufacturer at API 29 or higher it binds straight to a remote service and reads the id through
 * a DeviceIdService. Every other device goes through vendor checks in a fixed order, and the first
 * match picks which VendorIdHelper, SignatureTokenClient or ServicePackages routine supplies the
 * value. Vendor names and keys are stored as encoded char arrays that decrypt turns into strings
 * at each use, and the isPie and isQ flags, set once at class load, gate most branches.
 */
package com.netease.mobsec.apkverify;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;

public class DeviceIdProvider {
    /**
     * isPie holds when SDK_INT is 28 or more and isQ when it is 29 or more, so isQ implies isPie;
     * both are fixed for the life of the process.
     */
    public static final boolean isPie;
    public static final boolean isQ;

    static {
        boolean z;
        boolean z2 = false;
        if (Build.VERSION.SDK_INT >= 29) {
            z = true;
        } else {
            z = false;
        }
        isQ = z;
        if (Build.VERSION.SDK_INT >= 28) {
            z2 = true;
        }
        isPie = z2;
    }

    // Decodes an obfuscated string using the given key.
    public static String decrypt(char[] cArr, String str) {
        // Rewrites cArr in place and builds the returned String from it, so the caller's array is
        // overwritten; the key is used cyclically through i % length.
        int length = str.length();
        for (int i = 0; i < cArr.length; i++) {
            char c = cArr[i];
            // A char above 255 is only XORed with the low byte of the key char, because precedence
            // makes it c ^ (255 & key).
            if (c > 255) {
                cArr[i] = (char) ((c ^ 255 & str.charAt(i % length)) & 65535);
            } else {
                // A byte char is rotated right by one within 8 bits, mixed with its index and
                // offset by 254; for example c = 2, i = 0 gives (256 | 1) & 255 = 1, then 1 + 254
                // = 255.
                int rotated = ((((c << 7 | c >> 1) & 255) + i & 255 ^ i) & 255) + 254 & 255;
                // Continuing the example, rotated = 255 gives 128 ^ 127 = 255, and subtracting 2
                // leaves 253 before the final 5-bit rotation and key XOR.
                int mixed = ((rotated << 7 & 255 ^ rotated >> 1 & 255) & 255) - 2 & 255;
                cArr[i] = (char) (((mixed << 5 & 255 | mixed >> 3 & 255) & 255 ^ str.charAt(i % length)) & 255 & 255);
            }
        }
        return new String(cArr);
    }

    // Picks the vendor-specific way of reading the device identifier; blocks, so it may not run on the main thread.
    public static String getDeviceId(Context context) {
        // Calls from the main thread are refused with IllegalArgumentException, whose message is
        // itself a decoded string.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalArgumentException(decrypt(new char[]{}, ""));
        }
        String upperCase = Build.MANUFACTURER.toUpperCase();
        String str2 = null;
        boolean equals = decrypt(new char[]{}, "").equals(upperCase);
        // The direct-binding branch further down runs only when the manufacturer matches the first
        // decoded name and isQ holds; all other devices enter the vendor cascade.
        if (!equals || !isQ) {
            boolean z;
            String upperCase2 = Build.MANUFACTURER.toUpperCase();
            String upperCase3 = Build.BRAND.toUpperCase();
            // This group matches two manufacturer names or one brand name, and once matched it
            // returns from this block even with null, without trying the later vendor checks.
            if (decrypt(new char[]{}, "").equals(upperCase2) || decrypt(new char[]{}, "").equals(upperCase2) || decrypt(new char[]{}, "").equals(upperCase3)) {
                z = true;
            } else {
                z = false;
            }
            if (z) {
                String str4 = ServicePackages.settingKey;
                ServicePackages.IdResult idResult = null;
                // On API 24 and above, two Settings.Global entries act as a cache. When both are
                // non-empty, the cached id is returned at once and a CacheRefreshTask is queued on
                // the shared executor. Any Throwable leaves idResult null.
                if (Build.VERSION.SDK_INT >= 24) {
                    try {
                        String string = Settings.Global.getString(context.getContentResolver(), str4);
                        String string2 = Settings.Global.getString(context.getContentResolver(), ServicePackages.limitKey);
                        if (!TextUtils.isEmpty(string) && !TextUtils.isEmpty(string2)) {
                            ServicePackages.executor.execute(new CacheRefreshTask(context));
                            idResult = new ServicePackages.IdResult(string, Boolean.parseBoolean(string2));
                        }
                    } catch (Throwable th) {
                    }
                }
                if (idResult == null) {
                    // When there is no usable cache, the id is read by binding the identifier
                    // service.
                    idResult = ServicePackages.queryService(context);
                }
                if (idResult != null) {
                    return idResult.oaid;
                }
                return null;
            }
            boolean z2;
            String upperCase4 = Build.MANUFACTURER.toUpperCase();
            String upperCase5 = Build.BRAND.toUpperCase();
            if (decrypt(new char[]{}, "").equals(upperCase4) || decrypt(new char[]{}, "").equals(upperCase4) || decrypt(new char[]{}, "").equals(upperCase5)) {
                z2 = true;
            } else {
                z2 = false;
            }
            // The checks below are tried in order and the first one whose vendor test and SDK flag
            // both pass returns, so a device that matches two tests always takes the earlier
            // route.
            if (z2 && isQ) {
                return VendorIdHelper.getClassBoundId(context);
            }
            if (decrypt(new char[]{}, "").equals(upperCase) && isQ) {
                return VendorIdHelper.getCursorId(context);
            }
            if (decrypt(new char[]{}, "").equals(upperCase) && isQ) {
                return VendorIdHelper.getBundleId(context);
            }
            if (isVendorProduct() && isQ) {
                return SignatureTokenClient.fetchRemoteToken(context);
            }
            if (decrypt(new char[]{}, "").equals(upperCase) && isQ) {
                return VendorIdHelper.getServiceClassId(context);
            }
            // Unlike most checks, this one and the next are gated by isPie, so they also apply at
            // API 28.
            if (decrypt(new char[]{}, "").equals(upperCase) && isPie) {
                return VendorIdHelper.getProviderId(context);
            }
            if (isVendorManufacturerOrBrand() && isPie) {
                return VendorIdHelper.getReflectedId(context);
            }
            if (decrypt(new char[]{}, "").equals(upperCase) && isQ) {
                String reflectedConstructorId = VendorIdHelper.getReflectedConstructorId(context);
                // A null value or one shorter than 32 characters is not used; a 16-character
                // value, for example, falls back to the bound-service id.
                if (reflectedConstructorId == null || reflectedConstructorId.length() < 32) {
                    return VendorIdHelper.getBoundServiceId(context);
                }
                return reflectedConstructorId;
            } else if ((decrypt(new char[]{}, "").equals(upperCase) || hasFlagProperty()) && isQ) {
                return VendorIdHelper.getActionBoundId(context);
            } else {
                if (isVendorBrand() && isQ) {
                    return VendorIdHelper.getSecureSettingsId(context);
                }
                boolean z5 = false;
                String upperCase8 = Build.MANUFACTURER.toUpperCase();
                String upperCase9 = Build.BRAND.toUpperCase();
                if (decrypt(new char[]{}, "").equals(upperCase8) || decrypt(new char[]{}, "").equals(upperCase9)) {
                    z5 = true;
                }
                if (z5 && isQ) {
                    return VendorIdHelper.getSettingsGlobalId(context);
                }
                if (decrypt(new char[]{}, "").equals(upperCase) && isQ) {
                    return VendorIdHelper.getComponentBoundId(context);
                }
                if (decrypt(new char[]{}, "").equals(upperCase) && isQ) {
                    return VendorIdHelper.getKeyguardId(context);
                }
                // Reached only when no vendor check matches.
                return null;
            }
        } else {
            try {
                // getPackageInfo throws NameNotFoundException when the package is absent; the
                // outer catch then returns null before any bind.
                context.getPackageManager().getPackageInfo(VendorIdHelper.decodeString10(new char[]{}, ""), 0);
                Intent intent = new Intent();
                intent.setAction(VendorIdHelper.decodeString10(new char[]{}, ""));
                intent.setComponent(new ComponentName(VendorIdHelper.decodeString10(new char[]{}, ""), VendorIdHelper.decodeString10(new char[]{}, "")));
                ServiceConnector serviceConnector = new ServiceConnector();
                // Flag 1 is Context.BIND_AUTO_CREATE.
                if (context.bindService(intent, serviceConnector, 1)) {
                    try {
                        DeviceIdService deviceIdService;
                        IBinder binder = serviceConnector.getBinder();
                        int i = DeviceIdService.Stub.marker;
                        if (binder == null) {
                            deviceIdService = null;
                        } else {
                            // A local implementation is returned only for a binder in the same
                            // process; otherwise calls go through a proxy that marshals them.
                            IInterface queryLocalInterface = binder.queryLocalInterface("");
                            if (queryLocalInterface != null && (queryLocalInterface instanceof DeviceIdService)) {
                                deviceIdService = (DeviceIdService) queryLocalInterface;
                            } else {
                                deviceIdService = new DeviceIdService.Stub.Proxy2(binder);
                            }
                        }
                        // If the binder was null, this call throws NullPointerException, which is
                        // caught, and str2 stays null.
                        str2 = deviceIdService.getOaid();
                    } catch (Exception e) {
                    } finally {
                        try {
                            // Unbinding in finally releases the connection whether or not the read
                            // succeeded; errors from unbind are ignored.
                            context.unbindService(serviceConnector);
                        } catch (Exception ignored) {
                        }
                    }
                }
            } catch (Exception e2) {
            }
            return str2;
        }
    }

    /**
     * True when the brand or the manufacturer equals its single decoded name.
     */
    public static boolean isVendorBrand() {
        String upperCase = Build.MANUFACTURER.toUpperCase();
        String upperCase2 = Build.BRAND.toUpperCase();
        if (decrypt(new char[]{}, "").equals(upperCase2) || decrypt(new char[]{}, "").equals(upperCase)) {
            return true;
        }
        return false;
    }

    /**
     * True for any of three manufacturer names, or when the product name starts with a decoded
     * prefix.
     */
    public static boolean isVendorProduct() {
        String upperCase = Build.MANUFACTURER.toUpperCase();
        String upperCase2 = Build.PRODUCT.toUpperCase();
        if (decrypt(new char[]{}, "").equals(upperCase) || decrypt(new char[]{}, "").equals(upperCase) || decrypt(new char[]{}, "").equals(upperCase) || upperCase2.startsWith(decrypt(new char[]{}, ""))) {
            return true;
        }
        return false;
    }

    /**
     * True for any of three manufacturer names or one brand name.
     */
    public static boolean isVendorManufacturerOrBrand() {
        String upperCase = Build.MANUFACTURER.toUpperCase();
        String upperCase2 = Build.BRAND.toUpperCase();
        if (decrypt(new char[]{}, "").equals(upperCase) || decrypt(new char[]{}, "").equals(upperCase) || decrypt(new char[]{}, "").equals(upperCase) || decrypt(new char[]{}, "").equals(upperCase2)) {
            return true;
        }
        return false;
    }

    // Reads a system property through reflection and compares it with the expected value.
    public static boolean hasFlagProperty() {
        // This is the property name; when it decodes to empty, reflection is skipped and the
        // method returns false.
        String decrypt = decrypt(new char[]{}, "");
        String str = null;
        if (!TextUtils.isEmpty(decrypt)) {
            try {
                Class<?> cls = Class.forName(decrypt(new char[]{}, ""));
                // Calls a static two-String getter by reflection, passing the property name and a
                // default. Any reflection failure leaves str null.
                str = (String) cls.getMethod(decrypt(new char[]{}, ""), new Class[]{String.class, String.class}).invoke(cls, new Object[]{decrypt, decrypt(new char[]{}, "")});
            } catch (Exception e) {
            }
        }
        // True only when a non-empty returned value equals the expected text, ignoring case.
        if (TextUtils.isEmpty(str) || !decrypt(new char[]{}, "").equalsIgnoreCase(str)) {
            return false;
        }
        return true;
    }
}
