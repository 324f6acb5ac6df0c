/*
 * Reads device, ROM and carrier traits once and caches them in static fields, in four groups:
 * system info (ROM flag, chip-platform flags, OS version text, name and code, security-collect
 * flag), operator flags, feature flags and the pictorial flag. Each public getter first calls the
 * lazy loader for its group. That loader uses double-checked locking on the class monitor with a
 * volatile loaded flag, then fills the fields from PackageManager system features and system
 * properties, with test properties OR-ed in. Each loader logs what it found, and the first loader
 * to run also logs the app version. In debuggable builds the requireXxxTest methods load the
 * operator group and then overwrite its flags, so later getters return the forced values.
 */
package com.heytap.browser.tools;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.heytap.browser.tools.log.LogEx;
import com.heytap.browser.tools.util.AppUtils;
import com.heytap.browser.tools.util.SystemPropertiesReflect;

/**
 * Check for system features.
 */
public class SystemFeature {

    private static final String TAG = "SystemFeature";
    /**
     * System property keys read through SystemPropertiesReflect. Each value is compared with
     * "true" case-insensitively, except PROP_TEST_KERNEL_DOWNGRADE, which uses a case-sensitive
     * equals.
     */
    private static final String PROP_TEST_OPERATOR_CMCC = "browser.test.operator.cmcc";
    private static final String PROP_TEST_OPERATOR_CMCC_BOOKMARK = "browser.test.operator.cmcc.bookmark";
    private static final String PROP_TEST_OPERATOR_CMCC_HOME = "browser.test.operator.cmcc.home";
    private static final String PROP_TEST_OPERATOR_CU = "browser.test.operator.cu";
    private static final String PROP_TEST_OPERATOR_CT = "browser.test.operator.ct";
    private static final String PROP_TEST_KERNEL_DOWNGRADE = "browser.test.kernel.downgrade";
    private static final String PROP_GSM_SERIAL = "gsm.serial";
    private static final String PROP_TEST_HIDE_PRIVATE = "browser.test.hide.private";
    private static final String PROP_TEST_HARMONYNET = "browser.test.harmonynet";

    /**
     * Values that coOsVersionCode can hold. The isCoOsVersionAtLeastN getters compare against
     * these numerically, so a larger code means a newer OS.
     */
    public static final int OS_VERSION_CODE_0 = 0;
    public static final int OS_VERSION_CODE_1 = 1;
    public static final int OS_VERSION_CODE_2 = 2;
    public static final int OS_VERSION_CODE_3 = 3;
    public static final int OS_VERSION_CODE_4 = 4;
    public static final int OS_VERSION_CODE_5 = 5;
    public static final int OS_VERSION_CODE_6 = 6;
    public static final int OS_VERSION_CODE_7 = 7;
    public static final int OS_VERSION_CODE_8 = 8;
    public static final int OS_VERSION_CODE_9 = 9;
    public static final int OS_VERSION_CODE_10 = 10;
    public static final int OS_VERSION_CODE_11 = 11;
    public static final int OS_VERSION_CODE_12 = 12;
    public static final int OS_VERSION_CODE_13 = 13;
    public static final int OS_VERSION_CODE_14 = 14;
    public static final int OS_VERSION_CODE_15 = 15;
    public static final int OS_VERSION_CODE_16 = 16;
    public static final int OS_VERSION_CODE_17 = 17;
    public static final int OS_VERSION_CODE_18 = 18;
    public static final int OS_VERSION_CODE_19 = 19;
    public static final int OS_VERSION_CODE_20 = 20;
    public static final int OS_VERSION_CODE_21 = 21;
    public static final int OS_VERSION_CODE_22 = 22;
    public static final int OS_VERSION_CODE_23 = 23;
    public static final int OS_VERSION_CODE_24 = 24;
    public static final int OS_VERSION_CODE_25 = 25;

    /**
     * Index i stands for version code i + 1, so "9.0" at index 10 gives code 11 and "10.5" at
     * index 13 gives code 14. resolveOpsVersionCode starts its scan at length - 2, so the final
     * null entry is never looked at.
     */
    private static final String[] OPS_VERSIONS = new String[] {
            null, null, null, null, null, null, null, null, null, null, "9.0", "9.5", "10.0", "10.5", null };

