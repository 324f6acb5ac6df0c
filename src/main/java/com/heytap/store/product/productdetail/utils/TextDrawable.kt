/*
 * Collects up to four compound drawables for a TextView, one per side. setDrawables runs a builder
 * lambda against a fresh instance, then passes getLeft, getTop, getRight and getBottom to
 * setCompoundDrawables in one call. The apply functions are TextView extensions declared as
 * members, so they can be called only with a TextDrawable in scope, such as inside that lambda.
 * Each fills a CreateDrawable through its own lambda, then loads and sizes the drawable and stores
 * it in the matching field. The setters store a drawable as given, and any side left untouched
 * stays null, which clears that side of the view.
 */
package com.heytap.store.product.productdetail.utils

import android.graphics.drawable.Drawable
import android.widget.TextView

import com.heytap.store.platform.tools.SizeUtils

class TextDrawable {

    private var top: Drawable? = null

    private var left: Drawable? = null

    private var bottom: Drawable? = null

    private var right: Drawable? = null

    /**
     * All four apply functions work the same way and differ only in the field written: topDrawable
     * is passed as the resource id, bottomDrawable as the width in dp, leftDrawable as the height
     * in dp and rightDrawable as the padding in dp.
     */
    fun TextView.applyBottom(init: CreateDrawable.() -> Unit) {
        val create = CreateDrawable()
        init(create)
        // Without topDrawable nothing is loaded, and the field keeps its earlier value.
        if (create.topDrawable == null) return
        // If getDrawableById yields null, the field becomes null rather than keeping its old
        // drawable.
        this@TextDrawable.bottom = context.getDrawableById(create.topDrawable!!)?.let {
            // setCompoundDrawables draws with the bounds already on the drawable, so they are set
            // here. A bottomDrawable of 16 makes the width dp2px(16f) pixels, and a null one falls
            // back to minimumWidth.
            it.setBounds(
                0,
                0,
                create.bottomDrawable?.let { l -> SizeUtils.dp2px(l.toFloat()) } ?: it.minimumWidth,
                create.leftDrawable?.let { h -> SizeUtils.dp2px(h.toFloat()) } ?: it.minimumHeight
            )
            if (create.rightDrawable != null) {
                // The padding is set straight on the one TextView, so when several apply calls
                // give rightDrawable, the last one wins.
                compoundDrawablePadding = SizeUtils.dp2px(create.rightDrawable?.toInt()!!)
            }
            return@let it
        }
    }

    fun getBottom(): Drawable? {
        return bottom
    }

    fun getLeft(): Drawable? {
        return left
    }

    fun getRight(): Drawable? {
        return right
    }

    fun getTop(): Drawable? {
        return top
    }

    fun TextView.applyLeft(init: CreateDrawable.() -> Unit) {
        val create = CreateDrawable()
        init(create)
        if (create.topDrawable == null) return
        this@TextDrawable.left = context.getDrawableById(create.topDrawable!!)?.let {
            it.setBounds(
                0,
                0,
                create.bottomDrawable?.let { l -> SizeUtils.dp2px(l.toFloat()) } ?: it.minimumWidth,
                create.leftDrawable?.let { h -> SizeUtils.dp2px(h.toFloat()) } ?: it.minimumHeight
            )
            if (create.rightDrawable != null) {
                compoundDrawablePadding = SizeUtils.dp2px(create.rightDrawable?.toInt()!!)
            }
            return@let it
        }
    }

    fun TextView.applyRight(init: CreateDrawable.() -> Unit) {
        val create = CreateDrawable()
        init(create)
        if (create.topDrawable == null) return
        this@TextDrawable.right = context.getDrawableById(create.topDrawable!!)?.let {
            it.setBounds(
                0,
                0,
                create.bottomDrawable?.let { l -> SizeUtils.dp2px(l.toFloat()) } ?: it.minimumWidth,
                create.leftDrawable?.let { h -> SizeUtils.dp2px(h.toFloat()) } ?: it.minimumHeight
            )
            if (create.rightDrawable != null) {
                compoundDrawablePadding = SizeUtils.dp2px(create.rightDrawable?.toInt()!!)
            }
            return@let it
        }
    }

    /**
     * These setters set no bounds, so a drawable passed in must already be sized.
     */
    fun setBottom(bottom: Drawable?) {
        this.bottom = bottom
    }

    fun setLeft(left: Drawable?) {
        this.left = left
    }

    fun setRight(right: Drawable?) {
        this.right = right
    }

    fun setTop(top: Drawable?) {
        this.top = top
    }

    fun TextView.applyTop(init: CreateDrawable.() -> Unit) {
        val create = CreateDrawable()
        init(create)
        if (create.topDrawable == null) return
        this@TextDrawable.top = context.getDrawableById(create.topDrawable!!)?.let {
            it.setBounds(
                0,
                0,
                create.bottomDrawable?.let { l -> SizeUtils.dp2px(l.toFloat()) } ?: it.minimumWidth,
                create.leftDrawable?.let { h -> SizeUtils.dp2px(h.toFloat()) } ?: it.minimumHeight
            )
            if (create.rightDrawable != null) {
                compoundDrawablePadding = SizeUtils.dp2px(create.rightDrawable?.toInt()!!)
            }
            return@let it
        }
    }

}
