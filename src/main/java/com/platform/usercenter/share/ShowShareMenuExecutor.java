/*
 * Opens the system share chooser with the payload's "link" value as plain text and reports success
 * to the callback.
 */
package com.platform.usercenter.share;

import android.app.Activity;
import android.content.Intent;

import org.json.JSONObject;

public class ShowShareMenuExecutor extends AbsShareExecutor {

    private static final ShowShareMenuExecutor INSTANCE = new ShowShareMenuExecutor();

    public static ShowShareMenuExecutor getInstance() {
        return INSTANCE;
    }

    @Override
    void share(Activity activity, JSONObject object, ShareManager.ShareType shareType, ShareManager.Callback callback) {
        //系统分享
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        // A missing "link" key gives empty text, via get.
        intent.putExtra(Intent.EXTRA_TEXT, get(object, "link"));
        intent.setType("text/plain");
        activity.startActivity(Intent.createChooser(intent, null));

        // Success is reported as soon as the chooser starts, not after the user picks a target;
        // callback must not be null.
        callback.onShared(ShareManager.Callback.Data.success(shareType.name()));
    }
}