    /**
     * A plain boolean is enough because logAppVersion is only called inside the synchronized
     * blocks of the loaders, so the app version is logged once per process.
     */
    private static boolean appVersionLogged;
    /**
     * These flags are read outside the lock on the fast path and set true only after the group's
     * fields are written. Because they are volatile, a thread that sees true also sees those
     * fields.
     */
    private static volatile boolean sysInfoLoaded;
    private static volatile boolean operatorInfoLoaded;
    private static volatile boolean featureFlagsLoaded;

    /**
     * Cached results. Each one stays false until its group's loader runs, or until a
     * requireXxxTest call overwrites it in a debuggable build.
     */
    private static boolean cmccBookmarkFlag;
    private static boolean cmccHomeFlag;
    /**
     * loadSysInfo overwrites this before isOpRomVersion can return it, so the initial true is
     * never observed through the getter.
     */
    private static boolean opRomVersionFlag = true;
    private static boolean isMtkFlag;
    private static boolean isQualcommFlag;
    private static boolean kernelDowngradeFlag;
    private static boolean harmonyNetFlag;
    private static boolean isCmccOperatorFlag;
    private static boolean cuOperatorFlag;
    private static boolean ctOperatorFlag;
    private static boolean hidePrivateFlag;
    private static boolean securityCollectFlag;

    private static int coOsVersionCode;
    private static String coOsVersionText;
    private static String coOsVersionName;

    private static volatile boolean pictorialLoaded;
    private static boolean pictorialDisabledFlag;

    /**
     * Must run under the class lock, because the check and set of appVersionLogged are not atomic
     * on their own.
     */
    private static void logAppVersion(Context context) {
        if (!appVersionLogged) {
            appVersionLogged = true;
            LogEx.i(TAG, "AppVer(name:%s, code:%s, full:%s)", AppUtils.getVersionName(context),
                    AppUtils.getVersionCode(context), AppUtils.getFullVersionName(context));
        }
    }

    /**
     * Selector for requireOperatorTest. NONE clears all three operator flags.
     */
    public enum Operator {
        NONE,
        CMCC,
        CU,
        CT,
    }

    /**
     * Forces the operator flags for testing, and does nothing in non-debuggable builds. Exactly
     * one of the three flags ends up true, or none for NONE or null.
     */
    public static void requireOperatorTest(Context context, Operator op) {
        if (!AppUtils.isDebuggable(context)) {
            return;
        }
        if (op == null) {
            op = Operator.NONE;
        }

        // Loading first marks the operator group as loaded. Otherwise a later getter would run the
        // loader and overwrite the forced values with the real device values.
        loadOperatorFeatures(context);

        LogEx.i(TAG, "requireOperatorTest operator:%s", op);

        switch (op) {
            case CMCC:
                isCmccOperatorFlag = true;
                cuOperatorFlag = false;
                ctOperatorFlag = false;
                break;
            case CU:
                isCmccOperatorFlag = false;
                cuOperatorFlag = true;
                ctOperatorFlag = false;
                break;
            case CT:
                isCmccOperatorFlag = false;
                cuOperatorFlag = false;
                ctOperatorFlag = true;
                break;
            default:
                isCmccOperatorFlag = false;
                cuOperatorFlag = false;
                ctOperatorFlag = false;
                break;
        }
    }

    /**
     * Debug-only override of the CMCC home and bookmark flags. It loads the operator group first
     * for the same reason as requireOperatorTest, and it leaves isCmccOperatorFlag untouched.
     */
    public static void requireCmccTest(Context context, boolean cmccHome, boolean cmccBookmark) {
        if (!AppUtils.isDebuggable(context)) {
            return;
        }
        loadOperatorFeatures(context);

        LogEx.i(TAG, "requireCmccTest cmccHome:%b, cmccBookmark:%b", cmccHome, cmccBookmark);

        cmccHomeFlag = cmccHome;
        cmccBookmarkFlag = cmccBookmark;
    }

