/*
 * Bound service exposing MessageBoxData through the IMessageBox binder, passing the service itself
 * as the Context on each call. onCreate creates the MessageBoxData before onBind can hand out the
 * binder. The static sIsFromBootGuide is written and read by LocalMsgBoxHelper.
 */
package com.platform.usercenter.msgbox.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.platform.usercenter.aidl.IMessageBox;
import com.platform.usercenter.basic.annotation.Keep;

public class MessageBoxService extends Service {
    private static final String TAG = "MessageBoxService";
    public static final String ACTION_NOTIFY_SETTINGS = "uc.action.messagebox.DATA_CHANGED";
    public static final String LOCAL_NOLOGIN_INVITE = "LOCAL_NOLOGIN_INVITE";
    public static boolean sIsFromBootGuide = false;

    private MessageBoxData mMessageBoxData;

    private IMessageBox.Stub mBinder = new IMessageBox.Stub() {
        @Override
        public String insert(String jsonEntity) {
            // Version 0 with immediate true means a non-whitelisted entity always takes the
            // refetch path in insertByVersion.
            return insertByVersion(jsonEntity, 0, true);
        }

        @Override
        public String delete(String jsonEntity) {
            return mMessageBoxData.delete(MessageBoxService.this, jsonEntity);
        }

        @Override
        public String update(String entity) {
            return mMessageBoxData.update(MessageBoxService.this, entity);
        }

        @Override
        public String insertByVersion(String entity, int version, boolean registering) {
            return mMessageBoxData.insertByVersion(MessageBoxService.this, entity, version, registering);
        }
    };


    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mMessageBoxData = new MessageBoxData();
    }


    /**
     * Empty marker event that MessageBoxData posts on EventBus after a successful delete or
     * update, or after an over-limit insert.
     */
    @Keep
    public static class MsgBoxUpdateEvent {
    }

}
