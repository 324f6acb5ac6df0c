/*
 * A container that picks one of several navigation views from the data's lantern style, binds the
 * data into it and hosts it as the only child of the inflated container. bindContent is the real
 * entry point. It returns early on null data or empty details, stores the callbacks, builds a
 * fresh child and then swaps it in. The chosen child is kept in currentView, and both the
 * layout-change listener and the theme callbacks forward to it, so they do nothing until a bind
 * has succeeded. picInverse must be set before binding to reach the new child.
 */
package com.heytap.store.business.component.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.heytap.store.base.widget.theme.OnThemeChangedListener
import com.heytap.store.business.component.action.PagingNavigationActionData
import com.heytap.store.business.component.databinding.PfHeytapBusinessWidgetStorePagingNavigationBinding
import com.heytap.store.business.component.entity.OStoreDataBean
import com.heytap.store.business.component.listener.IOStoreCompentBindListener
import com.heytap.store.business.component.widget.paging.IOStoreNavigationView
import com.heytap.store.business.component.widget.paging.LayoutTypePicLeft
import com.heytap.store.business.component.widget.paging.LayoutTypePicUp
import com.heytap.store.business.component.widget.paging.LayoutTypePicUpDynamicView
import com.heytap.store.business.component.widget.paging.LayoutTypePicUpNotWhiteBack
import com.heytap.store.business.component.widget.paging.LayoutTypeScrollView
import com.heytap.store.platform.tools.LogUtils

class OStorePagingNavigationLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?=null,
    defStyle: Int=0
) :
    LinearLayout(context, attrs, defStyle),
    IOStoreView<PfHeytapBusinessWidgetStorePagingNavigationBinding> ,
    OnThemeChangedListener{
    /**
     * Inflating with this as the parent attaches the inflated layout directly to this
     * LinearLayout.
     */
    private val binding = PfHeytapBusinessWidgetStorePagingNavigationBinding.inflate(
        LayoutInflater.from(context),this
    )
    private var currentView:View?=null
    init {
        clipChildren = false
        // Tells the current navigation view to re-lay out only when the width actually changes
        // after a first layout. Example: oldLeft 0 and oldRight 1080 give oldWidth 1080
        // against a new width of 720, so onScreenChange runs. A first layout has oldRight 0, so
        // nothing is sent.
        addOnLayoutChangeListener { _, left, _, right, _, oldLeft, _, oldRight, _ ->
            //宽度变化时通知当前导航视图重新布局
            val oldWidth = oldRight-oldLeft
            if(oldWidth>0&&right-left!=oldWidth){
                LogUtils.log("OPNaLayout", "OnLayoutChangeListener--screenChange")
                (currentView as? IOStoreNavigationView)?.onScreenChange()
            }else{
                LogUtils.log("OPNaLayout", "OnLayoutChangeListener")
            }
        }
    }
    /**
     * picInverse is copied into the child only at bind time, so changing it afterwards has no
     * effect on the view already shown; the horizontal scroll type never receives it.
     */
    var picInverse = false
    var mClickAction:((PagingNavigationActionData) -> Unit)?=null
    var bindListener: IOStoreCompentBindListener?=null
    /**
     * bind passes no scroll callback, so the pic-left and horizontal scroll types get null for
     * onScrollChangeListener.
     */
    fun bind(
        data: OStoreDataBean?,
        clickAction:((PagingNavigationActionData) -> Unit)?=null,bindListener: IOStoreCompentBindListener?=null
    ){
        bindContent(data, clickAction, bindListener)
    }
    fun bindContent(
        data: OStoreDataBean?,
        clickAction:((PagingNavigationActionData) -> Unit)?=null,bindListener: IOStoreCompentBindListener?=null,
        onScrollChangeListener:(()->Unit)?=null
    ){
        // Null data, null details or an empty details list all return here, which keeps the
        // previous child and the previous callbacks in place.
        val tmpData = data?:return
        val length = (tmpData.details?.size?:0)
        if(length <= 0){
            return
        }
        this.mClickAction = clickAction
        this.bindListener = bindListener
        val style = tmpData.styleInfo?.lanternStyle
        // Any style that matches none of the listed types, including a null lanternStyle, falls
        // through to LayoutTypePicUpNotWhiteBack; only the pic-left and horizontal scroll types
        // receive onScrollChangeListener.
        currentView = when (style) {
            OStorePagingNavigation.TYPE_PIC_LEFT.type -> {
                LayoutTypePicLeft(context, null, 0).apply {
                    picInverse = this@OStorePagingNavigationLayout.picInverse
                    bindData(tmpData,clickAction, bindListener, onScrollChangeListener)
                }
            }
            OStorePagingNavigation.TYPE_PIC_UP.type ->{
                LayoutTypePicUp(context, null, 0).apply {
                    picInverse = this@OStorePagingNavigationLayout.picInverse
                    bindData(tmpData,clickAction, bindListener)
                }
            }
            OStorePagingNavigation.TYPE_SCROLL_HORIZONTAL.type -> {
                LayoutTypeScrollView(context, null, 0).apply {
                    bindData(tmpData,clickAction, bindListener,onScrollChangeListener)
                }
            }
            OStorePagingNavigation.TYPE_PIC_UP_DYNAMIC.type -> {
                LayoutTypePicUpDynamicView(context, null, 0).apply {
                    picInverse = this@OStorePagingNavigationLayout.picInverse
                    bindData(tmpData,clickAction, bindListener)
                }
            }
            else -> {
                LayoutTypePicUpNotWhiteBack(context, null, 0).apply {
                    picInverse = this@OStorePagingNavigationLayout.picInverse
                    bindData(tmpData,clickAction, bindListener)
                }
            }
        }
        // Removing before adding keeps exactly one child in the container; a new view is built on
        // every bind, even when the style is unchanged.
        binding.storePagingNavigation.removeAllViews()
        binding.storePagingNavigation.addView(currentView)
    }

    override val viewBinding: PfHeytapBusinessWidgetStorePagingNavigationBinding
        get() = binding

    /** Theme changes go to the navigation view currently shown; nothing before the first bind. */
    override fun onIconStyleChanged(style: String?) {
        (currentView as? OnThemeChangedListener)?.onIconStyleChanged(style)
    }

    override fun onTextColorChanged(color: String?) {
        (currentView as? OnThemeChangedListener)?.onTextColorChanged(color)
    }

}
