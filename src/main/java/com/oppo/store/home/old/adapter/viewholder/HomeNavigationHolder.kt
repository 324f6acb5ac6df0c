/*
 * Shows the home feed's grid of navigation icons, five per row, each with a title and an optional
 * hot label, over a themed background. bindValue applies the theme on every call, and it installs
 * a new inline adapter only when a different data object arrives. InnerHolder binds each icon,
 * loading an animation file when jsonUrl is set and a plain image otherwise. The touch listener
 * from init opens the clicked icon's link and sends click reports. If the hot label is visible at
 * that click, the listener also hides it and records the click time in the local icon-label table,
 * on an RxJava io thread.
 */
package com.oppo.store.home.old.adapter.viewholder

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
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.schedulers.Schedulers

class HomeNavigationHolder(rootView: View, tabName: String, omsId: String) : BaseRViewHolder<TypeWithValue<List<IconsDetailsBean>>>(rootView) {
    private var bgImage: SimpleDraweeView?
    var recyclerView: RecyclerView?
    private var statsTitle = ContextGetter.getContext().resources.getString(R.string.statistics_nav_icon)

    init {
        statsTitle = String.format(statsTitle,"推荐")
        bgImage = findView(R.id.id_store_navigation_bg) as SimpleDraweeView?
        recyclerView = findView(R.id.id_store_navigation) as RecyclerView?
        this.recyclerView?.layoutManager = CrashCatchGridLayoutManager(this.context, 5)
        this.recyclerView?.run { this.isFocusableInTouchMode = false }
        this.recyclerView?.run { this.isNestedScrollingEnabled = false }
        this.recyclerView?.addItemDecoration(GridItemDecoration(5, 3.0f, false))
        this.recyclerView?.run {
            addOnItemTouchListener(object : OnRecyclerItemClickListener(this) {
                override fun onItemClick(viewHolder: androidx.recyclerview.widget.RecyclerView.ViewHolder?) {
                    // The cast relies on the adapter built in bindValue being typed to
                    // InnerHolder.
                    viewHolder as InnerHolder
                    if (viewHolder.getData() != null) {
                        val bean = viewHolder.getData()
                        ViewUtil.getActivity(this@HomeNavigationHolder.context)?.let {
                            bean as IconsDetailsBean
                            // Here isLogin is a boolean, and true routes the link through
                            // LoginInterceptor.
                            DeepLinkInterpreter(bean.link, if (bean.isLogin) LoginInterceptor() else null)
                                    .navigate(it, null)
                        }
                        // The click is reported even when no activity was found for navigation.
                        reportIconClick(bean as IconsDetailsBean, viewHolder.adapterPosition)
                        // The label is hidden and the click is saved only while the label is
                        // showing, so repeat clicks on the same bound holder do not write again. A
                        // later bind shows the label again if the bean still has labels.
                        if (viewHolder.hotView?.visibility == View.VISIBLE) {
                            viewHolder.hotView?.visibility = View.GONE
                            markLabelClicked(bean)
                        }
                    }
                }
            })
        }
    }

    override fun bindValue(itemValue: TypeWithValue<List<IconsDetailsBean>>) {
        val themeInfo = ThemeUtils.getThemeInfo()
        // The background view is shown when either a background image URL or a background colour
        // is themed.
        if (!TextUtils.isEmpty(themeInfo.iconsBgImgUrl)
                || !TextUtils.isEmpty(themeInfo.iconsBgColor)) {
            bgImage?.visibility = View.VISIBLE
            ThemeUtils.loadBackground(bgImage, themeInfo.iconsBgColor, themeInfo.iconsBgImgUrl)
        } else {
            bgImage?.visibility = View.GONE
        }
        if (!TextUtils.isEmpty(themeInfo.pageBackground)) {
            itemView.setBackgroundColor(Color.TRANSPARENT)
        } else {
            itemView.setBackgroundColor(this.context.resources.getColor(R.color.store_white))
        }
        // This is an identity check: the same instance keeps the current adapter, and any other
        // object gets a new adapter.
        if (this.data === itemValue) {
            return
        }
        super.bindValue(itemValue)
        recyclerView?.run {
            // The adapter reads the value of the data object that super.bindValue has just stored.
            adapter = object : BaseRVAdapter<IconsDetailsBean, InnerHolder>(R.layout.home_store_navigation_item, (data as TypeWithValue<List<IconsDetailsBean>>?)?.value) {
                override fun getItemCount(): Int {
                    // The count is the list size below 5, else one row of 5 or two rows of 10 in
                    // the 5-column grid.
                    // Icons beyond the tenth are never shown, and a list of 5 to 9 shows only the
                    // first 5.
                    return if (mData.size < 5) mData.size else if (mData.size < 10) 5 else 10
                }

                override fun convert(innerHolder: InnerHolder, detailsBean: IconsDetailsBean) {
                    innerHolder.bindValue(detailsBean)
                }
            }
        }

    }

    /**
     * Returns at once when the icon has no labels. Otherwise the database write is queued on the
     * io scheduler, and the caller does not wait for it.
     */
    fun markLabelClicked(clickedIconBean: IconsDetailsBean?) {
        if (clickedIconBean?.labelDetailss == null || clickedIconBean.labelDetailss.size <= 0) {
            return
        }
        Observable.create(ObservableOnSubscribe<Any> { saveLabelClickTime(clickedIconBean, it) })
            .subscribeOn(Schedulers.io())
            .subscribe()
    }

