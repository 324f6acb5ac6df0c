/*
 * Builds the agreement dialog fragment used by CtaObserver. create() returns a
 * BottomStatementFragment when Version.hasR() holds and a SimpleStatementFragment otherwise, and
 * keeps the chosen fragment's result LiveData. Instances come only from Builder.build(), because
 * the constructor is private.
 */
package com.platform.usercenter.statement;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.LiveData;

import com.platform.usercenter.statement.fragment.BottomStatementFragment;
import com.platform.usercenter.statement.fragment.SimpleStatementFragment;
import com.platform.usercenter.tools.os.Version;

@Deprecated
public final class Statement {

    public static final String TAG = "Statement";

    private Builder mBuilder;

    /**
     * Null until create() runs; each later call replaces it with the newest fragment's LiveData.
     */
    private LiveData<Boolean> mCtaResult;

    public DialogFragment create() {
        DialogFragment dialogFragment;
        if (Version.hasR()) {
            dialogFragment = BottomStatementFragment.newInstance();
            mCtaResult = ((BottomStatementFragment) dialogFragment).getCtaResult();
        } else {
            dialogFragment = SimpleStatementFragment.newInstance();
            mCtaResult = ((SimpleStatementFragment) dialogFragment).getCtaResult();
        }
        return dialogFragment;
    }

    /**
     * Returns null if create() has not been called yet.
     */
    public LiveData<Boolean> getCtaResult() {
        return mCtaResult;
    }

    private Statement(Builder builder) {
        this.mBuilder = builder;
    }

    public static class Builder {
        private Style mStyle = Style.SIMPLE;

        private Builder setType(Style style) {
            this.mStyle = style;
            return this;
        }

        public Statement build() {
            return new Statement(this);
        }
    }
}
