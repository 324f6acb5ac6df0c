/*
 * Reads SIM state and subscriber id, and sends SMS, for a given slot on Qualcomm dual-SIM devices.
 * Below API 21 it calls hidden MSimTelephonyManager and MSimSmsManager methods through reflection.
 * The *BySDK methods send API 21 to Qualcomm5_0Util and anything newer to Qualcomm5_1Util. Caught
 * reflective failures are logged and turned into -1, null or false instead of being thrown.
 * isDoubleSim combines the gemini feature check with the ready state of slots 0 and 1 into a
 * single code.
 */
package com.platform.usercenter.sim;

import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.platform.usercenter.basic.provider.UCSystemInfoXor8Provider;
import com.platform.usercenter.tools.log.UCLogUtil;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

class QualcommUtil {
    
    /**
     * Instantiates MSimTelephonyManager through its second declared constructor with the context,
     * then calls its getSimState(int) for the slot; any caught reflection failure yields -1.
     */
    public static int getSimState(Context context, int slotId) {
        try {
            String className = "android.telephony.MSimTelephonyManager";
            Class<?> mSimTelephonyManagerClass = Class.forName(className);
            Constructor<?>[] constructors = mSimTelephonyManagerClass
                    .getDeclaredConstructors();
            Constructor<?> ct = constructors[1];
            // The constructor may not be public, so access checks are turned off before
            // newInstance.
            ct.setAccessible(true);
            // 获得MSimTelephonyManager类的对象
            Object telephonyManagerInstance = ct.newInstance(context);
            // The method is looked up on the runtime class with an exact int parameter; invoke
            // unboxes the Integer argument to match it.
            Method getSimState = telephonyManagerInstance.getClass()
                    .getDeclaredMethod("getSimState", new Class[] { Integer.TYPE });

            // 执行方法
            int result = (Integer) getSimState.invoke(telephonyManagerInstance,
                    new Object[] { Integer.valueOf(slotId) });
            return result;
        } catch (ClassNotFoundException e) {
            // ClassNotFoundException is logged with the exception itself; the other failures log
            // only the message.
            UCLogUtil.e(e);
        } catch (NoSuchMethodException e) {
            UCLogUtil.e("err", "catch exception = " + e.getMessage());
        } catch (IllegalAccessException e) {
            UCLogUtil.e("err", "catch exception = " + e.getMessage());
        } catch (IllegalArgumentException e) {
            UCLogUtil.e("err", "catch exception = " + e.getMessage());
        } catch (InvocationTargetException e) {
            UCLogUtil.e("err", "catch exception = " + e.getMessage());
        } catch (InstantiationException e) {
            UCLogUtil.e("err", "catch exception = " + e.getMessage());
        }

        // -1 is not SIM_STATE_READY, so isDoubleSim treats a failed lookup as an inactive slot.
        return -1;
    }
    
    /**
     * <p>Description:区分android版本，使用高通提供的相应获取sim卡状态的方法</p>
     */
    private static int getSimStateBySDK(Context context, int simId) {
        // Every branch overwrites this default. Example: SDK 23 is above 21 and goes to
        // Qualcomm5_1Util, while SDK 19 uses the reflective getSimState here.
        int result = -1;
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {//sdk为21，android5.0
            result = Qualcomm5_0Util.getSimState(context, simId);
        } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {//sdk>21
            result = Qualcomm5_1Util.getSimState(context, simId);
        } else {//sdk<21
            result = getSimState(context, simId);
        }
        
        return result;
    }
    
