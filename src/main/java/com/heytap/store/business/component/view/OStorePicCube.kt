/*
 * A ConstraintLayout that shows a header, a background image and a vertical RecyclerView of cube
 * rows. The constructor reads the header text sizes from styled attributes, then wires a layout
 * manager and an adapter into the content view. setData is the public entry point: it stores the
 * click callback, sets the report flag and the top margin, and then calls bindEntity. bindEntity
 * fills the header and the background, and once the width is known it converts the details into
 * rows for the adapter. Clicks from the header and from the rows all go to the stored clickAction,
 * with header clicks passing -1 for both the product and the store type.
 */
package com.heytap.store.business.component.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.heytap.store.apm.util.reportException
import com.heytap.store.base.widget.recycler.CrashCatchLinearLayoutManager
import com.heytap.store.business.component.R
import com.heytap.store.business.component.adapter.OStoreCubeImageAdapter
import com.heytap.store.business.component.databinding.PfHeytapBusinessWidgetCubeLayoutBinding
import com.heytap.store.business.component.entity.CubeDataTransform
import com.heytap.store.business.component.entity.CubeRow
import com.heytap.store.business.component.entity.PicCubeEntity
import com.heytap.store.business.component.listener.IOStoreCompentBindListener
import com.heytap.store.business.component.utils.ImageOptReportManager
import com.heytap.store.business.component.utils.whenWidthReady
import com.heytap.store.platform.imageloader.ImageLoader

class OStorePicCube @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) :
    ConstraintLayout(context, attrs, defStyleAttr), IOStoreView<PfHeytapBusinessWidgetCubeLayoutBinding> {

    private var clickAction: ((action : Int, productId : Int, storeType : Int) -> Unit)? = null
    private val binding: PfHeytapBusinessWidgetCubeLayoutBinding?
    private val layoutManager: CrashCatchLinearLayoutManager
    private val imageAdapter: OStoreCubeImageAdapter
    init {
        binding =
            PfHeytapBusinessWidgetCubeLayoutBinding.inflate(LayoutInflater.from(context), this)
        // Each size falls back to its dimension resource when the attribute is absent, and the
        // typed array is recycled as soon as both values are read.
        val typeArray = context.obtainStyledAttributes(attrs, R.styleable.OStorePicCube)
        val mTitleFontSize: Float? = typeArray?.getDimension(
            R.styleable.OStorePicCube_header_titleText_textSize,
            context.resources.getDimension(R.dimen.pf_heytap_business_widget_title_text_size)
        )
        val mMoreFontSize: Float? = typeArray?.getDimension(
            R.styleable.OStorePicCube_header_moreText_textSize,
            context.resources.getDimension(R.dimen.pf_heytap_business_widget_title_text_more_size)
        )
        typeArray?.recycle()
        mTitleFontSize?.let {
            binding?.cubeHeader?.viewBinding?.leftTitle?.setTextSize(TypedValue.COMPLEX_UNIT_PX, it)
        }
        mMoreFontSize?.let {
            binding?.cubeHeader?.viewBinding?.moreTitle?.setTextSize(TypedValue.COMPLEX_UNIT_PX, it)
        }

        // The list is vertical and not reversed; auto-measure lets it size itself to its content,
        // and up to 20 items are prefetched.
        layoutManager = CrashCatchLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        layoutManager.apply {
            isAutoMeasureEnabled = true
            isItemPrefetchEnabled = true
            initialPrefetchItemCount = 20
        }
        imageAdapter = OStoreCubeImageAdapter(context)
        binding?.contentView?.run{
            layoutManager = this@OStorePicCube.layoutManager
            adapter = imageAdapter
        }
    }

    private fun bindEntity(data : PicCubeEntity?, ioStoreCompentBindListener: IOStoreCompentBindListener? = null) {
        // The header is set up only when headerInfo is non-null; otherwise it keeps whatever it
        // showed before.
        data?.headerInfo?.run {
            binding?.cubeHeader?.initHeader()
            binding?.cubeHeader?.bindHeaderInfo(this)
            binding?.cubeHeader?.setMClickAction {
                clickAction?.invoke(it,-1,-1)
            }
        }
        setOutSideData(data)
        binding?.contentView?.let {
            // The content list is handed to the bind listener before any rows are filled, because
            // the rows come later, inside whenWidthReady.
            ioStoreCompentBindListener?.onComponentBind(it, 4, 0, 0)
        }
        // Row layout depends on the measured width, so the transform runs only once the width is
        // available as it; a null result becomes an empty list, which clears the adapter.
        whenWidthReady {
            val cubeEntity = CubeDataTransform.transform(data?.details, context, it)
            val details: MutableList<CubeRow> = cubeEntity?.rows ?: ArrayList()
            imageAdapter.updateData(details) { action, productId, storeType ->
                clickAction?.invoke(action, productId, storeType)
            }
        }
    }

    private fun setOutSideData(data : PicCubeEntity?) {
        // A null background becomes an empty string, and clearing first drops any pending Glide
        // load on this view before the new image is loaded.
        val backgroundPic = data?.backgroundPic?:""
        binding?.cubeBackground?.let {
            Glide.with(context).clear(it)
            ImageLoader.loadImage(backgroundPic, it)
        }
    }
    /**
     * 设置标题颜色
     * */
    fun setHeaderColor(color : String?) {
        // Failures while coloring the header are reported rather than thrown.
        try {
            binding?.cubeHeader?.setTitleColor(color)
            binding?.cubeHeader?.setMoreColor(color)
        } catch (e: Exception) {
            e.reportException()
        }
    }

    fun setData(data : PicCubeEntity?,
                clickAction: (action : Int, productId : Int, storeType : Int) -> Unit,
                ioStoreCompentBindListener : IOStoreCompentBindListener?=null) {
        this.clickAction = clickAction
        // With null data, the report flag and the margin stay unchanged, but bindEntity still runs
        // and resets the background and the rows.
        data?.also {
            imageAdapter.isNeedReportLoadTime = ImageOptReportManager.shouldReportAtPosition(it.adaptPosition, it.tabPosition)
            // The margin is set only when layoutParams is a MarginLayoutParams, so a view that has
            // no such params yet keeps its margin.
            val topMargin = if(it.isNeedTopMargin) context.resources.getDimension(R.dimen.pf_heytap_business_widget_top_margin).toInt() else 0
            (layoutParams as? MarginLayoutParams)?.topMargin = topMargin
        }
        bindEntity(data, ioStoreCompentBindListener)
    }

    override val viewBinding: PfHeytapBusinessWidgetCubeLayoutBinding?
        get() = binding
}
