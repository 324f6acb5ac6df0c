/*
 * Implements UI bridge handlers that take a JSON argument object and a callback name, the
 * (JSONObject, String) shape callNativeMethod looks up. showDialog builds either a bottom sheet
 * from a JSON array of sections or an alert dialog. It reports the user's choice through
 * HeyTapJSInterfaceManager as confirm "true" or "false". A flag shared by the button and dismiss
 * listeners stops a button press from being followed by a second result from the dismiss listener.
 * showToast shows a plain or custom toast and always answers the callback.
 */
package com.oppo.store.web.jsbridge.jscalljava;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.MutableContextWrapper;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.garberex.appcompat.dialog.COUIAlertDialogBuilder;
import com.heytap.store.base.core.util.DisplayUtil;
import com.heytap.store.base.core.util.ToastUtil;
import com.heytap.store.base.core.view.BottomSheetPanel;
import com.heytap.store.base.core.view.CustomToastKt;
import com.oppo.store.ContextGetter;
import com.oppo.store.base.R;
import com.oppo.store.webview.jsbridge.JSBridgeInterface;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HeyTapUIJSInterface {
    private static final String TAG = "HeyTapUIJSInterface";
    private HeyTapJSInterfaceManager mHeyTapJSInterfaceManager;

    public HeyTapUIJSInterface(HeyTapJSInterfaceManager heyTapJSInterfaceManager) {
        this.mHeyTapJSInterfaceManager = heyTapJSInterfaceManager;
    }

    /**
     * A MutableContextWrapper is unwrapped because the wrapper itself is not an Activity and would
     * fail the check in showDialog.
     */
    private Context getContext() {
        Context context = this.mHeyTapJSInterfaceManager.getWebView().getContext();
        return context instanceof MutableContextWrapper ? ((MutableContextWrapper) context).getBaseContext() : context;
    }

    @JSBridgeInterface
    public void showDialog(final JSONObject object, final String jsCallbackMethodName) {
        Context context = getContext();
        // Returns without invoking the callback, so the page gets no answer when there is no
        // Activity or no argument object.
        if (context == null || !(context instanceof Activity) || object == null) {
            return;
        }
        try {
            // Set once a button reports a result, so the dismiss listener does not report a second one
            final boolean[] clickSureOrCancel = {false};
            String title = object.optString("title");
            String msg = object.optString("msg");
            String sureTitle = object.optString("sureTitle");
            String cancelTitle = object.optString("cancelTitle");
            object.optString("sureMethod");
            object.optString("cancelMethod");
            String gravity = object.optString("gravity");
            String overlayStyle = object.optString("overlayStyle");
            // Defaults to true when absent; a user dismissal then reaches the dismiss listener and
            // reports confirm false.
            boolean cancelable = object.optBoolean("cancelable", true);
            // Only the exact value bottom selects the sheet; any other or missing gravity falls
            // through to the alert dialog.
            if (!TextUtils.isEmpty(gravity) && "bottom".equals(gravity)) {
                // For bottom sheets, "msg" is a JSON array of {subtitle, contentStr} sections
                JSONArray contentArray = new JSONArray(msg);
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                // For [{"subtitle":"Fees","contentStr":"Free"}] the text becomes a styled "Fees\n"
                // followed by plain "Free\n\n"; empty or missing fields add nothing.
                for (int i = 0; i < contentArray.length(); i++) {
                    JSONObject item = contentArray.getJSONObject(i);
                    if (item.has("subtitle")) {
                        String subtitle = item.optString("subtitle");
                        if (!TextUtils.isEmpty(subtitle)) {
                            String subtitleLine = subtitle + "\n";
                            int length = spannableStringBuilder.length();
                            spannableStringBuilder.append(subtitleLine);
                            // The three spans cover exactly the subtitle line just appended, from
                            // its start offset to the new end, so content text stays unstyled.
                            spannableStringBuilder.setSpan(new StyleSpan(1), length, spannableStringBuilder.length(), 33);
                            spannableStringBuilder.setSpan(new ForegroundColorSpan(ContextGetter.getContext().getResources().getColor(R.color.store_black)), length, spannableStringBuilder.length(), 33);
                            spannableStringBuilder.setSpan(new RelativeSizeSpan(1.2f), length, spannableStringBuilder.length(), 33);
                        }
                    }
                    if (item.has("contentStr")) {
                        String content = item.optString("contentStr");
                        if (!TextUtils.isEmpty(content)) {
                            spannableStringBuilder.append(content + "\n\n");
                        }
                    }
                }
                // Dismissal with no prior button press reports confirm false.
                BottomSheetPanel.Builder dismissListener = new BottomSheetPanel.Builder(context).setTitle(title).setButtonText(sureTitle).setDetail(spannableStringBuilder).setCanceable(cancelable).setDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        try {
                            if (!clickSureOrCancel[0]) {
                                JSONObject result = new JSONObject();
                                result.put("confirm", "false");
                                HeyTapUIJSInterface.this.mHeyTapJSInterfaceManager.invokeJavaScriptCallback(jsCallbackMethodName, 0, "", result);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
                BottomSheetPanel.Builder draggable = dismissListener.setDraggable(false);
                BottomSheetPanel panel = draggable.setClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        // Set before reporting so the dismiss listener stays silent if it fires
                        // afterwards.
                        clickSureOrCancel[0] = true;
                        try {
                            JSONObject result = new JSONObject();
                            result.put("confirm", "true");
                            HeyTapUIJSInterface.this.mHeyTapJSInterfaceManager.invokeJavaScriptCallback(jsCallbackMethodName, 0, "", result);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                }).create();
                // Adds 8dp of extra line spacing, converted to pixels, with the multiplier left at
                // 1.
                panel.detailTextView.setLineSpacing(DisplayUtil.dip2px(8.0f), 1.0f);
                panel.show();
                if (!"transparent".equals(overlayStyle)) {
                    return;
                }
                // Reached only for a transparent overlayStyle, after show(); passes the
                // transparent color to the panel's dialog.
                panel.dialog.j3(ContextCompat.getColor(context, com.heytap.store.base.core.R.color.transparent));
                return;
            }
            // Default is the bottom-warning alert style; a transparent overlayStyle swaps in a
            // centered transparent style.
            int themeResId = com.support.dialog.R.style.COUIAlertDialog_BottomWarning;
            if ("transparent".equals(overlayStyle)) {
                themeResId = com.oppo.store.web.browser.R.style.TransParent_Dialog_Center;
            }
            // With an empty title, msg becomes the title: title "" and msg "Saved" shows "Saved"
            // as the title and no separate message.
            COUIAlertDialogBuilder builder = new COUIAlertDialogBuilder(context, themeResId).setTitle(TextUtils.isEmpty(title) ? msg : title).setPositiveButton(sureTitle, new DialogInterface.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(DialogInterface dialogInterface, int which) {
                    clickSureOrCancel[0] = true;
                    try {
                        JSONObject result = new JSONObject();
                        result.put("confirm", "true");
                        HeyTapUIJSInterface.this.mHeyTapJSInterfaceManager.invokeJavaScriptCallback(jsCallbackMethodName, 0, "", result);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Dismissing here fires the dismiss listener, which skips its report because
                    // the flag is already set.
                    dialogInterface.dismiss();
                    SensorsDataAutoTrackHelper.trackDialog(dialogInterface, which);
                }
            }).setNegativeButton(cancelTitle, new DialogInterface.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(DialogInterface dialogInterface, int which) {
                    clickSureOrCancel[0] = true;
                    try {
                        JSONObject result = new JSONObject();
                        result.put("confirm", "false");
                        HeyTapUIJSInterface.this.mHeyTapJSInterfaceManager.invokeJavaScriptCallback(jsCallbackMethodName, 0, "", result);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    dialogInterface.dismiss();
                    SensorsDataAutoTrackHelper.trackDialog(dialogInterface, which);
                }
            });
            // Covers other ways of closing, such as cancelling when cancelable is true, and
            // answers confirm false only if no button did.
            builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    try {
                        if (!clickSureOrCancel[0]) {
                            JSONObject result = new JSONObject();
                            result.put("confirm", "false");
                            HeyTapUIJSInterface.this.mHeyTapJSInterfaceManager.invokeJavaScriptCallback(jsCallbackMethodName, 0, "", result);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
            // The message is set only when msg and title are both non-empty, since an empty title
            // already used msg.
            if (!TextUtils.isEmpty(msg)) {
                if (!TextUtils.isEmpty(title)) {
                    builder.setMessage(msg);
                }
            }
            builder.setCancelable(cancelable);
            builder.show();
        } catch (Exception e) {
            e.printStackTrace();
            try {
                JSONObject result = new JSONObject();
                result.put("confirm", "false");
                this.mHeyTapJSInterfaceManager.invokeJavaScriptCallback(jsCallbackMethodName, 0, "", result);
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        }
    }

    @JSBridgeInterface
    public void showToast(JSONObject object, String jsCallbackMethodName) {
        if (object != null) {
            // Missing type means 0, the plain toast. Type 1 shows the custom toast with the title,
            // empty when absent, even if the message is empty.
            int type = object.has("type") ? object.optInt("type") : 0;
            String title = object.has("title") ? object.optString("title") : "";
            String message = object.optString("message");
            if (type == 1) {
                CustomToastKt.showCustomToast(ContextGetter.getContext(), title, message);
            } else if (!TextUtils.isEmpty(message)) {
                ToastUtil.show(ContextGetter.getContext(), message);
            }
        }
        // Always answers with code 0, even when object is null and nothing was shown.
        this.mHeyTapJSInterfaceManager.invokeJavaScriptCallback(jsCallbackMethodName, 0, "");
    }
}