    /**
     * Same reflective path as getSimState, calling getSubscriberId(int); returns null on any
     * caught failure or when the hidden method itself returns null.
     */
    public static String getSubscriberId(Context context, int slotId) {
        try {
            String className = "android.telephony.MSimTelephonyManager";
            Class<?> mSimTelephonyManagerClass = Class.forName(className);
            Constructor<?>[] constructors = mSimTelephonyManagerClass
                    .getDeclaredConstructors();
            Constructor<?> ct = constructors[1];
            ct.setAccessible(true);
            // 获得MSimTelephonyManager类的对象
            Object telephonyManagerInstance = ct.newInstance(context);
            Method getSubscriberId = telephonyManagerInstance.getClass()
                    .getDeclaredMethod("getSubscriberId",
                            new Class[] { Integer.TYPE });

            // 执行方法
            String result = (String) getSubscriberId.invoke(
                    telephonyManagerInstance, new Object[] { slotId });
            return result;
        } catch (ClassNotFoundException e) {
            UCLogUtil.e(e);
        } catch (NoSuchMethodException e) {
            UCLogUtil.e("err", "catch exception = " + e.getMessage());
        } catch (IllegalAccessException e) {
            UCLogUtil.e("err", "catch exception = " + e.getMessage());
        } catch (IllegalArgumentException e) {
            UCLogUtil.e("err", "catch exception = " + e.getMessage());
        } catch (InvocationTargetException e) {
            UCLogUtil.e("err", "catch exception = " + e.getMessage());
        } catch (InstantiationException e) {
            UCLogUtil.e("err", "catch exception = " + e.getMessage());
        }

        return null;
    }
    
    /**
     * <p>Description:区分android版本，使用高通提供的相应getSubscriberId方法</p>
     */
    public static String getSubscriberIdBySDK(Context context, int simId) {
        // Every branch overwrites this null: SDK 21 goes to Qualcomm5_0Util, above 21 to
        // Qualcomm5_1Util, below 21 to getSubscriberId here.
        String subscriber = null;
        int sdkVersion = Build.VERSION.SDK_INT;
        if (sdkVersion == Build.VERSION_CODES.LOLLIPOP) {//sdk为21，android5.0
            subscriber = Qualcomm5_0Util.getSubscriberId(context, simId);
        } else if (sdkVersion > Build.VERSION_CODES.LOLLIPOP) {//sdk>21
            subscriber = Qualcomm5_1Util.getSubscriberId(context, simId);
        } else {//sdk<21
            subscriber = getSubscriberId(context, simId);
        }
        
        return subscriber;
    }

    /**
     * isDoubleSim:判断双卡情况
     * 
     * @param context 上下文
     * @return 5 非双卡，1 双激活，2 仅sim0激活，3 仅sim1激活，4 无激活
     */
    public static int isDoubleSim(Context context) {
        int result = 5;
        // Without the gemini feature the slots are never queried, and 5 comes back at once.
        if (!QualcommUtil.isQcomGeminiSupport(context)) {
            return result;// 非双卡
        }
        // 更新卡的SIM_STATE_READY状态，若simId都无卡为双卡身份但两张卡都状态异常的情况
        boolean isSim0State = false;
        boolean isSim1State = false;
        // Any state other than SIM_STATE_READY, including the -1 failure value, counts the slot as
        // inactive.
        if (QualcommUtil.getSimStateBySDK(context, 0) == TelephonyManager.SIM_STATE_READY) {
            isSim0State = true;
        }
        if (QualcommUtil.getSimStateBySDK(context, 1) == TelephonyManager.SIM_STATE_READY) {
            isSim1State = true;
        }

        // Example: slot 0 READY and slot 1 ABSENT give isSim0State true and isSim1State false, so
        // the result is 2.
        if (isSim0State && isSim1State) {// 双激活状态
            result = 1;
        } else if (isSim0State && !isSim1State) {// 仅 sim0 为激活，sim1非激活
            result = 2;
        } else if (!isSim0State && isSim1State) {// 仅 sim1 为激活,sim0非激活
            result = 3;
        } else if (!isSim0State && !isSim1State) {// 无激活
            result = 4;
        } else {
            result = 5;
        }
        return result;
    }
    
