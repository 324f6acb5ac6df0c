/*
 * Holds a file-private log tag for product video control code.
 */
package com.heytap.store.platform.txplayer

private const val logTag = "ProductVideoControlCore"
