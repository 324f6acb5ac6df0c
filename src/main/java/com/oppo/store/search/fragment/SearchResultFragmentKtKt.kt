/*
 * Declares a file-private TAG string, usable only inside this file.
 */
package com.oppo.store.search.fragment

private val TAG = "SearchResultFragmentKt"
