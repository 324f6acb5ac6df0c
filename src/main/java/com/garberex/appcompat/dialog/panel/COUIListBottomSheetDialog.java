/*
 * Builds and holds a bottom-sheet dialog that shows a single-choice or multi-choice list with
 * optional per-item summaries. The nested Builder collects the title, items, summaries, checked
 * state, button texts and listeners through chained setters, and reads them only when
 * buildBottomSheet runs. buildBottomSheet creates a COUIBottomSheetDialog, sets up its list,
 * toolbar and adapter, and stores the dialog in the wrapper it returns. The wrapper's show,
 * dismiss, refresh and isShowing calls forward to that dialog and do nothing, or report false,
 * until a build has happened.
 */
package com.garberex.appcompat.dialog.panel;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.ColorInt;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.COUIPanelPreferenceLinearLayoutManager;
import androidx.recyclerview.widget.COUIRecyclerView;

import com.garberex.appcompat.widget.toolbar.COUIToolbar;

import coui.support.appcompat.R;

public class COUIListBottomSheetDialog {
    /**
     * Assigned only by Builder.buildBottomSheet; every wrapper method null-checks it, so calls
     * before a build are harmless no-ops.
     */
    private COUIBottomSheetDialog dialog;

    public void dismissDialog() {
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
    }

    public boolean isDialogShowing() {
        if (this.dialog != null) {
            return this.dialog.isShowing();
        }
        return false;
    }

    /**
     * Every setter returns this builder so calls chain. buildBottomSheet reads only the fields
     * declared here, so values passed through other inherited AlertDialog setters do not reach the
     * sheet.
     */
    public static class Builder extends AlertDialog.Builder {
        private CharSequence title;
        private CharSequence[] items;
        /**
         * Kept as the caller's array reference and handed straight to the adapter in multi-choice
         * mode.
         */
        public boolean[] checkedItems;
        private CharSequence[] summaries;
        private String positiveText;
        private String negativeText;
        private String neutralText;
        private View.OnClickListener positiveListener;
        private View.OnClickListener negativeListener;
        private View.OnClickListener neutralListener;
        /**
         * Read when an item is clicked rather than copied at build time, so replacing it after the
         * build changes what a shown dialog calls.
         */
        public DialogInterface.OnClickListener singleChoiceListener;
        public DialogInterface.OnMultiChoiceClickListener multiChoiceListener;
        public OnMenuItemClickListener menuItemListener;
        /**
         * Starts at -1, the same value buildBottomSheet passes to the adapter for the checked
         * position in multi-choice mode.
         */
        public int checkedItem;
        /**
         * Whichever choice setter ran last decides the mode; it selects the row layout, whether a
         * button bar is added and which listener receives clicks.
         */
        private boolean isMultiChoice;
        /**
         * Theme-wrapped when the two-argument constructor is used; it is the context for
         * inflation, resource lookups and the dialog itself.
         */
        private Context context;
        /**
         * Inflated once in the constructor, so repeated builds set the same view instance as
         * content.
         */
        private View contentView;
        private COUIListBottomSheetDialog bottomSheetDialog;
        private boolean executeNavColorAnim;
        /**
         * Defaults to 0 when withFinalNavColor is never called, and is passed to the dialog as it
         * is.
         */
        @ColorInt
        private int finalNavColor;

        public Builder(Context context) {
            super(context);
            this.bottomSheetDialog = new COUIListBottomSheetDialog();
            this.checkedItem = -1;
            this.isMultiChoice = false;
            this.initContentView(context);
        }

        /**
         * Wrapping the context with the theme makes the inflated layout and later resource lookups
         * resolve that theme's attributes.
         */
        public Builder(Context context, int theme) {
            super(context, theme);
            this.bottomSheetDialog = new COUIListBottomSheetDialog();
            this.checkedItem = -1;
            this.isMultiChoice = false;
            this.initContentView(new ContextThemeWrapper(context, theme));
        }

        private void initContentView(Context context) {
            this.context = context;
            // Inflated with no parent, so the root's layout params only take effect once the view
            // is set as dialog content.
            this.contentView = LayoutInflater.from(context).inflate(R.layout.coui_list_bottom_sheet_dialog_layout, null);
        }

