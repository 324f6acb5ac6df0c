package com.oppo.store.action.ui.integral

/**
 * Top-level private, so it is visible only in this file and can share its name with the child
 * fragment's TAG.
 */
private const val TAG = "IntegralMainFragment"