    /**
     * Check whether the device is based on a MTK platform.
     */
    public static boolean isMtk(Context context) {
        // The result is fixed by the first loadSysInfo call and does not change for the rest of
        // the process.
        loadSysInfo(context);
        return isMtkFlag;
    }

    /**
     * Check whether the device is based on a Qualcomm platform.
     */
    public static boolean isQualcomm(Context context) {
        loadSysInfo(context);
        return isQualcommFlag;
    }

    /**
     * Looks up a feature by reflection: it calls a static getInstance, then hasFeature(String) on
     * the instance. Any Throwable is logged and gives false, including a missing class, a missing
     * method, or a null result failing the unboxing cast.
     */
    private static boolean hasFeatureOnR(String featureName) {
        try {
            Class<?> featureConfigManagerClass = Class.forName("com.oplus.content.OplusFeatureConfigManager");
            Object inst = featureConfigManagerClass.getDeclaredMethod("getInstance").invoke(null);
            return (Boolean) featureConfigManagerClass.getDeclaredMethod("hasFeature", String.class)
                    .invoke(inst, featureName);
        } catch (Throwable e) {
            LogEx.w(TAG, e, "hasFeatrueOnR");
        }
        return false;
    }

    /**
     * Check whether the device runs the manufacturer's own ROM.
     */
    private static boolean isOemRomDevice(PackageManager pm) {
        // Calling equals on the constant keeps a null MANUFACTURER from throwing. The match is
        // exact and case-sensitive, and the system feature is checked only when it fails.
        String manufacturer = Build.MANUFACTURER;
        if (ToolsConstant.OEM_MANUFACTURER.equals(manufacturer)) {
            return true;
        }
        return pm.hasSystemFeature(ToolsConstant.FEATURE_OEM_ROM);
    }

    /**
     * Check if the device is a MTK-based platform
     */
    private static boolean isMtkPlatform(PackageManager pm) {
        // String.matches must cover the whole string: "mt6765" matches, while "MT6765" or
        // "mt6765a" do not and fall through to the system-feature check.
        if (Build.HARDWARE.matches("mt[0-9]*")) {
            return true;
        }
        return pm.hasSystemFeature(ToolsConstant.FEATURE_MTK);
    }

    /**
     * Check if the device is Qualcomm-based platform
     */
    private static boolean isQualcommPlatform(PackageManager pm) {
        // Without wildcards this regex is an exact comparison with "qcom".
        if (Build.HARDWARE.matches("qcom")) {
            return true;
        }
        return pm.hasSystemFeature(ToolsConstant.FEATURE_QUALCOMM);
    }

    /**
     * Whether the hide-private feature is enabled.
     */
    public static boolean isHidePrivate(Context context) {
        // The value is fixed by the first loadFeatureFlags call.
        loadFeatureFlags(context);
        return hidePrivateFlag;
    }

    public static boolean isHarmonyNet(Context context) {
        loadFeatureFlags(context);
        return harmonyNetFlag;
    }

    public static boolean isKernelDowngrade(Context context) {
        loadFeatureFlags(context);
        return kernelDowngradeFlag;
    }