    /**
     * 更新最后点击标签的时间
     */
    private fun saveLabelClickTime(clickedIconBean: IconsDetailsBean,
                                   it: ObservableEmitter<Any>) {
        // Nothing is written when the DAO is unavailable or the icon has no id, because the row is
        // keyed by the icon id.
        val dao = DaoManager.getInstance(ContextGetter.getContext()).iconsLabelsEntityDao
        if (dao == null || clickedIconBean.id == null) {
            return
        }
        val iconsLabelsEntity = dao.load(clickedIconBean.id)
        if (iconsLabelsEntity != null) {
            //如果存在更新时间
            val iconsLabelsBean = iconsLabelsEntity.mIconsLabelsBeans
            // Only the first label's begin time is compared with the stored click time.
            val labelBean = clickedIconBean.labelDetailss[0] as IconsLabelsBean
            if (iconsLabelsBean.clikdTime != null && labelBean.beginTime != null) {
                // A stored click at 1000 with a label that begins at 2000 is older, so it is
                // replaced with the current time. A stored click at 3000 is left alone.
                if (iconsLabelsBean.clikdTime.toLong() < labelBean.beginTime.toLong()) {
                    iconsLabelsBean.clikdTime = System.currentTimeMillis()

                    // The update is written through a new entity that carries the existing row id
                    // and the changed label bean.
                    val temp = IconsLabelsEntity()
                    temp.mIconsLabelsBeans = iconsLabelsBean
                    temp.id = iconsLabelsEntity.id
                    dao.update(temp)
                }
            }
        } else {

            // On the first click for this icon, a row is inserted with the current time, and no
            // begin-time check is made.
            val iconsLabelsBean = IconsLabelsBean()
            iconsLabelsBean.clikdTime = System.currentTimeMillis()
            val temp = IconsLabelsEntity()
            temp.id = clickedIconBean.id
            temp.mIconsLabelsBeans = iconsLabelsBean
            dao.insert(temp)

            //如果不存在插入
        }
    }

    /**
     * 访问次数
     */
    private fun reportIconClick(bean: IconsDetailsBean, pos: Int) {
        val statisticsBean = StatisticsBean("301108", "803")
                .setType("0")
                .setModule("navIcons")
                .setPosition("$pos")
                .setAdId("${bean.id}")
        statisticsBean.send()

        // The reported detail is the first label's name, or an empty string when the icon has no
        // labels.
        var adDetail = ""
        if (bean.labelDetailss != null) {
            val labelDetailss = bean.labelDetailss
            if (labelDetailss.isNotEmpty()){
                adDetail = (bean.labelDetailss[0] as IconsLabelsBean).name
            }
        }

        val sensorsBean = SensorsBean()
        sensorsBean.setValue("module", this.statsTitle)
        sensorsBean.setValue("adId", "${bean.id}")
        sensorsBean.setValue("adPosition", "$pos")
        sensorsBean.setValue("adName", bean.title)
        sensorsBean.setValue("addetail", adDetail.toString())
        StatisticsUtil.reportSensors("storeapp_ad_clk", sensorsBean)

    }

    /**
     * Binds one icon cell: the animated or static image, the title text and the optional hot
     * label.
     */
    class InnerHolder constructor(itemView: View) : BaseRViewHolder<IconsDetailsBean>(itemView) {
        private var describeView: TextView?
        var hotView: TextView?
        private var lottieStyle: Boolean = false
        private var lottieIcon: LoadImageView?

        init {
            lottieIcon = findView(R.id.id_navigation_lottie_icon) as LoadImageView?
            describeView = findView(R.id.id_navigation_describe) as TextView?
            hotView = findView(R.id.id_navigation_hot) as TextView?
            val themeInfo = ThemeUtils.getThemeInfo()

            // The themed font colour is read once, when the holder is created, not on each bind.
            if (themeInfo != null && !TextUtils.isEmpty(themeInfo.iconsFontColor)) {
                val fontColorSubIcon = ThemeUtils.parseColor(themeInfo.iconsFontColor)
                describeView?.setTextColor(fontColorSubIcon)
            }

        }

        override fun bindValue(data: IconsDetailsBean) {
            super.bindValue(data)
            //有json文件 用json文件
            lottieStyle = !TextUtils.isEmpty(data.jsonUrl)
            // If the icon view is missing, builder stays null and no image is loaded or shown.
            val builder = lottieIcon?.let {
                val url = if (lottieStyle) data.jsonUrl else data.url
                it.load(url)
            }
            builder?.setAutoPlay(true)?.show()
            describeView?.text = data.title
            // The hot label shows the first label's name. It is explicitly hidden otherwise, so a
            // recycled cell does not keep an earlier icon's label.
            if (!NullObjectUtil.isEmpty(data.labelDetailss)) {
                val labels = data.labelDetailss
                hotView?.visibility = View.VISIBLE
                hotView?.text = labels[0].name
            } else {
                hotView?.visibility = View.GONE
            }
        }
    }

}
