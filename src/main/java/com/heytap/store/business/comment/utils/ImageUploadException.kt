/*
 * Declares an exception type that must be given a message.
 */
package com.heytap.store.business.comment.utils

class ImageUploadException(msg: String) : Exception(msg)
