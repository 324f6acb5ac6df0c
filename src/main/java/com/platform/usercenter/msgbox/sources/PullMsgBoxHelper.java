/*
 * Pulls message-box entries from the server through MsgBoxViewModel when the message-box config
 * and the login state allow it, and hands each entry to MessageBoxService through the IMessageBox
 * binder interface. startPullMsgBox is the entry point. When the login state has changed, it first
 * removes the stored operations message, then checks isPullMsgBox and observes the pull result on
 * the UI thread. Each received entry is wrapped as a Runnable in mActionSet: with no binder yet,
 * bindService is called and onServiceConnected drains the set through exeInsert, which unbinds
 * afterwards. The singleton's mActionSet, mMessageBox and mBindContext are shared by these calls
 * and the connection callbacks.
 */
package com.platform.usercenter.msgbox.sources;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.lifecycle.Observer;

import com.platform.usercenter.BaseApp;
import com.platform.usercenter.accountUtil.UcAccountApiProvider;
import com.platform.usercenter.aidl.IMessageBox;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.config.UserConfigManager;
import com.platform.usercenter.config.entity.AppConfigEntity;
import com.platform.usercenter.msgbox.dao.MessageItemManager;
import com.platform.usercenter.msgbox.entity.MessageEntity;
import com.platform.usercenter.msgbox.entity.MsgBoxTransferEnity;
import com.platform.usercenter.msgbox.service.MessageBoxService;
import com.platform.usercenter.msgbox.ui.mvvm.viewmodel.MsgBoxViewModel;
import com.platform.usercenter.support.BroadcastHelper;
import com.platform.usercenter.support.sp.UCSPHelper;
import com.platform.usercenter.support.statistics.UCStatistics;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.os.UCRuntimeEnvironment;
import com.platform.usercenter.tools.thread.BackgroundExecutor;
import com.platform.usercenter.utils.JsonUtils;
import com.platform.usercenter.utils.bus.EventUtil;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * 将拉取的消息插入到消息盒子数据库中
 */

public class PullMsgBoxHelper {

    /**
     * Tag value matched by deleteMsgLoginStatus to find the stored message that is removed when
     * the login state changes.
     */
    private static final String OPERATIONS_MESSAGE = "OPERATIONS_MESSAGE";

    /**
     * The lint suppression covers the Context that this static instance keeps in mBindContext.
     */
    @SuppressLint("StaticFieldLeak")
    private static final PullMsgBoxHelper INSTANCE = new PullMsgBoxHelper();

    /**
     * Pending insert actions waiting for the binder; each lambda is a distinct object, so nothing
     * is merged, and HashSet gives no run order.
     */
    private Set<Runnable> mActionSet = new HashSet<>();
    /**
     * Null until onServiceConnected and reset by onServiceDisconnected; insertMsgBox uses it to
     * choose between binding and running the queue at once.
     */
    private IMessageBox mMessageBox;
    private Context mBindContext;

