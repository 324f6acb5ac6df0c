package com.heytap.unified.comment.android.mvc.controller

/** Keys of the event bundles the comment controller reads and writes. */
object Constant {
    /** File name of the uploaded picture of a comment or reply. */
    const val KEY_PIC_URL = "key_pic_url"

    /** Marks an event whose extra bundle is to be passed on empty. */
    const val KEY_EVENT_EMPTY_BUNDLE = "key_event_empty_bundle"
}
