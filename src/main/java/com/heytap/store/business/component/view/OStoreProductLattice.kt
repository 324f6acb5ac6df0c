/*
 * A vertical LinearLayout that shows one product-lattice block: a header row, an optional banner
 * image with a pendant, and a RecyclerView of product cards. bindData is the entry point. It picks
 * phone, pad or community-pad mode from the screen size and an entity flag, then rebuilds the
 * list's layout manager, decorations and adapter, sets the margins and background, and hands the
 * data, header and banner to the child views. Container margins are remembered at inflate time and
 * again on each bind, and they feed the title offsets and the phone content width. Clicks from the
 * header, the banner pendant and the adapter all go to a single (l, page, inner) callback.
 */
package com.heytap.store.business.component.view

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.Outline
import android.util.AttributeSet
import android.util.TypedValue.COMPLEX_UNIT_PX
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.MarginLayoutParamsCompat
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.apm.util.reportException
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.base.core.util.ImageSizeUtil
import com.heytap.store.base.core.util.OStoreScreenAdapterUtil
import com.heytap.store.base.widget.recycler.CrashCatchGridLayoutManager
import com.heytap.store.base.widget.recycler.CrashCatchLinearLayoutManager
import com.heytap.store.business.component.R
import com.heytap.store.business.component.adapter.OStoreProductContentCommunityPadAdapter
import com.heytap.store.business.component.adapter.OStoreProductContentListPadAdapter
import com.heytap.store.business.component.adapter.OStoreProductGridContentListAdapter
import com.heytap.store.business.component.adapter.viewholder.ProductGridCarouselViewHolder
import com.heytap.store.business.component.databinding.PfHeytapBusinessWidgetProductLatticeLayoutBinding
import com.heytap.store.business.component.entity.OStoreHeaderInfo
import com.heytap.store.business.component.entity.ProductLatticeEntity
import com.heytap.store.business.component.itemdecration.OStoreGridItemDecoration
import com.heytap.store.business.component.itemdecration.OStoreLineaHorizontalItemDecoration
import com.heytap.store.business.component.listener.IOStoreCompentBindListener
import com.heytap.store.business.component.utils.arrangeLattice
import com.heytap.store.business.component.utils.clipToRoundRect
import com.heytap.store.business.component.utils.whenWidthReady
import com.heytap.store.business.component.utils.isNotSmallScreen
import com.heytap.store.platform.imageloader.ImageLoader
import com.heytap.store.platform.tools.LogUtils

/**
 *  首页组件产品阵列容器
 */
