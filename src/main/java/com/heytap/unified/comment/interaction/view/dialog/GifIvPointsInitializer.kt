/*
 * Supplies a new, empty ArrayList of ImageView each time it is invoked.
 */
package com.heytap.unified.comment.interaction.view.dialog

import android.widget.ImageView

internal object GifIvPointsInitializer : () -> ArrayList<ImageView> {
    override fun invoke() = ArrayList<ImageView>()
}
