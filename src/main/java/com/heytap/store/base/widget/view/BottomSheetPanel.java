/*
 * Builds a bottom-sheet dialog with an optional title, a scrollable detail text, optional custom
 * content and one confirm button. The Builder collects settings, and create() copies them into a
 * new panel and calls initDialog, which makes the StoreBottomSheetDialog and then runs init() to
 * inflate the layout from the stored fields. Because init reads those fields only once, the
 * panel's own setters matter only before initDialog. create() then applies the button text,
 * cancelability, dragging, title visibility and listeners to the live dialog, and the confirm
 * button dismisses the dialog before passing the click on.
 */
package com.heytap.store.base.widget.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.garberex.appcompat.button.COUIButton;
import com.garberex.appcompat.button.SingleButtonWrap;
import com.heytap.nearx.uikit.widget.panel.StoreBottomSheetDialog;
import com.heytap.store.base.widget.R;
import com.heytap.store.platform.tools.SystemUIUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 展示于底部的样式
 */
public class BottomSheetPanel {
    /**
     * Null until initDialog runs; show and isShowing use it without a check, so they need
     * initDialog first, while closeDialog checks for null.
     */
    public StoreBottomSheetDialog dialog;
    public TextView detailTextView;
    public COUIButton mNearButton;
    /**
     * A contentLayoutId of -1 means no layout to inflate; a resizeContentHeight of 0 or less keeps
     * the heights from the XML layout.
     */
    private int contentLayoutId = -1, resizeContentHeight;
    private View.OnClickListener clickListener;
    private Drawable background;
    private View contentView;
    private String title;
    private CharSequence detail;
    private TextView titleView;
    private Context context;

    /**
     * Needs dialog and context already set, which initDialog does before calling it; the
     * background, title, detail and content fields are read here once.
     */
    private void init() {

        View view = LayoutInflater.from(context).inflate(R.layout.widget_bottom_sheet_panel, null);

        if (background != null) {
            view.setBackground(background);
        }
        mNearButton = view.findViewById(R.id.btn_ok);
        new SingleButtonWrap(mNearButton, 0);
        mNearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Dismissing comes first, so the caller's listener runs after the dialog has
                // started closing, and a dismiss listener set through the Builder is notified too.
                dialog.dismiss();
                if (clickListener != null)
                    clickListener.onClick(v);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        ViewGroup parent = view.findViewById(R.id.content_layout);
        View contentView = view.findViewById(R.id.scl_content_layout);
        int navHeight = SystemUIUtils.INSTANCE.getNavigationBarHeight();
        // For example, a resize of 1000 px with a 120 px navigation bar leaves both layouts 880 px
        // high.
        if (resizeContentHeight > 0) {
            parent.getLayoutParams().height = resizeContentHeight;
            contentView.getLayoutParams().height = resizeContentHeight;
        }
        if (navHeight > 0) {
            // both layouts take the content layout's height minus the navigation bar
            int height = parent.getLayoutParams().height - navHeight;
            parent.getLayoutParams().height = height;
            contentView.getLayoutParams().height = height;
        }

        titleView = view.findViewById(R.id.title);

        // A null or empty title hides the title view.
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(title);
        }
        detailTextView = view.findViewById(R.id.detail);
        // An empty detail hides the whole scroll container, not only the text; otherwise
        // LinkMovementMethod makes link spans in the detail respond to taps.
        if (TextUtils.isEmpty(detail)) {
            view.findViewById(R.id.scl_content_layout).setVisibility(View.GONE);
        } else {
            detailTextView.setText(detail);
            detailTextView.setMovementMethod(LinkMovementMethod.getInstance());
        }

        // addView throws for a child that already has a parent, so a view attached elsewhere is
        // skipped rather than moved.
        if (this.contentView != null && this.contentView.getParent() == null) {
            parent.setVisibility(View.VISIBLE);
            parent.addView(this.contentView);
        }

