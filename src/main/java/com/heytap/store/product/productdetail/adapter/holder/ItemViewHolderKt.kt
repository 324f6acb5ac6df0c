/*
 * Gives any data binding short access to its root view's Context.
 */
package com.heytap.store.product.productdetail.adapter.holder

import android.content.Context
import androidx.databinding.ViewDataBinding

val ViewDataBinding.rootContext: Context
    get() = root.context
