/*
 * Builds the debug tool's dialogs: a menu whose items fetch diagnostic values (account SSOID,
 * analytics ID, current web page URL, intent extras), open a product page from typed parameters,
 * or launch other debug screens. showMenu is the entry point; each item dispatches to a private
 * method, and several of those end in showMessageDialog, which shows the result as selectable
 * text. The single shared instance keeps at most one reference each to the menu, message and
 * parameter dialogs. Opening a message or parameter dialog first dismisses any showing menu or
 * message dialog, and each dismiss listener clears its field so the next call builds a fresh
 * dialog.
 */
package com.oppo.store.debugtool;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.heytap.store.base.core.util.SpUtil;
import com.heytap.store.base.core.util.ToastUtil;
import com.heytap.store.base.core.util.deeplink.DeeplinkHelper;
import com.heytap.store.base.core.util.statistics.StatisticsUtil;
import com.heytap.store.platform.tools.ContextGetterUtils;
import com.heytap.usercenter.accountsdk.AccountAgent;
import com.heytap.usercenter.accountsdk.http.AccountNameTask;
import com.heytap.usercenter.accountsdk.model.SignInAccount;
import com.oppo.store.usercenter.UserCenterProxy;
import com.heytap.store.platform.ILoginCallback;
import com.oppo.store.util.thread.MainLooper;
import com.oppo.store.web.WebBrowserActivity;
import com.oppo.store.webview.WebBrowserActivity2;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.net.URLDecoder;

public class DebugToolDialogHelper {
    /**
     * Eagerly created single instance, so the dialog fields below are shared by every activity
     * that opens the menu.
     */
    private static DebugToolDialogHelper instance = new DebugToolDialogHelper();
    /**
     * Each dialog field is non-null only while its dialog exists; its dismiss listener resets it
     * to null, which is what lets the show methods rebuild the dialog on the next call.
     */
    private AlertDialog menuDialog;
    private AlertDialog messageDialog;
    private AlertDialog paramsDialog;

    /**
     * Appends one "key:   value" line per bundle entry. When showOffset is true the block starts
     * with a newline and entries are separated by a blank line; otherwise each entry ends with a
     * single newline. Example: {a=1} gives "a:   1\n" with showOffset false and "\na:   1\n\n"
     * with true. A null bundle appends nothing.
     */
    private void appendBundle(StringBuffer stringBuffer, Bundle extras, boolean showOffset) {
        if (extras != null) {
            String separator = "\n\n";
            stringBuffer.append(showOffset ? "\n" : "");
            // A skuId entry is written first so it heads the block; the loop below still visits
            // every key, skuId included.
            if (extras.get("skuId") != null) {
                stringBuffer.append("skuId").append(":   ").append(extras.get("skuId"));
                stringBuffer.append("\n");
            }
            for (String key : extras.keySet()) {
                // Null values print as the text null instead of failing on toString.
                String value = extras.get(key) == null ? "null" : extras.get(key).toString();
                // These three keys hold URL-encoded links, so they are decoded for reading;
                // URLDecoder throws IllegalArgumentException on a malformed percent sequence such
                // as a trailing "%".
                if ("originalURL".equals(key) || "original_link".equals(key) || "origin_url".equals(key)) {
                    try {
                        value = URLDecoder.decode(value);
                    } catch (IllegalArgumentException e) {
                        // keep the raw value when it cannot be decoded
                        e.printStackTrace();
                    }
                }
                stringBuffer.append(key).append(":   ").append(value);
                // The compact layout switches to a single newline; the offset layout keeps the
                // blank-line separator set above.
                if (!showOffset) {
                    separator = "\n";
                }
                stringBuffer.append(separator);
            }
        }
    }

    public static DebugToolDialogHelper getInstance() {
        return instance;
    }

