/*
 * Shows a block made of a header image and a grid of up to four entries, all taken from the
 * ExtraBean stored in HomeDataBean.extensionObj. The companion creator inflates the outer layout
 * and builds the holder. bindData then clears the previous state, loads the header icon, sizes the
 * grid and hands the shortened list to the inner adapter. Tapping the header image or any grid
 * cell navigates through RouterUtil and reports a click through DataReortUtil, tagged with the
 * bound HomeDataBean's title, id and componentCode.
 */
package com.heytap.store.business.personal.own.adapter.viewholder

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.heytap.store.base.core.util.setMarginInList
import com.heytap.store.base.widget.recyclerview.BaseRViewHolder
import com.heytap.store.business.personal.R
import com.heytap.store.business.personal.own.adapter.HolderCreator
import com.heytap.store.business.personal.own.adapter.HomeEnvironment
import com.heytap.store.business.personal.own.data.entity.ExtraBean
import com.heytap.store.business.personal.own.data.entity.home.HomeDataBean
import com.heytap.store.business.personal.own.utils.DataReortUtil
import com.heytap.store.business.personal.own.utils.RouterUtil
import com.heytap.store.business.personal.sdk.util.DoubleUtils
import com.heytap.store.platform.imageloader.ImageLoader

class OwnCommunityViewHolder(itemView: View) :
    BaseRViewHolder<HomeDataBean>(itemView) {

    private val recyclerView = getView<RecyclerView>(R.id.rcv)

    private val imageView = getView<ImageView>(R.id.iv)

    /**
     * The inner adapter is created once per holder and reused across binds. convert reads the
     * outer holder's data when a cell is tapped, so each report carries the HomeDataBean that was
     * bound most recently.
     */
    val adapter: BaseQuickAdapter<ExtraBean, BaseViewHolder> =
        object : BaseQuickAdapter<ExtraBean, BaseViewHolder>(R.layout.pf_personal_own_item_community_item_layout) {
            override fun convert(helper: BaseViewHolder?, item: ExtraBean?) {
                helper?.setText(R.id.tvMyHome, item?.title ?: "")
                helper?.itemView?.setOnClickListener {
                    // A tap that DoubleUtils treats as a fast double click neither navigates nor
                    // reports.
                    if (DoubleUtils.isFastDoubleClick()) {
                        return@setOnClickListener
                    }
                    RouterUtil.navigation(this@OwnCommunityViewHolder.context as Activity, item?.link ?: "")

                    DataReortUtil.reportClick(DataReortUtil.buildMyPath((this@OwnCommunityViewHolder.data as? HomeDataBean)?.title) //栏目集合
                        , (this@OwnCommunityViewHolder.data as? HomeDataBean)?.id.toString() //运营位ID
                        , null //原始价
                        , null //现价
                        , null //排序
                        , null //商品ID
                        , item?.title   //运营位名称
                        , null //运营位跳转链接
                        , null //运营位组
                        , (this@OwnCommunityViewHolder.data as? HomeDataBean)?.componentCode   //组件标识
                    )
                }
                helper?.let {
                    it.itemView?.findViewById<ImageView?>(R.id.ivMyHome)?.let {
                        // A missing image URL is passed to the loader as an empty string rather
                        // than skipped.
                        ImageLoader.from(item?.img ?: "").load(it)
                    }
                }
            }
        }

    override fun bindData(data: HomeDataBean) {
        super.bindData(data)

        itemView?.setMarginInList()

        // These resets run before the early return below, so a recycled holder does not keep the
        // previous item's listener, image or grid entries when the new data has no ExtraBean.
        imageView?.setOnClickListener(null)
        imageView?.setImageDrawable(null)
        adapter.setNewData(null)

        val extraBean = data.extensionObj as? ExtraBean ?: return

        extraBean.list?.let {

            // At most four entries are shown: a list of six keeps its first four.
            val iconlimitsize = it.take(4)

            ImageLoader.from(extraBean.icon ?: "").load(imageView)

            // The span count equals the entry count, so all cells share one row. coerceAtLeast(1)
            // keeps an empty list valid, since GridLayoutManager rejects a span count of zero: 0
            // entries gives 1 column.
            recyclerView.layoutManager = GridLayoutManager(itemView.context, iconlimitsize.size.coerceAtLeast(1))
            recyclerView.adapter = adapter
            adapter.setNewData(iconlimitsize)

            // 跳转
            imageView?.setOnClickListener {
                if (DoubleUtils.isFastDoubleClick()) {
                    return@setOnClickListener
                }

                RouterUtil.navigation(context as Activity, extraBean.link ?: "")

                DataReortUtil.reportClick(DataReortUtil.buildMyPath(data.title) //栏目集合
                    , data.id.toString() //运营位ID
                    , null //原始价
                    , null //现价
                    , null //排序
                    , null //商品ID
                    , null   //运营位名称
                    , null //运营位跳转链接
                    , null //运营位组
                    , data.componentCode   //组件标识
                )
            }
        }
    }

    companion object : HolderCreator {
        private const val TAG = "OwnCommunityViewHolder"

        override fun createViewHolder(
            homeEnvironment: HomeEnvironment,
            parent: ViewGroup,
            viewType: Int
        ): BaseRViewHolder<HomeDataBean>? {
            // attachToRoot is false because the RecyclerView attaches the returned view itself.
            val view = LayoutInflater.from(parent.context).inflate(
                R.layout.pf_personal_own_item_community_layout,
                parent,
                false
            )
            return OwnCommunityViewHolder(view)
        }
    }
}
