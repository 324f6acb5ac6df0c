/*
 * Content provider subclass whose overrides each take the standard framework signature for one
 * provider operation.
 */
package com.heytap.unified.db_impl

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri

class CommentInvisibleContentProvider : ContentProvider() {

    /**
     * The framework calls onCreate on the main thread when the provider starts, and returning true
     * reports a successful load.
     */
    override fun onCreate(): Boolean {
        TODO("Not yet implemented")
    }

    /**
     * The framework may call the query and change methods from binder threads, so they must
     * synchronize any state they share.
     */
    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor? {
        TODO("Not yet implemented")
    }

    /**
     * Should return the MIME type for the given uri, or null when it has none.
     */
    override fun getType(uri: Uri): String? {
        TODO("Not yet implemented")
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        TODO("Not yet implemented")
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        TODO("Not yet implemented")
    }

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?
    ): Int {
        TODO("Not yet implemented")
    }
}