    /**
     * Falls back to the anonymous ID when the distinct ID is null or empty.
     */
    private void showDistinctId(Activity activity) {
        String distinctId = StatisticsUtil.getDistinctId();
        String anonymousId = StatisticsUtil.getAnonymousId();
        if (!TextUtils.isEmpty(distinctId)) {
            showMessageDialog(activity, "神策ID:", distinctId);
        } else {
            showMessageDialog(activity, "神策ID:", anonymousId);
        }
    }

    /**
     * Shows a form asking for a skuId and a native flag; confirming builds a product page URI from
     * them and hands it to DeeplinkHelper. Any showing menu, message or parameter dialog is
     * dismissed first so only this form remains.
     */
    private void showDetailParams(Activity activity) {
        AlertDialog detailParamsDialog;
        if (this.menuDialog != null && this.menuDialog.isShowing()) {
            this.menuDialog.dismiss();
            this.menuDialog = null;
        }
        if (this.messageDialog != null && this.messageDialog.isShowing()) {
            this.messageDialog.dismiss();
            this.messageDialog = null;
        }
        if (this.paramsDialog != null && this.paramsDialog.isShowing()) {
            this.paramsDialog.dismiss();
            this.paramsDialog = null;
        }
        // True when no parameter dialog existed or the showing one was just dismissed; a created
        // but hidden dialog is reused as is.
        if (this.paramsDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("请输入商详参数");
            builder.setView(R.layout.detail_params_layout);
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(DialogInterface dialog, int which) {
                    // Reads the typed skuId and the checkbox from the shown dialog; the checkbox
                    // maps to is_native 1 or 0, and the skuId text goes into the query as typed,
                    // so an empty field yields an empty skuId parameter.
                    String skuId = ((EditText) DebugToolDialogHelper.this.paramsDialog.findViewById(R.id.skuId_input)).getText().toString();
                    String uri = "https://store.example/cn/app/product/index?is_native=" + (((CheckBox) DebugToolDialogHelper.this.paramsDialog.findViewById(R.id.native_check_btn)).isChecked() ? "1" : "0") + "&skuId=" + skuId + "&us=&um=304";
                    DeeplinkHelper.INSTANCE.navigation(activity, uri, null, false, 3, null, null, null);
                    dialog.dismiss();
                    // Reports the button click to the analytics auto-tracker after the dialog is
                    // dismissed.
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                }
            });
            builder.setCancelable(true);
            detailParamsDialog = builder.create();
            this.paramsDialog = detailParamsDialog;
            detailParamsDialog.setCanceledOnTouchOutside(true);
            // Clearing the field on any dismissal, whether by button, back press or outside touch,
            // forces a fresh dialog next time.
            this.paramsDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    DebugToolDialogHelper.this.paramsDialog = null;
                }
            });
        }
        detailParamsDialog = this.paramsDialog;
        detailParamsDialog.show();
    }

    /**
     * Shows the title and message in a cancelable dialog, replacing any showing menu or message
     * dialog. The work is posted through MainLooper rather than run inline, so results from the
     * account callback reach the dialog code the same way as menu clicks.
     */
    private void showMessageDialog(final Activity activity, final String title, final String message) {
        MainLooper.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (DebugToolDialogHelper.this.menuDialog != null && DebugToolDialogHelper.this.menuDialog.isShowing()) {
                    DebugToolDialogHelper.this.menuDialog.dismiss();
                    DebugToolDialogHelper.this.menuDialog = null;
                }
                if (DebugToolDialogHelper.this.messageDialog != null && DebugToolDialogHelper.this.messageDialog.isShowing()) {
                    DebugToolDialogHelper.this.messageDialog.dismiss();
                    DebugToolDialogHelper.this.messageDialog = null;
                }
                if (DebugToolDialogHelper.this.messageDialog == null) {
                    // A new dialog is built per call with the given title and message; an existing
                    // one is never updated in place.
                    DebugToolDialogHelper.this.messageDialog = new AlertDialog.Builder(activity).setTitle(title).setMessage(message).setCancelable(true).create();
                    DebugToolDialogHelper.this.messageDialog.setCanceledOnTouchOutside(true);
                    DebugToolDialogHelper.this.messageDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            dialog.cancel();
                            DebugToolDialogHelper.this.messageDialog = null;
                        }
                    });
                }
                DebugToolDialogHelper.this.messageDialog.show();
                // The message view is looked up only after show(), once the dialog content exists;
                // when found it is made selectable so the value can be copied by hand.
                TextView messageView = (TextView) DebugToolDialogHelper.this.messageDialog.findViewById(16908299);
                if (messageView != null) {
                    messageView.setTextIsSelectable(true);
                }
            }
        });
    }

    /**
     * Lists the launching intent's extras. A nested bundle under the key param is printed first in
     * compact form, then all top-level extras, set off by blank lines when the param block came
     * before them; the param entry itself also appears among the extras as its bundle text.
     */
    private void showIntentParams(Activity activity) {
        Intent intent = activity.getIntent();
        Bundle extras = intent.getExtras();
        Bundle params = intent.getBundleExtra("param");
        StringBuffer stringBuffer = new StringBuffer();
        if (params != null) {
            appendBundle(stringBuffer, params, false);
        }
        appendBundle(stringBuffer, extras, params != null);
        showMessageDialog(activity, "页面Intent参数", stringBuffer.toString());
    }

    /**
     * Shows the SSOID only when the SDK already reports a login: login is called with a callback,
     * and on success the signed-in account is requested and its ssoid shown. When not logged in,
     * login is started without a callback and no dialog appears, so the menu item has to be chosen
     * again afterwards.
     */
    private void showSsoId(final Activity activity) {
        if (UserCenterProxy.getInstance().isSdkLoggedIn()) {
            UserCenterProxy.getInstance().login(true, new ILoginCallback() {
                @Override
                public void onLoginFailed() {
                    DebugToolDialogHelper.this.showMessageDialog(activity, "", "获取SSOID失败，因为未获取登录状态");
                }

                @Override
                public void onLoginSuccessed() {
                    AccountAgent.getSignInAccount(ContextGetterUtils.INSTANCE.getContext(), "YOUR_APP_CODE", new AccountNameTask.onReqAccountCallback<SignInAccount>() {
                        @Override
                        public void onReqFinish(SignInAccount signInAccount) {
                            // A missing account or user info throws here, for example a
                            // NullPointerException on a null signInAccount, and the exception
                            // message is shown instead of the ID.
                            try {
                                DebugToolDialogHelper.this.showMessageDialog(activity, "SSOID:", signInAccount.userInfo.ssoid);
                            } catch (Exception e) {
                                DebugToolDialogHelper.this.showMessageDialog(activity, "获取SSOID失败:", e.getMessage());
                            }
                        }

                        @Override
                        public void onReqLoading() {
                        }

                        @Override
                        public void onReqStart() {
                        }
                    });
                }
            });
            return;
        }
        UserCenterProxy.getInstance().login(true, null);
    }

    /**
     * Reads the URL of the web view shown by either browser activity, decodes it, copies it to the
     * clipboard with a toast, and shows it in a message dialog. Only the first child of the web
     * view container is checked; if it is not a WebView, its URL is empty, or the lookup throws,
     * h5Url stays empty.
     */
    private void showH5Url(Activity activity) {
        String h5Url = "";
        try {
            if (activity instanceof WebBrowserActivity) {
                // The two activity classes expose their fragment under different field names, so
                // each gets its own branch.
                View childAt = ((WebBrowserActivity) activity).mWebBrowserFragment.getWebviewContainer().getChildAt(0);
                if (childAt instanceof WebView) {
                    String url = ((WebView) childAt).getUrl();
                    if (!TextUtils.isEmpty(url)) {
                        try {
                            h5Url = URLDecoder.decode(url);
                        } catch (Exception e) {
                            // fall back to the raw url when it cannot be decoded
                            h5Url = url;
                            e.printStackTrace();
                        }
                    }
                }
            } else if (activity instanceof WebBrowserActivity2) {
                View childAt = ((WebBrowserActivity2) activity).webBrowserFragment.getWebviewContainer().getChildAt(0);
                if (childAt instanceof WebView) {
                    String url = ((WebView) childAt).getUrl();
                    if (!TextUtils.isEmpty(url)) {
                        try {
                            h5Url = URLDecoder.decode(url);
                        } catch (Exception e) {
                            // fall back to the raw url when it cannot be decoded
                            h5Url = url;
                            e.printStackTrace();
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Reached when the fragment or container lookup fails, leaving h5Url empty.
            e.printStackTrace();
        }
        // Clipboard copy and toast are skipped for an empty URL, but the dialog below is still
        // shown, with an empty message.
        if (!TextUtils.isEmpty(h5Url)) {
            ((ClipboardManager) activity.getSystemService("clipboard")).setPrimaryClip(ClipData.newPlainText("Label", h5Url));
            ToastUtil.show(activity, "已复制到剪贴板: " + h5Url);
        }
        showMessageDialog(activity, "H5 Url:", h5Url);
    }

    /**
     * Starts the environment switch screen by class name within this app's package; if that class
     * is absent, startActivity throws and the toast says the test module must be included or
     * enabled.
     */
    private void switchEnvironment(Activity activity) {
        try {
            Intent intent = new Intent();
            intent.setClassName(activity.getPackageName(), "com.example.testapp.EventSwitchActivity");
            activity.startActivity(intent);
        } catch (Exception e) {
            ToastUtil.show(activity, "启动环境界面失败，检查是否加入辅助模块或设置testModuleEnable为true");
        }
    }

    /**
     * Shows the debug menu, building it only when no menu dialog exists. Label positions map to
     * the switch cases below, so reordering labels requires reordering cases. The last label reads
     * the rn_debug_env flag at build time; since the dismiss listener clears menuDialog, the next
     * call rebuilds the menu and the label shows the current value.
     */
    public void showMenu(final Activity activity) {
        AlertDialog menuAlertDialog;
        if (this.menuDialog == null) {
            menuAlertDialog = new AlertDialog.Builder(activity).setTitle("").setAdapter(new ArrayAdapter<>(ContextGetterUtils.INSTANCE.getContext(), 17367043, new String[]{"获取SSOID", "获取神策ID", "启动商详界面", "环境切换", "获取H5链接", "获取页面Intent参数", "RN联调测试页面", "RN联调环境开关-" + (SpUtil.getBoolean("rn_debug_env", false) ? "开" : "关")}), new DialogInterface.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case 0:
                            DebugToolDialogHelper.this.showSsoId(activity);
                            break;
                        case 1:
                            DebugToolDialogHelper.this.showDistinctId(activity);
                            break;
                        case 2:
                            DebugToolDialogHelper.this.showDetailParams(activity);
                            break;
                        case 3:
                            DebugToolDialogHelper.this.switchEnvironment(activity);
                            // The environment switch leaves for another activity and shows no
                            // result dialog, so the menu is dismissed here.
                            DebugToolDialogHelper.this.menuDialog.dismiss();
                            break;
                        case 4:
                            DebugToolDialogHelper.this.showH5Url(activity);
                            break;
                        case 5:
                            DebugToolDialogHelper.this.showIntentParams(activity);
                            break;
                        case 6:
                            DebugToolUtils.instance.showDemoListDialog(activity);
                            break;
                        case 7:
                            DebugToolUtils.instance.toggleRnDebugEnv();
                            // Toggling shows no result dialog, so the menu is dismissed here;
                            // reopening it rebuilds the label with the new state.
                            DebugToolDialogHelper.this.menuDialog.dismiss();
                            break;
                    }
                    // Every click, whatever the index, is reported to the analytics auto-tracker.
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                }
            }).setCancelable(true).create();
            this.menuDialog = menuAlertDialog;
            menuAlertDialog.setCanceledOnTouchOutside(true);
            this.menuDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    DebugToolDialogHelper.this.menuDialog = null;
                }
            });
        }
        menuAlertDialog = this.menuDialog;
        menuAlertDialog.show();
    }
}
