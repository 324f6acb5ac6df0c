/*
 * Reads per-slot SIM state and subscriber ID, and sends a text message on a chosen slot, by
 * calling hidden multi-SIM telephony classes through reflection. Each *BySDK method picks a path
 * by API level: exactly LOLLIPOP goes to Qualcomm5_0Utils, anything newer goes to
 * Qualcomm5_1Utils, and anything older uses the reflective method in this class. isDoubleSim first
 * checks a system feature, then turns the readiness of slots 0 and 1 into a code from 1 to 5. The
 * caught reflection failures never reach the caller; they become a fallback value of -1, null or
 * false. No state is kept between calls, so each call builds a fresh manager instance.
 */
package com.nearme.common.sim;

import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.nearme.common.util.BaseConstant;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 高通平台的功能函数集合
 *
 */

class QualcommUtils {

    public static int getSimState(Context mContext, int slotId) {

        // -1 survives when a caught reflective step fails; it never equals SIM_STATE_READY, so
        // isDoubleSim counts that slot as not ready.
        int result = -1;
        try {

            // 反射查找出类确认
            Class clazz = Class.forName("android.telephony.MSimTelephonyManager");
            // Takes the second entry of the declared constructors and passes the Context to it;
            // setAccessible lets the call go through even if the constructor is not public.
            Constructor construct = clazz.getDeclaredConstructors()[1];
            construct.setAccessible(true);
            Object target = construct.newInstance(mContext);

            Class clazzInstance = target.getClass();
            Method method = clazzInstance.getDeclaredMethod("getSimState", int.class);

            // invoke returns a boxed Integer, which the cast unboxes into the int result.
            result = (Integer) method.invoke(target, slotId);

        } catch (ClassNotFoundException e) {
            // Unlike the other branches, a missing class is printed as a stack trace rather than
            // logged, and the method still returns -1.
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            Log.e("err", "catch exception = " + e.getMessage());
        } catch (IllegalAccessException e) {
            Log.e("err", "catch exception = " + e.getMessage());
        } catch (IllegalArgumentException e) {
            Log.e("err", "catch exception = " + e.getMessage());
        } catch (InvocationTargetException e) {
            Log.e("err", "catch exception = " + e.getMessage());
        } catch (InstantiationException e) {
            Log.e("err", "catch exception = " + e.getMessage());
        }

        return result;

    }

