/*
 * Asks the MdidSdkHelper SDK for device identifiers (OAID, VAID, AAID) and hands them to a
 * caller-supplied OnGetAppIDsListener. requestAppIds starts the SDK through initSdkHelper, passing
 * an IIdentifierListener built by createIdListener, then logs the int return code. The identifiers
 * reach the caller through OnSupport, not through that return value. loadLibrary calls
 * JLibrary.InitEntry and prints, rather than throws, any exception.
 */
package com.oppo.store.util;

import android.content.Context;

import com.bun.miitmdid.core.IIdentifierListener;
import com.bun.miitmdid.core.JLibrary;
import com.bun.miitmdid.core.MdidSdk;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.supplier.IdSupplier;

public class MiitMdidSdkProxy {

    public interface OnGetAppIDsListener {
        /**
         * createIdListener passes "" as the fourth argument.
         */
        void onAppIdsGot(String oaid, String vaid, String aaid, String anotherStr);
    }

    private int initSdkHelper(Context context, OnGetAppIDsListener onGetAppIDListener) {
        return MdidSdkHelper.InitSdk(context, true, createIdListener(onGetAppIDListener));
    }

    private int initMdidSdk(Context context, OnGetAppIDsListener onGetAppIDsListener) {
        return new MdidSdk().InitSdk(context, createIdListener(onGetAppIDsListener));
    }

    public static void loadLibrary(final Context context) {
        try {
            JLibrary.InitEntry(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private IIdentifierListener createIdListener(final OnGetAppIDsListener onGetAppIDsListener) {
        return new IIdentifierListener() {
            @Override
            public void OnSupport(boolean isSupport, IdSupplier _supplier) {
                // A null supplier ends the callback without notifying the listener, so the caller
                // receives nothing from this call.
                if (_supplier == null) {
                    return;
                }
                String oaid = _supplier.getOAID();
                String vaid = _supplier.getVAID();
                String aaid = _supplier.getAAID();
                StringBuilder builder = new StringBuilder()
                .append("support: ").append(isSupport ? "true" : "false").append("\n")
                .append("OAID: ").append(oaid).append("\n")
                .append("VAID: ").append(vaid).append("\n")
                .append("AAID: ").append(aaid).append("\n");
                String result = builder.toString();
                //释放SDK内部资源
                _supplier.shutDown();
                // The identifiers were read before shutDown, so the listener still gets them; a
                // null listener is allowed, and then the callback only logs.
                if (onGetAppIDsListener != null) {
                    onGetAppIDsListener.onAppIdsGot(oaid, vaid, aaid, "");
                }
                LogUtil.logDebugTagged(getClass().getSimpleName(), "OnSupport: " + result);
            }
        };
    }

    public void requestAppIds(Context context, OnGetAppIDsListener onGetAppIDsListener) {
        // ret is only logged; failure codes are not acted on and never reach the listener.
        int ret = initSdkHelper(context, onGetAppIDsListener);
        LogUtil.logDebugTagged(MiitMdidSdkProxy.class.getSimpleName(), "return value: " + String.valueOf(ret));
    }
}