    /**
     * Fills hidePrivateFlag, harmonyNetFlag and kernelDowngradeFlag once. The local copies taken
     * before each OR keep the individual sources for the log line.
     */
    private static void loadFeatureFlags(Context context) {
        if (featureFlagsLoaded) {
            return;
        }
        synchronized (SystemFeature.class) {
            if (featureFlagsLoaded) {
                return;
            }
            logAppVersion(context);

            PackageManager pm = context.getPackageManager();

            // hide private
            hidePrivateFlag = pm.hasSystemFeature(ToolsConstant.FEATURE_HIDE_PRIVATE);
            // Snapshot of the system-feature value alone, taken before the test property is OR-ed
            // in.
            final boolean sysHid = hidePrivateFlag;
            final boolean propHid = "true".equalsIgnoreCase(
                    SystemPropertiesReflect.get(PROP_TEST_HIDE_PRIVATE));
            hidePrivateFlag |= propHid;

            // harmonynet
            harmonyNetFlag = pm.hasSystemFeature(ToolsConstant.FEATURE_HARMONYNET);
            final boolean sysHarmonyNet = harmonyNetFlag;

            // harmonyNetFlag ends up true if any one of four sources says so: two system features,
            // the test property, or the reflected feature check.
            final boolean browserHarmonyNet = pm.hasSystemFeature(ToolsConstant.FEATURE_BROWSER_HARMONYNET);
            harmonyNetFlag |= browserHarmonyNet;

            final boolean propHarmonyNet = "true".equalsIgnoreCase(
                    SystemPropertiesReflect.get(PROP_TEST_HARMONYNET));
            harmonyNetFlag |= propHarmonyNet;

            final boolean featureHarmonyNet = hasFeatureOnR("oplus.software.browser.harmonynet");
            harmonyNetFlag |= featureHarmonyNet;

            // kernel downgrade
            kernelDowngradeFlag = "true".equals(
                    SystemPropertiesReflect.get(PROP_TEST_KERNEL_DOWNGRADE));
            // Unlike the other properties this uses case-sensitive equals, so "TRUE" leaves the
            // flag false.
            final boolean kernelDowngrade = kernelDowngradeFlag;

            // Mark Loaded
            featureFlagsLoaded = true;

            // The log line is built after the loaded flag is set, but it is still inside the lock,
            // so only one thread writes it.
            LogEx.i(TAG, "browser:{hide.private:" + sysHid + ", browser.hide.private:" + propHid + ",\n "
                            + "harmonynet:" + sysHarmonyNet + ", browser.harmonynet:" + browserHarmonyNet + ", "
                            + "browser.test.harmonynet:" + propHarmonyNet + ", "
                            + "oplus.software.browser.harmonynet: " + featureHarmonyNet + ", "
                            + "browser.kernel.downgrade:" + kernelDowngrade + "}");
        }
    }

    /**
     * isCmccOperatorFlag is only OR-ed here and never reset, so a true it already holds stays
     * true. The bookmark and home flags are assigned from their system feature first and then
     * OR-ed with their test property. Every append is skipped when desc is null.
     */
    private static void appendCmccFeatures(PackageManager pm, StringBuilder desc) {
        // cmcc
        final boolean optrCmcc = pm.hasSystemFeature(ToolsConstant.FEATURE_CMCC_OPTR);
        // Any one of the operator feature, the browser feature or the test property turns the CMCC
        // flag on.
        isCmccOperatorFlag |= optrCmcc;
        if (desc != null) {
            desc.append(ToolsConstant.FEATURE_CMCC_OPTR).append(":").append(optrCmcc);
        }

        final boolean cmcc = pm.hasSystemFeature(ToolsConstant.FEATURE_BROWSER_CMCC);
        isCmccOperatorFlag |= cmcc;
        if (desc != null) {
            desc.append(", browser.cmcc:").append(cmcc);
        }
        final boolean propCMCC = "true".equalsIgnoreCase(
                SystemPropertiesReflect.get(PROP_TEST_OPERATOR_CMCC));
        isCmccOperatorFlag |= propCMCC;
        if (desc != null) {
            desc.append(", browser.test.cmcc:").append(propCMCC);
        }

        // cmcc bookmark
        cmccBookmarkFlag = pm.hasSystemFeature(ToolsConstant.FEATURE_BROWSER_CMCC_BOOKMARK);
        if (desc != null) {
            desc.append(", browser.cmcc.bookmark:").append(cmccBookmarkFlag);
        }
        // Test property that can turn the bookmark flag on when the system feature is absent, but
        // can never turn it off.
        final boolean propCmccBookmark = "true".equalsIgnoreCase(
                SystemPropertiesReflect.get(PROP_TEST_OPERATOR_CMCC_BOOKMARK));
        cmccBookmarkFlag |= propCmccBookmark;
        if (desc != null) {
            desc.append(", browser.test.cmcc.bookmark:").append(propCmccBookmark);
        }

        // cmcc home
        cmccHomeFlag = pm.hasSystemFeature(ToolsConstant.FEATURE_BROWSER_CMCC_HOME);
        if (desc != null) {
            desc.append(", browser.cmcc.home:").append(cmccHomeFlag);
        }
        final boolean propCmccHome = "true".equalsIgnoreCase(
                SystemPropertiesReflect.get(PROP_TEST_OPERATOR_CMCC_HOME));
        cmccHomeFlag |= propCmccHome;
        if (desc != null) {
            desc.append(", browser.test.cmcc.home:").append(propCmccHome).append("\n");
        }
    }