    /**
     * Branch order matters: an exact LOLLIPOP match is tested before "newer", so API 21 never
     * reaches the newer helper. Within the shown code, only isDoubleSim calls this method.
     */
    private static int getSimStateBySDK(Context mContext, int slotId) {
        int result;

        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
            result = Qualcomm5_0Utils.getSimState(mContext, slotId);
        } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            result = Qualcomm5_1Utils.getSimState(mContext, slotId);
        } else {
            result = getSimState(mContext, slotId);
        }

        return result;
    }

    public static String getSubscriberId(Context mContext, int slotId) {

        // Stays null when reflection fails, so callers cannot tell a failure from a slot with no
        // subscriber ID.
        String result = null;
        try {

            // 反射查找出类确认
            Class clazz = Class.forName("android.telephony.MSimTelephonyManager");
            Constructor construct = clazz.getDeclaredConstructors()[1];
            construct.setAccessible(true);
            Object target = construct.newInstance(mContext);

            Class clazzInstance = target.getClass();
            Method method = clazzInstance.getDeclaredMethod("getSubscriberId", int.class);

            result = (String) method.invoke(target, slotId);

        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            Log.e("err", "catch exception = " + e.getMessage());
        } catch (IllegalAccessException e) {
            Log.e("err", "catch exception = " + e.getMessage());
        } catch (IllegalArgumentException e) {
            Log.e("err", "catch exception = " + e.getMessage());
        } catch (InvocationTargetException e) {
            Log.e("err", "catch exception = " + e.getMessage());
        } catch (InstantiationException e) {
            Log.e("err", "catch exception = " + e.getMessage());
        }

        return result;

    }

    /**
     * Dispatches by API level in the same way as getSimStateBySDK.
     */
    public static String getSubscriberIdBySDK(Context mContext, int slotId) {

        String result;

        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
            result = Qualcomm5_0Utils.getSubscriberId(mContext, slotId);
        } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            result = Qualcomm5_1Utils.getSubscriberId(mContext, slotId);
        } else {
            result = getSubscriberId(mContext, slotId);
        }

        return result;
    }

    /**
     * 返回值：1 两卡都可用，2 仅卡1可用，3 仅卡2可用，4 两卡都不可用，5 不支持高通双卡
     */
    public static int isDoubleSim(Context mContext) {

        // The feature check comes first, so devices without the feature return 5 without any
        // reflection.
        if (!isQcomGeminiSupport(mContext)) {
            return 5;
        }

        // Slots are indexed from 0: slot 0 is the first card and slot 1 is the second.
        boolean sim1Enable = getSimStateBySDK(mContext, 0) == TelephonyManager.SIM_STATE_READY;
        boolean sim2Enbale = getSimStateBySDK(mContext, 1) == TelephonyManager.SIM_STATE_READY;

        int result;

        // Example: slot 0 READY and slot 1 ABSENT gives sim1Enable true and sim2Enbale false,
        // which lands on the second branch and returns 2.
        if (sim1Enable && sim2Enbale) {
            result = 1;
        } else if (sim1Enable && !sim2Enbale) {
            result = 2;
        } else if (!sim1Enable && sim2Enbale) {
            result = 3;
        } else if (!sim1Enable && !sim2Enbale) {
            result = 4;
        } else {
            result = 5;
        }

        return result;
    }

    /**
     * 此处只判断是否是使用高通UI且支持多卡的手机
     */
    public static boolean isQcomGeminiSupport(Context mContext) {
        // The feature name comes from BaseConstant; hasSystemFeature returns false when the device
        // does not declare it.
        return mContext.getPackageManager().hasSystemFeature(BaseConstant.getSystemFeatureQualcomm());
    }

    public static boolean sendTextMessage(String destinationAddress, String scAddress, String text,
                                          PendingIntent sentIntent, PendingIntent deliveryIntent, int dualslot) {
        Log.i("test", "use Qualcomm double card strategy send message---");
        // Starts as true and only the catch blocks clear it, so true means invoke returned without
        // throwing, not that the message was delivered.
        boolean result = true;
        try {
            /** 定义找出相应函数的参数信息 */
            Class[] typeArgs = new Class[6];

            // The parameter types must match the target signature exactly, in this order, or
            // getDeclaredMethod throws NoSuchMethodException.
            typeArgs[0] = String.class;
            typeArgs[1] = String.class;
            typeArgs[2] = String.class;
            typeArgs[3] = Class.forName("android.app.PendingIntent");
            typeArgs[4] = Class.forName("android.app.PendingIntent");
            typeArgs[5] = int.class;

            /** 反射获得短讯管理器 */
            Class clazz = Class.forName("android.telephony.MSimSmsManager");
            // Uses the first declared constructor and calls it with no arguments.
            Constructor construct = clazz.getDeclaredConstructors()[0];
            construct.setAccessible(true);
            Object target = construct.newInstance();
            Method method = target.getClass().getDeclaredMethod("sendTextMessage", typeArgs);
            Object[] args = new Object[6];
            args[0] = destinationAddress;
            args[1] = scAddress;
            args[2] = text;
            args[3] = sentIntent;
            args[4] = deliveryIntent;
            // The int slot is autoboxed here; invoke unboxes it back to match the int parameter
            // type.
            args[5] = dualslot;
            Log.i("test", "invoke to send msg----");
            method.invoke(target, args);
            Log.i("test", "use Qualcomm double card strategy send message---complete");
        } catch (ClassNotFoundException e) {
            result = false;
            Log.e("err", "catch exception = " + e.getMessage());
        } catch (NoSuchMethodException e) {
            result = false;
            Log.e("err", "catch exception = " + e.getMessage());
        } catch (IllegalArgumentException e) {
            result = false;
            Log.e("err", "catch exception = " + e.getMessage());
        } catch (IllegalAccessException e) {
            result = false;
            Log.e("err", "catch exception = " + e.getMessage());
        } catch (InvocationTargetException e) {
            result = false;
            Log.e("err", "catch exception = " + e.getMessage());
        } catch (Exception e) {
            result = false;
            Log.e("err", "catch exception = " + e.getMessage());
        }

        return result;
    }

    /**
     * mContext is passed only to the API 21+ helpers; the older reflective path does not use it.
     */
    public static boolean sendTextMessageBySDK(Context mContext, String destinationAddress, String scAddress,
                                               String text, PendingIntent sentIntent, PendingIntent deliveryIntent, int dualslot) {
        boolean result;

        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
            result = Qualcomm5_0Utils.sendTextMessage(mContext, destinationAddress, scAddress, text, sentIntent,
                    deliveryIntent, dualslot);
        } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            result = Qualcomm5_1Utils.sendTextMessage(mContext, destinationAddress, scAddress, text, sentIntent,
                    deliveryIntent, dualslot);
        } else {
            result = sendTextMessage(destinationAddress, scAddress, text, sentIntent, deliveryIntent, dualslot);
        }

        return result;
    }

}
