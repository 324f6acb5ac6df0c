/*
 * Holds the activity and its result intent; when run from a worker thread, it queues
 * NoticeAndFinishTask on the activity's UI thread.
 */
package com.nearme.living.megvii;

import android.content.Intent;

class ResultPostTask implements Runnable{
    final LoadingActivity activity;
    final Intent intent;

    ResultPostTask(LoadingActivity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new NoticeAndFinishTask(this));
    }
}
