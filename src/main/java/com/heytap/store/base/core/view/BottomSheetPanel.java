/*
 * Builds and shows a bottom-sheet dialog with an optional title, detail text, custom content view,
 * close icon and one confirm button. Builder collects the settings and create() copies them onto a
 * new BottomSheetPanel through its setters, then calls initDialog(), which creates the
 * StoreBottomSheetDialog and runs init() to inflate and fill the layout. The order matters: init()
 * reads the stored fields only once, so setters such as setTitle or setDetail must run before
 * initDialog(). Methods that touch views (setButtonText, showTitle, hintTitle, isShowing) need
 * initDialog() to have run first.
 */
package com.heytap.store.base.core.view;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;

import com.garberex.appcompat.button.COUIButton;
import com.garberex.appcompat.button.SingleButtonWrap;
import com.heytap.nearx.uikit.widget.panel.StoreBottomSheetDialog;
import com.heytap.store.base.core.R;
import com.heytap.store.base.core.util.DisplayUtil;
import com.heytap.store.platform.tools.SizeUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class BottomSheetPanel {

    /**
     * BottomSheet参数可通过Builder链式设置
     * <p>
     * 使用方式：
     * BottomSheetPanel.Builder builder = new BottomSheetPanel.Builder(this)
     * .setClickListener(v -> {
     * closeDialog();
     * });
     *
     * BottomSheetPanel panel = builder.create();
     */

    private Context context;
    /**
     * When true, the content container wraps its children; otherwise init() gives it the fixed
     * height returned by BottomSheetPanelUtils.
     */
    private boolean isWrapContentHeight;
    private int resizeContentHeight;
    private int maxContentHeight;
    private String title;
    private CharSequence detail;
    private TextView titleView;
    public TextView detailTextView;
    private boolean isShowClose = false;
    private Drawable background;
    private View.OnClickListener clickListener;
    private View contentView;
    /**
     * Created in initDialog(); stays null until then, so isShowing() and show() need initDialog()
     * to have run first, while closeDialog() checks for null.
     */
    public StoreBottomSheetDialog dialog;
    public COUIButton mNearButton;

    /**
     * Reads the fields set beforehand, inflates the panel layout, wires the views and installs the
     * result as the dialog's content; it needs context and dialog to be set already, which
     * initDialog() does.
     */
    private void init() {
        View bottomView = LayoutInflater.from(context).inflate(R.layout.pf_core_base_bottom_sheet_panel, null);
        if (null != background) {
            bottomView.setBackground(background);
        }
        // The value from getHeight is only used as the container height in the non-wrap branch
        // below.
        int screenWidth = BottomSheetPanelUtils.INSTANCE.getHeight(context);
        mNearButton = bottomView.findViewById(R.id.btn_ok);
        new SingleButtonWrap(mNearButton, 0);

        LinearLayout container = bottomView.findViewById(R.id.container);
        // The cast assumes the container's parent is a LinearLayout, so its layout params are
        // LinearLayout.LayoutParams.
        if (container != null && container.getLayoutParams() != null) {
            ViewGroup.LayoutParams params = container.getLayoutParams();
            LinearLayout.LayoutParams newParams = (LinearLayout.LayoutParams) params;
            if (isWrapContentHeight) {
                newParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            } else {
                newParams.height = screenWidth;
            }
        }

        // On tablets the button gets a fixed 280dp width, converted to pixels, instead of its
        // layout width.
        if (DisplayUtil.isPad()) {
            mNearButton.getLayoutParams().width = SizeUtils.INSTANCE.dp2px(280.0f);
        }
        mNearButton.setDrawableColor(Color.parseColor("#f34141"));
        // A tap dismisses the dialog before calling the caller's listener, so the listener runs
        // after the sheet starts closing, and the tap is then reported to the Sensors tracking
        // helper.
        mNearButton.setOnClickListener(view -> {
            dialog.dismiss();
            if (null != clickListener) {
                clickListener.onClick(view);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        // The close icon is only made visible and wired when requested, and it goes through
        // closeDialog(), which only dismisses a showing dialog.
        if (isShowClose) {
            View close = bottomView.findViewById(R.id.ivClose);
            close.setVisibility(View.VISIBLE);
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    closeDialog();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        NestedScrollView groupList = bottomView.findViewById(R.id.content_layout);

        titleView = bottomView.findViewById(R.id.title);
        // A null or empty title hides the title view; create() may later change this through
        // showTitle() or hintTitle().
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(title);
        }

        detailTextView = bottomView.findViewById(R.id.detail);
        if (TextUtils.isEmpty(detail)) {
            bottomView.findViewById(R.id.detail).setVisibility(View.GONE);
        } else {
            detailTextView.setText(detail);
            // LinkMovementMethod makes clickable spans in the detail text respond to taps, so a
            // CharSequence with link spans works as links.
            detailTextView.setMovementMethod(LinkMovementMethod.getInstance());
        }

        // The view is only added when it has no parent, because Android's addView throws if the
        // child is already attached elsewhere; an attached view is skipped, and the scroll area
        // stays as the layout defines it.
        if (null != contentView && contentView.getParent() == null) {
            groupList.setVisibility(View.VISIBLE);
            groupList.addView(contentView);
        }

        dialog.setContentView(bottomView);
    }

    public void closeDialog() {
        if (null != dialog) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    public void hintTitle() {
        titleView.setVisibility(View.GONE);
    }

    /**
     * A theme of 0 means no theme was chosen and selects COUIFitContentBottomSheetDialog; any
     * other value is passed through as a style resource.
     */
    public void initDialog(@NonNull Context context, int theme) {
        dialog = new StoreBottomSheetDialog(context, theme == 0 ? com.support.panel.R.style.COUIFitContentBottomSheetDialog : theme);
        this.context = context;
        init();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }


    public void setBackground(Drawable background) {
        this.background = background;
    }

    public void setButtonText(CharSequence buttonText) {
        mNearButton.setText(buttonText);
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }


    public void setContentView(View contentView) {
        this.contentView = contentView;
    }

    public void setDetail(CharSequence detail) {
        this.detail = detail;
    }

    public void setIsShowClose(boolean isShowClose) {
        this.isShowClose = isShowClose;
    }

    public void setIsWrapContentHeight(boolean isWrapContentHeight) {
        this.isWrapContentHeight = isWrapContentHeight;
    }

    public void setMaxContentHeight(int maxContentHeight) {
        this.maxContentHeight = maxContentHeight;
    }

    public void setResizeContentHeight(int resizeContentHeight) {
        this.resizeContentHeight = resizeContentHeight;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Returns early if the dialog is already visible, so repeated calls do not show it twice.
     */
    public void show() {
        if (isShowing()) {
            return;
        }
        dialog.show();
    }

    public void showTitle() {
        titleView.setVisibility(View.VISIBLE);
    }

    /**
     * Defaults: cancelable, not draggable, title shown, no close icon, fixed container height and
     * theme 0, which means the default style.
     */
    public static class Builder {
        private Drawable background;
        private View.OnClickListener clickListener;
        private View contentView;
        private int contentViewHeight;
        private Context context;
        private int maxContentViewHeight;
        private String title;
        private CharSequence detail;
        private boolean isShowTitle = true;
        private boolean isShowClose = false;
        private boolean isWrapContentHeight = false;
        private CharSequence buttonText;
        private DialogInterface.OnCancelListener cancelListener;
        private DialogInterface.OnDismissListener dismissListener;
        private int theme;
        public Builder(Context context) {
            this.context = context;
        }

        private boolean canceable = true;
        private boolean draggable = false;

        /**
         * Setters are applied before initDialog() because init() reads them only once; button
         * text, cancelable and drag settings, title visibility and listeners need the dialog and
         * its views, so they come after it.
         */
        public BottomSheetPanel create() {
            BottomSheetPanel bottomSheetPanel = new BottomSheetPanel();
            bottomSheetPanel.setResizeContentHeight(contentViewHeight);
            bottomSheetPanel.setMaxContentHeight(maxContentViewHeight);
            bottomSheetPanel.setClickListener(clickListener);
            bottomSheetPanel.setContentView(contentView);
            bottomSheetPanel.setTitle(title);
            bottomSheetPanel.setDetail(detail);
            bottomSheetPanel.setIsShowClose(isShowClose);
            bottomSheetPanel.setBackground(background);
            bottomSheetPanel.setIsWrapContentHeight(isWrapContentHeight);
            bottomSheetPanel.initDialog(context,theme);
            // An empty or null text leaves the button with the text from its layout.
            if (!TextUtils.isEmpty(buttonText)) {
                bottomSheetPanel.setButtonText(buttonText);
            }
            bottomSheetPanel.dialog.setCancelable(canceable);
            bottomSheetPanel.dialog.getBehavior().setDraggable(draggable);
            // When dragging is off, the drag view is hidden if the dialog provides one, and the
            // null checks skip this when it does not.
            if (!draggable && bottomSheetPanel.dialog.l1()!=null && bottomSheetPanel.dialog.l1().getDragView()!=null) {
                bottomSheetPanel.dialog.l1().getDragView().setVisibility(View.GONE);
            }
            // This runs after init(), so it overrides the title visibility init() chose from
            // whether the title was empty.
            if (isShowTitle) {
                bottomSheetPanel.showTitle();
            } else {
                bottomSheetPanel.hintTitle();
            }

            // Passing null here keeps the dialog without a cancel or dismiss listener.
            bottomSheetPanel.dialog.setOnCancelListener(cancelListener);
            bottomSheetPanel.dialog.setOnDismissListener(dismissListener);
            return bottomSheetPanel;
        }

        /**
         * Clears isShowTitle so create() hides the title view even when a title was set.
         */
        public Builder hintTitle() {
            isShowTitle = false;
            return this;
        }

        public Builder setBackground(Drawable background) {
            this.background = background;
            return this;
        }

        public Builder setButtonText(CharSequence buttonText) {
            this.buttonText = buttonText;
            return this;
        }


        /**
         * Passed to the dialog's setCancelable in create(); false stops back-press and
         * outside-touch cancelling.
         */
        public Builder setCanceable(boolean canceable) {
            this.canceable = canceable;
            return this;
        }

        public Builder setCancelListener(DialogInterface.OnCancelListener cancelListener) {
            this.cancelListener = cancelListener;
            return this;
        }

        public Builder setClickListener(View.OnClickListener clickListener) {
            this.clickListener = clickListener;
            return this;
        }

        public Builder setContentView(View contentView) {
            this.contentView = contentView;
            return this;
        }

        /**
         * Stored on the panel as resizeContentHeight in create().
         */
        public Builder setContentViewHeight(int contentViewHeight) {
            this.contentViewHeight = contentViewHeight;
            return this;
        }

        public Builder setDetail(CharSequence detail) {
            this.detail = detail;
            return this;
        }

        public Builder setDismissListener(DialogInterface.OnDismissListener dismissListener) {
            this.dismissListener = dismissListener;
            return this;
        }

        /**
         * Also decides in create() whether the drag view stays visible.
         */
        public Builder setDraggable(boolean draggable) {
            this.draggable = draggable;
            return this;
        }

        public Builder setIsShowClose(boolean isShowClose) {
            this.isShowClose = isShowClose;
            return this;
        }

        public Builder setMaxContentViewHeight(int maxContentViewHeight) {
            this.maxContentViewHeight = maxContentViewHeight;
            return this;
        }

        public Builder setTheme(int theme){
            this.theme = theme;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * True makes init() size the content container with WRAP_CONTENT instead of the fixed
         * height.
         */
        public Builder setWrapContentHeight(boolean wrapContentHeight) {
            isWrapContentHeight = wrapContentHeight;
            return this;
        }

        public Builder showTitle() {
            isShowTitle = true;
            return this;
        }
    }
}
