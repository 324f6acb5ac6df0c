/*
 * Reaches MediaTek telephony classes by reflection to read per-slot SIM state, phone number and
 * IMSI, and to send SMS through a chosen slot. Each read builds a fresh TelephonyManagerEx through
 * getMtkTelManager, looks up the named method taking an int slot, and invokes it. Reflection
 * failures are caught by type and become -1 or null. initIsDoubleTelephone reads both slots from
 * one instance and maps the pair of states to the codes DoubleSimHelper defines, with a reflection
 * failure becoming 5. sendTextMessage builds SmsManagerEx the same way and reports success as a
 * boolean.
 */
package com.nearme.common.sim;

import android.app.PendingIntent;
import android.content.Context;
import android.util.Log;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class MTK4_4Utils {
    private MTK4_4Utils() {
    }

    /**
     * 通过反射的方式获取到TelephonyManagerEx这个类的实例
     */
    private static Object getMtkTelManager(Context context) throws ClassNotFoundException, InstantiationException,
            IllegalAccessException, java.lang.reflect.InvocationTargetException {
        // Takes the constructor at position 1 of getDeclaredConstructors, makes it accessible, and
        // calls it with the context as its only argument. A new instance is built on every call;
        // nothing is cached.
        String managerName = "com.mediatek.telephony.TelephonyManagerEx";
        Class<?> managerClz = Class.forName(managerName);
        Constructor<?>[] constructors = managerClz.getDeclaredConstructors();
        Constructor<?> constructor = constructors[1];
        constructor.setAccessible(true);
        Object managerObj = constructor.newInstance(context);
        return managerObj;
    }

    /**
     * @param slotId  卡
     * @return sim卡状态,失败返回-1
     */
    public static int getSimState(Context context, int slotId) {
        try {
            Object managerObj = getMtkTelManager(context);
            Class<?> managerExClz = managerObj.getClass();
            String simStateMethod = "getSimState";
            Method method = managerExClz.getDeclaredMethod(simStateMethod, int.class);
            // The reflective result arrives boxed and is unboxed to int here.
            int simState = (Integer) method.invoke(managerObj, slotId);
            return simState;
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
        return -1;
    }

    /**
     * 获取指定slotId卡的电话号码
     *
     * @param slotId  卡
     * @return 电话号码,失败返回null
     */
    public static String getLine1Number(Context context, int slotId) {
        try {
            Object managerObj = getMtkTelManager(context);
            Class<?> managerExClz = managerObj.getClass();
            String line1NumberMethod = "getLine1Number";
            Method method = managerExClz.getDeclaredMethod(line1NumberMethod, int.class);
            // The slot is boxed explicitly here, while the other reads rely on autoboxing. Both
            // pass an Integer to invoke.
            String line1Number = (String) method.invoke(managerObj, new Integer(slotId));
            return line1Number;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取指定slotId卡的IMSI
     *
     * @param slotId  卡
     * @return IMSI,失败返回null
     */
    public static String getSubscriberId(Context context, int slotId) {
        // Stays null unless invoke succeeds. Every caught failure returns null.
        String subscriberId = null;
        try {
            Object managerObj = getMtkTelManager(context);
            Class<?> managerExClz = managerObj.getClass();
            String subscriberIdMethod = "getSubscriberId";
            Method method = managerExClz.getDeclaredMethod(subscriberIdMethod, int.class);
            subscriberId = (String) method.invoke(managerObj, slotId);
            return subscriberId;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 通过反射读取两个卡槽的sim状态(5为可用)来判断双卡情况
     *
     * @return 1: 两个卡都插入并且可用 2:第一个卡插入并且可用 3: 第二个卡插入并且可用 4: 两个卡都插入不可用,或者1个卡可用,另一个卡不可用 5: 反射失败,按单卡处理
     */
    public static int initIsDoubleTelephone(Context context) {
        Log.i("test", "check sim card status");
        boolean sucess = false;
        String simState0 = null;
        String simState1 = null;
        try {
            Object managerObj = getMtkTelManager(context);
            Class<?> managerExClz = managerObj.getClass();
            String simStateMethod = "getSimState";
            Method method = managerExClz.getDeclaredMethod(simStateMethod, int.class);
            // Both states are turned into strings and compared as text against "5" below, so the
            // Integer result is read as its decimal form.
            simState0 = method.invoke(managerObj, new Integer(0)).toString();
            simState1 = method.invoke(managerObj, new Integer(1)).toString();
            sucess = true;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }

        // Worked case: states 5 and 1 give 2; 1 and 5 give 3; 5 and 5 give 1; any other pair, such
        // as 1 and 1, gives 4.
        if (sucess) {
            if (simState0.equals("5") && simState1.equals("5")) {
                return 1;
            } else if (!simState0.equals("5") && simState1.equals("5")) {
                return 3;
            } else if (simState0.equals("5") && !simState1.equals("5")) {
                return 2;
            } else {
                return 4;
            }
        } else {
            // A reflection failure is treated as single-SIM, the same value as IS_SINGLE_SIM in
            // DoubleSimHelper.
            return 5;
        }
    }

    public static boolean sendTextMessage(int slotId, String destAddress, String scAddress,
                                          String text, final PendingIntent sentIntent, PendingIntent deliveryIntent) {
        Log.i("test", "use MTK double card strategy send message---");
        boolean result = false;
        try {
            // SmsManagerEx is built from its first declared constructor with no arguments, made
            // accessible first.
            Class<?> managerExClz = Class.forName("com.mediatek.telephony.SmsManagerEx");
            Constructor<?>[] constructors = managerExClz.getDeclaredConstructors();
            Constructor<?> constructor = constructors[0];
            constructor.setAccessible(true);
            Object mSmsManager = constructor.newInstance();
            String sms = "sendTextMessage";
            // The six parameter types must match sendTextMessage exactly, with the slot last as a
            // primitive int. Otherwise getDeclaredMethod throws and the method returns false.
            Class[] mTypeClasses = new Class[6];
            mTypeClasses[0] = String.class;
            mTypeClasses[1] = String.class;
            mTypeClasses[2] = String.class;
            mTypeClasses[3] = Class.forName("android.app.PendingIntent");
            mTypeClasses[4] = Class.forName("android.app.PendingIntent");
            mTypeClasses[5] = int.class;
            Method method = mSmsManager.getClass().getDeclaredMethod(sms, mTypeClasses);
            Object[] objs = new Object[6];
            objs[0] = destAddress;
            objs[1] = scAddress;
            objs[2] = text;
            objs[3] = sentIntent;
            objs[4] = deliveryIntent;
            objs[5] = slotId;
            Log.i("test", "invoke to send msg----");
            // Success only means invoke returned without throwing. The send and delivery outcomes
            // arrive later through sentIntent and deliveryIntent.
            method.invoke(mSmsManager, objs);
            Log.i("test", "use MTK double card strategy send message---complete");
            result = true;

        } catch (Exception e) {
            e.printStackTrace();
            Log.e("err", "catch exception = " + e.getMessage());
        }
        return result;
    }
}