    /**
     * Whether the gemini feature is supported
     */
    public static boolean isQcomGeminiSupport(Context context) {
        // The feature name comes from UCSystemInfoXor8Provider and is checked against the system
        // features the package manager reports.
        boolean bFlag = context.getPackageManager().hasSystemFeature(UCSystemInfoXor8Provider.getPropertyQualcommGeminiSupportXor8());
        return bFlag;
    }
    
    /**
     * Loads MSimSmsManager, builds it through its first declared constructor with no arguments,
     * and invokes its sendTextMessage with the slot as the last argument.
     */
    public static boolean sendTextMessage(String scAddress,
            String destinationAddress, String content,
            PendingIntent sentIntent, PendingIntent deliveryIntent, int slotId) {
        String className = "android.telephony.MSimSmsManager";
        UCLogUtil.i("test", "使用高通双卡方案发送message---");
        boolean result = false;
        try {
            Class<?> typeMSimSmsManager = Class.forName(className);
            // Class.forName here resolves the same class as PendingIntent.class.
            Class<?> typePendingIntent = Class
                    .forName("android.app.PendingIntent");
            // getDeclaredMethod needs these exact types in this order, ending with primitive int
            // for the slot.
            Class<?>[] paramsType = { String.class, String.class, String.class,
                    typePendingIntent, typePendingIntent, Integer.TYPE, };

            Constructor<?>[] constructors = typeMSimSmsManager
                    .getDeclaredConstructors();
            Constructor<?> ct = constructors[0];
            ct.setAccessible(true);
            // 获得MSimSmsManager类的对象
            Object smsManagerInstance = ct.newInstance();
            Method sendTextMessage = smsManagerInstance.getClass()
                    .getDeclaredMethod("sendTextMessage", paramsType);

            Object[] paramsValue = { scAddress, // 0
                    destinationAddress, // 1
                    content, // 2
                    sentIntent, // 3
                    deliveryIntent, // 4
                    slotId };// 5
            // 执行
            UCLogUtil.i("test", "反射调用发送短信----");
            sendTextMessage.invoke(smsManagerInstance, paramsValue);
            // true only means the reflective call returned without throwing.
            result = true;
            UCLogUtil.i("test", "使用Qualcomm双卡方案发送message---完毕");
        } catch (ClassNotFoundException e) {
            UCLogUtil.e("err", "catch exception = " + e.getMessage());
        } catch (NoSuchMethodException e) {
            UCLogUtil.e("err", "catch exception = " + e.getMessage());
        } catch (IllegalArgumentException e) {
            UCLogUtil.e("err", "catch exception = " + e.getMessage());
        } catch (IllegalAccessException e) {
            UCLogUtil.e("err", "catch exception = " + e.getMessage());
        } catch (InvocationTargetException e) {
            UCLogUtil.e("err", "catch exception = " + e.getMessage());
        } catch (Exception e) {
            UCLogUtil.e("err", "catch exception = " + e.getMessage());
        }
        return result;
    }
    
    /**
     * <p>Description:区分android版本，使用高通提供的相应sendTextMessage方法</p>
     */
    public static boolean sendTextMessageBySDK(Context context, String scAddress, String destinationAddress, String content,
            PendingIntent sentIntent, PendingIntent deliveryIntent, int simId) {
        // Same SDK split as the other *BySDK methods; only the pre-21 path ignores the context.
        boolean result;
        int sdkVersion = Build.VERSION.SDK_INT;
        if (sdkVersion == Build.VERSION_CODES.LOLLIPOP) {//sdk为21，android5.0
            result = Qualcomm5_0Util.sendTextMessage(context, scAddress, destinationAddress, content, sentIntent, deliveryIntent, simId);
        } else if (sdkVersion > Build.VERSION_CODES.LOLLIPOP) {//sdk>21
            result = Qualcomm5_1Util.sendTextMessage(context, scAddress, destinationAddress, content, sentIntent, deliveryIntent, simId);
        } else {//sdk<21
            result = sendTextMessage(scAddress, destinationAddress, content, sentIntent, deliveryIntent, simId);
        }
        
        return result;
    }

}