        /**
         * Each call creates a new dialog and stores it in the same wrapper object, replacing the
         * previous one. The content view must be set before findViewById, since the list and
         * toolbar are looked up inside it.
         */
        public COUIListBottomSheetDialog buildBottomSheet() {
            this.bottomSheetDialog.dialog = new COUIBottomSheetDialog(this.context, R.style.DefaultBottomSheetDialog);
            this.bottomSheetDialog.dialog.setContentView(this.contentView);
            this.bottomSheetDialog.dialog.setExecuteNavColorAnimAfterDismiss(this.executeNavColorAnim);
            this.bottomSheetDialog.dialog.setFinalNavColorAfterDismiss(this.finalNavColor);
            // The layout is expected to provide these ids; the casts fail if the views are of
            // another type.
            COUIRecyclerView recyclerView = (COUIRecyclerView) this.bottomSheetDialog.dialog.findViewById(R.id.select_dialog_listview);
            COUIPanelPreferenceLinearLayoutManager layoutManager = new COUIPanelPreferenceLinearLayoutManager(this.context);
            layoutManager.setOrientation(1);
            recyclerView.setLayoutManager(layoutManager);
            // Without an item animator, check-state changes redraw rows directly instead of
            // running change animations.
            recyclerView.setItemAnimator(null);
            COUIToolbar toolbar = (COUIToolbar) this.bottomSheetDialog.dialog.findViewById(R.id.toolbar);
            toolbar.setTitle(this.title);
            toolbar.setIsTitleCenterStyle(true);
            COUIBottomSheetChoiceListAdapter adapter;
            // Only multi-choice mode gets a button bar, so button texts and listeners given
            // through the with*Button methods have no effect on a single-choice sheet.
            if (this.isMultiChoice) {
                this.bottomSheetDialog.dialog.setBottomButtonBar(true, this.positiveText, this.positiveListener, this.negativeText, this.negativeListener, this.neutralText, this.neutralListener);
                // The list's bottom margin is cleared here, so its layout params must be
                // LinearLayout params for this cast.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
                layoutParams.bottomMargin = 0;
                // Passes -1 as the single checked position and the boolean array plus the trailing
                // true flag for multi-choice.
                adapter = new COUIBottomSheetChoiceListAdapter(this.context, R.layout.coui_select_dialog_multichoice, this.items, this.summaries, -1, this.checkedItems, true);
            } else {
                adapter = new COUIBottomSheetChoiceListAdapter(this.context, R.layout.coui_select_dialog_singlechoice, this.items, this.summaries, this.checkedItem);
            }

            // Value 4 is View.INVISIBLE, which hides the drag handle while keeping its space in
            // the layout.
            this.bottomSheetDialog.dialog.getPanelContentLayout().getDragView().setVisibility(4);
            recyclerView.setAdapter(adapter);
            // The mode flag and listeners are read from the builder at click time, so setter calls
            // after the build change how clicks on the shown list are routed.
            adapter.setOnItemClickListener(new COUIBottomSheetChoiceListAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position, int state) {
                    if (Builder.this.isMultiChoice) {
                        if (Builder.this.multiChoiceListener != null) {
                            // An adapter state of 2 is reported as checked; every other state
                            // value is reported as unchecked.
                            Builder.this.multiChoiceListener.onClick(Builder.this.bottomSheetDialog.dialog, position, state == 2);
                        }
                    } else if (Builder.this.singleChoiceListener != null) {
                        Builder.this.singleChoiceListener.onClick(Builder.this.bottomSheetDialog.dialog, position);
                    }

                }
            });
            return this.bottomSheetDialog;
        }

        public Dialog getDialog() {
            // Null until buildBottomSheet has run.
            return this.bottomSheetDialog.dialog;
        }

        public Builder withNegativeButton(String text, View.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public Builder withExecuteNavColorAnim(boolean execute) {
            this.executeNavColorAnim = execute;
            return this;
        }

        public Builder withFinalNavColor(@ColorInt int finalNavColor) {
            this.finalNavColor = finalNavColor;
            return this;
        }

        public Builder withPositiveButton(String text, View.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        @Deprecated
        public Builder withMenuItemClickListener(OnMenuItemClickListener listener) {
            this.menuItemListener = listener;
            return this;
        }

        public Builder withMultiChoiceItemsAndSummaries(int itemsId, boolean[] checkedItems, int summariesId, DialogInterface.OnMultiChoiceClickListener listener) {
            // Both text arrays are loaded now, so the builder's context must already be set; their
            // lengths are not checked against each other.
            this.items = this.context.getResources().getTextArray(itemsId);
            this.checkedItems = checkedItems;
            this.isMultiChoice = true;
            this.summaries = this.context.getResources().getTextArray(summariesId);
            this.multiChoiceListener = listener;
            return this;
        }

        @Override
        public Builder setMultiChoiceItems(int itemsId, boolean[] checkedItems, DialogInterface.OnMultiChoiceClickListener listener) {
            this.items = this.context.getResources().getTextArray(itemsId);
            this.checkedItems = checkedItems;
            this.isMultiChoice = true;
            this.multiChoiceListener = listener;
            return this;
        }

        @Override
        public Builder setMultiChoiceItems(CharSequence[] items, boolean[] checkedItems, DialogInterface.OnMultiChoiceClickListener listener) {
            this.items = items;
            this.checkedItems = checkedItems;
            this.isMultiChoice = true;
            this.multiChoiceListener = listener;
            return this;
        }

        public Builder withMultiChoiceArrays(CharSequence[] items, boolean[] checkedItems, CharSequence[] summaries, DialogInterface.OnMultiChoiceClickListener listener) {
            this.items = items;
            this.checkedItems = checkedItems;
            this.isMultiChoice = true;
            this.summaries = summaries;
            this.multiChoiceListener = listener;
            return this;
        }

        public Builder withNeutralButton(String text, View.OnClickListener listener) {
            this.neutralText = text;
            this.neutralListener = listener;
            return this;
        }

        public Builder withSingleChoiceItemsAndSummaries(int itemsId, int checkedItem, int summariesId, DialogInterface.OnClickListener listener) {
            this.items = this.context.getResources().getTextArray(itemsId);
            this.singleChoiceListener = listener;
            this.checkedItem = checkedItem;
            this.isMultiChoice = false;
            this.summaries = this.context.getResources().getTextArray(summariesId);
            return this;
        }

        @Override
        public Builder setSingleChoiceItems(int itemsId, int checkedItem, DialogInterface.OnClickListener listener) {
            this.items = this.context.getResources().getTextArray(itemsId);
            this.singleChoiceListener = listener;
            this.checkedItem = checkedItem;
            this.isMultiChoice = false;
            return this;
        }

        @Override
        public Builder setSingleChoiceItems(CharSequence[] items, int checkedItem, DialogInterface.OnClickListener listener) {
            this.items = items;
            this.singleChoiceListener = listener;
            this.checkedItem = checkedItem;
            this.isMultiChoice = false;
            return this;
        }

        public Builder withSingleChoiceArrays(CharSequence[] items, int checkedItem, CharSequence[] summaries, DialogInterface.OnClickListener listener) {
            this.items = items;
            this.singleChoiceListener = listener;
            this.checkedItem = checkedItem;
            this.isMultiChoice = false;
            this.summaries = summaries;
            return this;
        }

        /**
         * Can follow a choice setter that takes no summaries, because those setters do not clear
         * this field.
         */
        public Builder withSummariesResId(int summariesId) {
            this.summaries = this.context.getResources().getTextArray(summariesId);
            return this;
        }

        public Builder withSummaries(CharSequence[] summaries) {
            this.summaries = summaries;
            return this;
        }

        @Override
        public Builder setTitle(int id) {
            // Resolved right away with the builder's possibly theme-wrapped context, not at build
            // time.
            this.title = this.context.getString(id);
            return this;
        }

        @Override
        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }
    }

    public interface OnMenuItemClickListener {
        void onMenuItemClick();

        void onMenuCancel();
    }

    /**
     * Forwards to the dialog only after a build; before that it does nothing.
     */
    public void refreshDialog() {
        if (this.dialog != null) {
            this.dialog.refresh();
        }
    }

    /**
     * Does nothing if buildBottomSheet has not been called, so build must come first.
     */
    public void showDialog() {
        if (this.dialog != null) {
            this.dialog.show();
        }
    }
}
