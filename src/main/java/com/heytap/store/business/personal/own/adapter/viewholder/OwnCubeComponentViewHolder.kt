/*
 * Binds a picture-cube component. bindData converts the HomeDataBean into a PicCubeEntity built
 * from the top-margin flag, background picture, header info and cube details, then passes it to
 * OStorePicCube along with a click callback and a bind listener. The view calls clickAction for
 * taps and bindListener as it binds its parts. A tap either opens a detail entry or follows the
 * header's more link through RouterUtil, and both paths report to DataReortUtil. currentData keeps
 * the last bound item so the callback can look up its details list.
 */
package com.heytap.store.business.personal.own.adapter.viewholder

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.heytap.store.base.widget.recyclerview.BaseRViewHolder
import com.heytap.store.business.component.entity.PicCubeEntity
import com.heytap.store.business.component.listener.IOStoreCompentBindListener
import com.heytap.store.business.component.view.OStorePicCube
import com.heytap.store.business.personal.R
import com.heytap.store.business.personal.own.adapter.HolderCreator
import com.heytap.store.business.personal.own.adapter.HomeEnvironment
import com.heytap.store.business.personal.own.data.entity.home.HomeDataBean
import com.heytap.store.homemodule.data.HomeItemDetail
import com.heytap.store.business.personal.own.utils.DataReortUtil
import com.heytap.store.business.personal.own.utils.RouterUtil
import com.heytap.store.business.personal.own.utils.toPicCubeDetails
import com.heytap.store.business.personal.own.utils.toStoreHeaderInfo
import com.heytap.store.business.personal.sdk.util.DoubleUtils

class OwnCubeComponentViewHolder(itemView: View) : BaseRViewHolder<HomeDataBean>(itemView) {

    private var currentData: HomeDataBean? = null

    private var picCube: OStorePicCube = itemView.findViewById(R.id.oStorePicCube)
    private val bindListener = object : IOStoreCompentBindListener {
        override fun onComponentBind(
            itemView: View,
            type: Int,
            position: Int,
            customId: Long,
            reportData: Any?
        ) {
            // Only callbacks of type 4 send an exposure report, using the callback position as the
            // slot position. Every other type is ignored.
            if (type == 4) {
                DataReortUtil.reportExposure(
                    itemView,
                    DataReortUtil.buildMyPath(data?.title), //栏目集合
                    data?.id.toString(), //运营位ID
                    null, //运营位名称
                    null, //模板CODE
                    position.toString() //运营位位置
                )
            }
        }
    }

    override fun bindData(data: HomeDataBean?) {
        super.bindData(data)

        currentData = data

        // A null styleInfo or isTopMargin yields false here, because null == 0 is false. Only an
        // explicit 0 sets the flag.
        val isTopMarginZero = data?.styleInfo?.isTopMargin == 0
        val picCubeEntity = PicCubeEntity(
            isTopMarginZero,
            data?.styleInfo?.backgroundPic,
            data.toStoreHeaderInfo(),
            data.toPicCubeDetails()
        )
        picCube.setData(picCubeEntity, clickAction, bindListener)
    }

    /**
     * 运营位点击时触发此函数回调，args(操作类型，运营位下标，adPosition)
     */
    private val clickAction = { type: Int, detailsPosition: Int, adPosition: Int -> // 点击事件

        if (!DoubleUtils.isFastDoubleClick()) {

            // The lambda is a property initialized when the holder is constructed, so it already
            // exists when the first bindData passes it to picCube. A fast double tap skips the
            // whole body, and types other than 6 and 1 do nothing.
            when (type) {
                6 -> currentData?.details?.let {
                    // An index past the end returns early. With three details, detailsPosition 3
                    // opens nothing and reports nothing.
                    if (detailsPosition >= it.size) return@let
                    openDetail(it[detailsPosition], adPosition)
                }
                1 -> {
                    // When headerInfo is missing, the label falls back to a three-space string and
                    // no login is required.
                    val moreText: String = data?.headerInfo?.moreText ?: "   "
                    val moreIsLogin: Boolean =
                        data?.headerInfo?.moreIsLogin ?: false

                    RouterUtil.navigation(
                        context as Activity,
                        data?.headerInfo?.moreLink,
                        moreIsLogin
                    )

                    DataReortUtil.reportClick(
                        DataReortUtil.buildMyPath(data?.title) //栏目集合
                        , data?.id.toString() //运营位ID
                        , null //原始价
                        , null //现价
                        , null //排序
                        , moreText //商品ID
                        , moreText   //运营位名称
                    )
                }
            }
        }
    }

    /**
     * Navigates to the detail's link using its isLogin flag, then reports the click with
     * adPosition as the sort value and the detail's sku id, title and link. A null detail does
     * nothing.
     */
    private fun openDetail(pdetails: HomeItemDetail?, adPosition: Int) {

        pdetails?.let {

            RouterUtil.navigation(context as Activity, it.link, it.isLogin)

            DataReortUtil.reportClick(
                DataReortUtil.buildMyPath(data?.title) //栏目集合
                , data?.id.toString() //运营位ID
                , null //原始价
                , null //现价
                , adPosition.toString() //排序
                , it.goodsForm?.skuId.toString() //商品ID
                , it.title   //运营位名称
                , it.link //运营位跳转链接
            )
        }
    }

    companion object : HolderCreator {
        private const val TAG = "OwnCubeComponentViewHolder"

        override fun createViewHolder(
            homeEnvironment: HomeEnvironment,
            parent: ViewGroup,
            viewType: Int
        ): BaseRViewHolder<HomeDataBean>? {
            // attachToRoot is false, which leaves attaching the view to the RecyclerView, the same
            // as in the community holder's creator.
            val view = LayoutInflater.from(parent.context)
                .inflate(
                    R.layout.pf_personal_own_item_cube_component_layout,
                    parent,
                    false
                )
            return OwnCubeComponentViewHolder(view)
        }
    }
}