    /**
     * Connection callbacks that publish the binder and run the queued inserts once the service is
     * connected.
     */
    private ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mMessageBox = IMessageBox.Stub.asInterface(service);
            if (mBindContext != null) {
                exeInsert(mBindContext);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mMessageBox = null;
        }
    };

    private PullMsgBoxHelper() {
    }

    private void bindService(Context context) {
        Intent intent = new Intent(context, MessageBoxService.class);
        // Queued actions are run and cleared once the service is connected.
        try {
            // Stored before binding so the connection callback has a context for exeInsert and for
            // the unbind that follows.
            mBindContext = context;
            context.bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void deleteMsgLoginStatus(Context context) {
        // Linear scan that takes only the first message tagged OPERATIONS_MESSAGE; the query runs
        // on the calling thread, the deletion does not.
        List<MessageEntity> list = MessageItemManager.getInstance(context).queryAll();
        MessageEntity message = null;
        if (null != list && list.size() > 0) {
            for (MessageEntity msg : list) {
                if (msg.tag.equals(OPERATIONS_MESSAGE)) {
                    message = msg;
                    break;
                }
            }
        }
        if (message != null) {
            MessageEntity finalMsg = message;
            // Deletion and the DATA_CHANGED broadcast run on the worker handler, in that order, so
            // listeners reload after the row is gone.
            BackgroundExecutor.runOnWorkHandler(() -> {
                        MessageItemManager.getInstance(context).del(finalMsg);
                        notifySettings(context);
                    }
            );
        }
    }

    private void exeInsert(Context context) {
        // Removing through the iterator right after each run means an action runs once and leaves
        // the set; the actions catch their own exceptions, so one failure does not stop the loop.
        Iterator<Runnable> iterator = mActionSet.iterator();
        while (iterator.hasNext()) {
            iterator.next().run();
            iterator.remove();
        }
        // Unbinds after every drain, so a later batch goes through bindService again whenever
        // mMessageBox has been cleared.
        unbindService(context);
    }

    public static PullMsgBoxHelper getInstance() {
        return INSTANCE;
    }

    private String getSecondToken() {
        // A null token becomes "", so callers only need an emptiness check to tell logged-out from
        // logged-in.
        String token = UcAccountApiProvider.getAccountBaseProvider().getSecondaryToken(BaseApp.mContext);
        return token == null ? "" : token;
    }

    /**
     * Normalizes the display strategy: empty, null or any value other than "once" or "clickOnce"
     * (for example "existence") becomes "once".
     */
    private static String getStrategy(String strategy) {
        if (TextUtils.isEmpty(strategy)) {
            return "once";
        }

        if (!strategy.equals("once") && !strategy.equals("clickOnce")) {
            return "once";
        }

        return strategy;
    }

    private void insertMsgBox(Context context, MsgBoxTransferEnity enity) {
        Runnable action = () -> {
            try {
                // Checked when the action runs rather than when it is queued, because it may run
                // later from the connection callback.
                if (mMessageBox == null || enity == null) {
                    return;
                }
                enity.strategy = getStrategy(enity.strategy);
                enity.cancelable = true;
                // The entry is sent as JSON with the normalized strategy and cancelable forced to
                // true; the result is only logged.
                String result = mMessageBox.insertByVersion(JsonUtils.toJson(enity), 0, true);
                UCLogUtil.e("insert msg box result = " + result);
            } catch (Exception e) {
                e.printStackTrace();
            }
        };
        mActionSet.add(action);
        if (mMessageBox == null) {
            bindService(context);
        } else {
            exeInsert(context);
        }
    }

    /**
     * True for exp builds; otherwise true when the CTA startup tip flag is set or an account
     * exists.
     */
    private boolean isExpOrCta(Context context) {
        if (UCRuntimeEnvironment.sIsExp) {
            return true;
        }
        return UCSPHelper.getCTAStartupTip(context)
                || UcAccountApiProvider.getAccountBaseProvider().checkHasAccount();
    }

    /**
     * A null config disables pulling. An empty token selects config.logout, otherwise
     * config.login. For example, token "" with logout=true still requires isExpOrCta to pass.
     */
    private boolean isPullMsgBox(Context context) {
        AppConfigEntity.AppConfig.MessageBoxConfig config = UserConfigManager.messageBoxConfig();
        if (config == null) {
            return false;
        }
        boolean flag;
        if (TextUtils.isEmpty(getSecondToken())) {
            flag = config.logout;
        } else {
            flag = config.login;
        }
        return flag && isExpOrCta(context);
    }

    @SuppressLint("WrongConstant")
    private void notifySettings(Context context) {
        BroadcastHelper.sendBroadcast(context, new Intent("uc.action.messagebox.DATA_CHANGED"));
    }

    private void pullMsgBox(Context context, String token) {
        // observeForever is not tied to a lifecycle, so this observer receives every emission of
        // the returned LiveData.
        new MsgBoxViewModel().pullMsgBox(token).observeForever(new Observer<Resource<List<MsgBoxTransferEnity>>>() {
            @Override
            public void onChanged(Resource<List<MsgBoxTransferEnity>> listResource) {
                // Loading or data-less emissions return silently; only error statuses log their
                // code.
                if (!Resource.isSuccessed(listResource.status)
                        || listResource.data == null) {
                    if (Resource.isError(listResource.status)) {
                        UCLogUtil.d("pull msg-box fail ： code ：" + listResource.code);
                    }
                    return;
                }
                List<MsgBoxTransferEnity> list = listResource.data;
                if (list != null && list.size() > 0) {
                    for (MsgBoxTransferEnity enity : list) {
                        // Each entry is stamped with the local time it was received before being
                        // queued for insertion.
                        enity.createTime = System.currentTimeMillis();
                        insertMsgBox(context, enity);
                    }
                }
            }
        });
    }

    private void pullStatistic() {
        // The statistic is sent only when the push LiveData holds a value; that value is recorded
        // as packageName.
        if (EventUtil.getPushLiveData() != null
                && EventUtil.getPushLiveData().getValue() != null) {
            new UCStatistics.StatBuilder()
                    .logTag("106")
                    .eventId("pull_request_issue")
                    .putInfo("packageName", String.valueOf(EventUtil.getPushLiveData().getValue()))
                    .putInfo("createTime", String.valueOf(System.currentTimeMillis()))
                    .statistics();
        }
    }

    private void unbindService(Context context) {
        try {
            // Exceptions are ignored, for example when the connection is not currently bound.
            context.unbindService(mServiceConnection);
        } catch (Exception e) {
        }
    }

    /**
     * 拉取消息盒子数据
     *
     * @param context          上下文
     * @param isFromLoginState 是否为登陆状态切换
     */
    public void startPullMsgBox(Context context, boolean isFromLoginState) {
        if (context == null) {
            return;
        }
        // The asynchronous pull and its inserts get the application context, while the synchronous
        // checks use the caller's context.
        Context applicationContext = context.getApplicationContext();
        if (isFromLoginState) {
            deleteMsgLoginStatus(context);
        }
        if (isPullMsgBox(context)) {
            // The token is read once here, so the pull uses the token current at call time even
            // though it runs later.
            final String token = getSecondToken();
            // Posted to the UI thread because LiveData observers must be registered on the main
            // thread.
            BackgroundExecutor.runOnUiThread(() -> pullMsgBox(applicationContext, token));
            // Recorded as soon as the pull is scheduled, regardless of its outcome.
            pullStatistic();
        }
    }
}
