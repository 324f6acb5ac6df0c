/*
 * Singleton click listener that ignores every click.
 */
package com.oppo.store.product.ui

import android.view.View

internal object NoOpClickListener : View.OnClickListener {
    override fun onClick(view: View) { }
}
