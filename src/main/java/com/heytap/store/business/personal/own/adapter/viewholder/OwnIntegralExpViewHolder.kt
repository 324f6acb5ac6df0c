/*
 * Turns a home-list bean into input for the shared OStoreIntegralExpView points-expansion
 * component and reports its exposures and clicks. bindData joins the detail activity ids into one
 * comma-separated string and builds an id-to-name map. It wraps both, with the header info, in an
 * IntegralExpEntity and hands that to the view. The view then calls back in three ways: an
 * exposure listener for each IntegralExpInfoEntity, the clickAction lambda for taps, and a data
 * callback that shows or collapses the whole row through setHolderVisible. refresh lets outside
 * code make the view reload its lists without binding again.
 */
package com.heytap.store.business.personal.own.adapter.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.base.widget.recyclerview.BaseRViewHolder
import com.heytap.store.business.component.entity.IntegralExpEntity
import com.heytap.store.business.component.entity.IntegralExpInfoEntity
import com.heytap.store.business.component.listener.IOStoreCompentBindListener
import com.heytap.store.business.component.view.OStoreIntegralExpView
import com.heytap.store.business.personal.R
import com.heytap.store.business.personal.own.adapter.HolderCreator
import com.heytap.store.business.personal.own.adapter.HomeEnvironment
import com.heytap.store.business.personal.own.adapter.delegate.IOwnViewRefresh
import com.heytap.store.business.personal.own.data.entity.home.HomeDataBean
import com.heytap.store.business.personal.own.utils.DataReortUtil
import com.heytap.store.business.personal.own.utils.RouterUtil
import com.heytap.store.business.personal.own.utils.toStoreHeaderInfo
import com.heytap.store.platform.tools.LogUtils

/**
 * 积分膨胀
 */
