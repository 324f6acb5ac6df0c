/*
 * Shows a themed alert dialog with an optional title, message and two optional buttons, hosted in
 * a DialogFragment. The nested Builder puts non-empty strings into the arguments bundle and hands
 * listeners straight to the fragment's fields. When the view is inflated, bindArguments shows or
 * hides each view from those arguments, and then bindListeners wires clicks only on visible
 * buttons that have a listener. onViewCreated sizes the window, onResume recolors the views for
 * day or night mode, and show2 adds the fragment to an activity's fragment manager.
 */
package com.customer.feedback.sdk.widget;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.customer.feedback.sdk.R;
import com.customer.feedback.sdk.util.LogUtil;
import com.customer.feedback.sdk.util.ThemeUtil;

public final class FeedbackDialogFragment extends DialogFragment {

    private static final String TAG = FeedbackDialogFragment.class.getSimpleName();

    /**
     * Filled by createContentView; bindListeners and applyTheme read these fields, so neither may
     * run before the view is created.
     */
    private RelativeLayout backgroundLayout;

    private TextView titleView;
    private TextView messageView;

    private TextView negativeButton;
    private TextView positiveButton;

    /**
     * Set only by the Builder and never from the arguments, so a fragment re-created by the
     * framework from its bundle has no listeners and its buttons do nothing.
     */
    private OnPositiveListener positiveListener;
    private OnNegativeListener negativeListener;

    private View separatorView;

    /**
     * The resource setters resolve strings at once through the given Context, so build itself
     * never touches the Context.
     */
    public static class Builder {
        private Context mContext;
        private String title, message, positiveText, negativeText;
        private OnNegativeListener negativeListener;
        private OnPositiveListener positiveListener;


        public Builder(Context context) {
            mContext = context;
        }

        /**
         * Empty or null strings are left out of the bundle, and bindArguments reads a missing key
         * as empty and hides the matching view. For example, a builder given only a message and a
         * positive label yields a dialog with no title and no negative button.
         */
        public FeedbackDialogFragment build() {
            FeedbackDialogFragment dialog = new FeedbackDialogFragment();
            Bundle bundle = new Bundle();
            if (!TextUtils.isEmpty(title)) {
                bundle.putString(KEY_TITLE, title);
            }

            if (!TextUtils.isEmpty(message)) {
                bundle.putString(KEY_MESSAGE, message);

            }

            if (!TextUtils.isEmpty(positiveText)) {
                bundle.putString(KEY_POSITIVE, positiveText);
            }

            if (!TextUtils.isEmpty(negativeText)) {
                bundle.putString(KEY_NEGATIVE, negativeText);
            }

            // Arguments are attached while the fragment is still new and unattached; listeners go
            // to plain fields instead of the bundle.
            dialog.setArguments(bundle);
            if (negativeListener != null)
                dialog.setNegativeListener(negativeListener);

            if (positiveListener != null)
                dialog.setPositiveListener(positiveListener);

            return dialog;
        }

        public Builder setPositiveListener(OnPositiveListener positiveListener) {
            this.positiveListener = positiveListener;
            return this;
        }

        public Builder setTitleRes(int titleRes) {
            title = mContext.getString(titleRes);
            return this;
        }

        public Builder setMessageRes(int messageId) {
            message = mContext.getString(messageId);
            return this;
        }

        public Builder setPositiveRes(int positiveId) {
            positiveText = mContext.getString(positiveId);
            return this;
        }

        public Builder setNegativeRes(int negativeId) {
            negativeText = mContext.getString(negativeId);
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }


        public Builder setNegativeListener(OnNegativeListener negativeListener) {
            this.negativeListener = negativeListener;
            return this;
        }
    }


