/*
 * Wraps a NearBottomSheetDialog that shows an optional title, a scrollable message with clickable
 * links, an optional extra content view and a confirm button. The setters only store values, and
 * setupView reads them once inside create, so they must be set before create. Builder follows that
 * order: it copies its values, calls create, then applies the confirm text, cancelability,
 * dragging, title visibility and listeners. setConfirmText, hideTitle, showTitle, show and
 * isShowing dereference views or the dialog that exist only after create.
 */
package com.oppo.widget;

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

import com.heytap.nearx.uikit.widget.NearButton;
import com.heytap.nearx.uikit.widget.panel.NearBottomSheetDialog;
import com.oppo.store.util.DisplayUtil;

public class BottomSheetPanel {

    public TextView detailView;
    public NearButton confirmButton;
    /**
     * Created by create; package-visible so Builder can configure it after creation.
     */
    NearBottomSheetDialog dialog;
    private Drawable background;
    private Context context;
    private TextView titleView;
    private int contentHeight;
    private String title;
    private CharSequence message;
    private View.OnClickListener clickListener;
    private View contentView;

    public BottomSheetPanel() {}

    private void setupView() {
        // Inflated without a parent; it becomes the dialog's content at the end of setupView.
        View view = LayoutInflater.from(this.context).inflate(R.layout.bottom_sheet_panel, null);
        if (background != null) {
            view.setBackground(background);
        }
        confirmButton = (NearButton) view.findViewById(R.id.btn_ok);
        // Dismisses first, then calls the client listener, if any, with the clicked button.
        confirmButton.setOnClickListener(v -> {
            dialog.dismiss();
            if (this.clickListener != null) {
                clickListener.onClick(v);
            }
        });
        ViewGroup contentLayout = view.findViewById(R.id.content_layout);
        ViewGroup sclContentLayout = view.findViewById(R.id.scl_content_layout);

        int statusBarHeight = DisplayUtil.getStatusBarHeight();
        // A positive contentHeight sets the height of both containers; zero or less keeps the
        // layout's own height.
        if (contentHeight > 0) {
            contentLayout.getLayoutParams().height = contentHeight;
            sclContentLayout.getLayoutParams().height = contentHeight;
        }
        // Subtracts the status bar from the current height, whether that came from contentHeight
        // or from the layout: contentHeight 1200 with an 80-pixel status bar gives 1120.
        if (statusBarHeight > 0) {
            int height = contentLayout.getLayoutParams().height - statusBarHeight;
            contentLayout.getLayoutParams().height = height;
            sclContentLayout.getLayoutParams().height = height;

        }
        titleView = view.findViewById(R.id.title);

        // A null or empty title hides the title view here, but Builder then calls showTitle or
        // hideTitle, which overrides this.
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(title);
        }

        detailView = view.findViewById(R.id.detail);
        // With no message, the whole scroll container is hidden; otherwise LinkMovementMethod
        // makes link spans in the text clickable.
        if (TextUtils.isEmpty(message)) {
            view.findViewById(R.id.scl_content_layout).setVisibility(View.GONE);
        } else {
            detailView.setText(message);
            detailView.setMovementMethod(LinkMovementMethod.getInstance());
        }
        // Added only when the view has no parent; a view already attached elsewhere is left out
        // and the container keeps its layout visibility.
        if (this.contentView != null && this.contentView.getParent() == null) {
            contentLayout.setVisibility(View.VISIBLE);
            contentLayout.addView(this.contentView);
        }
        dialog.setContentView(view);
    }

    public void dismiss() {
        // Does nothing before create or when the dialog is not showing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void hideTitle() {
        titleView.setVisibility(View.GONE);
    }

    public void create(@NonNull Context context, int theme) {
        // A theme of 0 selects the BottomSheetDialog style.
        dialog = new NearBottomSheetDialog(context, theme == 0 ? R.style.BottomSheetDialog : theme);
        this.context = context;
        setupView();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    public void setConfirmText(CharSequence text) {
        confirmButton.setText(text);
    }

    public void setContentView(View contentView) {
        this.contentView = contentView;
    }

    public void setMessage(CharSequence message) {
        this.message = message;
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setContentHeight(int contentHeight) {
        this.contentHeight = contentHeight;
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
     * Collects settings in any order; each build call makes a new panel and dialog from the
     * current values.
     */
    public static class Builder {
        private Context context;
        private int theme;
        private String title;
        private CharSequence message;
        private CharSequence confirmText;
        private Drawable background;
        private View contentView;
        private int contentHeight;
        /**
         * Defaults: cancelable, not draggable, title shown.
         */
        private boolean cancelable = true;
        private boolean draggable = false;
        private boolean titleVisible = true;
        private DialogInterface.OnCancelListener onCancelListener;
        private DialogInterface.OnDismissListener onDismissListener;
        private View.OnClickListener clickListener;

        public Builder(Context context) {
            this.context = context;
        }

        public BottomSheetPanel build() {
            BottomSheetPanel panel = new BottomSheetPanel();
            panel.setContentHeight(contentHeight);
            panel.setClickListener(clickListener);
            panel.setContentView(contentView);
            panel.setTitle(title);
            panel.setMessage(message);
            panel.setBackground(background);
            panel.create(context, theme);
            // Null or empty confirm text keeps the button's text from the layout.
            if (!TextUtils.isEmpty(confirmText)) {
                panel.setConfirmText(confirmText);
            }

            panel.dialog.setCancelable(cancelable);
            panel.dialog.getBehavior().setDraggable(draggable);
            // With dragging off, the drag handle is also hidden when the dialog provides one.
            if (!draggable && panel.dialog.getDragableLinearLayout() != null && panel.dialog.getDragableLinearLayout().getDragView() != null)
                panel.dialog.getDragableLinearLayout().getDragView().setVisibility(View.GONE);
            if (titleVisible) {
                panel.showTitle();
            } else {
                panel.hideTitle();
            }
            // Null listeners are passed through unchanged.
            panel.dialog.setOnCancelListener(onCancelListener);
            panel.dialog.setOnDismissListener(onDismissListener);
            return panel;
        }

        public Builder hideTitle() {
            titleVisible = false;
            return this;
        }

        public Builder setBackground(Drawable background) {
            this.background = background;
            return this;
        }

        public Builder setConfirmText(CharSequence text) {
            this.confirmText = text;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setOnCancelListener(DialogInterface.OnCancelListener listener) {
            this.onCancelListener = listener;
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

        public Builder setContentHeight(int contentHeight) {
            this.contentHeight = contentHeight;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            this.onDismissListener = listener;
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

        public Builder showTitle() {
            titleVisible = true;
            return this;
        }
    }
}