class OwnIntegralExpViewHolder(itemView: View) : BaseRViewHolder<HomeDataBean>(itemView),
    IOwnViewRefresh {

    companion object : HolderCreator {

        /**
         * The homeEnvironment and viewType arguments are ignored. The layout is inflated without
         * being attached, so the RecyclerView can add it.
         */
        override fun createViewHolder(
            homeEnvironment: HomeEnvironment,
            parent: ViewGroup,
            viewType: Int
        ): BaseRViewHolder<HomeDataBean>? {
            val layoutInflater: LayoutInflater = LayoutInflater.from(parent.context)
            val inflate: View =
                layoutInflater.inflate(R.layout.pf_personal_integral_exp_layout, parent, false)
            return OwnIntegralExpViewHolder(inflate)
        }
    }

    // 当前数据
    private var currentData: HomeDataBean? = null


    /**
     * 活动点击回调
     */
    private val clickAction: (type: Int?, position: Int?, entity: IntegralExpInfoEntity?) -> Unit =
        { type, position, entity ->
            when (type) {
                // Type 1 opens the header's "more" link and passes moreIsLogin as the login flag.
                // A missing moreText is sent to tracking as three spaces.
                1 -> { // 点击活动详情
                    val moreText = data?.headerInfo?.moreText ?: "   "
                    val isLogin = data?.headerInfo?.moreIsLogin ?: false
                    RouterUtil.navigation(context, data?.headerInfo?.moreLink, isLogin)
                    DataReortUtil.trackPopClick(
                        DataReortUtil.buildMyPath(data?.title), data?.id.toString(),
                        resultContent = moreText,
                        attachContent = moreText
                    )
                }

                // Type 11 is the button tap before the API call. Its attach2 is a fixed label, and
                // a null entity skips tracking. A null position is reported as the string "null",
                // because toString on a nullable value yields that.
                11 -> {
                    entity?.run {
                        // 点击事件
                        LogUtils.log("积分膨胀", "点击事件")
                        val extra = ArrayList<Pair<String, Any?>>().apply {
                            add(Pair("adId", this@run.activityId))
                            add(Pair("adName", this@run.activityName))
                            add(Pair("addetail", this@run.expandMultiple.toString()))
                            add(Pair("attach", this@run.drawDesc ?: ""))
                            add(Pair("item_type", "积分膨胀组件"))
                            add(Pair("attach2", "点积分膨胀按钮"))
                        }
                        DataReortUtil.trackPopClick(
                            DataReortUtil.buildMyPath(data?.title), data?.id.toString(),
                            position = position.toString(),
                            extraList = extra
                        )
                    }
                }

                // Type 12 fires after the API call. It carries the same extras as type 11, except
                // that attach2 holds the entity's getResultMessage. Any type other than 1, 11 or
                // 12 does nothing.
                12 -> {
                    entity?.run {
                        // 点击事件-接口调用过后
                        LogUtils.log("积分膨胀", "点击事件-接口调用过后")
                        val extra = ArrayList<Pair<String, Any?>>().apply {
                            add(Pair("adId", this@run.activityId))
                            add(Pair("adName", this@run.activityName))
                            add(Pair("addetail", this@run.expandMultiple.toString()))
                            add(Pair("attach", this@run.drawDesc ?: ""))
                            add(Pair("item_type", "积分膨胀组件"))
                            add(Pair("attach2", this@run.getResultMessage))
                        }
                        DataReortUtil.trackPopClick(
                            DataReortUtil.buildMyPath(data?.title), data?.id.toString(),
                            position = position.toString(),
                            extraList = extra
                        )
                    }
                }

            }
        }

    /**
     * Shows or hides the row by resizing it rather than removing it from the list. This works only
     * when the params are RecyclerView.LayoutParams; otherwise the call does nothing.
     */
    private fun setHolderVisible(isVisible: Boolean) {
        val layoutParams: RecyclerView.LayoutParams? =
            this.itemView.layoutParams as? RecyclerView.LayoutParams
        layoutParams?.run {
            if (isVisible) {
                // The visible state restores full width, content height and a bottom margin of
                // R.dimen.dp_10. The hidden state zeroes the size and the top and bottom margins,
                // so the row takes no space.
                bottomMargin = this@OwnIntegralExpViewHolder.itemView.context.resources.getDimension(
                    R.dimen.dp_10
                ).toInt()
                height = ViewGroup.LayoutParams.WRAP_CONTENT
                width = ViewGroup.LayoutParams.MATCH_PARENT
            } else {
                topMargin = 0
                bottomMargin = 0
                height = 0
                width = 0
            }
            // The params are assigned again so the view lays itself out with the changed values.
            // Editing the fields alone would not re-lay out the view.
            this@OwnIntegralExpViewHolder.itemView.layoutParams = this
        }
    }

    /**
     * The view reloads its info lists using the entity it was given at the last bind.
     */
    override fun refresh() {
        (itemView as? OStoreIntegralExpView)?.reloadInfoLists()
    }


    override fun bindData(data: HomeDataBean?) {
        super.bindData(data)
        LogUtils.log("积分膨胀", "数据绑定")
        this.currentData = data

        // The map goes from activity id to name. If an id appears twice, the later name replaces
        // the earlier one.
        val map = mutableMapOf<String, String>()
        // 活动 id 以逗号拼接
        var activityIds = ""
        val details = data?.details
        if (!details.isNullOrEmpty()) {
            val index: StringBuilder = StringBuilder()
            details.forEach {
                index.append("${it.creditsExpansionActivityId},")
                map[it.creditsExpansionActivityId] = it.creditsExpansionActivityName
            }
            // This drops the trailing comma: ids "a" and "b" build "a,b," and become "a,b". When
            // details is null or empty, activityIds stays "".
            activityIds = index.toString().substring(0, index.length - 1)
        }
        // The entity is rebuilt on every bind and passed with isForce set to true. The data
        // callback feeds setHolderVisible, so the view decides whether the row is shown.
        val integralExpEntity = IntegralExpEntity(data.toStoreHeaderInfo(), activityIds, map)
        (itemView as? OStoreIntegralExpView)?.bindData(
            positioEntity = integralExpEntity,
            isForce = true,
            bindingListener = object : IOStoreCompentBindListener {
                override fun onComponentBind(
                    itemView: View,
                    type: Int,
                    position: Int,
                    id: Long,
                    entity: Any?
                ) {
                    // Exposure is tracked only for IntegralExpInfoEntity items. The extras match
                    // the click extras but have no attach2. The exposure is tied to the item view
                    // passed in, not to the holder's own itemView.
                    if (entity is IntegralExpInfoEntity) {
                        LogUtils.log("积分膨胀", "bindView")
                        //添加拓展字段
                        val extra = java.util.ArrayList<Pair<String, Any?>>().apply {
                            add(Pair("adId", entity.activityId))
                            add(Pair("adName", entity.activityName))
                            add(Pair("addetail", entity.expandMultiple.toString()))
                            add(Pair("attach", entity.drawDesc ?: ""))
                            add(Pair("item_type", "积分膨胀组件"))
                        }
                        DataReortUtil.trackModuleExposureWithView(
                            itemView = itemView,
                            positionId = DataReortUtil.buildMyPath(data?.title),
                            id = data?.id.toString(),
                            position = position.toString(),
                            extraList = extra
                        )
                    }
                }
            },
            clickAction = clickAction,
            getDataCallback = {
                setHolderVisible(it)
            }
        )
    }


}