@Suppress("ViewConstructor")
class OStoreProductLattice @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defaultStyle: Int = 0
) : LinearLayout(context, attrs, defaultStyle), IOStoreView<PfHeytapBusinessWidgetProductLatticeLayoutBinding> {

    /**
     * Inflated into this view when it is constructed, so every child view exists before init runs.
     */
    private val binding: PfHeytapBusinessWidgetProductLatticeLayoutBinding? =
        PfHeytapBusinessWidgetProductLatticeLayoutBinding.inflateInto(LayoutInflater.from(context), this)
    private var entity: ProductLatticeEntity? = null
    private var isPad: Boolean = false
    private var isCommunityPad: Boolean = false
    /**
     * Created fresh in each bindData call before applyHeaderMargins reads it; reading it before
     * the first bind throws UninitializedPropertyAccessException.
     */
    private lateinit var gridItemDecoration: OStoreGridItemDecoration
    /**
     * The shared click sink. The header and the pendant pass only their own code, with page -1 and
     * inner -1. The banner image passes code 5.
     */
    private var clickAction: ((l: Int, page: Long, inner: Int) -> Unit)? = null
    private var contentAdapter: OStoreProductGridContentListAdapter? = null
    /**
     * The container's own start and end margins. They are subtracted from the screen width when
     * the phone content width is computed.
     */
    private var originalMarginStart: Int = 0
    private var originalMarginEnd: Int = 0
    private var linearItemDecoration: OStoreLineaHorizontalItemDecoration? = null
    /**
     * Resolved on first access only, and it throws IllegalArgumentException then if the context is
     * not an Activity.
     */
    private val edge = lazy {
        ImageSizeUtil.getEdge(context as? Activity ?: throw IllegalArgumentException("context must be activity"))
    }

    //推荐区合理间隔
    private var titleStartMargin: Int = -1
    /**
     * -1 means the attribute was not given. applyHeaderMargins and saveContainerMargins overwrite
     * these values, so the raw attribute values are also kept in the attr copies below.
     */
    private var titleEndMargin: Int = -1
    private var attrTitleStartMargin: Int = -1
    private var attrTitleEndMargin: Int = -1
    private var defaultSpacingSmall: Int = DisplayUtil.dip2px(24f)
    private var defaultSpacingLarge: Int = DisplayUtil.dip2px(32f)
    private val contentPadding = context.resources.getDimension(R.dimen.pf_heytap_business_widget_base_list_content_padding)

    private val clickListener = OnClickListener { view: View -> onHeaderClick(view) }
    private var titleTextSize = context.resources.getDimension(R.dimen.pf_heytap_business_widget_title_text_size)
    private var moreTextSize = context.resources.getDimension(R.dimen.pf_heytap_business_widget_title_text_more_size)
    private var itemSpace = context.resources.getDimension(R.dimen.pf_heytap_business_widget_product_grid_card_spacing)
    private var recyclerStartMargin = 0F
    private var recyclerEndMargin = 0F
    private var hasCustomTitleMargin = false

    init {
        orientation = VERTICAL
        // With null attrs this still returns an array, and each getDimension call falls back to
        // its default.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.OStoreProductLattice)
        if(typedArray != null){
            itemSpace = typedArray.getDimension(R.styleable.OStoreProductLattice_productLattice_itemSpace, context.resources.getDimension(R.dimen.pf_heytap_business_widget_product_grid_card_spacing))
            //自定义header标题相关属性
            titleTextSize = typedArray.getDimension(R.styleable.OStoreProductLattice_header_titleText_textSize, context.resources.getDimension(R.dimen.pf_heytap_business_widget_title_text_size))
            moreTextSize = typedArray.getDimension(R.styleable.OStoreProductLattice_header_moreText_textSize, context.resources.getDimension(R.dimen.pf_heytap_business_widget_title_text_more_size))
            // The -1f default keeps the "not set" sentinel after the conversion to Int.
            titleStartMargin = typedArray.getDimension(R.styleable.OStoreProductLattice_header_titleText_startMargin, -1f).toInt()
            titleEndMargin = typedArray.getDimension(R.styleable.OStoreProductLattice_header_moreText_endMargin, -1f).toInt()
            recyclerStartMargin = typedArray.getDimension(R.styleable.OStoreProductLattice_recyclerView_startMargin, 0f)
            recyclerEndMargin = typedArray.getDimension(R.styleable.OStoreProductLattice_recyclerView_endMargin, 0f)
            // Custom title margins count only when both attributes are present. If only one is
            // given, neither is applied here and the computed margins are used instead.
            hasCustomTitleMargin = (titleStartMargin != -1) && (titleEndMargin != -1)
            attrTitleStartMargin = titleStartMargin
            attrTitleEndMargin = titleEndMargin
            //recyclerView设置默认margin
            (binding?.productGridContentList?.layoutParams as? LayoutParams)?.apply {
                marginStart = recyclerStartMargin.toInt()
                marginEnd = recyclerEndMargin.toInt()
            }
            //设置自定义标题margin
            if(hasCustomTitleMargin){
                (binding?.cvProductLatticHead?.viewBinding?.leftTitle?.layoutParams as ConstraintLayout.LayoutParams?)?.apply {
                    marginStart = titleStartMargin
                }
                (binding?.cvProductLatticHead?.viewBinding?.moreTitle?.layoutParams as ConstraintLayout.LayoutParams?)?.apply {
                    marginEnd = titleEndMargin
                }
            }
        }
        // Recycled after all reads, because a TypedArray must not be read once it is returned to
        // the pool.
        typedArray?.recycle()
        binding?.productGridTopImg?.setOnClickListener(clickListener)
        binding?.cvProductLatticHead?.viewBinding?.apply {
            leftTitle.setTextSize(COMPLEX_UNIT_PX, titleTextSize)
            moreTitle.setTextSize(COMPLEX_UNIT_PX, moreTextSize)
        }
    }


    /**
     * Captures the margins the parent gave this view. Only RecyclerView and ConstraintLayout
     * params are read; any other type or null leaves both margins at 0.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        when (val layoutParams = this.layoutParams) {
            is RecyclerView.LayoutParams -> {
                originalMarginEnd = layoutParams.marginEnd
                originalMarginStart = layoutParams.marginStart
            }
            is ConstraintLayout.LayoutParams -> {
                originalMarginEnd = layoutParams.marginEnd
                originalMarginStart = layoutParams.marginStart
            }
        }
    }
    
    override val viewBinding: PfHeytapBusinessWidgetProductLatticeLayoutBinding?
        get() = binding

    fun getContentPading(): Float {
        return contentPadding
    }

    fun getMClickAction(): ((l: Int, page: Long, inner: Int) -> Unit)? {
        return clickAction
    }
   
    fun setMClickAction(action: ((l: Int, page: Long, inner: Int) -> Unit)?) {
        clickAction = action
    }

    fun getOStoreLinearItemDecoration(): OStoreLineaHorizontalItemDecoration? {
        return linearItemDecoration
    }

    fun setOStoreLinearItemDecoration(decoration: OStoreLineaHorizontalItemDecoration?) {
        linearItemDecoration = decoration
    }

    private fun getEdge(): Int {
        return edge.value
    }

    /**
     * Acts only when an entity with header info is bound and the click came from the banner image,
     * which reports code 5.
     */
    private fun onHeaderClick(view: View) {
        val entity = entity ?: return
        if (entity.getHeaderInfo() == null) {
            return
        }
        if (view == binding?.productGridTopImg) {
            clickAction?.invoke(5, -1, -1)
        }
    }

    /**
     * 根据行列关系设置边距
     */
    private fun applyHeaderMargins(isHaveGrid: Boolean?, isAllPic: Boolean, isCoverHead: Boolean?) {
        // Default title offsets for the no-card style. The phone branch subtracts the container's
        // margin from them so the title still lines up with these defaults on screen.
        val leftMargin = context.resources
            .getDimension(R.dimen.pf_heytap_business_widget_header_nocard_start_margin_default).toInt()
        val rightMargin = context.resources
            .getDimension(R.dimen.pf_heytap_business_widget_header_nocard_end_margin_default).toInt()
        // Pad mode: the block is transparent, the titles use the custom margins or the defaults
        // directly, and the title background takes the screen-adapted recycler distance on both
        // sides. None of the grid logic below runs.
        if (isPad) {
            setBackgroundColor(Color.TRANSPARENT)
            (binding?.cvProductLatticHead?.viewBinding?.leftTitle?.layoutParams as ConstraintLayout.LayoutParams?)?.apply {
                marginStart = if(hasCustomTitleMargin) titleStartMargin else leftMargin
            }
            (binding?.cvProductLatticHead?.viewBinding?.moreTitle?.layoutParams as ConstraintLayout.LayoutParams?)?.apply {
                marginEnd = if(hasCustomTitleMargin) titleEndMargin else rightMargin
            }

            (binding?.cvProductLatticHead?.viewBinding?.titleBackground?.layoutParams as ConstraintLayout.LayoutParams?)?.apply {
                val marginHorizontal = OStoreScreenAdapterUtil.getOStoreRecyclerSpecifDistance(context)
                marginStart = marginHorizontal
                marginEnd = marginHorizontal
            }
            return
        }
        // Skipped when no entity is bound, because isHaveGrid comes from the data and is null
        // then.
        if(binding?.productGridContentList != null && isHaveGrid != null){
            if(binding.productGridContentList.itemDecorationCount != 0 && gridItemDecoration != null) {
                binding.productGridContentList.removeItemDecoration(gridItemDecoration)
            }
            var originStart = 0
            var originEnd = 0
            when (val layoutParams = layoutParams) {
                is RecyclerView.LayoutParams -> {
                    originStart = layoutParams.marginStart
                    originEnd = layoutParams.marginEnd
                }
                is ConstraintLayout.LayoutParams -> {
                    originStart = layoutParams.marginStart
                    originEnd = layoutParams.marginEnd
                }
            }
            // The title gets only the part of the default margin that the container's margin does
            // not already cover. Example: with a default of 16 px and a container marginStart of
            // 12 px, titleStartMargin is 4. A container margin of 20 px gives 0.
            if(hasCustomTitleMargin.not()){
                //计算标题margin
                titleStartMargin = if(originStart < leftMargin) leftMargin - originStart else 0
                titleEndMargin = if(originEnd < rightMargin) rightMargin - originEnd else 0
                (binding?.cvProductLatticHead?.viewBinding?.leftTitle?.layoutParams as ConstraintLayout.LayoutParams?)?.apply {
                    marginStart = titleStartMargin
                }
                (binding?.cvProductLatticHead?.viewBinding?.moreTitle?.layoutParams as ConstraintLayout.LayoutParams?)?.apply {
                    marginEnd = titleEndMargin
                }
            }

            //计算recycler top距离
            val topMargin = DisplayUtil.dip2px(if(isHaveGrid || isCoverHead == false) 0F else 6F)
            (binding.cvProductLatticHead?.layoutParams as? LinearLayout.LayoutParams)?.apply {
                this.topMargin = topMargin
            }
            (binding.productGridContentList.layoutParams as? LinearLayout.LayoutParams)?.apply {
                bottomMargin = topMargin
            }

            //设置背景颜色
            setBackgroundColor(
                if(isHaveGrid || isCoverHead == false){
                    Color.TRANSPARENT }
                else {
                    context.resources.getColor(com.heytap.store.base.core.R.color.oui_color_container_card)
            })
            // Grid layouts get spacing through the item decoration. Non-grid layouts get rounded
            // clipping instead: the whole view when the head is covered, or only the list
            // otherwise.
            if(isHaveGrid){
                binding.productGridContentList.addItemDecoration(gridItemDecoration)
            }else{
                //列表item添加圆角
                val radius = context.resources.getDimensionPixelSize(R.dimen.pf_heytap_business_widget_base_item_radius).toFloat()
                if(isCoverHead == true){
                    // With the whole block clipped as a card, the titles move to the card's inner
                    // padding and replace the offsets computed above.
                    clipToRoundRect(this@OStoreProductLattice, radius)
                    (binding?.cvProductLatticHead?.viewBinding?.leftTitle?.layoutParams as ConstraintLayout.LayoutParams?)?.apply {
                        marginStart = contentPadding.toInt()
                    }
                    (binding?.cvProductLatticHead?.viewBinding?.moreTitle?.layoutParams as ConstraintLayout.LayoutParams?)?.apply {
                        marginEnd = context.resources.getDimension(R.dimen.pf_heytap_business_widget_item_content_padding_horizontal).toInt()
                    }
                }else{
                    clipToRoundRect(binding.productGridContentList, radius)
                }

            }
        }
    }

    /**
     * The banner appears only when isShowPic is set and the picture URL is not blank; otherwise
     * its container is GONE.
     */
    private fun bindBanner(headerInfo: OStoreHeaderInfo, isHaveGrid: Boolean) {
        //是否展示Banner
        if (headerInfo.isShowPic && headerInfo.pic.isNotBlank()) {
            binding?.productGridTopConstraint?.visibility = View.VISIBLE
            // On pad the banner uses the same side distance as the title background. On phone its
            // margins are left as they are.
            if(isPad){
                //设置左右margin
                var marginHorizontal = OStoreScreenAdapterUtil.getOStoreRecyclerSpecifDistance(context)
                (binding?.productGridTopConstraint?.layoutParams as? LinearLayout.LayoutParams)?.apply {
                    marginStart = marginHorizontal
                    marginEnd = marginHorizontal
                }
            } else {
                (binding?.productGridTopConstraint?.layoutParams as? LinearLayout.LayoutParams)?.apply {
                }
            }
            //是否展示挂件
            if (headerInfo.getPendantShow()) {
                //挂件的item点击
                binding?.productGridTopCardpendant?.bind(headerInfo.advertPendantInfo)
                // Pendant clicks are forwarded with page -1 and inner -1, like header clicks.
                binding?.productGridTopCardpendant?.let {
                    it.mClickAction = { l ->
                        clickAction?.invoke(l, -1L, -1)
                    }
                }
            } else {
                binding?.productGridTopCardpendant?.visibility = View.GONE
            }
            // Runs once the image has a measured width. The gap between the screen width and that
            // width goes to ImageSizeUtil to get the scaled height, and 252 px is used when the
            // result is not positive.
            binding?.productGridTopImg?.whenWidthReady { width ->
                val offset = DisplayUtil.getScreenWidth(context) - width
                val layoutParams = binding.productGridTopImg.layoutParams
                val height = ImageSizeUtil.getImageScaleHeight(headerInfo.pic, offset).takeIf { it > 0 } ?: 252
                layoutParams.height = height
                binding.productGridTopImg.layoutParams = layoutParams
                // Banner图片圆角裁剪
                binding.productGridTopImg.outlineProvider = object : ViewOutlineProvider() {
                    override fun getOutline(view: View, outline: Outline) {
                        outline.setRoundRect(0, 0, view.width, view.height,
                            context.resources.getDimension(R.dimen.pf_heytap_business_widget_base_item_radius))
                    }
                }
                ImageLoader.load(headerInfo.pic, binding.productGridTopImg)
            }
        } else {
            binding?.productGridTopConstraint?.visibility = View.GONE
        }
    }

    /**
     * The order of steps matters. The mode flags must be set before the margins and the recycler
     * are configured. setupRecycler creates a new adapter, so every adapter call must come after
     * it. gridItemDecoration must exist before applyHeaderMargins runs.
     */
    fun bindData(data: ProductLatticeEntity?, clickAction: ((l:Int, page: Long, inner:Int) -> Unit)? = null, bindListener : IOStoreCompentBindListener? = null) {
        // Community pad needs both a non-small screen and the entity flag. Pad is any other
        // non-small screen, and phone is when both flags are false. Null data never counts as
        // community pad.
        isCommunityPad = isNotSmallScreen(context) && (data?.isOppoCommunityPad ?: false)
        isPad = isNotSmallScreen(context) && !isCommunityPad
        //设置UI
        //设置产品item的间距
        gridItemDecoration = OStoreGridItemDecoration(if(isCommunityPad) 3 else 2, itemSpace.toInt(), false, false)
        saveContainerMargins()
        setupRecycler()
        this.entity = data
        applyHeaderMargins(data?.isHaveGrid, data?.isAllPic ?: false, data?.isCoverHead)
        this.clickAction = clickAction
        //Adapter刷新数据之前填充一些数据
        contentAdapter?.setHaveGrid(data?.isHaveGrid ?: true)
        contentAdapter?.setItemSpace(itemSpace)
        // 计算swipe列表的start差与end差
        var marginStart: Int = (binding?.productGridContentList?.layoutParams as? ViewGroup.MarginLayoutParams)?.let { MarginLayoutParamsCompat.getMarginStart(it) } ?: 0
        contentAdapter?.setListMarginStart(marginStart)
        var marginEnd: Int = (binding?.productGridContentList?.layoutParams as? ViewGroup.MarginLayoutParams)?.let { MarginLayoutParamsCompat.getMarginEnd(it) } ?: 0
        contentAdapter?.setListMarginEnd(marginEnd)
        contentAdapter?.setClickAction(clickAction)
        contentAdapter?.setBindListener(bindListener)
        // Phone only. The width is the screen minus the container margins, the adapter's
        // horizontal start and end spaces, and one itemSpace. Example: a 1080 px screen with 36 px
        // margins on each side, zero adapter spaces and a 24 px itemSpace gives 1080 - 72 - 24 =
        // 984.
        if(isPad.not() && !isCommunityPad){
            contentAdapter?.let { adapter ->
                adapter.setCardAdaptAspectRatio(data?.isCardAdaptAspectRatio == true)
                contentAdapter?.setContentWidth(DisplayUtil.getScreenWidth(context) - originalMarginStart - originalMarginEnd -
                        adapter.getHorizontalStartSpace().toInt() - adapter.getHorizontalEndSpace().toInt() - itemSpace.toInt())
            }
        }
        // arrangeLattice turns the entity into the adapter's rows. When data is null the
        // fold-window flag defaults to true.
        contentAdapter?.setData(arrangeLattice(data, context)?.details,  itemSpace, data?.isFoldWindowPad ?: true)
        // The header is bound only when header info exists, and the banner only for the old
        // lattice style.
        data?.getHeaderInfo()?.let {
            binding?.cvProductLatticHead?.bindData(it)
            binding?.cvProductLatticHead?.setMClickAction { l ->
                this@OStoreProductLattice.clickAction?.invoke(l, -1L, -1)
            }
            //顶部Banner
            if (data.isOldProductLattic) {
                bindBanner(it, data.isHaveGrid)
            }
        }
    }

    /**
     *   获取点击的item详情位置
     */
    fun getDetailPosition(detailId: Long): MutableMap<String, Any>? {
        //记录上报的位置
        var isInnerPosition = false
        var targetInnerPosition = -1 //点击位置为swipe列表内的位置
        var targetOuterPosition = -1 //点击位置为swipe列表的位置
        //获取dataList
        var dataList = contentAdapter?.getDataList()
        if (dataList == null || dataList.isEmpty()) return null
        var find = false
        var isSwipe = false
        for ( i in dataList.indices) {
            val entity = dataList[i]
            // Rows whose grid and card types are both 1 or both 2 are searched through extendObj,
            // and the matching child's own position is reported. All other rows are swipe rows:
            // they are searched through childDetails and report the row position plus the child
            // index as inner.
            val children = if(entity.getGridType() == 1 && entity.getCardType() == 1 ||
                entity.getGridType() == 2 && entity.getCardType() == 2) {
                isSwipe = false
                entity.getExtendObj()
            } else {
                isSwipe = true
                entity.getChildDetails()
            }
            if (children != null && children.isNotEmpty()) {
                for (j in children.indices) {
                    val child = children[j]
                    if (child != null && child.id == detailId) {
                        find = true
                        // Set for every child match, whether or not the row is a swipe row. Only
                        // swipe rows also fill inner_position.
                        isInnerPosition = true
                        if(isSwipe) {
                            targetOuterPosition = entity.getPosition()
                            targetInnerPosition = j
                        }else {
                            targetOuterPosition = child.getPosition()
                        }
                        break
                    }
                }
            } else {
                // A row with no children matches on its own id and counts as an outer position.
                if (entity.id == detailId) {
                    find = true
                    isInnerPosition = false
                    targetOuterPosition = entity.getPosition()
                }
            }
            if (find) { break}
        }
        val map = mutableMapOf<String, Any>()
        map["isInnerPosition"] = isInnerPosition
        map["inner_position"] = targetInnerPosition
        map["position"] = targetOuterPosition
        return map
    }

    /**
     * Any exception from recoloring the header is reported and logged, and it is not rethrown to
     * the caller.
     */
    fun setHeaderColor(color: String?) {
        try {
            binding?.cvProductLatticHead?.setTitleColor(color)
            binding?.cvProductLatticHead?.setMoreColor(color)
        } catch (e: Exception) {
            reportException(e)
            //抛异常不处理
            LogUtils.e("OStoreProductLattice", "index out of bound when set compoundDrawables of tvRightMore or tvBottomMore")
        }
    }

    /**
     * Resets each visible carousel holder. It works only with the grid layout manager, so in pad
     * mode, where the list is linear, the casts yield null and it returns without doing anything.
     */
    fun pauseCarousels() {
        val recyclerView = binding?.productGridContentList ?: return
        val firstVisible =
            (recyclerView.layoutManager as? CrashCatchGridLayoutManager)?.findFirstVisibleItemPosition()
        val lastVisible =
            (recyclerView.layoutManager as? CrashCatchGridLayoutManager)?.findLastVisibleItemPosition()
        if (firstVisible == null || lastVisible == null) return
        for (i in firstVisible..lastVisible) {
            val vh = recyclerView.findViewHolderForAdapterPosition(i)
            if (vh is ProductGridCarouselViewHolder) {
                vh.resetCurrentItem()
            }
        }
    }

    /**
     * The counterpart of pauseCarousels: it restarts the banner of each visible carousel holder,
     * with the same limit to the grid layout manager.
     */
    fun resumeCarousels() {
        val recyclerView = binding?.productGridContentList ?: return
        val firstVisible =
            (recyclerView.layoutManager as? CrashCatchGridLayoutManager)?.findFirstVisibleItemPosition()
        val lastVisible =
            (recyclerView.layoutManager as? CrashCatchGridLayoutManager)?.findLastVisibleItemPosition()
        if (firstVisible == null || lastVisible == null) return
        for (i in firstVisible..lastVisible) {
            val vh = recyclerView.findViewHolderForAdapterPosition(i)
            if (vh is ProductGridCarouselViewHolder) {
                vh.startBanner()
            }
        }
    }

    /**
     * Same as resumeCarousels.
     */
    fun startCarousels() = resumeCarousels()

    /**
     * Remembers the container margins only when at least one is non-zero, so a zero pair never
     * erases earlier values. On phone the remembered margins are written back. On pad the title
     * margins become the attribute value plus the container margin; for example, 16 + 12 = 28.
     */
    private fun saveContainerMargins() {
        val layoutParams = this.layoutParams
        when (layoutParams) {
            is RecyclerView.LayoutParams -> {
                if (layoutParams.marginStart != 0 || layoutParams.marginEnd != 0) {
                    originalMarginStart = layoutParams.marginStart
                    originalMarginEnd = layoutParams.marginEnd
                }

                if(isPad){
                    titleStartMargin = attrTitleStartMargin + layoutParams.marginStart
                    titleEndMargin = attrTitleEndMargin + layoutParams.marginEnd
                }else{
                    layoutParams.marginStart = originalMarginStart
                    layoutParams.marginEnd = originalMarginEnd
                }
            }
            is ConstraintLayout.LayoutParams -> {
                if (layoutParams.marginStart != 0 || layoutParams.marginEnd != 0) {
                    originalMarginStart = layoutParams.marginStart
                    originalMarginEnd = layoutParams.marginEnd
                }
                if(isPad){
                    titleStartMargin = attrTitleStartMargin + layoutParams.marginStart
                    titleEndMargin = attrTitleEndMargin + layoutParams.marginEnd
                }else{
                    layoutParams.marginStart = originalMarginStart
                    layoutParams.marginEnd = originalMarginEnd
                }
            }
        }
    }

    /**
     * 配置Recycler
     */
    private fun setupRecycler(){
        // Clears the existing item decorations and drops the linear decoration so that pad mode
        // builds a new one. A decoration set through setOStoreLinearItemDecoration survives only
        // if the list had no decorations at that point.
        val contentList = binding?.productGridContentList ?: return
        if(contentList.itemDecorationCount!= 0 ){
            for(d in 0 until contentList.itemDecorationCount){
                contentList.removeItemDecorationAt(d)
            }
            linearItemDecoration = null
        }
        val defaultPadding = contentList.context.resources.getDimensionPixelOffset(R.dimen.pf_heytap_business_widget_base_list_content_padding)
        // Pad uses a horizontal linear list. The other modes use a grid with 3 or 2 spans,
        // matching gridItemDecoration.
        contentList.layoutManager = if(isPad) CrashCatchLinearLayoutManager(contentList.context, RecyclerView.HORIZONTAL, false) else CrashCatchGridLayoutManager(contentList.context, if(isCommunityPad) 3 else 2)
        //平板列表设置背景
        if(isPad){
            // The pad list has no background, and its decoration puts the pad item spacing between
            // items and the default content padding at both ends.
            contentList.background = null
            val productLatticeHorizontalSpace = contentList.context.resources.getDimensionPixelSize(R.dimen.pf_heytap_business_widget_grid_item_pad_horizontal)
            if(linearItemDecoration == null){
                linearItemDecoration = OStoreLineaHorizontalItemDecoration(productLatticeHorizontalSpace, defaultPadding, defaultPadding)
            }
            linearItemDecoration?.let { contentList.addItemDecoration(it) }
        }
        (contentList.layoutParams as? LayoutParams)?.apply {
            // On pad the list spans the full width, with the edge spacing coming from the
            // decoration. Other modes use the margins from the attributes.
            marginStart = if(isPad) 0 else recyclerStartMargin.toInt()
            marginEnd = if(isPad) 0 else recyclerEndMargin.toInt()

        }
        // A new adapter is created on every bind, so nothing from a previous bind is kept in the
        // adapter.
        contentAdapter = when {
            isPad -> OStoreProductContentListPadAdapter()
            isCommunityPad -> OStoreProductContentCommunityPadAdapter()
            else -> OStoreProductGridContentListAdapter()
        }
        contentList.adapter = contentAdapter
    }
}
