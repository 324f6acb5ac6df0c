/*
 * Static Android helpers that hold process-wide state: the application Context, cached version
 * name and code, process name, main-process flag, locale, region, and foreground/CTA/agreement
 * flags that callers set. Most lookups go through PackageManager or ActivityManager and swallow
 * failures, returning -1, "", null or false instead. getApplicationName, getLocale and getRegion
 * read the stored Context, so setContext or setApplicationContext must run first. Locale and
 * region are computed on first read and change only when the reload methods are called.
 */
package com.nearme.common.util;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.work.impl.utils.ProcessUtils;

import com.nearme.common.worker.job.CTAPassJob;
import com.nearme.wallet.worker.JobManager;

import java.util.List;
import java.util.Locale;

public final class AppUtil {

    private static final String TAG = "AppUtil";

    /**
     * 应用内Application的Context
     */
    private static Context mAppContext;

    /**
     * Stays null until reloadLocaleValue succeeds; getLocale treats null as "not loaded yet".
     */
    private static Locale mLocale;
    /**
     * Null means not computed; the first getRegion fills it via reloadRegionValue.
     */
    private static String mRegion;
    private static boolean sForeground = false;
    private static boolean sCtaPass = false;
    private static boolean sAllAgreementPass = false;

    /**
     * 获取Application级别的Context
     */
    public static Context getAppContext() {
        // Only logs when unset, so callers receive null and must cope with it.
        if (null == mAppContext) {
            Log.e(TAG, "application context has not set!");
        }

        return mAppContext;
    }