    /**
     * Inflating with a null parent means no container layout parameters apply, and the window size
     * is set later in onViewCreated. Arguments are bound before listeners because bindListeners
     * checks the visibility that bindArguments sets.
     */
    private View createContentView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.feedback_alert_dialog, null);

        backgroundLayout = (RelativeLayout) view.findViewById(R.id.rl_bg);

        titleView = (TextView) view.findViewById(R.id.tv_title);
        messageView = (TextView) view.findViewById(R.id.tv_content);

        negativeButton = (TextView) view.findViewById(R.id.tv_negative);
        positiveButton = (TextView) view.findViewById(R.id.tv_positive);

        separatorView = (View) view.findViewById(R.id.dialog_separator);

        bindArguments();
        bindListeners();
        return view;
    }

    private void bindArguments() {
        Bundle args = getArguments();
        // Without arguments, every view keeps the visibility and text declared in the layout.
        if (args == null) {
            return;
        }

        final String title = args.getString(KEY_TITLE, "");
        if (!TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        } else {
            titleView.setVisibility(View.GONE);
        }

        final String message = args.getString(KEY_MESSAGE, "");
        if (!TextUtils.isEmpty(message)) {
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(message);
        } else {
            messageView.setVisibility(View.GONE);
        }


        final String positiveText = args.getString(KEY_POSITIVE, "");
        if (!TextUtils.isEmpty(positiveText)) {
            positiveButton.setVisibility(View.VISIBLE);
            positiveButton.setText(positiveText);
        } else {
            positiveButton.setVisibility(View.GONE);
        }


        final String negativeText = args.getString(KEY_NEGATIVE, "");
        if (!TextUtils.isEmpty(negativeText)) {
            negativeButton.setVisibility(View.VISIBLE);
            negativeButton.setText(negativeText);
        } else {
            negativeButton.setVisibility(View.GONE);
        }
    }

    /**
     * A hidden button, or one whose listener is null, gets no click handler, so tapping it neither
     * notifies anyone nor dismisses the dialog.
     */
    private void bindListeners() {


        if (negativeButton.getVisibility() == View.VISIBLE && negativeListener != null) {
            negativeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The callback runs before dismiss, so a callback that throws leaves the
                    // dialog open.
                    negativeListener.onNegativeClick();
                    dismiss();
                }
            });
        }

        if (positiveButton.getVisibility() == View.VISIBLE && positiveListener != null) {
            positiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    positiveListener.onPositiveClick();
                    dismiss();
                }
            });
        }

        // Pressing back closes the hosting activity as well
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only the key-down event finishes the activity, so one press acts once rather
                // than again on key-up. Returning false lets the dialog's own back handling still
                // run.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    getActivity().finish();
                }
                return false;
            }
        });

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set in onCreate so that it is in place before the dialog is built.
        int dialogTheme = R.style.Feedback_alert_dialog;
        setStyle(DialogFragment.STYLE_NORMAL, dialogTheme);
    }






    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The supplied inflater and container are ignored. The dialog already exists at this
        // point, which bindListeners needs for getDialog().
        return createContentView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the background reference is released; the text and separator fields keep pointing
        // at the old views until the next createContentView.
        if (backgroundLayout != null) {
            backgroundLayout = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Theme is applied on every resume, so a night-mode switch made while the dialog was in
        // the background is picked up when it returns.
        applyTheme(getActivity().getApplicationContext(), ThemeUtil.isNightMode(getActivity().getApplicationContext()));

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The window width is 80% of the screen width and the height follows the content. For
        // example, a 1080-pixel-wide display gives (int)(1080 * 0.8) = 864 pixels. The transparent
        // window background leaves only the layout's own background visible.
        int width = getResources().getDisplayMetrics().widthPixels;
        int height = (int) (width * 0.8);

        getDialog().getWindow().setLayout(height, WindowManager.LayoutParams.WRAP_CONTENT);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }


    /**
     * Bundle keys shared by Builder.build and bindArguments.
     */
    private static final String KEY_TITLE = "TITLE";
    private static final String KEY_MESSAGE = "MESSAGE";
    private static final String KEY_POSITIVE = "POSITIVE";
    private static final String KEY_NEGATIVE = "NEGATIVE";





    public interface OnPositiveListener {
        void onPositiveClick();
    }

    public interface OnNegativeListener {
        void onNegativeClick();
    }

    private void setPositiveListener(OnPositiveListener listener) {
        positiveListener = listener;
    }


    private void setNegativeListener(OnNegativeListener listener) {
        negativeListener = listener;

    }

    /**
     * Must run after the view exists because it writes to the view fields. Night mode uses white
     * text; day mode colors the title and message with the feedback_dialog_bg_night color resource
     * and the buttons black.
     */
    public void applyTheme(Context context, boolean isNightMode) {
        Resources res = context.getResources();
        int darkColor = res.getColor(R.color.feedback_dialog_bg_night);
        if (isNightMode) {
            ThemeUtil.setBackground(backgroundLayout, res.getDrawable(R.drawable.fb_dialog_bg_night));
            titleView.setTextColor(Color.WHITE);
            messageView.setTextColor(Color.WHITE);
            separatorView.setBackgroundColor(res.getColor(R.color.feedback_dialog_separator_line_night));
            negativeButton.setTextColor(Color.WHITE);
            positiveButton.setTextColor(Color.WHITE);
        } else {
            ThemeUtil.setBackground(backgroundLayout, res.getDrawable(R.drawable.fb_dialog_bg_light));
            titleView.setTextColor(darkColor);
            messageView.setTextColor(darkColor);
            separatorView.setBackgroundColor(res.getColor(R.color.feedback_dialog_separator_line_light));
            negativeButton.setTextColor(Color.BLACK);
            positiveButton.setTextColor(Color.BLACK);
        }

    }

    /**
     * If the fragment is already added, it is removed in its own transaction before being added
     * again, so calling this on a shown instance re-adds it under the given tag. Both commits
     * allow state loss, so they go through even after the activity has saved its state, and any
     * exception is caught and only logged.
     */
    public void show2(final Activity activity, final String tag) {
        try {
            FragmentManager fm = activity.getFragmentManager();
            if (isAdded()) {
                fm.beginTransaction().remove(this).commitAllowingStateLoss();
            }
            fm.beginTransaction().add(this, tag).commitAllowingStateLoss();
        } catch (Exception e) {
            LogUtil.e(TAG, "show() IllegalAccessException");
        }
    }


}
