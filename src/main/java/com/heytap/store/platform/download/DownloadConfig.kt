/*
 * Groups file-extension strings, each with its leading dot, used for saved images and PDF files.
 */
package com.heytap.store.platform.download

class DownloadConfig {

    companion object {
        const val SAVE_FORMAT_NAME_JPEG = ".jpg"
        const val SAVE_FORMAT_NAME_PNG = ".png"
        const val SAVE_FORMAT_NAME_WBMP = ".bmp"
        const val PDF_FILE = ".pdf"
    }

}
