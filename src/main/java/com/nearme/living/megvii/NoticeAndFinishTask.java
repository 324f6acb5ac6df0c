/*
 * On the UI thread, broadcasts the result intent held by a ResultPostTask through its activity,
 * then finishes that activity.
 */
package com.nearme.living.megvii;

/**
 *
 * @description: 广播&finish
 *
 */
class NoticeAndFinishTask implements Runnable {
    final ResultPostTask postTask;

    NoticeAndFinishTask(ResultPostTask postTask) {
        this.postTask = postTask;
    }

    @Override
    public void run() {
        postTask.activity.noticeResult(postTask.intent);
        postTask.activity.finish();
    }
}
