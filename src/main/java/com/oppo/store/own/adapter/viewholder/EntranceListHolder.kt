/*
 * Renders a card with a title, an optional "more" button, an optional background image and a
 * horizontally paged grid of entry items. bind builds a PageAdater from the bean's infos.
 * PageAdater cuts the list into pages, and each page is a 4-column RecyclerView of InnerHoler
 * items. Tapping an item opens its link, hides its label and records the click time through a DAO
 * on a background thread, then sends an analytics event. The secondTitleEmpty flag is taken from
 * the first item and pushed into every InnerHoler before it binds, so an empty first subtitle
 * hides all subtitles.
 */
package com.oppo.store.own.adapter.viewholder

import android.graphics.Rect
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.heytap.nearx.uikit.utils.NearDarkModeUtil
import com.heytap.store.platform.imageloader.ImageLoader
import com.oppo.store.adater.BaseRVAdapter
import com.oppo.store.adater.BaseRViewHolder
import com.oppo.store.db.entity.bean.ProductDetailsBean
import com.oppo.store.db.entity.bean.ProductInfosBean
import com.oppo.store.db.entity.own.ProductClickEntity
import com.oppo.store.db.manager.DaoManager
import com.oppo.store.deeplink.DeepLinkInterpreter
import com.oppo.store.deeplink.interceptor.LoginInterceptor
import com.oppo.store.own.R
import com.oppo.store.util.DisplayUtil
import com.oppo.store.util.OnLineCustomServiceProxy
import com.oppo.store.util.ViewUtil
import com.oppo.store.util.statistics.StatisticsUtil
import com.oppo.store.util.statistics.bean.SensorsBean
import com.oppo.store.util.thread.AppThreadExecutor
import com.oppo.widget.LoadImageView
import com.oppo.widget.recycler.BannerIndicatorView
import com.oppo.community.feature.post.base.OnRecyclerItemClickListener

/***
 *  我的页面：入口列表，按页横向滑动
 */
class EntranceListHolder(itemView: View) : BaseRViewHolder<ProductDetailsBean>(itemView) {

    private val titleView: TextView?
    private val moreButton: TextView?
    private val backgroundView: ImageView?
    private val pager: ViewPager2?
    private val pageIndicator: BannerIndicatorView?
    //模块名
    private var productName: String? = null

    /**
     * Views are looked up once here and kept in nullable fields, so later code reaches them
     * through safe calls.
     */
    init {
        titleView = findView(R.id.tv_title_label) as TextView?
        backgroundView = findView(R.id.own_card_bg) as ImageView?
        moreButton = findView(R.id.own_btn_more) as TextView?
        pager = findView(R.id.rv_entrance_list) as ViewPager2?
        pageIndicator = findView(R.id.page_indicator) as BannerIndicatorView?

        pager?.isFocusableInTouchMode =false
        // Keeps the pager from taking focus and from joining nested scrolling with the list that
        // holds this card.
        pager?.isNestedScrollingEnabled = false
        pageIndicator?.setDarkColor(itemView.context)

        // Reads data when the button is clicked, so it opens the moreLink of the last bound bean.
        // It always goes through a LoginInterceptor and does nothing if the context does not
        // resolve to an activity.
        moreButton?.setOnClickListener {
            val activity = ViewUtil.getActivity(context) ?: return@setOnClickListener
            val moreLink = data.moreLink
            val interceptor = LoginInterceptor()
            DeepLinkInterpreter(moreLink, interceptor).open(activity, null)
        }

        pager?.registerOnPageChangeCallback(object: ViewPager2.OnPageChangeCallback(){
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Only pages after the first are reported, each time one is selected. Selecting
                // page 0, including a swipe back to it, sends nothing.
                if(position > 0){
                    val sensorsBean = SensorsBean();
                    sensorsBean.setValue("module","我的-常用工具滑动")
                    StatisticsUtil.sendEvent("storeapp_module_clk",sensorsBean)
                }
            }
        })

