/*
 * Shows a rounded, horizontally scrolling strip of assist cards inside a ConstraintLayout. bind
 * stores the entity and callbacks, then loadCards either reuses the cached card list or fetches
 * one by advertId. updateViews then decides whether anything is shown, fills the title and
 * background, and hands the list to setupRecycler. setupRecycler picks a layout manager by screen
 * size and installs a fresh adapter plus one shared scroll listener. Attach, detach and
 * configuration hooks pause the auto-scroll, reset the card animation, and rebuild the list when
 * the screen format flips between small and large.
 */
package com.heytap.store.business.component.view

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.heytap.network.RetrofitManager
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.base.core.util.request
import com.heytap.store.base.core.util.toMain
import com.heytap.store.business.component.adapter.OStoreAssistCardAdapter
import com.heytap.store.business.component.api.OStoreComponentApi
import com.heytap.store.business.component.databinding.PfHeytapBusinessWidgetAssistCardLayoutBinding
import com.heytap.store.business.component.entity.OStoreAssistCardEntity
import com.heytap.store.business.component.entity.OStoreAssistEntity
import com.heytap.store.business.component.listener.IOStoreCompentBindListener
import com.heytap.store.business.component.utils.clipToRoundRect
import com.heytap.store.business.component.utils.isNotSmallScreen
import com.heytap.store.business.component.widget.assist.AssistCardRecyclerView
import com.heytap.store.business.component.widget.assist.AssistLinearLayoutManager
import com.heytap.store.platform.imageloader.ImageLoader
import com.heytap.store.platform.tools.LogUtils

