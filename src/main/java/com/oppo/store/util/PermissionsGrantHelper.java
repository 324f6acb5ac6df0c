/*
 * Runs the launch-time privacy consent flow for one activity and reports each outcome through
 * OnNextStepWithPermissionListener. showPrivacyPolicyIfNeeded checks the stored "privacy_statu"
 * flag: when it is set the listener is told at once; otherwise readPolicyVersion loads the bundled
 * policy version off the main thread and the full-page CTA is shown, whose agree button stores the
 * version, time and flag. Per-account and agreement statements share one reusable bottom sheet,
 * and a refusal passes through a disagree dialog and then a stay dialog that either ends the
 * process or hands control back with false. Links open in an in-app browser only once a network
 * access prompt has been accepted, recorded under "key_internet_permission". Account ids are kept
 * in preferences as comma-wrapped strings, and agreed versions as a JSON map from account id to
 * version.
 */
package com.oppo.store.util;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.garberex.appcompat.dialog.COUIAlertDialogBuilder;
import com.garberex.appcompat.statement.COUIFullPageStatement;
import com.google.gson.Gson;
import com.heytap.nearx.uikit.widget.panel.StoreBottomSheetDialog;
import com.heytap.store.base.core.state.UrlConfig;
import com.heytap.store.base.core.util.DeviceInfoUtil;
import com.heytap.store.base.core.util.RxBus;
import com.heytap.store.base.core.util.SpUtil;
import com.heytap.store.base.core.util.ToastUtil;
import com.heytap.store.base.core.util.file.FileUtils;
import com.heytap.store.business.personal.service.IPersonalService;
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter;
import com.heytap.store.platform.tools.SPUtils;
import com.heytap.store.usercenter.AccountInfo;
import com.heytap.store.usercenter.IStoreUserService;
import com.heytap.store.usercenter.LoginCallBack;
import com.oppo.store.ContextGetter;
import com.oppo.store.config.WebViewSwitchConfigViewModel;
import com.oppo.store.util.permissions.HeyTapStoreFullPageCTA;
import com.oppo.store.util.permissions.HeyTapStoreFullPageStatement;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One helper serves one activity and one listener for its whole life; its dialogs are created on
 * first use and kept in fields so repeated calls reuse them.
 */
public class PermissionsGrantHelper {

    /**
     * Asset read by readPolicyVersion; it must hold a JSON object with an integer "version" entry,
     * otherwise policyVersion keeps its previous value.
     */
    private static final String privacyPolicyFileName = "privacy_policy.json";

    //PolicyVersion
    private static final String versionKey = "version";

    /**
     * Preference key for the last agreed agreement version on this device, written by
     * saveAgreementVersion and read by syncAccountAgreement when it stamps an account.
     */
    public static final String agreementVersionCodeKey = "agreement_version_code";

    /**
     * Preference key for a JSON object mapping account id to version text, for example {"42":"3"},
     * maintained by saveAgreementVersionForAccount.
     */
    public static final String agreementVersionCodeAllKey = "agreement_version_code_all";

    /**
     * Time in milliseconds of the last link tap that openWebPage accepted; taps within 500 ms of
     * it are dropped.
     */
    private long lastClickTime = 0;

    private final AppCompatActivity activity;

    private final OnNextStepWithPermissionListener nextStepListener;

    /**
     * Preference key for a comma-wrapped account id list such as ",a,b,"; an id counts as present
     * when ",id," is a substring, so the leading and trailing commas keep "a" from matching inside
     * "ab".
     */
    public static final String privacyAccountGroupKeysKey = "privacy_account_group_keys";

    /**
     * Preference key for a second comma-wrapped list kept by showPrivacyStatement: an id is added
     * when its statement is shown and removed again once that user agrees.
     */
    public static final String privacyAccountGroupAllKeysKey = "privacy_account_group_all_keys";

    public static boolean agreementAccepted = false; //协议是否被用户接受了

    /**
     * Set when the full-page privacy CTA is shown in this launch; the main screen then skips its
     * splash and resets the flag.
     */
    public static boolean isGranting = false;

    /**
     * Bundled policy version, copied into "privacy_policy_version" when the CTA agree button is
     * pressed; it stays 0 when the asset has no usable version.
     */
    private int policyVersion = 0;

    private boolean dismissEnabled = true;

    /**
     * Disagree dialog, set back to null by its own dismiss listener, so the next
     * showDisagreeDialog builds a new one around the flag it is given.
     */
    private AlertDialog privacyDialog;

