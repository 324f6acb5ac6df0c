/*
 * Holds a file name and an optional image path for animation assets.
 */
package com.heytap.store.liveservice.widget

data class LottieConfig(val fileName: String, val imagePath: String?)