    /**
     * ctOperatorFlag is first assigned from the operator feature, which resets it, then OR-ed with
     * the browser feature and the test property. The trailing newline ends this group's line in
     * the log.
     */
    private static void appendCtFeatures(PackageManager pm, StringBuilder desc) {
        ctOperatorFlag = pm.hasSystemFeature(ToolsConstant.FEATURE_CT_OPTR);
        if (desc != null) {
            desc.append("ct.optr:").append(ctOperatorFlag);
        }

        final boolean ct = pm.hasSystemFeature(ToolsConstant.FEATURE_BROWSER_CT);
        ctOperatorFlag |= ct;
        if (desc != null) {
            desc.append(", browser.ct:").append(ct);
        }
        final boolean telecomOperator = "true".equalsIgnoreCase(
                SystemPropertiesReflect.get(PROP_TEST_OPERATOR_CT));
        ctOperatorFlag |= telecomOperator;
        if (desc != null) {
            desc.append(", browser.test.ct:").append(telecomOperator).append("\n");
        }
    }

    /**
     * Same pattern as appendCtFeatures, using the CU feature and property keys.
     */
    private static void appendCuFeatures(PackageManager pm, StringBuilder desc) {
        cuOperatorFlag = pm.hasSystemFeature(ToolsConstant.FEATURE_CU_OPTR);
        if (desc != null) {
            desc.append("cu.optr:").append(cuOperatorFlag);
        }

        final boolean cu = pm.hasSystemFeature(ToolsConstant.FEATURE_BROWSER_CU);
        cuOperatorFlag |= cu;
        if (desc != null) {
            desc.append(", browser.cu:").append(cu);
        }
        final boolean telecomOperator = "true".equalsIgnoreCase(
                SystemPropertiesReflect.get(PROP_TEST_OPERATOR_CU));
        cuOperatorFlag |= telecomOperator;
        if (desc != null) {
            desc.append(", browser.test.cu:").append(telecomOperator).append("\n");
        }
    }

    /**
     * Runs the CMCC, CU and CT steps in that order into one StringBuilder, so the log reads
     * "operator:{...}". The loaded flag is set only after all three have written their fields.
     */
    private static void loadOperatorFeatures(Context context) {
        if (operatorInfoLoaded) {
            return;
        }
        synchronized (SystemFeature.class) {
            if (operatorInfoLoaded) {
                return;
            }
            logAppVersion(context);

            PackageManager pm = context.getPackageManager();
            final StringBuilder desc = new StringBuilder();
            desc.append("operator:{");
            appendCmccFeatures(pm, desc);
            appendCuFeatures(pm, desc);
            appendCtFeatures(pm, desc);
            desc.append("}");

            operatorInfoLoaded = true;

            LogEx.i(TAG, desc.toString());
        }
    }

    /**
     * Determine whether the disable pictorial is enabled
     */
    public static boolean isPictorialDisabled(Context context) {
        loadPictorialFeature(context);
        return pictorialDisabledFlag;
    }

    /**
     * Loads a single system-feature flag under the same double-checked pattern as the other
     * loaders.
     */
    private static void loadPictorialFeature(Context context) {
        if (pictorialLoaded) {
            return;
        }
        synchronized (SystemFeature.class) {
            if (pictorialLoaded) {
                return;
            }

            logAppVersion(context);

            PackageManager pm = context.getPackageManager();
            pictorialDisabledFlag = pm.hasSystemFeature(ToolsConstant.FEATURE_DISABLE_PICTORIAL);
            final boolean disablePictorial = pictorialDisabledFlag;
            // Mark Loaded
            pictorialLoaded = true;

            LogEx.i(TAG, "pictorial:{disable.pictorial:" + disablePictorial + "}");
        }
    }

    @Deprecated
    public static void appendSysInfo(Context context, StringBuilder builder) {
    }

