/*
 * Reads device, system and telephony facts, and most getters catch failures and return a fallback
 * such as "0", "", 0 or false. Build fields and system-service values are treated as missing by
 * isEmpty when they are null, empty or the text "null". getPlatForm first reads a cached chip
 * platform from SimManagerPreferenceUtils. Only when that value is neither known platform does
 * getPlatForm1 work it out from the hardware name, storing any match so later calls use the cache.
 */
package com.nearme.common.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import com.nearme.common.sim.SimManagerPreferenceUtils;

import java.net.URLEncoder;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

public class SystemInfoHelper {
   public static final String EN_US = "en-us";
   public static final String SYSTEM_NAME = "Android";
   public static final String ZH_CN = "zh-cn";
   public static final String ZH_TW = "zh-tw";
   /**
    * Whole-string match: two leading characters, each M or T, then up to 10 letters or digits.
    * "MT6765" and "TM1" match, but "MTK-1" does not.
    */
   private static final Pattern MTK_PATTERN = Pattern.compile("^[MT]{2}[a-zA-Z0-9]{0,10}$");
   private static final String OS_VERSION_UNKNOWN = "0";
   private static String C_OS_VERSION = "";
   private static String C_OS_ROM_NAME = "";
   private static int mColorVersion = -1;
   public static int STATISTICS_PLATFORM_MTK = 1;
   public static int STATISTICS_PLATFORM_QUALCOMM = 2;

   /**
    * True only when the SIM state equals 5. Any exception, including a missing service, gives
    * false.
    */
   public static boolean checkHasSim(Context context) {
      try {
         int simState = ((TelephonyManager)context.getSystemService("phone")).getSimState();
         return 5 == simState;
      } catch (Exception e) {
         e.printStackTrace();
         return false;
      }
   }

   public static String getAndroidVersion() {
      try {
         return !isEmpty(Build.VERSION.RELEASE)?Build.VERSION.RELEASE:"0";
      } catch (Exception e) {
         e.printStackTrace();
         return "0";
      }
   }

   /**
    * Returns the version name, or "" when the package is not found.
    */
   public static String getApkVersion(Context context) {
      String versionName = "";

      try {
         PackageInfo pi = null;
         PackageManager pm = context.getPackageManager();
         pi = pm.getPackageInfo(context.getPackageName(), 64);
         versionName = pi.versionName;
         return versionName;
      } catch (PackageManager.NameNotFoundException e) {
         Log.e(context.getPackageName(), "can\'t get the versionCode and versionName.");
         return versionName;
      }
   }

   public static String getCountry(Context context) {
      try {
         // Uses the default locale, not the configuration of the given Context.
         return Locale.getDefault().getCountry();
      } catch (Exception e) {
         e.printStackTrace();
         return "";
      }
   }

   public static String getHardware() {
      try {
         return !isEmpty(Build.HARDWARE)?Build.HARDWARE.toUpperCase():"0";
      } catch (Exception e) {
         e.printStackTrace();
         return "0";
      }
   }

   public static String getLanguage(Context context) {
      try {
         // Maps the default locale's country, not its language: CN, TW and US give their own tags,
         // and every other country falls back to zh-cn.
         return Locale.getDefault().getCountry().equals("CN")?"zh-cn":(Locale.getDefault().getCountry().equals("TW")?"zh-tw":(Locale.getDefault().getCountry().equals("US")?"en-us":"zh-cn"));
      } catch (Exception e) {
         e.printStackTrace();
         return "zh-cn";
      }
   }

   public static String getLocalPhoneNO(Context context) {
      try {
         TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService("phone");
         // Any exception, as well as a missing number, gives "0".
         return !isEmpty(telephonyManager.getLine1Number())?telephonyManager.getLine1Number():"0";
      } catch (Exception e) {
         return "0";
      }
   }

   public static String getManufacture() {
      try {
         // Gives "0" when the manufacturer is missing. Otherwise it gives Build.BRAND if its
         // lowercase form equals BaseConstant.getBrandOO(), "0" for a manufacturer of "unknown" in
         // any case, and Build.MANUFACTURER as is in every other case.
         return !isEmpty(Build.MANUFACTURER)?(Build.BRAND.toLowerCase().equals(BaseConstant.getBrandOO())?Build.BRAND:(Build.MANUFACTURER.toLowerCase().equals("unknown")?"0":Build.MANUFACTURER)):"0";
      } catch (Exception e) {
         e.printStackTrace();
         return "0";
      }
   }

