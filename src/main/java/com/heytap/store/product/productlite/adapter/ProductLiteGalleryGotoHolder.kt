package com.heytap.store.product.productlite.adapter

import android.view.View

import androidx.recyclerview.widget.RecyclerView

/**
 * Empty holder that binds nothing; the gallery adapter's bind step leaves it untouched.
 */
class ProductLiteGalleryGotoHolder(itemView: View): RecyclerView.ViewHolder(itemView) {

}