    /**
     * Single sheet shared by both statement methods; initBottomSheetDialog creates it once and
     * each statement swaps in its own content view.
     */
    StoreBottomSheetDialog bottomSheetDialog;

    /**
     * Second refusal dialog, likewise nulled on dismiss and rebuilt on the next showStayDialog
     * call.
     */
    private AlertDialog stayDialog;

    /**
     * Built on the first showNetworkPermissionDialog call and reused afterwards, so its button
     * handlers read the url from networkPermissionUrl instead of capturing it.
     */
    private AlertDialog networkPermissionDialog;

    private String networkPermissionUrl;

    public PermissionsGrantHelper(AppCompatActivity activity, OnNextStepWithPermissionListener nextStepListener) {
        this.activity = activity;
        this.nextStepListener = nextStepListener;
    }

    /**
     * Data for one agreement statement. The link types pick what each button does in
     * showAgreementStatement: 1 stores controlVersion and continues with true, 2 opens the
     * disagree dialog, and any other value ends the process.
     */
    public static class AgreementEntry implements Serializable {
        public String businessType;

        public String title;

        public String content;

        public String mainButtonDesc;

        public String viceButtonDesc;

        //0  1同意  2不同意
        public int mainButtonLinkType;

        //0  1 同意  2不同意
        public int viceButtonLinkType;

        public int controlVersion;

        /**
         * Empty strings keep Html.fromHtml and the button setters away from null; with both link
         * types left at 0, both buttons of the statement end the app.
         */
        public AgreementEntry() {
            businessType = "";
            title = "";
            content = "";
            mainButtonDesc = "";
            viceButtonDesc = "";
            mainButtonLinkType = 0;
            viceButtonLinkType = 0;
            controlVersion = 0;
        }
    }

    /**
     * Adds a pageTitle query parameter to the configured protocol URL; if building the URI throws,
     * the URL is returned as configured.
     */
    private String getUserProtocolUrl() {
        String urlUser = UrlConfig.URL_USER_PROTOCOL;
        try {
            Uri.Builder builder = Uri.parse(urlUser).buildUpon();
            builder.appendQueryParameter("pageTitle", "用户协议");
            urlUser = builder.toString();
        } catch (Exception e) {
        }
        return urlUser;
    }

