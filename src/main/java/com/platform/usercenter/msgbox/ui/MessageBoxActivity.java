/*
 * Opens the message that MessageLoader yields and then finishes at once. onCreate gets the
 * activity-scoped MsgBoxViewModel and starts loader 0, and onLoadFinished passes any non-null
 * entity to openLink. openLink builds a jump statistic and tries LinkInfo, falling back to
 * launching the message's package. In its finally block it records the statistic, disposes of the
 * message according to its strategy and reports the click to the server.
 */
package com.platform.usercenter.msgbox.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.platform.usercenter.accountUtil.UcAccountApiProvider;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.msgbox.dao.MessageItemManager;
import com.platform.usercenter.msgbox.entity.MessageEntity;
import com.platform.usercenter.msgbox.helpler.MessageBoxHelper;
import com.platform.usercenter.msgbox.helpler.MessageLoader;
import com.platform.usercenter.msgbox.helpler.MulLanguageHelper;
import com.platform.usercenter.msgbox.ui.mvvm.viewmodel.MsgBoxViewModel;
import com.platform.usercenter.msgbox.ui.statistic.MessageBoxStatistic;
import com.platform.usercenter.newcommon.router.LinkInfo;
import com.platform.usercenter.support.BroadcastHelper;
import com.platform.usercenter.support.sp.UCSPHelper;
import com.platform.usercenter.support.statistics.UCStatistics;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.thread.BackgroundExecutor;

/**
 * 加载待打开的消息并跳转到其链接
 */
public class MessageBoxActivity extends AppCompatActivity implements LoaderManager.LoaderCallbacks<MessageEntity> {

    private static final String TAG = "MessageBoxNewActtivity";

    /**
     * Set in onCreate and used by pullMsgBoxReport to send the click report.
     */
    MsgBoxViewModel mMsgCenterViewModel;

    /**
     * An "existence" message is repaired only when it is the current setting message (same id):
     * dirty rows are deleted and the message is inserted again. Any other strategy is disposed of
     * in statistics, its multi-language rows are deleted and a DATA_CHANGED broadcast is sent.
     */
    private void deleteOnceClick(final MessageEntity messageEntity) {
        if (messageEntity != null) {
            // The activity finishes right after onLoadFinished, so the worker task uses the
            // application context.
            Context context = getApplicationContext();
            BackgroundExecutor.runOnWorkHandler(new Runnable() {
                @Override
                public void run() {
                    if (TextUtils.equals(messageEntity.strategy, "existence")) {
                        MessageEntity dbDefaultMsg = MessageItemManager.getInstance(context).computeSettingMessage();
                        if (dbDefaultMsg != null && dbDefaultMsg.getId() == messageEntity.getId()) {
                            MessageBoxHelper.deleteDirtyMessage(context);
                            MessageBoxHelper.insertMessageByQ(dbDefaultMsg, context, false);
                        }
                    } else {
                        MessageBoxStatistic.disposeMsg(messageEntity.messageBoxId, messageEntity.packageName, messageEntity.title, false);
                        MulLanguageHelper.deleteMulLanguage(context, messageEntity);
                        notifySettings();
                    }
                }
            });
        }
    }

    private String getToken() {
        // A null token becomes "" before it is passed to the report request.
        String token = UcAccountApiProvider.getAccountBaseProvider().getSecondaryToken(MessageBoxActivity.this);
        return token == null ? "" : token;
    }

    @SuppressLint("WrongConstant")
    private void notifySettings() {
        BroadcastHelper.sendBroadcast(this, new Intent("uc.action.messagebox.DATA_CHANGED"));
    }

    private void openLink(MessageEntity messageEntity) {
        UCStatistics.StatBuilder statBuilder = null;
        try {
            statBuilder = new UCStatistics.StatBuilder()
                    .logTag("msgbox")
                    .eventId("msg_jump")
                    .putInfo("type", "click")
                    .putInfo("text", TextUtils.isEmpty(messageEntity.message) ? messageEntity.title : messageEntity.message)
                    .putInfo("msg_id", messageEntity.messageBoxId);

            // Any exception while building or opening the link sends control to the package-launch
            // fallback.
            new LinkInfo.Builder().linkUrl(messageEntity.pOperate)
                    .packageName(messageEntity.linkPackageName)
                    .linkType(messageEntity.linkType)
                    .appVersion(messageEntity.appVersion)
                    .osVersion(messageEntity.osVersion)
                    .build()
                    .open(MessageBoxActivity.this);
            statBuilder.putInfo("result_id", "success");
        } catch (Exception exception) {
            exception.printStackTrace();
            // Fallback that starts the message's package with ACTION_MAIN, only if an activity
            // resolves for it.
            Intent launchIntent = new Intent(Intent.ACTION_MAIN);
            launchIntent.setPackage(messageEntity.packageName);
            if (launchIntent.resolveActivity(getPackageManager()) != null) {
                startActivity(launchIntent);
            }
            // Records the exception text as the result instead of "success".
            statBuilder.putInfo("result_id", exception.toString());
        } finally {
            // Runs on both paths, so the statistic, the disposal and the server report happen
            // whether or not a link opened.
            statBuilder.statistics();
            deleteOnceClick(messageEntity);
            pullMsgBoxReport(getToken(), messageEntity.messageBoxId);
        }

    }

    private void pullMsgBoxReport(String token, String msgBoxId) {
        // No report is sent while the startup tip dialog should still be shown.
        if (UCSPHelper.shouldShowStartupTipDialog(MessageBoxActivity.this)) {
            return;
        }
        // Only error statuses count as failure; any other status, loading included, is logged as
        // success.
        mMsgCenterViewModel.pullMsgBoxReport(msgBoxId, token).observe(this, msgBoxTransferEnityResource -> {
            if (!Resource.isError(msgBoxTransferEnityResource.status)) {
                UCLogUtil.d("pull msg-box success");
                return;
            }
            UCLogUtil.d("pull msg-box fail ： code ：" + msgBoxTransferEnityResource.code);
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to this activity, so the report LiveData and this ViewModel share the activity's
        // lifecycle.
        mMsgCenterViewModel = ViewModelProviders.of(this).get(MsgBoxViewModel.class);
        // Loader id 0 with no arguments; results arrive in onLoadFinished.
        LoaderManager.getInstance(this).initLoader(0, null, this);
    }

    @NonNull
    @Override
    public Loader<MessageEntity> onCreateLoader(int id, @Nullable Bundle args) {
        return new MessageLoader(this);
    }

    @Override
    public void onLoadFinished(@NonNull Loader<MessageEntity> loader, MessageEntity messageEntity) {
        // With no message to open, the activity still finishes.
        if (messageEntity != null) {
            openLink(messageEntity);
        }
        finish();
    }

    /**
     * No loader data is held, so there is nothing to release.
     */
    @Override
    public void onLoaderReset(@NonNull Loader<MessageEntity> loader) {

    }
}
