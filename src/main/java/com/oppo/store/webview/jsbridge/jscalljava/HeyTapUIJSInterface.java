/*
 * Serves two UI requests from a web page, a toast and a confirm dialog. Each takes a parsed JSON
 * message and a callback id and answers through the shared manager with that id. The toast answers
 * at once with status 0. The dialog resolves a context from the manager's host view, then builds
 * either a bottom sheet whose detail text comes from a JSON array, or a centered alert. Its button
 * and dismiss listeners share a one-element flag, so a button press followed by a dismiss yields a
 * single "confirm" result, and build errors fall back to "confirm":"false".
 */
package com.oppo.store.webview.jsbridge.jscalljava;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.MutableContextWrapper;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.heytap.nearx.uikit.widget.dialogview.NearAlertDialogBuilder;
import com.heytap.store.base.core.R;
import com.heytap.store.base.core.util.DisplayUtil;
import com.heytap.store.base.core.util.ToastUtil;
import com.heytap.store.base.core.view.BottomSheetPanel;
import com.heytap.store.base.core.view.CustomToastKt;
import com.oppo.store.ContextGetter;
import com.oppo.store.webview.jsbridge.JSBridgeInterface;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only the manager, which supplies the host view for dialogs and carries every result back
 * to the page.
 */
public class HeyTapUIJSInterface {
    private static final String TAG = "HeyTapUIJSInterface";
    private HeyTapJSInterfaceManager manager;

    public HeyTapUIJSInterface(HeyTapJSInterfaceManager manager) {
        this.manager = manager;
    }

    // Unwraps a MutableContextWrapper so dialogs get the real Activity
    private Context getDialogContext() {
        Context context = manager.getHostView().getContext();
        if (context instanceof MutableContextWrapper) {
            return ((MutableContextWrapper) context).getBaseContext();
        }
        // Any other context is returned as is; showDialog rejects it unless it is an Activity.
        return context;
    }

    @JSBridgeInterface
    public void showToast(JSONObject jsMessage, final String callbackId) {
        if (jsMessage != null) {
            // A missing "type" gives 0, and only 1 selects the custom toast with a title; for
            // example {"message":"Saved"} shows a plain toast reading "Saved".
            int type = jsMessage.has("type") ? jsMessage.optInt("type") : 0;
            String title = jsMessage.has("title") ? jsMessage.optString("title") : "";
            String message = jsMessage.optString("message");
            // Type 1 shows the custom toast even when title and message are empty, while any other
            // type shows nothing for an empty message.
            if (type == 1) {
                CustomToastKt.showCustomToast(ContextGetter.getContext(), title, message);
            } else {
                if (!TextUtils.isEmpty(message)) {
                    ToastUtil.show(ContextGetter.getContext(), message);
                }
            }
        }
        // Also reached when jsMessage is null, so the page gets status 0 with an empty message
        // whether or not a toast appeared.
        manager.callback(callbackId, 0, "");
    }

