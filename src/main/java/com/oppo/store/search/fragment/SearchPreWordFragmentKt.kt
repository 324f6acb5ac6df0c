/*
 * Declares a file-private log tag constant for this package.
 */
package com.oppo.store.search.fragment

private const val TAG = "SearchPreWordFragment"
