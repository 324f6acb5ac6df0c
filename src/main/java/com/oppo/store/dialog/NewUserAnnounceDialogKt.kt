package com.oppo.store.dialog

/**
 * The log calls in NewUserAnnounceDialog pass their own tag string instead. Named apart from the
 * package-level TAG of IBaseAnnounceDialog.kt, which the other announce dialogs log with.
 */
private const val NEW_USER_ANNOUNCE_TAG = "NewUserAnnounceDialog"