class OStoreAssistCardView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?=null, defStyleAttr: Int =0,
) : ConstraintLayout(context, attrs, defStyleAttr),IOStoreView<PfHeytapBusinessWidgetAssistCardLayoutBinding> {

    private var assistEntity: OStoreAssistEntity? = null
    private var adapter: OStoreAssistCardAdapter? = null
    private var cardLists : MutableList<OStoreAssistCardEntity>? = null
    private var clickAction: ((action: Int, oStoreResId: Int, entity: Any?) -> Unit)? = null
    private var bindListener: IOStoreCompentBindListener? = null

    var onAssistCardScrollChangeCallback:((RecyclerView, newState: Int)-> Unit)?=null

    override val viewBinding: PfHeytapBusinessWidgetAssistCardLayoutBinding?

    private var scrollListener: RecyclerView.OnScrollListener? = null
    init {
        viewBinding = PfHeytapBusinessWidgetAssistCardLayoutBinding.inflate(
            LayoutInflater.from(context), this)
        // Starts hidden, so nothing shows until updateViews has a list of at least three cards.
        this.setContentVisible(false)
        // Clips the whole view to 12dp rounded corners.
        this.clipToRoundRect(DisplayUtil.dip2px(12f))

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Opts this view out of forced dark mode on API 29 and above.
            setForceDarkAllowed(false)
        }
    }

    private fun setContentVisible(isShow :Boolean){
        val visible=if(isShow) VISIBLE else GONE

        viewBinding?.assistCardRecycler?.visibility=visible
        viewBinding?.backgroundImage?.visibility=visible
        viewBinding?.titleText?.visibility=visible
        viewBinding?.bottomView?.visibility=visible

        this.setVisibility(visible)
        // The margin is only adjusted when this view sits as a RecyclerView item: 10dp on top when
        // shown, 0 when hidden, so a hidden card leaves no gap.
        val params=this.layoutParams as? RecyclerView.LayoutParams
        params?.apply {
            topMargin=if(isShow) DisplayUtil.dip2px(10f) else 0
            this@OStoreAssistCardView.layoutParams=this
        }
    }

    // 加载卡片数据，有缓存且不强制刷新时直接使用缓存
    private fun loadCards(isForce :Boolean) {
       // A request is made when there is no cached list or a refresh is forced. Without an
       // advertId nothing happens, and the view stays as it was.
       if(cardLists.isNullOrEmpty()||isForce) {
           assistEntity?.advertId?.let {
               // The entity is captured so that a response arriving after bind has switched to
               // another entity is ignored rather than drawn over the new data.
               val requestEntity = assistEntity
               RetrofitManager.createService(OStoreComponentApi::class.java).getAssistCardList(it).toMain().request(
                   null, {
                       if (assistEntity === requestEntity) {
                           updateViews()
                       }
                   },{
                       if (assistEntity === requestEntity) {
                           // Only code 200 replaces the cache; any other code still redraws from
                           // the entity's existing list.
                           if (it.code == 200) {
                               cardLists = it.data
                               assistEntity?.cardLists = cardLists
                           }
                           updateViews()
                       }
                   }
               )
           }
       }else{
           // The list cached from the previous entity is handed to the new one, so a rebind with
           // the same format skips the network.
           assistEntity?.cardLists =cardLists
           updateViews()
       }
    }

    private fun updateViews(){
        val assistEntiy=this.assistEntity
         if(assistEntiy==null || assistEntiy.cardLists.isNullOrEmpty()){
             setContentVisible(false)
             return
         }else{
             // Elvis binds tighter than `<`, so this reads (size ?: 0) < 3: a list of two cards
             // hides the whole view.
             if(assistEntiy.cardLists?.size?:0 <3){
                 this.setContentVisible(false)
                 return
             }else{
                 this.setContentVisible(true)
                 viewBinding?.titleText?.visibility=if(assistEntiy.title.isNullOrEmpty()) GONE else VISIBLE
                 viewBinding?.titleText?.text=assistEntiy.title?:""

                 // Inside apply, `this` is the background URL string. When it is null or empty,
                 // the run branch hides the image and falls back to a solid warning-background
                 // colour on the view itself.
                 assistEntiy.cardBg.takeIf { !it.isNullOrEmpty() }?.apply {
                     viewBinding?.backgroundImage?.visibility= VISIBLE
                     viewBinding?.backgroundImage?.let {
                         ImageLoader.load(this).into(it)
                     }
                 } ?:run{
                     viewBinding?.backgroundImage?.visibility= GONE
                     this.setBackgroundColor(this.resources.getColor(com.heytap.store.base.core.R.color.oui_color_warning_bg))
                 }
                 setupRecycler(assistEntiy.cardLists)
             }
         }
    }

    private fun setupRecycler(list: MutableList<OStoreAssistCardEntity>?) {
        val listData = list ?: mutableListOf()
        // Large screens get a plain horizontal LinearLayoutManager. Small screens get
        // AssistLinearLayoutManager, which drives the auto-scroll controlled by resetScrollState
        // and stopScroll.
        val isNotSmall = isNotSmallScreen(context)

        // 设置布局管理器
        viewBinding?.assistCardRecycler?.apply {
            val layoutManager = if (isNotSmall) {
                LinearLayoutManager(this@OStoreAssistCardView.context, RecyclerView.HORIZONTAL, false)
            } else {
                AssistLinearLayoutManager(this@OStoreAssistCardView.context, RecyclerView.HORIZONTAL, false)
            }
            this.layoutManager = layoutManager
        }

        // A new adapter is built on every call, so it always holds the current click and bind
        // callbacks.
        adapter = OStoreAssistCardAdapter(listData, clickAction, bindListener, context)

        viewBinding?.assistCardRecycler?.apply {
            adapter = this@OStoreAssistCardView.adapter
        }

        // 只创建一次滚动监听器
        if (scrollListener == null) {
            // The listener re-checks the screen size on each scroll instead of capturing
            // isNotSmall, so it stays correct after a configuration change.
            scrollListener = object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // When scrolling settles, the card animation resets if the list is an
                    // AssistCardRecyclerView. Every state, idle or not, is passed to
                    // onAssistCardScrollChangeCallback.
                    if(newState==RecyclerView.SCROLL_STATE_IDLE){
                        (recyclerView as? AssistCardRecyclerView)?.resetCardAnimation()
                    }
                   onAssistCardScrollChangeCallback?.invoke(recyclerView,newState)
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    if (!isNotSmallScreen(context)) {
                        (recyclerView.layoutManager as? AssistLinearLayoutManager)?.onHorizontalScroll(dx)
                    }
                }
            }
        }
        scrollListener?.let { listener ->
            viewBinding?.assistCardRecycler?.apply {
                // Removing all listeners before adding stops the one shared listener from being
                // registered again on each setupRecycler call.
                clearOnScrollListeners() // 清除旧的监听器
                addOnScrollListener(listener)
            }
        }

        // 初始定位到中间位置
        if (!isNotSmall && listData.size > 1) {
            try {
                // Starts far into the list at a multiple of its size: with 5 cards the position is
                // 100000.
                viewBinding?.assistCardRecycler?.scrollToPosition(listData.size * 20000)
            } catch (e: Exception) {
            }
        }
    }

    private fun adjustRecyclerHeight() {
        viewBinding?.assistCardRecycler?.layoutParams?.let { params ->
            if (params is ConstraintLayout.LayoutParams) {
                params.height = DisplayUtil.dip2px(83f)
                viewBinding?.assistCardRecycler?.layoutParams = params
            }
        }
    }

    /**
     * @param data 卡片区域数据
     * @param clickAction 点击事件回调
     * @param bindListener 绑定回调
     * 保存点击事件
     */
    fun bind(
        data: OStoreAssistEntity?,
        clickAction: ((action: Int, oStoreResId: Int, entity: Any?) -> Unit)? = null,
        bindListener: IOStoreCompentBindListener? = null
    ) {
        // 检查是否需要重新绑定
        if (assistEntity == data) {
            // The same entity, with an adapter that already holds cards, needs no rebind. An empty
            // adapter falls through and loads again.
            val currentList = adapter?.dataList
            if (!currentList.isNullOrEmpty()) {
                return
            }
        }

        // 清理旧数据
        viewBinding?.assistCardRecycler?.layoutManager = null
        // Detaching the old manager and adapter stops stale cards, bound to the old callbacks,
        // from staying on screen while loading.
        viewBinding?.assistCardRecycler?.adapter = null

        // A change in the isPad flag drops the cache, which makes loadCards fetch again.
        if(assistEntity?.isPad!=data?.isPad){
            cardLists=null
        }

        // 推荐开关变化时强制重新请求
        val refreshCard = assistEntity?.recommendSwitch != data?.recommendSwitch

        // 更新数据
        assistEntity = data
        this.clickAction = clickAction
        this.bindListener = bindListener

        // 加载数据
        loadCards(refreshCard)
    }

    // 重置滚动状态
    fun resetScrollState() {
        (viewBinding?.assistCardRecycler?.layoutManager as? AssistLinearLayoutManager)?.startAutoScroll()
        (viewBinding?.assistCardRecycler?.layoutManager as? AssistLinearLayoutManager)?.scheduleNext()
    }

    // 暂停滚动
    fun stopScroll() {
        (viewBinding?.assistCardRecycler?.layoutManager as? AssistLinearLayoutManager)?.cancelScheduled()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Resets the card animation each time the view is attached.
        viewBinding?.assistCardRecycler?.resetCardAnimation()
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        LogUtils.d("assistView", "onConfigurationChanged")
        this.viewBinding?.assistCardRecycler?.smoothScrollBy(0, 0)
        val isPadFormat=isNotSmallScreen(context)
        // A missing isPad counts as false, so a large screen with an unset flag counts as a format
        // change.
        val recordChange=isPadFormat != (assistEntity?.isPad ?: false)
        val listCard =assistEntity?.cardLists
        if(listCard.isNullOrEmpty()){
            // With no cards, the adapter is emptied instead of rebuilt.
            this.adapter?.updateDataList(mutableListOf()) //清空数据
        }else{
                // 横竖屏变化时延迟重新设置 RecyclerView 相关配置
                if (recordChange) {
                    // Posting defers the rebuild to after the configuration pass, so setupRecycler
                    // measures the new screen size.
                    this.post {
                        setupRecycler(listCard)
                    }
                }
        }
        // Recording the current format on the entity lets the next configuration change compare
        // against it.
        assistEntity?.isPad = isPadFormat // 自己管理一次性刷新
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        LogUtils.d("OStoreAssis", "onDetachedFromWindow")
        // Cancels the scheduled auto-scroll so it does not keep running while the view is
        // detached.
        this.stopScroll()
        this.viewBinding?.assistCardRecycler?.animation?.cancel()
        this.viewBinding?.assistCardRecycler?.resetCardAnimation()
    }

}
