package com.oppo.store.dialog

/**
 * The log calls in NewUserAnnounceDialog pass their own tag string instead.
 */
const val TAG = "NewUserAnnounceDialog"
