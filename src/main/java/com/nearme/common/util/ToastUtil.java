/*
 * Shows toast messages from a dedicated background HandlerThread, reusing one text Toast so a new
 * message replaces the previous one instead of queueing behind it. A single instance is obtained
 * through the Singleton held in mInstance, and every showLongToast, showQuickToast and showMessage
 * overload ends in show. show drops any work still pending on the handler. Then, on the handler
 * thread and under the lock, it cancels both held toasts, sets the new text and duration, and
 * changes window flags while the keyguard is locked. It posts the actual display 50 ms later.
 */
package com.nearme.common.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.WindowManager;
import android.widget.Toast;

import com.nearme.network.util.Singleton;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ToastUtil {

    public static Singleton<ToastUtil, Context> mInstance = new Singleton<ToastUtil, Context>() {
        @Override
        protected ToastUtil create(Context context) {
            return new ToastUtil(context);
        }
    };

    private Context mContext;
    private Handler mHandler;
    private Toast mToast;
    private Toast mQuickViewToast;
    private static ToastUtil sInstance;
    /**
     * Zero-length array used only as the monitor that guards the toast fields inside show.
     */
    private byte[] lock = new byte[0];
    private HandlerThread mThread;

    /**
     * Acts only while the keyguard is locked and the window params could be read, and it replaces
     * the whole flags value rather than adding bits to it.
     */
    private void addFlag(Toast toast) {
        if (KeyGuardHelper.isKeyguardLocked(AppUtil.getAppContext())) {
            WindowManager.LayoutParams params = getToastWindowParams(toast);
            if (params != null) {
                params.flags = 6946832;
            }
        }
    }

    public static ToastUtil getInstance(Context context) {
        return mInstance.getInstance(context);
    }

    /**
     * Reads the toast's window layout params by reflection on a method declared on the toast's
     * runtime class. Any lookup, access or invocation failure is printed and yields null, which
     * addFlag treats as nothing to change.
     */
    private static WindowManager.LayoutParams getToastWindowParams(Toast toast) {
        Class toastClass = toast.getClass();

        try {
            Method method = toastClass.getDeclaredMethod("getWindowParams");
            method.setAccessible(true);
            return (WindowManager.LayoutParams) method.invoke(toast);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }

        return null;
    }

    private boolean hasICS() {
        return Build.VERSION.SDK_INT >= 14;
    }

    @SuppressLint("ShowToast")
    private ToastUtil(Context mContext) {
        this.mThread = new HandlerThread("ToastUtil");
        this.mHandler = null;
        this.mToast = null;
        this.mQuickViewToast = null;
        if (mContext == null) {
            this.mContext = AppUtil.getAppContext();
        } else {
            this.mContext = mContext.getApplicationContext();
        }
        // The thread must be started before getLooper, which waits for a started thread's looper;
        // the handler then runs every posted toast task on that thread.
        this.mThread.start();
        this.mHandler = new Handler(this.mThread.getLooper());
    }

    public void clean() {
        // Clears only the static sInstance field; the object held by mInstance and its handler
        // thread stay alive.
        sInstance = null;
    }

    private void hideToastView(Toast toast) {
        if (toast != null) {
            toast.cancel();
        }

    }

    private void initialToast(Context context) {
        if (this.mToast == null) {
            // Duration 0 is the short toast length, and the empty text and duration are
            // overwritten on each show.
            this.mToast = Toast.makeText(context, "", 0);
        }

        if (this.mQuickViewToast == null) {
            this.mQuickViewToast = new Toast(context);
        }

    }

    public void show(final String message, final int duration) {
        // Removing every pending callback, including a delayed show from an earlier call, means
        // that of several rapid calls only the last message is displayed.
        this.mHandler.removeCallbacksAndMessages((Object) null);
        this.mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Cancelling both toasts before reuse hides any message still on screen, and the
                // lock keeps these field updates together.
                synchronized (ToastUtil.this.lock) {
                    ToastUtil.this.initialToast(AppUtil.getAppContext());
                    ToastUtil.this.hideToastView(ToastUtil.this.mQuickViewToast);
                    ToastUtil.this.hideToastView(ToastUtil.this.mToast);
                    ToastUtil.this.mToast.setText(message);
                    ToastUtil.this.mToast.setDuration(duration);
                    ToastUtil.this.addFlag(ToastUtil.this.mToast);
                }

                // The show is posted separately after 50 ms rather than run in place, so a
                // following show call can still remove it from the queue.
                ToastUtil.this.mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.this.mToast.show();
                    }
                }, 50L);
            }
        });
    }

    public void showLongToast(String message) {
        // Duration 1 is the long toast length.
        this.showQuickToast(message, 1);
    }

    public void showLongToast(int resId) {
        this.showQuickToast(resId, 1);
    }

    public void showMessage(Context context, String message, int duration) {
        // The context argument is not used; the message goes straight to show.
        this.show(message, duration);
    }

    public void showQuickToast(String message, int duration) {
        this.showMessage(this.mContext, message, duration);
    }

    public void showQuickToast(String message) {
        this.showQuickToast(message, 0);
    }

    public void showQuickToast(int resId) {
        // The resource id is resolved to text with the stored application context, then shown with
        // the short duration.
        this.showMessage(this.mContext, this.mContext.getString(resId), 0);
    }

    public void showQuickToast(int resId, int duration) {
        this.showMessage(this.mContext, this.mContext.getString(resId), duration);
    }
}