    /**
     * Order matters here: the ROM and platform flags come first, then the version text and name.
     * The code is derived from the text, and a text-based fallback runs only when the first result
     * is 0. The finished summary is logged as one line.
     */
    private static void loadSysInfo(Context context) {
        if (sysInfoLoaded) {
            return;
        }
        synchronized (SystemFeature.class) {
            if (sysInfoLoaded) {
                return;
            }
            logAppVersion(context);

            final PackageManager pm = context.getPackageManager();

            final StringBuilder desc = new StringBuilder();
            desc.append("sysInfo:{");

            opRomVersionFlag = isOemRomDevice(pm);
            desc.append(String.format("%s:", ToolsConstant.ROM_LABEL)).append(opRomVersionFlag);

            isMtkFlag = isMtkPlatform(pm);
            desc.append(", ").append("Mtk:").append(isMtkFlag);
            isQualcommFlag = isQualcommPlatform(pm);
            desc.append(", ").append("Qualcomm:").append(isQualcommFlag);

            // getCoOsVersion is a fresh reflective call every time. It runs inside readRomVersion,
            // resolveOpsVersionCode and possibly resolveCoOsVersionCodeFromText, and is not
            // cached.
            coOsVersionText = readRomVersion(context);
            coOsVersionName = readOtaVersionName(context);
            desc.append(String.format(", %s.verText:", ToolsConstant.OS_LABEL)).append(
                    coOsVersionText);
            coOsVersionCode = resolveOpsVersionCode(context, coOsVersionText);
            desc.append(String.format(", %s.verCode:", ToolsConstant.OS_LABEL)).append(coOsVersionCode);

            LogEx.d(TAG, "coosVersion:%s, coosVersionText:%s, coosVersionName:%s", coOsVersionCode,
                    coOsVersionText, coOsVersionName);

            // The text is upper-cased so that "v11.2" matches the "V11.2" prefix.
            // resolveCoOsVersionCodeFromText returns 0 unless getCoOsVersion reports a positive
            // value.
            if (coOsVersionCode == OS_VERSION_CODE_0 && !TextUtils.isEmpty(coOsVersionText)) {
                coOsVersionCode = resolveCoOsVersionCodeFromText(context,
                        coOsVersionText.toUpperCase());
                desc.append(String.format(", %s.fixVerCode:", ToolsConstant.OS_LABEL))
                        .append(coOsVersionCode);
            }

            // security collect
            securityCollectFlag = pm.hasSystemFeature(ToolsConstant.FEATURE_SECURITY_COLLECT);
            desc.append(", ").append("security.collect:").append(
                    securityCollectFlag).append("}");

            sysInfoLoaded = true;

            LogEx.i(TAG, desc.toString());
        }
    }

    /**
     * When the reflected OS version is positive, the text comes from the ROM properties. Otherwise
     * it comes from ro.rom.version, which falls back to the non-empty "unknown" when the property
     * is unset.
     */
    private static String readRomVersion(Context context) {
        if (getCoOsVersion() > 0) {
            return readRomVersionProperty();
        } else {
            return SystemPropertiesReflect.getOrDefault("ro.rom.version", "unknown");
        }
    }

    /**
     * The name is only stored, logged and returned by getCoOsVersionName. It plays no part in
     * deriving the version code.
     */
    private static String readOtaVersionName(Context context) {
        return SystemPropertiesReflect.get("ro.build.ota.versionname");
    }

    /**
     * The fallback property is read only when the first one is empty.
     */
    private static String readRomVersionProperty() {
        String romVersion = SystemPropertiesReflect.get("ro.build.version.oplusrom");
        if (TextUtils.isEmpty(romVersion)) {
            romVersion = SystemPropertiesReflect.get(ToolsConstant.PROP_ROM_VERSION_FALLBACK);
        }
        return romVersion;
    }

