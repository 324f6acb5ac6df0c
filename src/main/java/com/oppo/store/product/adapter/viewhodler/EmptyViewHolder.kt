/*
 * Empty row holder that adds nothing to the BaseViewHolder it extends.
 */
package com.oppo.store.product.adapter.viewhodler

import android.view.View
import com.chad.library.adapter.base.BaseViewHolder

class EmptyViewHolder(itemView: View) : BaseViewHolder(itemView)
