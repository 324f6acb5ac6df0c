/*
 * Wraps a NearBottomSheetDialog that holds a title, a scrollable detail text, an optional custom
 * view and an OK button. Builder collects the options, copies them onto a new panel through its
 * setters, and only then calls create, which builds the dialog and inflates the content. This
 * order matters because buildContentView reads title, detail, maxHeight and customView once, so
 * setting them later has no effect on the views. After create, Builder applies okText, cancelable,
 * draggable and the cancel and dismiss listeners directly to the dialog. show, isShowing and
 * setOkText require create to have run.
 */
package com.oppo.store.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.heytap.nearx.uikit.widget.NearButton;
import com.heytap.nearx.uikit.widget.panel.NearBottomSheetDialog;
import com.oppo.store.business.base.R;
import com.oppo.store.util.DisplayUtil;

/**
 * 公共底部面板
 */

public class BottomSheetPanel {

    /**
     * Null until buildContentView runs. It is public so that callers can reach the detail text
     * view after create.
     */
    public TextView detailView;

    private CharSequence detail;
    private String title;
    private int maxHeight;
    private Context context;
    private View customView;
    private View.OnClickListener clickListener;
    /**
     * Created in create and null before it; dismiss checks for null, but show and isShowing do
     * not.
     */
    NearBottomSheetDialog dialog;
    private NearButton okButton;


    private void buildContentView() {
        View totalView = LayoutInflater.from(context).inflate(R.layout.bottom_sheet_panel, null);
        okButton = totalView.findViewById(R.id.btn_ok);
        // The button first dismisses the dialog and then calls clickListener, read at click time,
        // so a listener set after create still takes effect.
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
            }
        });
        ViewGroup contentLayout = totalView.findViewById(R.id.content_layout);
        ViewGroup detailLayout = totalView.findViewById(R.id.scl_content_layout);
        int bottomNavigationBarHeight = DisplayUtil.getNavigationBarHeight();
        // A maxHeight of zero or less keeps the height from the inflated layout.
        if (maxHeight > 0) {
            contentLayout.getLayoutParams().height = maxHeight;
        }
        // The navigation bar height is subtracted, and the result is given to both the content and
        // the detail layouts: maxHeight 1200 with a 96-pixel bar gives 1104 for each.
        if (bottomNavigationBarHeight > 0) {
            int realHeight = contentLayout.getLayoutParams().height - bottomNavigationBarHeight;
            contentLayout.getLayoutParams().height = realHeight;
            detailLayout.getLayoutParams().height = realHeight;
        }
        TextView titleView = totalView.findViewById(R.id.title);
        // TextUtils.isEmpty treats null and "" the same, so an unset title hides the title view.
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(title);
        }
        detailView = totalView.findViewById(R.id.detail);
        // Without detail, the whole scroll area is hidden. With it, LinkMovementMethod makes any
        // ClickableSpan in the text tappable.
        if (TextUtils.isEmpty(detail)) {
            totalView.findViewById(R.id.scl_content_layout).setVisibility(View.GONE);
        } else {
            detailView.setText(detail);
            detailView.setMovementMethod(LinkMovementMethod.getInstance());
        }
        // The custom view is added only if it has no parent, because addView throws
        // IllegalStateException for a view that is already attached elsewhere.
        if (customView != null && customView.getParent() == null) {
            contentLayout.setVisibility(View.VISIBLE);
            contentLayout.addView(customView);
        }
        dialog.setContentView(totalView);
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * A style of 0 selects the default BottomSheetDialog style; any other value is used as the
     * theme resource. buildContentView needs dialog and context, so both are set before it is
     * called.
     */
    public void create(@NonNull Context context, int style) {
        dialog = new NearBottomSheetDialog(context, style == 0 ? R.style.BottomSheetDialog : style);
        this.context = context;
        buildContentView();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    /**
     * Changes the button text in place; okButton exists only after create.
     */
    public void setOkText(CharSequence okText) {
        okButton.setText(okText);
    }

    public void setCustomView(View customView) {
        this.customView = customView;
    }

    public void setDetail(CharSequence detail) {
        this.detail = detail;
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void show() {
        dialog.show();
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Defaults: cancelable true, draggable false, theme 0 (the default style), and maxHeight 0
     * (the layout's own height).
     */
    public static class Builder {

        private int maxHeight;
        private String title;
        private CharSequence detail;
        private CharSequence okText;
        private View customView;
        private DialogInterface.OnDismissListener onDismissListener;
        private DialogInterface.OnCancelListener onCancelListener;
        private View.OnClickListener clickListener;
        private boolean cancelable = true;
        private Context context;
        private int theme;
        private boolean draggable = false;

        public Builder(Context context) {
            this.context = context;
        }

        public BottomSheetPanel build() {
            BottomSheetPanel bottomSheetPanel = new BottomSheetPanel();
            bottomSheetPanel.setMaxHeight(maxHeight);
            bottomSheetPanel.setClickListener(clickListener);
            bottomSheetPanel.setCustomView(customView);
            bottomSheetPanel.setTitle(title);
            bottomSheetPanel.setDetail(detail);
            // Must come after the setters above, because buildContentView reads the fields they
            // set.
            bottomSheetPanel.create(context, theme);
            // A null or empty okText keeps the button text from the layout.
            if (!TextUtils.isEmpty(okText)) {
                bottomSheetPanel.setOkText(okText);
            }
            bottomSheetPanel.dialog.setCancelable(cancelable);
            bottomSheetPanel.dialog.getBehavior().setDraggable(draggable);

            if (!draggable) {
                // hide the first child of the container, i.e. the drag handle
                View customContainerLayout = bottomSheetPanel.dialog.getDragableLinearLayout().getContentLayout();
                // Relies on the content layout having a ViewGroup parent with at least one child;
                // another dialog hierarchy would make the cast or getChildAt fail.
                ViewGroup viewGroup = (ViewGroup) customContainerLayout.getParent();
                viewGroup.getChildAt(0).setVisibility(View.GONE);
            }

            // Listeners are set last, straight on the dialog, and may be null.
            bottomSheetPanel.dialog.setOnCancelListener(onCancelListener);
            bottomSheetPanel.dialog.setOnDismissListener(onDismissListener);
            return bottomSheetPanel;
        }

        public Builder setOkText(CharSequence okText) {
            this.okText = okText;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setOnCancelListener(DialogInterface.OnCancelListener onCancelListener) {
            this.onCancelListener = onCancelListener;
            return this;
        }

        public Builder setClickListener(View.OnClickListener clickListener) {
            this.clickListener = clickListener;
            return this;
        }

        public Builder setCustomView(View customView) {
            this.customView = customView;
            return this;
        }

        public Builder setMaxHeight(int maxHeight) {
            this.maxHeight = maxHeight;
            return this;
        }

        public Builder setDetail(CharSequence detail) {
            this.detail = detail;
            return this;
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
            this.onDismissListener = onDismissListener;
            return this;
        }

        public Builder setDraggable(boolean draggable) {
            this.draggable = draggable;
            return this;
        }

        public Builder setTheme(int theme) {
            this.theme = theme;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }
    }
}