    /**
     * Maps a version-name prefix to a code, checking more specific prefixes before shorter ones,
     * because "V12.2.1" also starts with "V12". Examples: "V11.3.0" gives 22, "V11.5" falls
     * through to "V11" and gives 19, "V7.9" gives 16, and "V6.3" or "V1.3" match nothing and give
     * 0.
     */
    private static int resolveCoOsVersionCodeFromText(Context context, String osVersionName) {
        final int coosVer = getCoOsVersion();
        if (coosVer <= 0) {
            return OS_VERSION_CODE_0;
        }
        int osVersionCode = OS_VERSION_CODE_0;
        if (osVersionName.startsWith("V12.2")) {
            osVersionCode = OS_VERSION_CODE_25;
        } else if (osVersionName.startsWith("V12.1")) {
            osVersionCode = OS_VERSION_CODE_24;
        } else if (osVersionName.startsWith("V12") || osVersionName.startsWith("V12.0")) {
            osVersionCode = OS_VERSION_CODE_23;
        } else if (osVersionName.startsWith("V11.3")) {
            osVersionCode = OS_VERSION_CODE_22;
        } else if (osVersionName.startsWith("V11.2")) {
            osVersionCode = OS_VERSION_CODE_21;
        } else if (osVersionName.startsWith("V11.1")) {
            osVersionCode = OS_VERSION_CODE_20;
        } else if (osVersionName.startsWith("V11") || osVersionName.startsWith("V11.0")) {
            osVersionCode = OS_VERSION_CODE_19;
        } else if (osVersionName.startsWith("V7.2")) {
            osVersionCode = OS_VERSION_CODE_18;
        } else if (osVersionName.startsWith("V7.1")) {
            osVersionCode = OS_VERSION_CODE_17;
        } else if (osVersionName.startsWith("V7")) {
            osVersionCode = OS_VERSION_CODE_16;
        } else if (osVersionName.startsWith("V6.7")) {
            osVersionCode = OS_VERSION_CODE_15;
        } else if (osVersionName.startsWith("V6.0")) {
            osVersionCode = OS_VERSION_CODE_12;
        } else if (osVersionName.startsWith("V5.2")) {
            osVersionCode = OS_VERSION_CODE_11;
        } else if (osVersionName.startsWith("V5.1")) {
            osVersionCode = OS_VERSION_CODE_10;
        } else if (osVersionName.startsWith("V5.0")) {
            osVersionCode = OS_VERSION_CODE_9;
        } else if (osVersionName.startsWith("V3.2")) {
            osVersionCode = OS_VERSION_CODE_8;
        } else if (osVersionName.startsWith("V3.1")) {
            osVersionCode = OS_VERSION_CODE_7;
        } else if (osVersionName.startsWith("V3.0")) {
            osVersionCode = OS_VERSION_CODE_6;
        } else if (osVersionName.startsWith("V2.1")) {
            osVersionCode = OS_VERSION_CODE_5;
        } else if (osVersionName.startsWith("V2.0")) {
            osVersionCode = OS_VERSION_CODE_4;
        } else if (osVersionName.startsWith("V1.4")) {
            osVersionCode = OS_VERSION_CODE_3;
        } else if (osVersionName.startsWith("V1.2")) {
            osVersionCode = OS_VERSION_CODE_2;
        } else if (osVersionName.startsWith("V1.0")) {
            osVersionCode = OS_VERSION_CODE_1;
        }
        return osVersionCode;
    }

    /**
     * A positive reflected version is returned as is. Otherwise the table is scanned downward,
     * null entries are skipped, and the first entry that prefixes the text gives i + 1. The entry
     * can match on its own or after either prefix constant. For example, "9.5.1" matches "9.5" at
     * index 11 and yields 12, while empty text or no match yields 0.
     */
    private static int resolveOpsVersionCode(Context context, String otaVersion) {
        final int coosVer = getCoOsVersion();
        if (coosVer > 0) {
            return coosVer;
        }

        for (int i = OPS_VERSIONS.length - 2; i >= 0; i--) {
            // This logs once for every index visited, including the null entries.
            LogEx.i(TAG, "OPS_VERSIONS[ %s ]: %s", i, OPS_VERSIONS[i]);
            if (!TextUtils.isEmpty(otaVersion) && !TextUtils.isEmpty(OPS_VERSIONS[i])) {
                if (otaVersion.startsWith(OPS_VERSIONS[i]) ||
                        otaVersion.startsWith(ToolsConstant.OPS_VERSION_PREFIX + OPS_VERSIONS[i]) ||
                        otaVersion.startsWith(ToolsConstant.OPS_VERSION_PREFIX_ALT + OPS_VERSIONS[i])) {
                    return i + 1;
                }
            }
        }
        return OS_VERSION_CODE_0;
    }

