/*
 * Declares an empty class with no members or behavior.
 */
package com.heytap.store.platform.imagepicker.utils.conpress

class FileCompress
