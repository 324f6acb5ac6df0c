/*
 * Base for the database classes: constructing any subclass hands the application context to
 * CommentDatabase.
 */
package com.heytap.unified.db_impl.impl

import android.content.Context

import com.heytap.unified.db_impl.CommentDatabase

open class UnifiedBaseCommentInfoDBImpl(context: Context) {
    init {
        CommentDatabase.setAppContext(context.applicationContext)
    }
}
