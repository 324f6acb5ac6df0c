/*
 * Builds and wraps a security prompt: a message, an optional statement with one clickable privacy
 * link, an optional checkbox, and allow and reject buttons. The Builder inflates the content view
 * in its constructor, so checkbox text can be set at once. The other setters only store values,
 * which create() applies to the views before handing them to a COUIAlertDialog. Button clicks,
 * checkbox toggles and the back key all report through one OnSelectedListener together with the
 * current checkbox state, while a tap on the link goes to OnLinkTextClickListener. show(),
 * dismiss() and isShowing() do nothing or return false until create() has run.
 */
package com.garberex.appcompat.dialog.app;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.garberex.appcompat.util.COUIChangeTextUtil;
import com.garberex.appcompat.widget.COUIClickableSpan;

import coui.support.appcompat.R;

public class COUISecurityAlertDialog {
    private static final String TAG = "COUISecurityAlertDialog";
    /**
     * Stays null until Builder.create() builds it, which is why show, dismiss and isShowing check
     * for null first.
     */
    private COUIAlertDialog alertDialog;
    private CheckBox checkBox;
    private TextView messageView;
    private TextView statementView;
    /**
     * Read at callback time rather than captured, so the listener can be set on the Builder either
     * before or after create().
     */
    private OnSelectedListener selectedListener;
    private OnLinkTextClickListener linkClickListener;
    private View contentView;

    protected COUISecurityAlertDialog() {
    }

    public void dismiss() {
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }

    public boolean isShowing() {
        if (alertDialog != null) {
            return alertDialog.isShowing();
        }
        return false;
    }

    public void show() {
        if (alertDialog != null) {
            alertDialog.show();
        }
    }

    /**
     * which is DialogInterface.BUTTON_POSITIVE or BUTTON_NEGATIVE for the buttons and the back
     * key, and 0 for a checkbox toggle; checked is the checkbox state at that moment.
     */
    public interface OnSelectedListener {
        void onSelected(int which, boolean checked);
    }

    public interface OnLinkTextClickListener {
        void onLinkTextClick();
    }

    public static class Builder {
        private COUISecurityAlertDialog dialog;
        private String message;
        private String title;
        private Context context;
        private boolean checkBoxVisible = true;
        private boolean statementVisible;
        private boolean checked;
        private String positiveText;
        private String negativeText;
        private int type;
        private int themeResId;
        private int statementResId;
        private int privacyResId;