        // A view and a layout id can both be set; the inflated layout is attached to the same
        // container after that view.
        if (contentLayoutId != -1) {
            parent.setVisibility(View.VISIBLE);
            LayoutInflater.from(context).inflate(contentLayoutId, parent);
        }
        dialog.setContentView(view);
    }

    /**
     * Does nothing when no dialog was built or it is not showing.
     */
    public void closeDialog() {
        Dialog dialog = this.dialog;
        if (dialog != null && dialog.isShowing()) {
            this.dialog.dismiss();
        }
    }

    /**
     * Needs init to have run, since titleView is only assigned there; the same holds for
     * showTitle.
     */
    public void hintTitle() {
        titleView.setVisibility(View.GONE);
    }

    public void initDialog(@NonNull Context context, int theme) {
        // A theme of 0 selects the module's BottomSheetDialog style.
        dialog = new StoreBottomSheetDialog(context, theme == 0 ? R.style.BottomSheetDialog : theme);
        this.context = context;
        init();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    /**
     * This setter and setTitle, setDetail, setContentView and setResizeContentHeight only store
     * values for init, so calls after initDialog change nothing on screen; setButtonText instead
     * writes to the button and so needs init first.
     */
    public void setBackground(Drawable background) {
        this.background = background;
    }

    public void setButtonText(CharSequence text) {
        mNearButton.setText(text);
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setContentView(int layoutId) {
        this.contentLayoutId = layoutId;
    }

    public void setContentView(View view) {
        this.contentView = view;
    }

    public void setDetail(CharSequence detail) {
        this.detail = detail;
    }

    public void setResizeContentHeight(int height) {
        this.resizeContentHeight = height;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void show() {
        dialog.show();
    }

    public void showTitle() {
        titleView.setVisibility(View.VISIBLE);
    }

    /**
     * Defaults are cancelable, not draggable, title shown, no layout id and theme 0.
     */
    public static class Builder {
        private int theme, contentLayoutId = -1;
        private Drawable background;
        private View contentView;
        private Context context;
        private View.OnClickListener clickListener;
        private CharSequence buttonText, detail;
        private String title;
        private boolean canceable = true, draggable = false, isShowTitle = true;
        private DialogInterface.OnDismissListener dismissListener;
        private DialogInterface.OnCancelListener cancelListener;


        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Content and text values go in before initDialog because init reads them; button text and
         * title visibility come after, because the button and title view exist only once init has
         * run.
         */
        public BottomSheetPanel create() {
            final BottomSheetPanel bottomSheetPanel = new BottomSheetPanel();

            bottomSheetPanel.setResizeContentHeight(contentViewHeight);
            bottomSheetPanel.setClickListener(clickListener);
            bottomSheetPanel.setContentView(contentView);
            bottomSheetPanel.setContentView(contentLayoutId);
            bottomSheetPanel.setTitle(title);
            bottomSheetPanel.setDetail(detail);
            bottomSheetPanel.setBackground(background);
            bottomSheetPanel.initDialog(context, theme);
            // An empty buttonText keeps whatever text the layout gives the button.
            if (!TextUtils.isEmpty(buttonText)) {
                bottomSheetPanel.setButtonText(buttonText);
            }
            bottomSheetPanel.dialog.setCancelable(canceable);
            bottomSheetPanel.dialog.getBehavior().setDraggable(draggable);
            // With dragging off, the drag view is also hidden, but only when both lookups return a
            // view.
            if (!draggable && bottomSheetPanel.dialog.l1() != null && bottomSheetPanel.dialog.l1().getDragView() != null) {
                bottomSheetPanel.dialog.l1().getDragView().setVisibility(View.GONE);
            }
            // Since isShowTitle starts true, this runs after init and sets the visibility that
            // init chose.
            if (isShowTitle) {
                bottomSheetPanel.showTitle();
            } else {
                bottomSheetPanel.hintTitle();
            }
            // Both listeners are always set, so a null here clears any listener the dialog had.
            bottomSheetPanel.dialog.setOnCancelListener(cancelListener);
            bottomSheetPanel.dialog.setOnDismissListener(dismissListener);

            return bottomSheetPanel;
        }

        public BottomSheetPanel.Builder hintTitle() {
            this.isShowTitle = false;
            return this;
        }

        public BottomSheetPanel.Builder setBackground(Drawable background) {
            this.background = background;
            return this;
        }

        public BottomSheetPanel.Builder setButtonText(CharSequence buttonText) {
            this.buttonText = buttonText;
            return this;
        }

        public BottomSheetPanel.Builder setCanceable(boolean canceable) {
            this.canceable = canceable;
            return this;
        }

        public BottomSheetPanel.Builder setCancelListener(DialogInterface.OnCancelListener cancelListener) {
            this.cancelListener = cancelListener;
            return this;
        }

        public BottomSheetPanel.Builder setClickListener(View.OnClickListener clickListener) {
            this.clickListener = clickListener;
            return this;
        }

        public BottomSheetPanel.Builder setContentView(int contentLayoutId) {
            this.contentLayoutId = contentLayoutId;
            return this;
        }

        public BottomSheetPanel.Builder setContentView(View contentView) {
            this.contentView = contentView;
            return this;
        }

        public BottomSheetPanel.Builder setContentViewHeight(int height) {
            this.contentViewHeight = height;
            return this;
        }

        public BottomSheetPanel.Builder setDetail(CharSequence detail) {
            this.detail = detail;
            return this;
        }

        public BottomSheetPanel.Builder setDismissListener(DialogInterface.OnDismissListener dismissListener) {
            this.dismissListener = dismissListener;
            return this;
        }

        public BottomSheetPanel.Builder setDraggable(boolean draggable) {
            this.draggable = draggable;
            return this;
        }

        public BottomSheetPanel.Builder setTheme(int theme) {
            this.theme = theme;
            return this;
        }

        public BottomSheetPanel.Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public BottomSheetPanel.Builder showTitle() {
            this.isShowTitle = true;
            return this;
        }

        /**
         * Stays 0 unless setContentViewHeight is called, and 0 leaves the layout heights
         * unresized.
         */
        private int contentViewHeight;
    }
}