    /**
     * Reflectively calls a static no-arg method; the class and method depend on whether SDK_INT is
     * above 29. Only an Integer result is used. Any other result, or any Throwable, gives 0, and a
     * failure is logged as a warning.
     */
    private static int getCoOsVersion() {
        int coosVersion = 0;
        try {
            String clsName;
            String method;
            if (Build.VERSION.SDK_INT > 29) {
                clsName = "com.oplus.os.OplusBuild";
                method = "getOplusOSVERSION";
            } else {
                clsName = ToolsConstant.LEGACY_BUILD_CLASS;
                method = ToolsConstant.LEGACY_VERSION_METHOD;
            }
            final Class<?> clz = Class.forName(clsName);
            final Object inst = clz.getMethod(method).invoke(null);
            if (inst instanceof Integer) {
                coosVersion = (Integer) inst;
            }
        } catch (Throwable thr) {
            LogEx.w(TAG, thr, "getCoOSVersion");
        }
        return coosVersion;
    }

    /**
     * Triggers loadSysInfo, so the code already includes the text-based fallback when it applied.
     */
    public static int getCoOsVersionCode(Context context) {
        loadSysInfo(context);
        return coOsVersionCode;
    }

    public static String getCoOsVersionText(Context context) {
        loadSysInfo(context);
        return coOsVersionText;
    }

    public static String getCoOsVersionName(Context context) {
        loadSysInfo(context);
        return coOsVersionName;
    }

    public static boolean isCuOperator(Context context) {
        loadOperatorFeatures(context);
        return cuOperatorFlag;
    }

    public static boolean isCtOperator(Context context) {
        loadOperatorFeatures(context);
        return ctOperatorFlag;
    }

    /**
     * Every path in loadSysInfo produces a code of zero or more, so this is true for any non-zero
     * code.
     */
    public static boolean hasCoOsVersion(Context context) {
        loadSysInfo(context);
        return coOsVersionCode >= OS_VERSION_CODE_1;
    }

    /**
     * Numeric threshold on the cached code. For example, code 12 from "9.5" passes this check and
     * isCoOsVersionAtLeast9, but fails isCoOsVersionAtLeast16.
     */
    public static boolean isCoOsVersionAtLeast6(Context context) {
        loadSysInfo(context);
        return coOsVersionCode >= OS_VERSION_CODE_6;
    }

    public static boolean isCoOsVersionAtLeast7(Context context) {
        loadSysInfo(context);
        return coOsVersionCode >= OS_VERSION_CODE_7;
    }

    public static boolean isCoOsVersionAtLeast9(Context context) {
        loadSysInfo(context);
        return coOsVersionCode >= OS_VERSION_CODE_9;
    }

    public static boolean isCoOsVersionAtLeast16(Context context) {
        loadSysInfo(context);
        return coOsVersionCode >= OS_VERSION_CODE_16;
    }

    public static boolean isCoOsVersionAtLeast22(Context context) {
        loadSysInfo(context);
        return coOsVersionCode >= OS_VERSION_CODE_22;
    }

    /**
     * Returns either the value from the device features and properties or the value forced by
     * requireOperatorTest, whichever was written last.
     */
    public static boolean isCmccOperator(Context context) {
        loadOperatorFeatures(context);
        return isCmccOperatorFlag;
    }

    /**
     * The value comes from appendCmccFeatures, or from requireCmccTest in debuggable builds.
     */
    public static boolean isCmccBookmark(Context context) {
        loadOperatorFeatures(context);
        return cmccBookmarkFlag;
    }

    public static boolean isCmccHome(Context context) {
        loadOperatorFeatures(context);
        return cmccHomeFlag;
    }

    /**
     * The security-collect flag is loaded together with system info, not with the feature flags.
     */
    public static boolean isSecurityCollect(Context context) {
        loadSysInfo(context);
        return securityCollectFlag;
    }

    @Keep
    public static boolean isOpRomVersion(Context context) {
        loadSysInfo(context);
        return opRomVersionFlag;
    }

}