    @JSBridgeInterface
    public void showDialog(JSONObject jsMessage, final String callbackId) {
        Context context = getDialogContext();
        // Returns without any callback when the context is not an Activity or the message is
        // missing, so the page's callback id is never answered in these cases.
        if (context == null || !(context instanceof Activity) || jsMessage == null) {
            return;
        }
        try {
            // A one-element array so the anonymous listeners can write to it; a button press sets
            // it so the dismiss that follows does not send a second result.
            final boolean[] isClick = {false};
            String title = jsMessage.optString("title");
            String msg = jsMessage.optString("msg");

            String sureTitle = jsMessage.optString("sureTitle");

            String cancelTitle = jsMessage.optString("cancelTitle");
            jsMessage.optString("sureMethod");
            jsMessage.optString("cancelMethod");
            String gravity = jsMessage.optString("gravity");
            String overlayStyle = jsMessage.optString("overlayStyle");

            // Defaults to true when the key is absent, letting the user close the dialog without a
            // button, which the dismiss listener then reports as "confirm":"false".
            boolean cancelable = jsMessage.optBoolean("cancelable", true);

            if (!TextUtils.isEmpty(gravity) && "bottom".equals(gravity)) {
                // In bottom mode, "msg" must be a JSON array of objects with optional "subtitle"
                // and "contentStr". Text that does not parse throws into the outer catch, so no
                // dialog is shown and the page gets "confirm":"false".
                JSONArray jsonMsgArray = new JSONArray(msg);
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                for (int i = 0; i < jsonMsgArray.length(); i++) {
                    // getJSONObject throws for an element that is not an object, which also ends
                    // in the outer catch.
                    JSONObject jsonObject2 = jsonMsgArray.getJSONObject(i);
                    if (jsonObject2.has("subtitle")) {
                        String subtitle = jsonObject2.optString("subtitle");
                        if (!TextUtils.isEmpty(subtitle)) {
                            String subLine = subtitle + "\n";
                            // Records where the subtitle starts so the bold, black and 1.2x size
                            // spans cover exactly the subtitle and its newline; for example, after
                            // an entry with subtitle "Fee" and content "Paid" the builder holds
                            // "Fee\nPaid\n\n", 10 chars, so the next subtitle's spans start at
                            // index 10.
                            int subStartIndex = spannableStringBuilder.length();
                            spannableStringBuilder.append(subLine);
                            spannableStringBuilder.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), subStartIndex, spannableStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            spannableStringBuilder.setSpan(new ForegroundColorSpan(ContextGetter.getContext().getResources().getColor(R.color.store_black)), subStartIndex, spannableStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            spannableStringBuilder.setSpan(new RelativeSizeSpan(1.2f), subStartIndex, spannableStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                    if (jsonObject2.has("contentStr")) {
                        String contentStr = jsonObject2.optString("contentStr");
                        if (!TextUtils.isEmpty(contentStr)) {
                            // Content stays unstyled and ends with a blank line to separate it
                            // from the next entry's subtitle.
                            String contentStrLine = contentStr + "\n\n";
                            spannableStringBuilder.append(contentStrLine);
                        }
                    }
                }

                // Only one button text is passed in this mode; cancelTitle is not used, so
                // declining is reported only through dismissal.
                BottomSheetPanel detailDialog = new BottomSheetPanel.Builder(context)
                        .setTitle(title)
                        .setButtonText(sureTitle)
                        .setDetail(spannableStringBuilder)
                        .setCanceable(cancelable)
                        .setDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                try {
                                    // Reports a decline only if the click listener has not already
                                    // set the flag.
                                    if (!isClick[0]) {
                                        JSONObject result = new JSONObject();
                                        result.put("confirm", "false");
                                        HeyTapUIJSInterface.this.manager.callbackWithData(callbackId, 0, "", result);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        })
                        .setDraggable(false)
                        .setClickListener(new View.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(View v) {
                                // 监听 confirm
                                isClick[0] = true;
                                // The flag is set before the result is sent, so a dismiss
                                // afterwards sends nothing more.
                                try {
                                    JSONObject result = new JSONObject();
                                    result.put("confirm", "true");
                                    HeyTapUIJSInterface.this.manager.callbackWithData(callbackId, 0, "", result);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        })
                        .create();
                // Applied to the created panel before showing, adding 8dp converted to pixels
                // between lines of the detail text with no extra multiplier.
                detailDialog.detailTextView.setLineSpacing(DisplayUtil.dip2px(8), 1f);
                detailDialog.show();
                // In this mode a transparent overlay is made by recoloring the panel's outside
                // mask after show, rather than by picking a theme as the alert path does.
                if ("transparent".equals(overlayStyle)) {
                    detailDialog.dialog.setOutsideMaskColor(ContextCompat.getColor(context, R.color.transparent));
                }
            } else {
                // The theme is chosen before building because it goes into the builder's
                // constructor; "transparent" picks the webview module's own centered theme.
                int dialogTheme = R.style.NearAlertDialog_Center;
                if ("transparent".equals(overlayStyle)) {
                    dialogTheme = com.oppo.store.webview.R.style.TransParent_Dialog_Center;
                }
                NearAlertDialogBuilder dialogBuilder = new NearAlertDialogBuilder(context, dialogTheme)
                        .setTitle(TextUtils.isEmpty(title) ? msg : title)
                        .setPositiveButton(sureTitle, new DialogInterface.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(DialogInterface dialog, int which) {
                                // 监听 confirm
                                isClick[0] = true;
                                try {
                                    JSONObject result = new JSONObject();
                                    result.put("confirm", "true");
                                    HeyTapUIJSInterface.this.manager.callbackWithData(callbackId, 0, "", result);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                // The flag is already set, so the dismiss this triggers sends no
                                // second result.
                                dialog.dismiss();
                                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                            }
                        })
                        .setNegativeButton(cancelTitle, new DialogInterface.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(DialogInterface dialog, int which) {
                                // 监听 confirm
                                isClick[0] = true;
                                try {
                                    JSONObject result = new JSONObject();
                                    // Cancel also sets the flag, so declining by button sends one
                                    // "confirm":"false" instead of a second one from the dismiss
                                    // listener.
                                    result.put("confirm", "false");
                                    HeyTapUIJSInterface.this.manager.callbackWithData(callbackId, 0, "", result);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                dialog.dismiss();
                                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                            }
                        });
                dialogBuilder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        try {
                            if (!isClick[0]) {
                                JSONObject result = new JSONObject();
                                result.put("confirm", "false");
                                HeyTapUIJSInterface.this.manager.callbackWithData(callbackId, 0, "", result);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

                // The message is set only when both strings are non-empty; with a title but an
                // empty msg only the title shows.
                if (!TextUtils.isEmpty(msg) && !TextUtils.isEmpty(title)) {
                    dialogBuilder.setMessage(msg);
                }
                dialogBuilder.setCancelable(cancelable);
                dialogBuilder.show();
            }
        } catch (Exception e) {
            // Catches the JSONException from parsing the bottom-mode array and any failure while
            // building or showing, then answers "confirm":"false" so the page still receives a
            // result.
            e.printStackTrace();
            try {
                JSONObject result = new JSONObject();
                result.put("confirm", "false");
                manager.callbackWithData(callbackId, 0, "", result);
            } catch (JSONException jsonException) {
                jsonException.printStackTrace();
            }
        }
    }

}
