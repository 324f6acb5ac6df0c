/*
 * Builds a security-style alert dialog with a tappable privacy statement and an optional checkbox.
 * Button presses, checkbox changes and back presses all go to one OnSelectedListener, each with
 * the current checked state. The setters only store values in fields. show() then looks up views
 * in the shown dialog and applies the message text size, the statement and the checkbox. Setters
 * called after show() do not reach the views until show() runs again.
 */
package com.heytap.nearx.uikit.widget.dialogview;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatCheckBox;

import com.heytap.nearx.uikit.R;
import com.heytap.nearx.uikit.internal.widget.NearClickableSpan;
import com.heytap.nearx.uikit.utils.NearChangeTextUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class NearSecurityAlertDialogBuilder extends NearAlertDialogBuilder {

    private static final String TAG = "COUISecurityAlertDialogBuilder";
    /**
     * Delay before the statement view is redrawn after a touch ends, so the cleared pressed state
     * appears shortly afterward.
     */
    private static final int INVALIDATE_DELAY_MS = 70;
    private OnLinkTextClickListener linkTextClickListener;
    private OnSelectedListener selectedListener;
    private String checkboxMessage;
    /**
     * The checkbox is shown unless setCheckboxVisible(false) is called.
     */
    private boolean checkboxVisible = true;
    /**
     * Shared checked state: set by setCheckboxChecked and by the checkbox listener, and read by
     * the button and back-key callbacks.
     */
    private boolean checkboxChecked;
    private boolean showStatement;
    private int statementFormatRes;
    private int privacyTextRes;
    private Context context;
    /**
     * Set by create() and show(). The update methods do nothing while it is null.
     */
    private AlertDialog dialog;
    /**
     * Default key listener installed by create(). It is replaced entirely if setOnKeyListener is
     * called.
     */
    private DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent keyEvent) {
            boolean showing = false;
            if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                showing = NearSecurityAlertDialogBuilder.this.dialog != null
                    && NearSecurityAlertDialogBuilder.this.dialog.isShowing();
                // Reports a back press as BUTTON_NEGATIVE only while the dialog is showing, so a
                // back press on a dismissed dialog reports nothing.
                if (showing && NearSecurityAlertDialogBuilder.this.selectedListener != null) {
                    NearSecurityAlertDialogBuilder.this.selectedListener.onSelected(
                        AlertDialog.BUTTON_NEGATIVE, NearSecurityAlertDialogBuilder.this.checkboxChecked);
                }
            }
            // Returning false leaves the back key to the dialog's normal handling; this listener
            // only observes it.
            return false;
        }
    };

    public NearSecurityAlertDialogBuilder(@NonNull Context context, int overlayThemeResId) {
        // Both constructors pass the security dialog style and load the default checkbox text,
        // which setCheckboxMessage can override.
        super(context, overlayThemeResId, R.style.NearAlertDialog_Security);
        this.context = context;
        loadCheckboxMessage();
    }

    public NearSecurityAlertDialogBuilder(@NonNull Context context) {
        super(context, R.style.NearAlertDialog_Security);
        this.context = context;
        loadCheckboxMessage();
    }

    /**
     * Each call returns a new listener. It forwards which (for example AlertDialog.BUTTON_POSITIVE
     * or BUTTON_NEGATIVE) with the checked state, then passes the click to the tracking helper.
     */
    private DialogInterface.OnClickListener createButtonClickListener() {
        return new DialogInterface.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(DialogInterface dialog, int which) {
                if (NearSecurityAlertDialogBuilder.this.selectedListener != null) {
                    NearSecurityAlertDialogBuilder.this.selectedListener.onSelected(which,
                        NearSecurityAlertDialogBuilder.this.checkboxChecked);
                }
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        };
    }

    /**
     * Marks the range [index, index + length) of the statement as one clickable span. Its click
     * goes to linkTextClickListener, if one is set.
     */
    private SpannableStringBuilder buildLinkText(String statement, int index, int length) {
        SpannableStringBuilder spannableString = new SpannableStringBuilder(statement);
        NearClickableSpan clickableSpan = new NearClickableSpan(this.context);
        clickableSpan.setClickListener(new NearClickableSpan.SpannableStrClickListener() {
            @Override
            public void onClick() {
                if (NearSecurityAlertDialogBuilder.this.linkTextClickListener != null) {
                    NearSecurityAlertDialogBuilder.this.linkTextClickListener.onLinkTextClick();
                }
            }
        });
        spannableString.setSpan(clickableSpan, index, index + length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Receives the same range as the span. With start 12 and length 18, offsets 12 to 29 count as
     * the link and offset 30 does not.
     */
    private View.OnTouchListener createLinkTouchListener(final int linkTextStart,
        final int linkTextLength) {
        return new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean consume = true;
                if (!(v instanceof TextView)) {
                    return false;
                }

                TextView messageView = (TextView) v;
                int action = event.getActionMasked();
                float x = event.getX();
                float y = event.getY();
                // Converts the touch point into a character offset, so the link check works in
                // text positions rather than pixels.
                int offset = messageView.getOffsetForPosition(x, y);

                // if the touch event is not on the link area, then consume it
                if (offset >= linkTextStart && offset < linkTextStart + linkTextLength) {
                    consume = false;
                }

                switch (action) {
                    // Up and cancel always clear the pressed state and fall through to return
                    // false. The TextView and its LinkMovementMethod still get the up event, which
                    // is what fires the span click.
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        v.setPressed(false);
                        v.postInvalidateDelayed(INVALIDATE_DELAY_MS);
                        break;
                    case MotionEvent.ACTION_DOWN:
                        // A down outside the link returns true here, so the TextView's own touch
                        // handling, including the movement method, never sees that down.
                        if (consume) {
                            return true;
                        }
                        // A down on the link marks the view pressed and redraws it, then falls
                        // through to return false so the movement method handles the down.
                        v.setPressed(true);
                        v.invalidate();
                    default:
                        break;
                }
                return false;
            }
        };
    }

    private void loadCheckboxMessage() {
        this.checkboxMessage = this.context
            .getString(R.string.NXcolor_security_alertdialog_checkbox_msg);
    }

    /**
     * Applies visibility, checked state, text, size and listener to the checkbox. It does nothing
     * unless the shown layout has a view with this id that is an AppCompatCheckBox.
     */
    private void updateCheckbox() {
        if (this.dialog == null) {
            return;
        }
        View view = this.dialog.findViewById(R.id.nx_security_alert_dialog_checkbox);
        if (!(view instanceof AppCompatCheckBox)) {
            return;
        }
        if (!this.checkboxVisible) {
            view.setVisibility(View.GONE);
            return;
        }
        view.setVisibility(View.VISIBLE);
        AppCompatCheckBox checkBox = (AppCompatCheckBox) view;
        // The checked state is applied before this call attaches its listener, so on the first
        // show the initial state is not reported as a change.
        checkBox.setChecked(this.checkboxChecked);
        checkBox.setText(this.checkboxMessage);
        float fontScal = context.getResources().getConfiguration().fontScale;
        // The size is derived from the dimension and the current font scale, then set in pixels so
        // it is not scaled a second time.
        checkBox.setTextSize(TypedValue.COMPLEX_UNIT_PX, NearChangeTextUtil
            .getScaledTextSize(this.context.getResources().getDimensionPixelSize(
                R.dimen.nx_security_alert_dialog_checkbox_text_size), fontScal, 5));
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                NearSecurityAlertDialogBuilder.this.checkboxChecked = isChecked;
                if (NearSecurityAlertDialogBuilder.this.selectedListener != null) {
                    // Checkbox changes are reported with 0, which is none of AlertDialog's
                    // BUTTON_POSITIVE (-1), BUTTON_NEGATIVE (-2) or BUTTON_NEUTRAL (-3), so a
                    // listener can tell them apart from button presses.
                    NearSecurityAlertDialogBuilder.this.selectedListener.onSelected(0,
                        NearSecurityAlertDialogBuilder.this.checkboxChecked);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });
    }

    private void updateMessageTextSize() {
        if (this.dialog == null) {
            return;
        }
        View view = this.dialog.findViewById(android.R.id.message);
        if (view instanceof TextView) {
            float fontScal = context.getResources().getConfiguration().fontScale;
            // The cast truncates the scaled size to whole pixels.
            int textSize = (int) NearChangeTextUtil.getScaledTextSize(this.context.getResources()
                .getDimensionPixelSize(R.dimen.nx_alert_dialog_builder_message_text_size),
                fontScal, 5);
            ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
    }

    /**
     * Builds the statement text from a format string and a privacy string, then makes the privacy
     * part clickable. Example: the format "to agree to %1$s" with "the user agreement" gives index
     * 12 and length 18.
     */
    private void updateStatement() {
        if (this.dialog == null) {
            return;
        }
        TextView statementView = this.dialog
            .findViewById(R.id.coui_security_alertdialog_statement);
        if (statementView == null) {
            return;
        }
        if (!this.showStatement) {
            statementView.setVisibility(View.GONE);
            return;
        }

        // A privacyTextRes of zero or below, including the unset default, falls back to the
        // library's privacy string.
        int privacyStringId = this.privacyTextRes <= 0
            ? R.string.NXcolor_security_alertdailog_privacy
            : this.privacyTextRes;
        String privacyString = this.context.getString(privacyStringId);
        String statement;
        // The -1 stored by setStatementText for an invalid format also lands here and uses the
        // default format.
        if (this.statementFormatRes <= 0) {
            statement = this.context.getString(R.string.NXcolor_security_alertdailog_statement,
                privacyString);
        } else {
            statement = this.context.getString(this.statementFormatRes, new Object[]{
                privacyString
            });
        }
        // indexOf takes the first occurrence, so the link covers the privacy text wherever the
        // format places it.
        int index = statement.indexOf(privacyString);
        int length = privacyString.length();
        statementView.setVisibility(View.VISIBLE);
        // transparent highlight so tapping the link shows no background color
        statementView.setHighlightColor(
            context.getResources().getColor(android.R.color.transparent));
        statementView.setText(buildLinkText(statement, index, length));
        // ClickableSpan clicks are delivered only when the TextView has a movement method such as
        // LinkMovementMethod.
        statementView.setMovementMethod(LinkMovementMethod.getInstance());
        // The touch listener filters touches before the movement method sees them, so only presses
        // on the link range reach it.
        statementView.setOnTouchListener(createLinkTouchListener(index, length));
    }

    public NearSecurityAlertDialogBuilder setCheckboxMessage(int messageId) {
        this.checkboxMessage = this.context.getString(messageId);
        return this;
    }

    public NearSecurityAlertDialogBuilder setCheckboxMessage(String checkboxMessage) {
        this.checkboxMessage = checkboxMessage;
        return this;
    }

    public NearSecurityAlertDialogBuilder setCheckboxChecked(boolean checkboxChecked) {
        this.checkboxChecked = checkboxChecked;
        return this;
    }

    @NonNull
    @Override
    public AlertDialog create() {
        // Installs whichever key listener is current. After setOnKeyListener, that is the caller's
        // listener, and back presses no longer reach selectedListener.
        super.setOnKeyListener(this.keyListener);
        // The dialog is kept so the back-key check and the update methods can find it.
        this.dialog = super.create();
        return this.dialog;
    }

    public NearSecurityAlertDialogBuilder setCheckboxVisible(boolean checkboxVisible) {
        this.checkboxVisible = checkboxVisible;
        return this;
    }

    /**
     * The setSecurity button methods wrap the button in createButtonClickListener, so their
     * presses reach selectedListener. Buttons set through the inherited setters do not.
     */
    public NearSecurityAlertDialogBuilder setSecurityNegativeButton(int textId) {
        super.setNegativeButton(textId, createButtonClickListener());
        return this;
    }

    public NearSecurityAlertDialogBuilder setSecurityNegativeButton(String text) {
        super.setNegativeButton(text, createButtonClickListener());
        return this;
    }

    @Override
    public NearSecurityAlertDialogBuilder setOnKeyListener(DialogInterface.OnKeyListener onKeyListener) {
        // Replacing the field matters because create() installs keyListener again, which would
        // otherwise override this listener.
        this.keyListener = onKeyListener;
        super.setOnKeyListener(onKeyListener);
        return this;
    }

    public NearSecurityAlertDialogBuilder setOnLinkTextClickListener(OnLinkTextClickListener listener) {
        this.linkTextClickListener = listener;
        return this;
    }

    public NearSecurityAlertDialogBuilder setOnSelectedListener(OnSelectedListener selectedListener) {
        this.selectedListener = selectedListener;
        return this;
    }

    public NearSecurityAlertDialogBuilder setSecurityPositiveButton(int textId) {
        super.setPositiveButton(textId, createButtonClickListener());
        return this;
    }

    public NearSecurityAlertDialogBuilder setSecurityPositiveButton(String text) {
        super.setPositiveButton(text, createButtonClickListener());
        return this;
    }

    public NearSecurityAlertDialogBuilder setStatementVisible(boolean showStatement) {
        this.showStatement = showStatement;
        return this;
    }

    /**
     * Sets statement text with statementFormatRes and privacyTextRes
     *
     * @param statementFormatRes "to agree to %1$s", for example
     * @param privacyTextRes     "the user agreement"
     */
    public NearSecurityAlertDialogBuilder setStatementText(int statementFormatRes,
        int privacyTextRes) {
        // Any format resource that is zero or below, empty, or lacks the "%1$s" placeholder is
        // stored as -1, and updateStatement then uses the default format. privacyTextRes is stored
        // as given, and zero or below again means the default.
        if (statementFormatRes <= 0) {
            this.statementFormatRes = -1;
        } else {
            String statement = this.context.getString(statementFormatRes);
            if (TextUtils.isEmpty(statement) || !statement.contains("%1$s")) {
                this.statementFormatRes = -1;
            } else {
                this.statementFormatRes = statementFormatRes;
            }
        }

        this.privacyTextRes = privacyTextRes;
        return this;
    }

    @Override
    public AlertDialog show() {
        // The update methods run only after super.show(), because the dialog's views can be found
        // only once it is shown.
        this.dialog = super.show();
        updateMessageTextSize();
        updateStatement();
        updateCheckbox();
        return this.dialog;
    }

    public interface OnLinkTextClickListener {

        void onLinkTextClick();
    }

    public interface OnSelectedListener {

        /**
         * selected is the button constant from a button click, BUTTON_NEGATIVE for a back press,
         * or 0 for a checkbox change. checked is the checkbox state at that moment.
         */
        void onSelected(int selected, boolean checked);
    }
}