   public static String getModel() {
      try {
         return !isEmpty(Build.MODEL)?Build.MODEL:"0";
      } catch (Exception e) {
         e.printStackTrace();
         return "0";
      }
   }

   public static String getOperators(Context context) {
      try {
         TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService("phone");
         // Only the line number is checked for emptiness. If there is none, "0" is returned; if
         // there is one, the network operator name is returned URL-encoded.
         return !isEmpty(telephonyManager.getLine1Number())?URLEncoder.encode(telephonyManager.getNetworkOperatorName(), "UTF-8"):"0";
      } catch (Exception e) {
         return "0";
      }
   }

   public static int getPlatForm(Context context) {
      try {
         int platform = SimManagerPreferenceUtils.getMobileFlatForm(context);
         // If detection finds neither platform, getPlatForm1 returns 0 without caching, so
         // detection runs again on every call.
         return platform != SimManagerPreferenceUtils.STATISTICS_PLATFORM_QUALCOMM && platform != SimManagerPreferenceUtils.STATISTICS_PLATFORM_MTK?getPlatForm1(context):platform;
      } catch (Exception e) {
         e.printStackTrace();
         return 0;
      }
   }

   public static int getPlatForm1(Context context) {
      try {
         // getHardware upper-cases the name and returns "0" when it is missing, in which case
         // neither branch matches and the result is 0.
         if(getHardware().equals("QCOM")) {
            SimManagerPreferenceUtils.setMobileFlatForm(context, SimManagerPreferenceUtils.STATISTICS_PLATFORM_QUALCOMM);
            return SimManagerPreferenceUtils.STATISTICS_PLATFORM_QUALCOMM;
         } else if(MTK_PATTERN.matcher(getHardware()).find()) {
            SimManagerPreferenceUtils.setMobileFlatForm(context, SimManagerPreferenceUtils.STATISTICS_PLATFORM_MTK);
            return SimManagerPreferenceUtils.STATISTICS_PLATFORM_MTK;
         } else {
            return 0;
         }
      } catch (Exception e) {
         e.printStackTrace();
         return 0;
      }
   }

   /**
    * Scans the running app processes one by one for pid. It returns null if the list is null or
    * nothing matches, and unlike most getters here it does not catch exceptions.
    */
   public static String getProcessName(Context context, int pid) {
      ActivityManager am = (ActivityManager)context.getSystemService("activity");
      List<ActivityManager.RunningAppProcessInfo> procInfo = am.getRunningAppProcesses();
      if(procInfo == null) {
         return null;
      } else {
         Iterator<ActivityManager.RunningAppProcessInfo> iterator = procInfo.iterator();

         ActivityManager.RunningAppProcessInfo proc;
         do {
            if(!iterator.hasNext()) {
               return null;
            }

            proc = iterator.next();
         } while(proc.pid != pid);

         return proc.processName;
      }
   }

   public static String getResolution(Context context) {
      String resolution = "0";

      try {
         DisplayMetrics metrics = new DisplayMetrics();
         ((WindowManager)context.getSystemService("window")).getDefaultDisplay().getMetrics(metrics);
         // Width and height in pixels joined by a comma, such as 1080,2400. Any failure leaves
         // "0".
         resolution = metrics.widthPixels + "," + metrics.heightPixels;
      } catch (Exception e) {
      }

      return resolution;
   }

   public static int getSDKVersion() {
      try {
         return Build.VERSION.SDK_INT;
      } catch (Exception e) {
         e.printStackTrace();
         return 0;
      }
   }

   public static String getSerialNumber() {
      return Build.SERIAL;
   }

   public static String getSubscriberId(Context context) {
      try {
         TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService("phone");
         return telephonyManager.getSubscriberId();
      } catch (Exception e) {
         e.printStackTrace();
         return "";
      }
   }

   public static boolean hasSilentInstallPermission(Context context) {
      try {
         PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
         if(packageInfo != null) {
            String sharedUserId = packageInfo.sharedUserId;
            // True only when the app's sharedUserId equals BaseConstant.getUid() ignoring case. A
            // package-lookup failure gives false.
            return BaseConstant.getUid().equalsIgnoreCase(sharedUserId);
         }
      } catch (PackageManager.NameNotFoundException e) {
         e.printStackTrace();
      }

      return false;
   }

   private static boolean isEmpty(String value) {
      // The text "null" counts as missing, just like a null or empty value.
      return value == null || "null".equals(value) || "".equals(value);
   }
}
