/*
 * Holds an item view with no binding of its own.
 */
package com.oppo.store.product.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ProductLiteGalleryGotoHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
