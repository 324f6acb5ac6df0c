/*
 * Supplies a new, empty ArrayList of GridView each time it is invoked.
 */
package com.heytap.unified.comment.interaction.view.dialog

import android.widget.GridView

internal object GifViewListInitializer : () -> ArrayList<GridView> {
    override fun invoke() = ArrayList<GridView>()
}
