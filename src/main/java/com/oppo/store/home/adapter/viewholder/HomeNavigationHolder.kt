/*
 * Shows the home page's scrolling navigation icons as a five-column grid. A themed background
 * image or colour sits behind the grid. bindData applies the theme on every call but builds a new
 * InnerHolder adapter only when a different list object arrives. A tap on an icon opens its deep
 * link, adding a login interceptor when the icon requires login, and sends two analytics events.
 * If the icon's hot label was showing, the tap also hides the label and stores the click time in
 * the local database on an IO thread; InnerHolder binds each icon's image, title and first label.
 */
package com.oppo.store.home.adapter.viewholder

import android.app.Activity
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.oppo.store.ContextGetter
import com.oppo.store.adater.BaseRVAdapter
import com.oppo.store.adater.BaseRViewHolder
import com.oppo.store.db.entity.bean.IconsDetailsBean
import com.oppo.store.db.entity.bean.IconsLabelsBean
import com.oppo.store.db.entity.main.IconsLabelsEntity
import com.oppo.store.db.manager.DaoManager
import com.oppo.store.deeplink.DeepLinkInterpreter
import com.oppo.store.deeplink.interceptor.LoginInterceptor
import com.oppo.store.home.R
import com.oppo.store.home.model.typewithvalue.TypeWithValue
import com.oppo.store.home.util.ThemeInfo
import com.oppo.store.home.util.ThemeUtils
import com.oppo.store.util.NullObjectUtil
import com.oppo.store.util.ViewUtil
import com.oppo.store.util.statistics.StatisticsUtil
import com.oppo.store.util.statistics.bean.SensorsBean
import com.oppo.store.util.statistics.bean.StatisticsBean
import com.oppo.widget.GridItemDecoration
import com.oppo.widget.LoadImageView
import com.oppo.widget.recycler.CrashCatchGridLayoutManager
import com.oppo.widget.recycler.OnRecyclerItemClickListener
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.schedulers.Schedulers

/**
 * content:首页导航滚动图标
 *
 */
class HomeNavigationHolder(rootView: View, tabName: String, omsId: String) : BaseRViewHolder<TypeWithValue<List<IconsDetailsBean>>>(rootView) {

    /**
     * Background view; bindData hides it when the theme gives neither a background image URL nor a
     * colour.
     */
    private var bgImageView: SimpleDraweeView? = null
    var navRecycler: RecyclerView? = null
    /**
     * Module name sent with the sensors click event, built from a string resource formatted with a
     * fixed tab text.
     */
    private var moduleName = ContextGetter.getContext().resources.getString(R.string.statistics_nav_icon).format("推荐")

    init {
        bgImageView = getView(R.id.id_store_navigation_bg) as SimpleDraweeView?
        navRecycler = getView(R.id.id_store_navigation) as RecyclerView?
        navRecycler?.layoutManager = CrashCatchGridLayoutManager(context, 5)
        navRecycler?.setFocusableInTouchMode(false)
        // Nested scrolling is off so the grid does not take part in the scrolling of the list that
        // contains it.
        navRecycler?.setNestedScrollingEnabled(false)
        navRecycler?.addItemDecoration(GridItemDecoration(5, 3f, false))
        // Clicks are detected through a touch listener. The cast to InnerHolder holds because the
        // adapter set in bindData creates only InnerHolder items.
        navRecycler?.addOnItemTouchListener(object : OnRecyclerItemClickListener(navRecycler) {
            public override fun onItemClick(vh: RecyclerView.ViewHolder?) {
                val holder = vh as InnerHolder

                val bean: IconsDetailsBean? = holder.getData()
                if (bean != null) {
                    val activity: Activity? = ViewUtil.getActivity(context)
                    if (activity != null) {
                        // Navigation needs the view context to resolve to an Activity; with no
                        // Activity the click is still tracked below.
                        DeepLinkInterpreter(bean.link, if (bean.isLogin) LoginInterceptor() else null).navigate(activity, null)
                    }
                    trackNavIconClick(bean, holder.adapterPosition)
                    // The click time is recorded only when the label was visible, so repeated taps
                    // on the same bound item record it once until the item is bound again.
                    if (holder.hotLabel != null && holder.hotLabel!!.visibility == View.VISIBLE) {
                        holder.hotLabel?.visibility = View.GONE
                        recordIconClickTime(bean)
                    }
                }
            }
        })
    }

    /**
     * The theme is applied before the identity check, so a theme change is shown even when the
     * icon list object is unchanged.
     */
    override fun bindData(itemValue: TypeWithValue<List<IconsDetailsBean>>) {
        val itemUI: ThemeInfo = ThemeUtils.getThemeInfo()
        if (TextUtils.isEmpty(itemUI.iconsBgImgUrl) && TextUtils.isEmpty(itemUI.iconsBgColor)) {
            bgImageView?.visibility = View.GONE
        } else {
            bgImageView?.visibility = View.VISIBLE
            ThemeUtils.setThemeBackground(bgImageView, itemUI.iconsBgColor, itemUI.iconsBgImgUrl)
        }
        if (TextUtils.isEmpty(itemUI.pageBackground)) {
            itemView.setBackgroundColor(context.resources.getColor(R.color.store_white))
        } else {
            itemView.setBackgroundColor(Color.TRANSPARENT)
        }
        //相同数据不重复绑定
        if (data === itemValue) return
        // super.bindData stores the new value in data, which the adapter below reads as its list.
        super.bindData(itemValue)
        // A new adapter is created for each new list, so every inner item is rebound.
        navRecycler?.adapter = object : BaseRVAdapter<IconsDetailsBean, InnerHolder>(R.layout.home_store_navigation_item, data?.value) {
            override fun getItemCount(): Int {
                // Fewer than 5 icons show as they are. One row of 5 is shown below 10 icons,
                // otherwise two rows. For example, 7 icons show 5 and 13 icons show 10.
                return if (mData.size < 5) mData.size else if (mData.size < 10) 5 else 10
            }

            override fun convert(helper: InnerHolder, item: IconsDetailsBean) {
                helper.bindData(item)
            }
        }
    }

