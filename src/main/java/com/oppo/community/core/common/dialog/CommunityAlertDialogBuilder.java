/*
 * An alert dialog builder that adds nothing of its own: each constructor passes the context, and
 * optionally a theme and a default style resource, straight to the parent builder.
 */
package com.oppo.community.core.common.dialog;

import android.content.Context;

import androidx.annotation.NonNull;

import com.garberex.appcompat.dialog.COUIAlertDialogBuilder;

public class CommunityAlertDialogBuilder extends COUIAlertDialogBuilder {

    public CommunityAlertDialogBuilder(@NonNull Context context) {
        super(context);
    }

    public CommunityAlertDialogBuilder(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public CommunityAlertDialogBuilder(@NonNull Context context, int themeResId, int defStyleRes) {
        super(context, themeResId, defStyleRes);
    }
}
