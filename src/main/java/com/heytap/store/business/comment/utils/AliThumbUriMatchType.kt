/*
 * A source-retained marker annotation with no members; it is not kept in class files.
 */
package com.heytap.store.business.comment.utils

@Retention(AnnotationRetention.SOURCE)
annotation class AliThumbUriMatchType
