/*
 * Publishes the constant 51 at top level, reachable from Java through the facade class
 * LiveCommentDelegateKt.
 */
@file:JvmName("LiveCommentDelegateKt")

package com.heytap.store.business.livevideo.delegate

const val LIVE_COMMENT_CODE = 51