    /**
     * Runs only for icons with at least one label. The database work runs on Schedulers.io and its
     * result is ignored.
     */
    fun recordIconClickTime(bean: IconsDetailsBean?) {
        if (bean != null && bean.labelDetailss != null && bean.labelDetailss!!.size > 0) {
            Observable.create(ObservableOnSubscribe<Any?> {
                val session = DaoManager.getDaoSession(ContextGetter.getContext())
                val entityDao = session.iconsLabelsEntityDao
                // The icon id is the primary key of the stored label record.
                if (entityDao != null && bean.id != null) {
                    val entity = entityDao.load(bean.id)
                    if (entity != null) {
                        val beans = entity.mIconsLabelsBeans
                        val label = bean.labelDetailss!![0]
                        val clickTime: Long? = beans.clikdTime
                        val beginTime: Long? = label.beginTime
                        // A stored time is replaced only when it is older than the first label's
                        // begin time. For example, a click stored at 100 with a label beginning at
                        // 200 is replaced with now, while a click stored at 300 stays unchanged; a
                        // null on either side also leaves it unchanged.
                        if (clickTime != null && beginTime != null && clickTime < beginTime) {
                            beans.clikdTime = System.currentTimeMillis()
                            // The update goes through a new entity that carries the same id and
                            // the modified label bean.
                            val updateEntity = IconsLabelsEntity()
                            updateEntity.mIconsLabelsBeans = beans
                            updateEntity.id = entity.id
                            entityDao.update(updateEntity)
                        }
                    } else {
                        // With no row for this icon yet, a new row is inserted holding the current
                        // time.
                        val beans = IconsLabelsBean()
                        beans.clikdTime = System.currentTimeMillis()
                        val updateEntity = IconsLabelsEntity()
                        updateEntity.id = bean.id
                        updateEntity.mIconsLabelsBeans = beans
                        entityDao.insert(updateEntity)
                    }
                }
            }).subscribeOn(Schedulers.io()).subscribe()
        }
    }

    /**
     * Sends a StatisticsBean click with the grid position and icon id, then a sensors
     * "storeapp_ad_clk" event.
     */
    private fun trackNavIconClick(bean: IconsDetailsBean, position: Int) {
        StatisticsBean("301108", "803")
                .setStatus("0")
                .setModule("navIcons")
                .setPosition(position.toString())
                .setAdId(bean.id.toString())
                .send()

        // The first label's name, or an empty string when the icon has no labels.
        val lableName =
                if (bean.labelDetailss != null && bean.labelDetailss!!.isNotEmpty()) bean.labelDetailss!![0].name else ""
        val mSensorsBean = SensorsBean()
        mSensorsBean.setValue("module", moduleName)
        mSensorsBean.setValue("adId", bean.id.toString())
        mSensorsBean.setValue("adPosition", position.toString())
        mSensorsBean.setValue("adName", bean.title)
        mSensorsBean.setValue("addetail", lableName)
        StatisticsUtil.sensorsStatistics("storeapp_ad_clk", mSensorsBean)
    }

    /**
     * Holder for a single icon: either an animated or a plain image, a title, and an optional hot
     * label.
     */
    class InnerHolder(itemView: View) : BaseRViewHolder<IconsDetailsBean>(itemView) {
        private var lottieIcon: LoadImageView? = null
        private var describe: TextView? = null
        var hotLabel: TextView? = null
        /**
         * True when the icon has an animation JSON URL; that URL is then used instead of the image
         * URL.
         */
        private var lottieStyle = false

        init {
            lottieIcon = getView(R.id.id_navigation_lottie_icon) as LoadImageView?
            describe = getView(R.id.id_navigation_describe) as TextView?
            hotLabel = getView(R.id.id_navigation_hot) as TextView?
            val itemUI: ThemeInfo? = ThemeUtils.getThemeInfo()
            // The theme's text colour is applied once when the holder is created, not on each
            // bind.
            if (itemUI != null && !TextUtils.isEmpty(itemUI.iconsTextColor)) {
                val iconColor = ThemeUtils.parseColor(itemUI.iconsTextColor)
                describe?.setTextColor(iconColor)
            }
        }

        public override fun bindData(item: IconsDetailsBean) {
            super.bindData(item)
            lottieStyle = !TextUtils.isEmpty(item.jsonUrl)
            if (lottieIcon != null) {
                // For example, an item with both jsonUrl and url loads jsonUrl; with an empty
                // jsonUrl it loads url.
                val url: String = if (lottieStyle) item.jsonUrl else item.url
                lottieIcon!!.setUrl(url)?.setAutoPlay(true)?.show()
            }
            describe?.text = item.title
            // Only the first label's name is shown; with no labels the hot label is hidden.
            if (!NullObjectUtil.isNullOrEmpty(item.labelDetailss)) {
                val labelsBeans = item.labelDetailss
                hotLabel?.visibility = View.VISIBLE
                hotLabel?.text = labelsBeans!![0].name
            } else {
                hotLabel?.visibility = View.GONE
            }
        }
    }

}
