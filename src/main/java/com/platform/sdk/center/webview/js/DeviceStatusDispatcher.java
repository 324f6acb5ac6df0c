package com.platform.sdk.center.webview.js;

import android.content.Context;
import android.util.SparseArray;

/**
 * Keeps the web pages that wait for an SMS verification code, by request id, with the code length
 * they expect. This build registers no SMS receiver, so no code is ever delivered: the pages fall
 * back to the user typing the code.
 */
public final class DeviceStatusDispatcher {

    /** A page waiting for an SMS code. */
    public interface DeviceSmsListener {
        void onSmsRCodeReceive(int requestId, String smsCode);
    }

    private static volatile DeviceStatusDispatcher sInstance;

    private final SparseArray<DeviceSmsListener> mSmsListeners = new SparseArray<>();
    private final SparseArray<Integer> mSmsLengths = new SparseArray<>();

    private DeviceStatusDispatcher() {
    }

    public static DeviceStatusDispatcher getInstance(Context context) {
        if (sInstance == null) {
            synchronized (DeviceStatusDispatcher.class) {
                if (sInstance == null) {
                    sInstance = new DeviceStatusDispatcher();
                }
            }
        }
        return sInstance;
    }

    public synchronized void regitserSms(int requestId, int codeLength, DeviceSmsListener listener) {
        mSmsListeners.put(requestId, listener);
        mSmsLengths.put(requestId, codeLength);
    }

    public synchronized void unRegitserSms(int requestId) {
        mSmsListeners.remove(requestId);
        mSmsLengths.remove(requestId);
    }
}