        /**
         * 允许点击back按钮
         */
        private DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (Builder.this.dialog.alertDialog != null && Builder.this.dialog.alertDialog.isShowing()
                            && Builder.this.dialog.selectedListener != null) {
                        Builder.this.dialog.selectedListener.onSelected(DialogInterface.BUTTON_NEGATIVE, checked);
                    }
                }
                return false;
            }
        };

        /**
         * Inflates without a theme wrapper; themeResId stays 0, and that 0 is what create() passes
         * to COUIAlertDialog.Builder.
         */
        public Builder(Context context) {
            initView(context);
        }

        public Builder(Context context, int themeResId) {
            // Wrapping first makes the inflated content view and the looked-up strings use the
            // given theme; the id is also kept for the alert dialog builder in create().
            context = new ContextThemeWrapper(context, themeResId);
            initView(context);
            this.themeResId = themeResId;
        }

        /**
         * Creates the dialog holder and finds its three views right away, which is why
         * setCheckBoxText works before create(). Both resource ids start at -1, which create()
         * treats like any non-positive id and replaces with the library default.
         */
        private void initView(Context context) {
            this.dialog = new COUISecurityAlertDialog();
            this.context = context;
            dialog.contentView = LayoutInflater.from(context).inflate(R.layout.coui_security_alert_dialog, null);
            dialog.messageView = dialog.contentView.findViewById(R.id.coui_security_alertdailog_message);
            dialog.statementView = dialog.contentView.findViewById(R.id.coui_security_alertdialog_statement);
            dialog.checkBox = dialog.contentView.findViewById(R.id.coui_security_alertdailog_checkbox);
            statementResId = -1;
            privacyResId = -1;
        }

        /**
         * getLineCount() is 0 before the message is laid out, so the choice waits for a global
         * layout pass. For example, a message wrapping to two lines is aligned to the start, while
         * a one-line message is centered. The listener removes itself, so the decision is made
         * once, after the first layout.
         */
        private void adjustTextAlignment() {
            dialog.messageView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (dialog.messageView.getLineCount() > 1) {
                        // 如果行数大于1，设置文本对齐方式为左对齐
                        dialog.messageView.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
                    } else {
                        // 如果行数小于等于1，设置文本对齐方式为居中对齐
                        dialog.messageView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                    }
                    dialog.messageView.setText(dialog.messageView.getText());
                    dialog.messageView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        }

        public Builder setCheckBoxText(int resId) {
            dialog.checkBox.setText(resId);
            return this;
        }

        public Builder setCheckBoxText(String text) {
            dialog.checkBox.setText(text);
            return this;
        }

        /**
         * Sets only the initial state: create() applies it when the checkbox is visible, and later
         * toggles overwrite the field.
         */
        public Builder setChecked(boolean checked) {
            this.checked = checked;
            return this;
        }

        public Builder setType(int type) {
            this.type = type;
            return this;
        }

        public Builder setCheckBoxVisible(boolean visible) {
            this.checkBoxVisible = visible;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setMessage(int resId) {
            message = context.getString(resId);
            return this;
        }

        public Builder setNegativeText(int resId) {
            this.negativeText = context.getString(resId);
            return this;
        }

        public Builder setNegativeText(String text) {
            this.negativeText = text;
            return this;
        }

        public Builder setOnLinkTextClickListener(OnLinkTextClickListener listener) {
            dialog.linkClickListener = listener;
            return this;
        }

        public Builder setOnSelectedListener(OnSelectedListener listener) {
            dialog.selectedListener = listener;
            return this;
        }

        public Builder setPositiveText(int resId) {
            this.positiveText = context.getString(resId);
            return this;
        }

        public Builder setPositiveText(String text) {
            this.positiveText = text;
            return this;
        }

        /**
         * 前提：%1$s代表隐私协议的占位符
         */
        public Builder setStatement(int statementResId, int privacyResId) {
            // A statement resource is kept only if its text holds the %1$s slot that create()
            // fills with the privacy name. For example, "Read %1$s first" is kept, while text
            // without the slot, or an id of 0, stores -1 so the default statement is used.
            // privacyResId is stored unchecked; a non-positive value falls back to the default
            // name in create().
            if (statementResId <= 0) {
                this.statementResId = -1;
            } else {
                String statementText = context.getString(statementResId);
                // 判断是否包含"%1$s"
                if (TextUtils.isEmpty(statementText) || !statementText.contains("%1$s")) {
                    this.statementResId = -1;
                } else {
                    this.statementResId = statementResId;
                }
            }

            this.privacyResId = privacyResId;
            return this;
        }

        public Builder setStatementVisible(boolean visible) {
            this.statementVisible = visible;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setTitle(int resId) {
            title = context.getString(resId);
            return this;
        }

        /**
         * Returns null until create() has run.
         */
        public Dialog getDialog() {
            return dialog.alertDialog;
        }

        public COUISecurityAlertDialog create() {
            if (statementVisible) {
                dialog.statementView.setVisibility(View.VISIBLE);
            } else {
                dialog.statementView.setVisibility(View.GONE);
            }

            String privacyName;
            String privacyContent; // 完整的隐私协议
            // The name and the statement fall back to their defaults independently, so a custom
            // name can go into the default statement, and a custom statement can receive the
            // default name.
            if (privacyResId <= 0) {
                privacyName = context.getString(R.string.coui_security_alertdailog_privacy);
            } else {
                privacyName = context.getString(privacyResId);
            }
            if (statementResId <= 0) {
                privacyContent = context.getString(R.string.coui_security_alertdailog_statement, privacyName);
            } else {
                privacyContent = context.getString(statementResId, privacyName);
            }

            // The link covers the first occurrence of the name inside the formatted statement. For
            // example, the name "Privacy Policy" (14 chars) in "Read Privacy Policy" gives
            // privacyStart 5 and a span over offsets 5 to 19. privacyEnd holds the name's length,
            // not an end offset.
            int privacyStart = privacyContent.indexOf(privacyName);
            int privacyEnd = privacyName.length();
            SpannableStringBuilder spanStr = new SpannableStringBuilder(privacyContent);
            COUIClickableSpan span = new COUIClickableSpan(context);
            // The span forwards a tap to the link listener looked up at click time, so with no
            // listener set the link does nothing.
            span.setSpannableStrClickListener(new COUIClickableSpan.SpannableStrClickListener() {
                @Override
                public void onClick() {
                    if (dialog.linkClickListener != null) {
                        dialog.linkClickListener.onLinkTextClick();
                    }
                }
            });
            spanStr.setSpan(span, privacyStart, privacyStart + privacyEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // A transparent highlight hides the color a ClickableSpan tap would otherwise paint.
            // LinkMovementMethod is what routes taps on the text to the span.
            dialog.statementView.setHighlightColor(context.getResources().getColor(android.R.color.transparent));
            dialog.statementView.setText(spanStr);
            dialog.statementView.setMovementMethod(LinkMovementMethod.getInstance());

            // All three text sizes come from the system font scale through the same helper call:
            // TD05 for the statement and checkbox, TD07 for the message.
            int size = context.getResources().getDimensionPixelSize(R.dimen.TD05);
            float fontScale = context.getResources().getConfiguration().fontScale;
            size = (int) COUIChangeTextUtil.getScaledTextSize(size, fontScale, 5);
            dialog.statementView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);

            // 这里需要监听TextView的onTouch 方法，否则点击其他位置，仍然能响应COUIClickableSpan的onClick
            // 同时还可以实现按下背景色功能
            dialog.statementView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    boolean ret = false;
                    int action = event.getActionMasked();
                    float x2 = event.getX();
                    float y2 = event.getY();
                    int pos = dialog.statementView.getOffsetForPosition(x2, y2);
                    // wasPressed is true when the touch falls outside the link text.
                    boolean wasPressed = pos < privacyStart || pos >= privacyStart + privacyEnd;
                    // Returning true on a down outside the link skips the TextView's own touch
                    // handling, so the movement method never starts a click there. A down on the
                    // link instead marks the view pressed and lets the event through. Up and
                    // cancel always clear the pressed state and schedule a redraw 70 ms later.
                    // They return false, so the span still receives the up.
                    switch (action) {
                        case MotionEvent.ACTION_CANCEL:
                        case MotionEvent.ACTION_UP:
                            dialog.statementView.setPressed(false);
                            dialog.statementView.postInvalidateDelayed(70);
                            break;
                        case MotionEvent.ACTION_DOWN:
                            if (wasPressed) {
                                ret = true;
                            } else {
                                dialog.statementView.setPressed(true);
                                dialog.statementView.invalidate();
                            }
                    }
                    return ret;
                }
            });

            dialog.messageView.setText(message);
            size = context.getResources().getDimensionPixelSize(R.dimen.TD07);
            size = (int) COUIChangeTextUtil.getScaledTextSize(size, fontScale, 5);
            dialog.messageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            // Called after setText, so the layout pass it waits for measures the real message.
            adjustTextAlignment();
            if (checkBoxVisible) {
                dialog.checkBox.setVisibility(View.VISIBLE);
                dialog.checkBox.setChecked(checked);
                size = context.getResources().getDimensionPixelSize(R.dimen.TD05);
                size = (int) COUIChangeTextUtil.getScaledTextSize(size, fontScale, 5);
                dialog.checkBox.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
                // Keeps Builder.checked in step with the box, so the button and back-key callbacks
                // report the latest state; the toggle itself is reported with which 0.
                dialog.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        Builder.this.checked = isChecked;
                        if (dialog.selectedListener != null) {
                            dialog.selectedListener.onSelected(0, Builder.this.checked);
                        }
                    }
                });
            } else {
                dialog.checkBox.setVisibility(View.GONE);
            }
            // Missing button texts fall back to the library's allow and reject strings. The dialog
            // is built non-cancelable, and the key listener reports back presses as negative
            // choices.
            dialog.alertDialog = new COUIAlertDialog.Builder(context, themeResId)
                    .setTitle(title)
                    .setView(dialog.contentView)
                    .setPositiveButton(positiveText == null ? context.getString(R.string.coui_allow_text) : positiveText,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (Builder.this.dialog.selectedListener != null) {
                                        Builder.this.dialog.selectedListener.onSelected(which, Builder.this.checked);
                                    }
                                }
                            })
                    .setNegativeButton(negativeText == null ? context.getString(R.string.coui_reject_text) : negativeText,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (Builder.this.dialog.selectedListener != null) {
                                        Builder.this.dialog.selectedListener.onSelected(which, Builder.this.checked);
                                    }
                                }
                            })
                    .setCancelable(false)
                    .setOnKeyListener(keyListener)
                    .create();
            return dialog;
        }
    }
}