    /**
     * Resets the network permission to false before the CTA appears, so links tapped from it go
     * through the network prompt again. The asset is read on an io thread and the result is
     * delivered on the main thread, where the dialog can be shown.
     */
    private void readPolicyVersion() {
        SpUtil.putBooleanOnBackground("key_internet_permission", false);
        Observable.create(new ObservableOnSubscribe<Map>() {
            @Override
            public void subscribe(ObservableEmitter<Map> emitter) {
                String policyJson = FileUtils.readStringFromAssets(activity.getApplicationContext(),
                         privacyPolicyFileName);
                // Stays empty when the JSON cannot be parsed, which leaves policyVersion as it
                // was.
                Map map = new HashMap<String, Object>(2);
                JSONObject object = null;
                try {
                    object = new JSONObject(policyJson);
                    map.put("version", object.getInt(versionKey));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Emitted even after a JSONException, so onNext and the CTA still follow; only
                // other exceptions reach onError, which shows the CTA as well.
                emitter.onNext(map);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Map>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(Map map) {
                        // The version is taken only when the "version" entry exists. The
                        // full-page CTA is always shown, because false is passed.
                        Object version = map.get("version");
                        if (version != null) {
                            // The cast works because the map holds the boxed Integer returned by
                            // getInt.
                            policyVersion = (int) version;//内置的版本号
                        }
                        handlePrivacyStatus(false);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        handlePrivacyStatus(false);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
    
    public boolean isBottomSheetShowing() {
        return bottomSheetDialog != null && bottomSheetDialog.isShowing();
    }

    public interface OnClickListener{
        void onClick();
    }

    /**
     * The boolean means "agreed" for the CTA and statement agree buttons, and false for plain
     * continuation, refusal paths that hand control back, and the already-agreed case.
     */
    public interface OnNextStepWithPermissionListener {
        void onNextStep(boolean agreed);
    }

    /**
     * Creates the sheet only when the field is null, so later calls do nothing and the listeners
     * set here stay attached. The sheet cannot be dragged, hidden, cancelled or closed by a touch
     * outside; the back key and the API 33 back callback both go to closeBottomSheet.
     */
    private void initBottomSheetDialog(boolean includeAgreement) {
        if (bottomSheetDialog == null) {
            bottomSheetDialog = new StoreBottomSheetDialog(activity, com.support.panel.R.style.DefaultBottomSheetDialog);
            bottomSheetDialog.getBehavior().setDraggable(false);
            // The COUI panel's two further option flags (both off) have no counterpart in the material dialog.
            bottomSheetDialog.setCanceledOnTouchOutside(false);
            bottomSheetDialog.getBehavior().setHideable(false);
            bottomSheetDialog.setCancelable(false);
            bottomSheetDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Only the ACTION_DOWN of back closes the sheet, so the matching up event does
                    // not close it a second time; returning true for every key stops the dialog's
                    // own back handling.
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                        closeBottomSheet();
                    }
                    return true;
                }
            });
            // From API 33 a back gesture can arrive through OnBackInvokedDispatcher instead of as
            // a key event, so the same close is registered there too.
            if (Build.VERSION.SDK_INT >= 33) {
                OnBackInvokedCallback onBackCallback = new OnBackInvokedCallback() {
                    @Override
                    public void onBackInvoked() {
                        closeBottomSheet();
                    }
                };
                bottomSheetDialog.getOnBackInvokedDispatcher().registerOnBackInvokedCallback(
                        OnBackInvokedDispatcher.PRIORITY_DEFAULT,
                        onBackCallback
                );
            }
        }

    }

    // 打开本应用的通知设置页
    private void openNotificationSettings() {
        // From API 26 the package goes in the platform's package extra; older builds read separate
        // package and uid extras with the same action.
        Intent intent = new Intent();
        if (Build.VERSION.SDK_INT >= 26) {
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            intent.putExtra("android.provider.extra.APP_PACKAGE", activity.getPackageName());
        } else {
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            intent.putExtra("app_package", activity.getPackageName());
            intent.putExtra("app_uid", activity.getApplicationInfo().uid);
        }
        activity.startActivity(intent);
    }
    
    /**
     * Handles only request code 17. A denied phone-state or storage permission shows a toast,
     * finishes the activity and stops the loop; a denied location permission only shows a toast.
     * Unless the activity was finished, the listener then gets false.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 17) {
            boolean activityFinished = false;
            try {
                for (int i = 0; i < permissions.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        if (permissions[i].equals(Manifest.permission.READ_PHONE_STATE)) {
                            ToastUtil.show(ContextGetter.getContext(), activity.getString(com.heytap.store.base.core.R.string.no_phone_state_permission));
                            activity.finish();
                            activityFinished = true;
                            break;
                        }
                        if (permissions[i].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            ToastUtil.show(ContextGetter.getContext(), activity.getString(com.heytap.store.base.core.R.string.no_write_storage_permission));
                            activity.finish();
                            activityFinished = true;
                            break;
                        }
                        if (permissions[i].equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                            ToastUtil.show(ContextGetter.getContext(), activity.getString(com.heytap.store.base.core.R.string.no_read_storage_permission));
                            activity.finish();
                            activityFinished = true;
                            break;
                        }
                        if (permissions[i].equals(Manifest.permission.ACCESS_FINE_LOCATION)) {
                            ToastUtil.show(ContextGetter.getContext(), activity.getString(com.heytap.store.base.core.R.string.no_location_permission));
                        }
                    }

                    // Checked for every permission that the loop reaches, so a granted phone-state
                    // entry triggers the IMEI read even after an earlier location denial.
                    if (permissions[i].equals(Manifest.permission.READ_PHONE_STATE)
                            && grantResults[i] == PackageManager.PERMISSION_GRANTED) {

                        DeviceInfoUtil.getImei(activity);
                    }

                }
                if (!activityFinished) {
                    notifyNextStep(false);
                }
            } catch (Exception e) {
                // Any exception in the loop, such as grantResults being shorter than permissions,
                // still lets the flow continue with false.
                notifyNextStep(false);
                e.printStackTrace();
            }
        }
    }

    /**
     * Posts the "askBrowseDialog" event whether or not a sheet existed to dismiss.
     */
    public void closeBottomSheet() {
        if (bottomSheetDialog != null) {
            bottomSheetDialog.dismiss();
        }
        RxBus.get().post(new RxBus.Event("askBrowseDialog", null));
    }

    /**
     * Shows the privacy statement for one account in the shared sheet. Agree installs a dismiss
     * listener before dismissing, so the account id is removed from the all-keys list and the
     * listener gets true only after the sheet has gone. Exit opens the disagree dialog with the
     * flag true.
     */
    public void showPrivacyStatement(String accountId) {
        if (bottomSheetDialog != null && bottomSheetDialog.isShowing()) {
            bottomSheetDialog.dismiss();
        }
        initBottomSheetDialog(false);
        HeyTapStoreFullPageStatement statement = new HeyTapStoreFullPageStatement(activity, com.support.statement.R.style.Widget_COUI_COUIFullPageStatement_Dark);
        statement.setMAskingPliceClick(new HeyTapStoreFullPageStatement.AskingPliceClick() {
            @Override
            public void click(@NotNull View view) {
                openUrl(UrlConfig.getPrivacyPolicyUrl());
            }
        });
        statement.setMAskingProtocolClick(new HeyTapStoreFullPageStatement.AskingProtocolClick() {
            @Override
            public void click(@NotNull View view) {
                openUrl(getUserProtocolUrl());
            }
        });
        statement.setButtonListener(new COUIFullPageStatement.OnButtonClickListener() {
            @Override
            public void onBottomButtonClick() {
                bottomSheetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        removeAccountGroupKey(accountId);
                        notifyNextStep(true);
                    }
                });
                bottomSheetDialog.dismiss();
            }

            @Override
            public void onExitButtonClick() {
                //不同意弹窗
                showDisagreeDialog(true);
            }
        });
        bottomSheetDialog.setContentView(statement);
        // When the activity is already finishing, the sheet is not shown and the account id is not
        // recorded.
        if (!activity.isFinishing() && bottomSheetDialog != null) {
            bottomSheetDialog.show();
            addAccountGroupKey(accountId);
        }
    }

    /**
     * Replaces ",id," with a single comma; for example ",a,b," minus b gives ",a,", and ",a,"
     * minus a gives ",".
     */
    private void removeAccountGroupKey(String accountId) {
        String keys = SpUtil.getString(privacyAccountGroupAllKeysKey, "");
        if (keys.contains("," + accountId + ",")) {
            String value = keys.replace("," + accountId + ",", ",");
            SpUtil.putStringOnBackground(privacyAccountGroupAllKeysKey, value);
        }
    }

    /**
     * An empty list becomes ",id,"; otherwise only "id," is appended because the list already ends
     * with a comma, so ",a," plus b gives ",a,b,".
     */
    private void addAccountGroupKey(String accountId) {
        String keys = SpUtil.getString(privacyAccountGroupAllKeysKey, "");
        String key = "," + accountId + ",";
        if (!keys.contains(key)) {
            if (keys.isEmpty()) {
                SpUtil.putStringOnBackground(privacyAccountGroupAllKeysKey, key);
            } else {
                SpUtil.putStringOnBackground(privacyAccountGroupAllKeysKey, keys + accountId + ",");
            }
        }
    }

    /**
     * Writes the device-wide version, then the per-account entry; with no service or no account
     * info the uid stays empty and saveAgreementVersionForAccount skips the per-account write.
     */
    private void saveAgreementVersion(int version) {
        IStoreUserService userService = HTAliasRouter.getInstance().getService(IStoreUserService.class);
        String uid = "";
        if (userService != null && userService.getAccountInfo() != null) {
            uid = userService.getAccountInfo().getAccountId();
        }
        SpUtil.pubIntegerOnBackground(agreementVersionCodeKey, version);
        saveAgreementVersionForAccount(uid, version);
    }

    /**
     * Shows a server-described agreement in the shared sheet in agreement mode. Links in the HTML
     * content are coloured and opened with needDialog false, so they skip the network prompt. Each
     * button follows its link type as described on AgreementEntry.
     */
    public void showAgreementStatement(final AgreementEntry agreement) {
        if (bottomSheetDialog != null && bottomSheetDialog.isShowing()) {
            bottomSheetDialog.dismiss();
        }
        initBottomSheetDialog(false);
        HeyTapStoreFullPageStatement statement = new HeyTapStoreFullPageStatement(activity, com.support.statement.R.style.Widget_COUI_COUIFullPageStatement_Dark);
        statement.switchToAgreementMode();
        statement.setTitleText(agreement.title);
        Spanned spanBuilder;
        // The flags overload of fromHtml exists from API 24; older builds use the one-argument
        // form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            spanBuilder = Html.fromHtml(agreement.content, Html.FROM_HTML_MODE_COMPACT);
        } else {
            spanBuilder = Html.fromHtml(agreement.content);
        }
        SpannableStringBuilderUtil.setLinkClickListenerWithColor(spanBuilder, new SpannableStringBuilderUtil.onClick() {
            @Override
            public void onUrlClick(View view, String url) {
                openWebPage(url, false);
            }
        }, activity.getResources().getColor(com.oppo.store.base.R.color.C22));
        statement.getAppStatement().setText(spanBuilder);
        statement.setButtonText(agreement.mainButtonDesc);
        statement.setExitButtonText(agreement.viceButtonDesc);
        statement.setButtonListener(new COUIFullPageStatement.OnButtonClickListener() {
            @Override
            public void onBottomButtonClick() {
                //0  1按钮  2暂不使用
                if (agreement.mainButtonLinkType == 1) {
                    //记录版本号，已同意
                    saveAgreementVersion(agreement.controlVersion);
                    // Calls the field directly rather than through notifyNextStep, so this path
                    // needs a non-null listener.
                    nextStepListener.onNextStep(true);

                    IPersonalService service = HTAliasRouter.getInstance().getService(IPersonalService.class);
                    if (service != null) {
                        service.recordPrivacyEvent("EVENT_TYPE_RENEW", agreement.controlVersion + "", System.currentTimeMillis(), null);
                    }
                    bottomSheetDialog.dismiss();
                } else if (agreement.mainButtonLinkType == 2) {
                    //暂不使用
                    showDisagreeDialog(true);
                } else {
                    //弹窗没有点击事件，默认都是退出APP
                    activity.finish();
                    // finish alone would leave the process alive; System.exit ends it right away.
                    System.exit(0);
                }
            }

            @Override
            public void onExitButtonClick() {
                //0  1按钮  2暂不使用
                if (agreement.viceButtonLinkType == 1) {
                    //记录版本号，已同意
                    saveAgreementVersion(agreement.controlVersion);
                    nextStepListener.onNextStep(true);

                    IPersonalService service = HTAliasRouter.getInstance().getService(IPersonalService.class);
                    if (service != null) {
                        service.recordPrivacyEvent("EVENT_TYPE_RENEW", agreement.controlVersion + "", System.currentTimeMillis(), null);
                    }
                    bottomSheetDialog.dismiss();
                } else if (agreement.viceButtonLinkType == 2) {
                    //暂不使用
                    showDisagreeDialog(true);
                } else {
                    //弹窗没有点击事件，默认都是退出APP
                    activity.finish();
                    System.exit(0);
                }
            }
        });

        bottomSheetDialog.setContentView(statement);
        // The drag view is made invisible rather than gone, and only when both it and its holder
        // can be reached.
        bottomSheetDialog.getBehavior().setDraggable(false);
        if (bottomSheetDialog.l1() != null && bottomSheetDialog.l1().getDragView() != null) {
            bottomSheetDialog.l1().getDragView().setVisibility(View.INVISIBLE);
        }
        if (!activity.isFinishing() && bottomSheetDialog != null) {
            bottomSheetDialog.show();
        }
    }

    /**
     * Merges one account's version into the JSON map under agreementVersionCodeAllKey; an empty
     * uid writes nothing. For example an empty stored value, uid "42" and version 3 give
     * {"42":"3"}. The version is stored as text. If the stored JSON cannot be parsed, the
     * exception is swallowed and nothing is written.
     */
    public static void saveAgreementVersionForAccount(String uid, int version) {
        if (TextUtils.isEmpty(uid)) {
            return;
        }
        try {
            String result = SpUtil.getString(agreementVersionCodeAllKey, "");
            Map map = new HashMap<String, String>();
            if (!result.isEmpty()) {
                map = new Gson().fromJson(result, map.getClass());
            }
            map.put(uid, version + "");
            SpUtil.putStringOnBackground(agreementVersionCodeAllKey, new Gson().toJson(map));
        } catch (Exception e) {

        }
    }

    /**
     * Lets the helper run without a listener; every path through here is a no-op when it is null.
     */
    private void notifyNextStep(boolean saveCurrentAccountKey) {
        if (nextStepListener != null) {
            nextStepListener.onNextStep(saveCurrentAccountKey);
        }
    }

    /**
     * Asks the user service to log in and decides whether the account still needs the privacy
     * statement. With no service, a failed login or an empty account id, the flow continues with
     * handlePrivacyStatus(true), which tells the listener false. The first account seen on the
     * device is stamped without being asked. A later account not yet in the list gets the
     * statement from a second helper.
     */
    private void syncAccountAgreement() {
        IStoreUserService userService = HTAliasRouter.getInstance().getService(IStoreUserService.class);
        if (userService != null) {
            userService.requestLogin(new LoginCallBack() {
                @Override
                public void loginSuccess(@NotNull AccountInfo info) {
                    String uid = info.getAccountId();
                    if (TextUtils.isEmpty(uid)) {
                        handlePrivacyStatus(true);
                        return;
                    }
                    String childKeys = SpUtil.getString("privacy_child_group_all_keys", "");
                    String key = "," + uid + ",";
                    if (childKeys.contains(key)) {

                    }
                    // This value is captured once and reused when the second helper reports back,
                    // so the append builds on this snapshot rather than on a fresh read.
                    String keys = SpUtil.getString(privacyAccountGroupKeysKey, "");
                    if (keys.isEmpty()) {
                        int version = SpUtil.getInt(agreementVersionCodeKey, 0);
                        saveAccountGroupKey(keys, uid, version);
                        handlePrivacyStatus(true);
                    } else {
                        //keys 中不存在该账号时弹窗展示协议
                        if (!keys.contains(key)) {
                            // A separate helper with its own listener, so the agree result is
                            // handled here and not by this helper's listener; a false result from
                            // it leads to no further step in this method.
                            PermissionsGrantHelper helper = new PermissionsGrantHelper(activity, new OnNextStepWithPermissionListener() {
                                @Override
                                public void onNextStep(boolean saveCurrentAccountKey) {
                                    if (saveCurrentAccountKey) {
                                        int version = SpUtil.getInt(agreementVersionCodeKey, 0);
                                        saveAccountGroupKey(keys, uid, version);

                                        IPersonalService service = HTAliasRouter.getInstance().getService(IPersonalService.class);
                                        if (service != null) {
                                            service.recordPrivacyEvent("EVENT_TYPE_AGREE", "0", System.currentTimeMillis(), null);
                                        }
                                        PermissionsGrantHelper.agreementAccepted = true;

                                        handlePrivacyStatus(true);
                                    }
                                }
                            });
                            helper.showPrivacyStatement(uid);
                        } else {
                            handlePrivacyStatus(true);
                        }
                    }
                }

                @Override
                public void loginFailed() {
                    handlePrivacyStatus(true);
                }
            });
        } else {
            handlePrivacyStatus(true);
        }
    }

    /**
     * Appends uid to the comma-wrapped list and records the version for it; for example ",a," with
     * uid b and version 2 stores ",a,b," and adds {"b":"2"}. An empty uid changes nothing.
     */
    private void saveAccountGroupKey(String keys, String uid, int version) {
        if (TextUtils.isEmpty(uid)) {
            return;
        }
        if (keys.isEmpty()) {
            keys = "," + uid + ",";
            SpUtil.putStringOnBackground(privacyAccountGroupKeysKey, keys);
        } else {
            SpUtil.putStringOnBackground(privacyAccountGroupKeysKey, keys + uid + ",");
        }
        saveAgreementVersionForAccount(uid, version);
    }

    private void showFullPageCta() {
        // Set before the dialog is built so the main screen sees the flag even if the dialog
        // cannot be shown.
        isGranting = true;
        HeyTapStoreFullPageCTA.Companion.create(activity)
                .setBottomButtonListener(view -> onAgreeClicked(view))
                .setExitButtonListener(view -> onExitClicked(view))
                .setUserAgreementListener(view -> onUserProtocolClicked(view))
                .setPrivacyPolicyListener(view -> onPrivacyPolicyClicked(view))
                .showDialog();
    }


    /**
     * false shows the CTA; true continues with notifyNextStep(false). The Boolean is unboxed, so
     * it must not be null.
     */
    private void handlePrivacyStatus(Boolean isAgreed) {
        if (!isAgreed) {
            showFullPageCta();
        } else {
            notifyNextStep(false);
        }
    }

    @SensorsDataInstrumented
    private void onAgreeClicked(View view) {
        // Stores the bundled version, the agree time and the flag, and writes the flag to both
        // preference stores before the listener is told true.
        SpUtil.pubIntegerOnBackground("privacy_policy_version", policyVersion);
        SpUtil.putLongOnBackground("privacy_time", System.currentTimeMillis());
        SpUtil.putBooleanOnBackground("privacy_statu", true);
        SPUtils.INSTANCE.putBoolean("privacy_statu", true);
        notifyNextStep(true);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onExitClicked(View view) {
        // Goes through closeBottomSheet, so the "askBrowseDialog" event is posted even when no
        // sheet exists.
        closeBottomSheet();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onUserProtocolClicked(View view) {
        openUrl(getUserProtocolUrl());
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onPrivacyPolicyClicked(View view) {
        openUrl(UrlConfig.getPrivacyPolicyUrl());
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void checkPrivacyStatus() {
        // Reads the flag asynchronously; an unset flag clears the network permission before the
        // CTA is shown.
        SpUtil.getBooleanAsync("privacy_statu", false, new SpUtil.SpResultSubscriber<Boolean>() {
            @Override
            protected void onSuccess(Boolean value) {
                if (!value) { // 如果没同意过隐私政策 将网络权限设置为否
                    SpUtil.putBooleanOnBackground("key_internet_permission", false);
                }
                handlePrivacyStatus(value);
            }
        });
    }

    private void openUrl(String url) {
        openWebPage(url, true);
    }

    /**
     * Drops taps within 500 ms of the last accepted one: taps at 1000 and 1300 ms keep only the
     * first, and a third at 1600 ms is accepted because 600 exceeds 500. The timestamp is updated
     * before the permission check, so a tap that only shows the network dialog also starts the
     * window. needDialog false, or a stored permission, opens the browser directly.
     */
    private void openWebPage(String url, boolean needDialog) {
        boolean hasAgreePermission = SpUtil.getBoolean("key_internet_permission", false);
        if (System.currentTimeMillis() - lastClickTime > 500) {
            lastClickTime = System.currentTimeMillis();
            if (!needDialog || hasAgreePermission) {
                Intent intent = new Intent();
                // The browser activity is chosen by class name from the web view switch, and
                // handleNetworkChoice makes the same choice.
                if (WebViewSwitchConfigViewModel.INSTANCE.isRefactorEnabled()) {
                    intent.setClassName(activity, "com.oppo.store.webview.WebBrowserActivity2");
                } else {
                    intent.setClassName(activity, "com.oppo.store.web.WebBrowserActivity");
                }
                intent.setData(Uri.parse(url));
                activity.startActivity(intent);
            } else {
                showNetworkPermissionDialog(url);
            }
        }
    }

    /**
     * Remembers the latest url first, so a dialog built by an earlier call opens the page the user
     * just tapped.
     */
    private void showNetworkPermissionDialog(final String url) {
        if (activity.isFinishing()) {
            return;
        }
        // The dialog is built once and reused; its button handlers use the url passed on the
        // latest call.
        networkPermissionUrl = url;
        if (networkPermissionDialog == null) {
            networkPermissionDialog = new COUIAlertDialogBuilder(activity).setTitle("“示例应用”需要访问网络")
                    .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(DialogInterface dialog, int which) {
                            handleNetworkChoice(networkPermissionUrl, true, false);
                            dialog.dismiss();
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                        }
                    }).setPositiveButton("允许", new DialogInterface.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(DialogInterface dialog, int which) {
                            handleNetworkChoice(networkPermissionUrl, false, true);
                            dialog.dismiss();
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                        }
                    }).setCancelable(true).create();
            networkPermissionDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                        if (bottomSheetDialog != null) {
                        }
                    }
                    // Returning false leaves back to the dialog, which is cancelable here, so back
                    // closes it without storing a choice.
                    return false;
                }
            });
        }
        if (!activity.isFinishing() && networkPermissionDialog != null) {
            networkPermissionDialog.show();
        }
    }

    /**
     * Only deny picks the branch: true stores false and opens nothing; false stores true and opens
     * the url in the same browser activity that openWebPage would use.
     */
    private void handleNetworkChoice(String url, boolean deny, boolean agree) {
        if (deny) {
            //禁止访问
            SpUtil.putBooleanOnBackground("key_internet_permission", false);
        } else {
            SpUtil.putBooleanOnBackground("key_internet_permission", true);
            Intent intent = new Intent();
            if (WebViewSwitchConfigViewModel.INSTANCE.isRefactorEnabled()) {
                intent.setClassName(activity, "com.oppo.store.webview.WebBrowserActivity2");
            } else {
                intent.setClassName(activity, "com.oppo.store.web.WebBrowserActivity");
            }
            intent.setData(Uri.parse(url));
            activity.startActivity(intent);
        }
    }

    /**
     * Builds the disagree dialog when none exists; back is consumed and it cannot be cancelled.
     * The first button opens the stay dialog and leaves this one showing. The second dismisses it
     * and, when the flag is true, continues with false.
     */
    protected void showDisagreeDialog(final boolean isAgreementWithPermission) {
        if (activity == null) {
            return;
        }
        if (privacyDialog == null) {
            privacyDialog = new COUIAlertDialogBuilder(activity)
                    .setTitle(com.oppo.store.base.R.string.dialog_tips_title)
                    .setMessage(activity.getResources().getString(R.string.privacy_policy_Content3))
                    .setPositiveButton("仍不同意", new DialogInterface.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(DialogInterface dialog, int which) {
                            showStayDialog(isAgreementWithPermission);
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                        }
                    })
                    .setNegativeButton("查看协议", new DialogInterface.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(DialogInterface dialog, int which) {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            if (nextStepListener != null && isAgreementWithPermission) {
                                nextStepListener.onNextStep(false);
                            }
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                        }
                    })
                    .setCancelable(false)
                    .setOnKeyListener(new DialogInterface.OnKeyListener() {
                        @Override
                        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                            // 不处理返回键
                            return true;
                        }
                    })
                    .setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            // Nulling the field here is what makes the next call rebuild the
                            // dialog with the flag passed at that time.
                            dismissEnabled = true;
                            privacyDialog = null;
                        }
                    })
                    .create();
        }
        if (!activity.isFinishing() && privacyDialog != null) {
            privacyDialog.show();
        }
    }

    /**
     * Second refusal step: the positive button finishes the activity and ends the process; the
     * negative button closes this dialog and the disagree dialog, then continues with false when
     * the flag is true.
     */
    protected void showStayDialog(final boolean isAgreementWithPermission) {
        if (activity == null) {
            return;
        }
        if (stayDialog == null) {
            stayDialog = new COUIAlertDialogBuilder(activity)
                    .setTitle(com.oppo.store.base.R.string.dialog_tips_title)
                    .setMessage(activity.getResources().getString(R.string.util_dialog_net_ask_double_persuade_to_stay_msg))
                    .setPositiveButton(R.string.util_dialog_net_ask_double_persuade_to_stay_positive_text,
                            new DialogInterface.OnClickListener() {
                                @Override
                                @SensorsDataInstrumented
                                public void onClick(DialogInterface dialog, int which) {
                                    activity.finish();
                                    System.exit(0);
                                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                                }
                            })
                    .setNegativeButton(R.string.util_dialog_net_ask_double_persuade_to_stay_negative_text,
                            new DialogInterface.OnClickListener() {
                                @Override
                                @SensorsDataInstrumented
                                public void onClick(DialogInterface dialog, int which) {
                                    if (dialog != null) {
                                        dialog.dismiss();
                                    }
                                    // The disagree dialog stays up under this one, so it is closed
                                    // here as well; its dismiss listener then clears its field.
                                    if (privacyDialog != null && privacyDialog.isShowing()) {
                                        privacyDialog.dismiss();
                                    }
                                    if (nextStepListener != null && isAgreementWithPermission) {
                                        nextStepListener.onNextStep(false);
                                    }
                                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                                }
                            })
                    .setCancelable(false)
                    .setOnKeyListener(new DialogInterface.OnKeyListener() {
                        @Override
                        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                            // 不处理返回键
                            return true;
                        }
                    })
                    .setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            dismissEnabled = true;
                            stayDialog = null;
                        }
                    })
                    .create();
        }
        if (!activity.isFinishing() && stayDialog != null) {
            stayDialog.show();
        }
    }


    /**
     * 已同意隐私政策时直接进入下一步，否则读取内置协议版本后弹出隐私弹窗
     */
    public void showPrivacyPolicyIfNeeded() {
        // A finishing activity returns here without the listener ever being called.
        if (activity.isFinishing()) return;
        boolean isAgreed = SpUtil.getBoolean("privacy_statu", false);
        if (isAgreed) {
            handlePrivacyStatus(true);
        } else {
            readPolicyVersion();
        }
    }


    public void release() {

    }
}