        // FIT_XY stretches the image to the view bounds, ignoring its aspect ratio.
        backgroundView?.adjustViewBounds = true
        backgroundView?.scaleType = ImageView.ScaleType.FIT_XY
    }

    override fun bind(bean: ProductDetailsBean?) {
        // Skips everything when the bean equals the bound one, so the pager adapter is not rebuilt
        // for unchanged data.
        if (data == bean) return
        super.bind(bean)

        //有背景图，非夜间模式就显示图片
        if (!TextUtils.isEmpty(data.url) && !NearDarkModeUtil.isNightMode(context)) {
            backgroundView?.visibility = View.VISIBLE
            // Rounds the corners with the shared card radius dimension.
            ImageLoader.load(data.url).radius(context.resources.getDimensionPixelOffset(R.dimen.comm_card_round_radius)).into(backgroundView!!)
        } else {
            backgroundView?.visibility = View.GONE
        }
        //模块名
        productName = data.name
        // A showName of 0 hides both the title and the more button. Any other value shows the
        // title, and shows the button only when moreLink is non-empty. An empty moreText leaves
        // the button's existing text in place.
        when (data.showName) {
            0 -> {
                titleView?.visibility = View.GONE
                moreButton?.visibility = View.GONE
            }
            else -> {
                titleView?.visibility = View.VISIBLE
                titleView?.text = data.name
                moreButton?.visibility = if (TextUtils.isEmpty(data.moreLink)) View.GONE else View.VISIBLE
                if (!TextUtils.isEmpty(data.moreText)) {
                    moreButton?.text = data.moreText
                }
            }
        }
        //入口集合 data.Infos
        val infos = data.infos

        // Any value other than 1 means two rows, so rows 0 or 3 both give 8 items per page.
        val rows = if (data.rows == 1) 1 else 2
        // A new adapter is created on every bind that passes the equality check. A null name
        // becomes an empty module name for analytics.
        val pageAdater = PageAdater(infos, rows, productName ?: "")
        pager?.setAdapter(pageAdater)
        // Two-row cards keep at least 122dp of height; one-row cards have no minimum.
        if (data.rows != 1) {
            pager?.setMinimumHeight(DisplayUtil.dip2px(122f))
        } else {
            pager?.setMinimumHeight(0)
        }
        // itemCount is the page count. With 5 items, one row gives ceil(5/4)=2 pages and shows the
        // indicator; two rows give 1 page and hide it.
        if (pageAdater.itemCount < 2) {
            pageIndicator?.visibility = View.GONE
        } else {
            pageIndicator?.visibility = View.VISIBLE
            pageIndicator?.bindViewPager(pager!!)
        }
    }

    class PageAdater(//入口集合
            var list: List<ProductInfosBean>, var row: Int,var moduleName:String) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * Set once, at construction, from the first item only. It is true for an empty list.
         */
        var secondTitleEmpty: Boolean = TextUtils.isEmpty(list.firstOrNull()?.secondTitle)

        /**
         * The page count is ceil(size / (row*4)). With 9 items and 2 rows that is ceil(9/8)=2, and
         * an empty list gives 0 pages.
         */
        override fun getItemCount(): Int {
            //每页grid每行4格，按行数分页
            return Math.ceil(list.size.toDouble() / (row * 4)).toInt()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // Each page is a RecyclerView built in code: full size, a vertical 4-column grid, 10dp
            // side padding and no overscroll glow.
            val list = RecyclerView(parent.context)
            val layoutManager = GridLayoutManager(parent.context, 4)
            list.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            layoutManager.orientation = RecyclerView.VERTICAL
            list.overScrollMode = View.OVER_SCROLL_NEVER
            list.layoutManager = layoutManager
            val padding = DisplayUtil.dip2px(10f)
            list.setPadding(padding, 0, padding, 0)
            list.addItemDecoration(object : RecyclerView.ItemDecoration() {
                var spacing = DisplayUtil.dip2px(10f)
                override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                    //第二行起留出上间距
                    val currentViewHolder = parent.getChildViewHolder(view)
                    val position = currentViewHolder.adapterPosition
                    // Positions above 3 are the 5th item on, which is the second grid row, so only
                    // that row gets the 10dp top gap.
                    if(position > 3){
                        outRect.top = spacing
                    }
                }
            })
            list.addOnItemTouchListener(object : OnRecyclerItemClickListener(list) {
                override fun onItemClick(holder: RecyclerView.ViewHolder?) {

                    // The cast depends on each page's adapter being a BaseRVAdapter of InnerHoler,
                    // as set up in onBindViewHolder.
                    val innerHolder = holder as InnerHoler
                    val item = innerHolder.item
                    //外链跳转        点击标签修改标签状态
                    innerHolder.openLinkAndRecordClick()
                    // The item was read before the click handling ran. The module name is the
                    // card's name, or an empty string.
                    innerHolder.trackAdClick(item,moduleName)
                }
            })
            return object : RecyclerView.ViewHolder(list) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Slices this page out of the list. With 9 items, row 2 and position 1, start is 8 and
            // end is min(16, 9)=9, so the page holds one item.
            val startIndex = position * row * 4
            val endIndex = if (startIndex + row * 4 >= list.size) list.size else startIndex + row * 4
            //取出当前页的入口
            val subList = list.subList(startIndex, endIndex)
            val recyclerView = holder.itemView as RecyclerView

            // Each page bind sets a fresh inner adapter over the slice, using the
            // own_my_service_item layout.
            recyclerView.adapter = object : BaseRVAdapter<ProductInfosBean, InnerHoler>(R.layout.own_my_service_item, subList) {
                override fun convert(holer: InnerHoler?, bean: ProductInfosBean?) {
                    // Set before bind because bind reads it to decide whether to show the
                    // subtitle.
                    holer?.secondTitleHidden = secondTitleEmpty
                    holer?.bind(bean)
                }
            }
        }
    }

    class InnerHoler(itemView: View) : BaseRViewHolder<ProductInfosBean>(itemView) {

        var imageView: LoadImageView?
        var titleView: TextView?
        var subtitleView: TextView?
        var hotView: TextView?
        var secondTitleHidden: Boolean = false

        /**
         * Reset on each bind to the first label's name. trackAdClick sends it as addetail.
         */
        var labelName: String = ""

        init {
            imageView = findView(R.id.own_entrance_img) as LoadImageView?
            titleView = findView(R.id.own_entrance_title) as TextView?
            subtitleView = findView(R.id.own_entrance_subtitle) as TextView?
            hotView = findView(R.id.own_navigation_hot) as TextView?
        }

        /**
         * Only the first label counts. The hot tag is shown only when that label has a non-empty
         * name.
         */
        override fun bind(bean: ProductInfosBean?) {
            super.bind(bean)
            //hot
            labelName = ""
            val labels = data.labels
            if (labels != null && labels.isNotEmpty()) {
                val infosBean = labels[0]
                val name = infosBean.name
                if (!TextUtils.isEmpty(name)) {
                    hotView?.text = name
                    labelName = name
                    hotView?.visibility = View.VISIBLE
                } else {
                    hotView?.visibility = View.GONE
                }
            } else {
                hotView?.visibility = View.GONE
            }
            imageView?.withUrl(data.url)?.load()
            titleView?.text = data.title
            // A subtitle shows only when the item has one and the first item of the list also had
            // one.
            if (!TextUtils.isEmpty(data.secondTitle) && !secondTitleHidden) {
                subtitleView?.text = data.secondTitle
                subtitleView?.visibility = View.VISIBLE
            } else {
                subtitleView?.visibility = View.GONE
            }
        }

        /**
         * An empty link opens nothing, but the label step below still runs. A link containing a
         * fixed host string starts the online customer service instead of a deep link. Other links
         * use a LoginInterceptor only when isLogin is set.
         */
        fun openLinkAndRecordClick() {
            if (!TextUtils.isEmpty(data.link)) {
                val activity = ViewUtil.getActivity(context)
                if (activity != null) {
                    if(data.link.contains("oppo.soboten.com")){
                        OnLineCustomServiceProxy.getInstance().startCustomService("oppostore","gerenzhongxin")
                    }else{
                        val link = data.link
                        val interceptor = if (data.isLogin) LoginInterceptor() else null
                        DeepLinkInterpreter(link, interceptor).open(activity, null)
                    }
                }
            }//保存数据存储
            // The tag is hidden at once on the UI thread. The click is stored only when the tag
            // was visible, so untagged items write nothing.
            if (hotView?.visibility == View.VISIBLE) {
                hotView?.setVisibility(View.GONE)
                // Copies the bean into a local so the background task uses the item that was
                // tapped, even if the holder is rebound.
                val data = this.data
                AppThreadExecutor.getInstance().execute(object : Runnable {
                    override fun run() { //子线程
                        val result = DaoManager.getDaoSession(context)
                        val productClickEntityDao = result.productClickEntityDao
                        // Without an id there is no key, so nothing is stored.
                        if (data.id == null) return else {
                            val entity = productClickEntityDao.load(data.id)
                            val labels = data.labels
                            // With no stored record, or with labels null, a new record is inserted
                            // with the current time as the click time.
                            if (entity == null || labels == null) { //页面点击
                                val daoEntity = ProductClickEntity()
                                daoEntity.setClikdTime(System.currentTimeMillis())
                                daoEntity.setId(data.id)
                                productClickEntityDao.insert(daoEntity)
                            } else {
                                if (entity.clikdTime != null && labels != null && !labels.isEmpty()) {
                                    val beginAt = labels[0].beginAt
                                    // A stored record is refreshed only if its click time is
                                    // earlier than the first label's beginAt. With a click at 100
                                    // and beginAt 200 the time is updated; with a click at 300 it
                                    // is left alone.
                                    if (entity.clikdTime < beginAt) {
                                        entity.clikdTime = System.currentTimeMillis()
                                        productClickEntityDao.update(entity)
                                    }
                                }
                            }
                        }
                    }
                })
            }
        }

        fun trackAdClick(item: ProductInfosBean,moduleName:String){
            val bean = SensorsBean();
            bean.setValue("module",moduleName)
            bean.setValue("adId",item.skuId.toString())
            bean.setValue("adName",item.title)
            // layoutPosition is the item's position within its own page grid, not across all
            // pages.
            bean.setValue("adPosition",layoutPosition.toString())
            bean.setValue("addetail",labelName)
            StatisticsUtil.sendEvent("storeapp_ad_clk",bean)
        }
    }
}
