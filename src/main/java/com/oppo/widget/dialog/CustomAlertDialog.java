/*
 * Wraps the dialog library's alert builder so the title is held back until create and passed on
 * only if showing it was asked for; the touch-outside choice is likewise stored and applied to the
 * built dialog.
 */
package com.oppo.widget.dialog;

import android.content.Context;

import com.heytap.nearx.uikit.widget.dialog.AlertDialog;

/**
 * The plain alert dialog of the old widget library: a builder that can hide the title and choose
 * whether a touch outside cancels the dialog.
 */
public class CustomAlertDialog {

    public static class CustomBuilder extends AlertDialog.Builder {
        private boolean mShowTitle = false;
        /**
         * Boxed so that null means the caller never chose, which leaves the dialog's own default
         * in place.
         */
        private Boolean mCanceledOnTouchOutside;
        private CharSequence mTitle;

        public CustomBuilder(Context context) {
            super(context);
        }

        public CustomBuilder setShowTitle(boolean showTitle) {
            mShowTitle = showTitle;
            return this;
        }

        @Override
        public CustomBuilder setTitle(CharSequence title) {
            mTitle = title;
            return this;
        }

        public CustomBuilder setCanceledOnTouchOutside(boolean cancel) {
            mCanceledOnTouchOutside = cancel;
            return this;
        }

        @Override
        public AlertDialog create() {
            // A title set while showing is off is kept but never reaches the dialog, and turning
            // showing on without a title adds nothing.
            if (mShowTitle && mTitle != null) {
                super.setTitle(mTitle);
            }
            AlertDialog dialog = super.create();
            if (mCanceledOnTouchOutside != null) {
                dialog.setCanceledOnTouchOutside(mCanceledOnTouchOutside);
            }
            return dialog;
        }
    }
}