    /**
     * GET_UNINSTALLED_PACKAGES also matches packages that were removed but kept their data. Any
     * exception, including NameNotFoundException, gives false.
     */
    public static boolean appExistByPkgName(Context context, String pkgName) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(pkgName, PackageManager.GET_UNINSTALLED_PACKAGES);
            if (packageInfo != null) {
                return true;
            }
            return false;
        } catch (Exception e) {
        }

        return false;
    }

    /**
     * 是否可以调试
     *
     * @param context 上下文
     * @return 是否可以调试
     */
    public static boolean isDebuggable(Context context) {
        return context.getApplicationInfo() != null && (0 != (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));
    }

    /**
     * 返回当前程序版本号
     */
    public static final int getAppVersionCode(Context context) {
        // -1 marks the value as not loaded. A failed lookup leaves it at -1, so the next call
        // tries again.
        if (-1 == sAppVersionCode) {
            PackageManager manager = context.getPackageManager();
            try {
                PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
                sAppVersionCode = info.versionCode;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return sAppVersionCode;
    }

    /**
     * Not cached; gives -1 when the package is not installed or the lookup fails.
     */
    public static final int getAppVersionCode(Context context, String packageName) {
        PackageManager manager = context.getPackageManager();
        int versionCode = -1;
        try {
            PackageInfo info = manager.getPackageInfo(packageName, 0);
            versionCode = info.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    public static boolean isForeground() {
        return sForeground;
    }

    public static boolean isCtaPass() {
        return sCtaPass;
    }


    public static void setContext(Context context) {
        // Stores the application Context rather than the given one, unlike setApplicationContext,
        // which keeps the argument as is.
        mAppContext = context.getApplicationContext();
    }

    /**
     * 当CTA协议&某些接口方法被通过后，需要根据新的配置状态，刷新某些内容
     */
    public static void refreshInfoWhenCtaPass() {
        // Hands a new CTAPassJob to JobManager.Companion.enqueueSingleThread; the refresh work
        // itself lives in that job.
        JobManager.Companion.enqueueSingleThread(new CTAPassJob());
    }

    public static void setCtaStatus(boolean ctaStatus) {
        sCtaPass = ctaStatus;
    }

    public static void setForeground(boolean isForeground) {
        sForeground = isForeground;
    }

    public static void setAllAgreementPass(boolean allAgreementPass) {
        sAllAgreementPass = allAgreementPass;
    }

    public static boolean isAllAgreementPass() {
        return sAllAgreementPass;
    }

    /**
     * Returns the cached volatile sProcessName once it is set. The lock only guards the re-check,
     * and the lookup runs outside it, so concurrent first callers may each query ActivityManager.
     * A null result is stored as null, so a later call looks it up again.
     */
    public static String myProcessName(Context context) {
        if (sProcessName != null) {
            return sProcessName;
        }

        synchronized (sNameLock) {
            if (sProcessName != null)//due to synchronized, we must confirm again
            {
                return sProcessName;
            }
        }

        sProcessName = obtainProcessName(context);
        return sProcessName;
    }

    /**
     * Guards only the re-check of sMainProcess; null in sMainProcess means not yet known.
     */
    private static final Object sMainLock = new Object();
    private static volatile Boolean sMainProcess = null;

    @SuppressLint("NewApi")
    public static boolean isMainProcess(final Context context) {

        if (sMainProcess != null) {
            return sMainProcess;
        }

        synchronized (sMainLock) {
            if (sMainProcess != null) {
                return sMainProcess;
            }
        }

        // When the process name cannot be found, this returns false without caching, so later
        // calls retry.
        String processName = obtainProcessName(context);
        if (processName == null) {
            return false;
        }
        // The main process is the one whose name equals the manifest processName of the
        // application, which defaults to the package name.
        sMainProcess = processName.equals(context.getApplicationInfo().processName);
        return sMainProcess;
    }

    private static final Object sNameLock = new Object();
    private static volatile String sProcessName;

    /**
     * Matches the entry whose pid equals this process's pid. Returns null when the list is null or
     * empty, or when no entry matches.
     */
    static String obtainProcessName(final Context context) {

        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> process = manager.getRunningAppProcesses();

        if (process == null || process.isEmpty()) {
            return null;
        }

        for (ActivityManager.RunningAppProcessInfo info : process) {
            if (info != null && info.pid == android.os.Process.myPid()) {
                return info.processName;
            }
        }

        return null;
    }

    public static boolean isUserApp(PackageInfo pInfo) {
        // An app counts as a user app only when neither FLAG_SYSTEM nor FLAG_UPDATED_SYSTEM_APP is
        // set. pInfo.applicationInfo must be non-null.
        return !isSystemApp(pInfo) && !isSystemUpdateApp(pInfo);
    }

    /**
     * Check it is system app or not.
     */
    public static boolean isSystemApp(PackageInfo pInfo) {
        return ((pInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0);
    }

    /**
     * Check it is update system app or not.
     */
    public static boolean isSystemUpdateApp(PackageInfo pInfo) {
        return ((pInfo.applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0);
    }

    public static void exit() {
        // Kills the current process by pid, with System.exit(0) as a second way to end the VM.
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    /**
     * 有些地方需要Application的Context用于AppContext的初始化
     */
    public static void setApplicationContext(Context context) {
        mAppContext = context;
    }

    /**
     * 返回当前程序版本名
     */
    public static final String getAppVersionName(Context context) {

        // The empty string marks the name as not loaded. If the package has a null versionName,
        // TextUtils.isEmpty still treats it as unloaded, so the lookup repeats on later calls.
        if (TextUtils.isEmpty(sAppVersionName)) {
            PackageManager manager = context.getPackageManager();
            try {
                PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
                sAppVersionName = info.versionName;

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return sAppVersionName;
    }


    /**
     * Not cached; gives "" when the lookup fails, or the package's own versionName otherwise,
     * which may be null.
     */
    public static final String getAppVersionName(Context context, String packageName) {
        PackageManager manager = context.getPackageManager();
        String versionName = "";
        try {
            PackageInfo info = manager.getPackageInfo(packageName, 0);
            versionName = info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * 获取应用的sharedUserId（android:sharedUserId），未设置时返回空字符串
     */
    public static String getSharedUserId(Context context) {
        return getSharedUserId(context, context.getPackageName());
    }

    public static String getSharedUserId(Context context, String packageName) {
        String SharedUserId = null;
        try {
            SharedUserId = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES).sharedUserId;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A missing attribute or a failed lookup both become "", so callers can compare without
        // null checks.
        if (SharedUserId == null) {
            SharedUserId = "";
        }
        return SharedUserId;
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * Only NameNotFoundException is caught, so this requires the Context to have been set first;
     * otherwise getAppContext() returns null and the call throws.
     */
    public static String getApplicationName() {
        PackageManager packageManager = null;
        ApplicationInfo applicationInfo = null;
        String applicationName = "";
        try {
            packageManager = getAppContext().getPackageManager();
            applicationInfo = packageManager.getApplicationInfo(getAppContext()
                    .getPackageName(), 0);
            applicationName = (String) packageManager.getApplicationLabel(applicationInfo);
        } catch (PackageManager.NameNotFoundException e) {
        }
        return applicationName;
    }

    /**
     * 根据metaName获取在AndroidManifest中的配置项的值
     *
     * @param metaName 配置项名称
     */
    public static String getStringMeta(Context context, String metaName) {
        String rstValue = "";

        try {
            ApplicationInfo ai = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // An absent key gives "". If the app has no meta-data at all, ai.metaData is null, and
            // the resulting exception is caught and also leaves "".
            rstValue = ai.metaData.getString(metaName, "");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return rstValue;
    }

    /**
     * 根据metaName获取在AndroidManifest中的配置项的值
     *
     * @param metaName 配置项名称
     */
    public static int getIntMeta(Context context, String metaName) {
        int rstValue = -1;

        try {
            ApplicationInfo ai = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Bundle.getInt gives 0 for an absent key. -1 comes back only when the lookup throws,
            // for example when there is no meta-data bundle.
            rstValue = ai.metaData.getInt(metaName);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return rstValue;
    }

    public static Locale getLocale() {
        // If reloadLocaleValue cannot read the Context, mLocale stays null and the next call tries
        // again.
        if (mLocale == null) {
            reloadLocaleValue();
        }

        return mLocale;

    }

    public static boolean hasPermission(Context context, String permissionName) {
        boolean rstValue = false;

        String pkg = context.getPackageName();
        PackageManager packageManager = context.getPackageManager();

        // Asks PackageManager whether this app's own package holds the named permission.
        if (PackageManager.PERMISSION_GRANTED == packageManager.checkPermission(permissionName, pkg)) {
            rstValue = true;
        }

        return rstValue;
    }


    //是否为JELLYBEAN以上版本
    public static boolean hasJELLYBEAN() {
        // API level 16 is Jelly Bean.
        return Build.VERSION.SDK_INT >= 16;
    }


    /**
     * isRunningForeground
     *
     * @param context
     * @return true前台运行，false后台运行
     */
    public static boolean isRunningForeground(Context context) {
        String currentPackageName = getPackageName(context);
        String topActivityClassName = getTopActivityName(context);

        // Foreground here means the top activity's class name starts with this package name,
        // checked as a plain string prefix. A null top activity gives false.
        if (currentPackageName != null && topActivityClassName != null && topActivityClassName.startsWith(currentPackageName)) {
            return true;
        } else {
            return false;
        }
    }

    public static String getTopActivity(Context context) {
        String topActivityClassName = null;
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = null;
        try {
            ActivityManager activityManager = (ActivityManager) (context.getSystemService(Context.ACTIVITY_SERVICE));
            // getRunningTasks(1) returns at most the most recent task. On newer Android versions
            // it reports only the caller's own tasks.
            runningTaskInfos = activityManager.getRunningTasks(1);
        } catch (Exception e) {
            return topActivityClassName;
        }
        if (runningTaskInfos != null && runningTaskInfos.size() > 0) {
            ComponentName f = runningTaskInfos.get(0).topActivity;
            topActivityClassName = f.getClassName();
        }
        return topActivityClassName;
    }

    public static String getTopActivityName(Context context) {
        String topActivityClassName = null;
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = null;
        try {
            ActivityManager activityManager = (ActivityManager) (context.getSystemService(Context.ACTIVITY_SERVICE));
            // Same lookup as getTopActivity: the class name of the top activity of the most recent
            // task, or null on failure or an empty list.
            runningTaskInfos = activityManager.getRunningTasks(1);
        } catch (Exception e) {
            return topActivityClassName;
        }
        if (runningTaskInfos != null && runningTaskInfos.size() > 0) {
            ComponentName f = runningTaskInfos.get(0).topActivity;
            topActivityClassName = f.getClassName();
        }
        return topActivityClassName;
    }

    @Deprecated
    public static boolean isOversea() {
        // Any region other than "cn", compared ignoring case, counts as oversea; for example, "OC"
        // from reloadRegionValue counts as oversea.
        return !"cn".equalsIgnoreCase(getRegion());
    }

    public static String getRegion() {
        if (mRegion == null) {
            // Computed once. Later calls return the cached value until reloadRegionValue runs
            // again.
            reloadRegionValue();
        }

        return mRegion;
    }

    public static void reloadLocaleValue() {
        try {
            // Catching Throwable covers a Context that has not been set yet; mLocale then keeps
            // its previous value.
            mLocale = getAppContext().getResources().getConfiguration().locale;
        } catch (Throwable localThrowable) {

        }

    }

    public static void reloadRegionValue() {
        // The phone brand picks the branch. When the brand equals BaseConstant.getBrandOP(),
        // ignoring case and surrounding spaces, the region is read from persist.sys.oem.region,
        // defaulting to "CN". A value of "OverSeas" is then replaced by the locale's country, so
        // country "IN" gives "IN" while country "CN" gives "OC". Otherwise, see below.
        String manufacturer = BrandUtils.getPhoneBrand(getAppContext());
        if (!TextUtils.isEmpty(manufacturer) && manufacturer.trim().equalsIgnoreCase(BaseConstant.getBrandOP())) {
            mRegion = SystemPropertyUtils.get("persist.sys.oem.region", "CN");
            if ("OverSeas".equalsIgnoreCase(mRegion)) {
                String countryCode = getAppContext().getResources().getConfiguration().locale.getCountry();
                if ("CN".equalsIgnoreCase(countryCode)) {
                    mRegion = "OC";
                } else {
                    mRegion = countryCode;
                }
            }
        } else {
            // Here the property named by getRegionPropOPlus is read first, then getRegionProp
            // (default "CN") if that is empty. Finally "oc" in any case is turned into "CN".
            mRegion = SystemPropertyUtils.get(BaseConstant.getRegionPropOPlus(), "");
            if (TextUtils.isEmpty(mRegion)) {
                mRegion = SystemPropertyUtils.get(BaseConstant.getRegionProp(), "CN");
            }
            if ("oc".equalsIgnoreCase(mRegion)) {
                mRegion = "CN";
            }
        }
    }

    public static long getAvailMemory(Context context) {
        // 获取android当前可用内存大小
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        // availMem is the system-wide available memory in bytes, not this app's heap.
        return mi.availMem;
    }

    /**
     * get the Apk Memory available by OEM RomVersion.
     *
     * @param context
     * @param percByOEMLimit 0-100 the Apk can take at most
     * @return Byte
     */
    public static int getMemoryPercenter(Context context, int percByOEMLimit) {
        // maxMemory is multiplied by the percentage and cast to int. For example, a 268435456-byte
        // heap with percByOEMLimit 25 gives 67108864. The percentage is not clamped, and the
        // float-to-int cast saturates at Integer.MAX_VALUE.
        int maxSize = (int) (Runtime.getRuntime().maxMemory() * (percByOEMLimit / 100f));
        return maxSize;
    }

    /**
     * 判断当前进程启动的Activity 栈（方法会辗转用getRunningTasks 和getRunningAppProcesses接口）
     */
    @SuppressWarnings("deprecation")
    public static boolean stackHasMoreActivityAlive(Context context) {
        // Returns true unless the top task's top activity belongs to this package and exactly one
        // activity is running in it. If the top activity belongs to another package, numActivities
        // stays 0 and the result is true. A null list gives false, and an empty list throws inside
        // the try and also gives false.
        String packageName = getPackageName(context);
        try {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> tasksInfo = activityManager.getRunningTasks(1);
            String topActivityClassName = null;
            if (tasksInfo == null) {
                return false;
            }
            ComponentName componentName = (tasksInfo.get(0)).topActivity;

            topActivityClassName = componentName.getClassName();
            int numActivities = 0;
            if (packageName != null && topActivityClassName != null
                    && topActivityClassName.startsWith(packageName)) {
                numActivities = tasksInfo.get(0).numRunning;

            }

            if (1 == numActivities) {
                return false;
            }

        } catch (Exception e) {
            return false;
        }
        return true;
    }


    /**
     * Initialised during class initialisation, before any static method runs, so the getters start
     * from the unloaded markers "" and -1.
     */
    private static String sAppVersionName = "";
    private static int sAppVersionCode = -1;

}
