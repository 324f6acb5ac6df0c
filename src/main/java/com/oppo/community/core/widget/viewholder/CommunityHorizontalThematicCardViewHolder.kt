/*
 * Binds a module of horizontal theme cards to one ImageCardView and reports exposure and clicks
 * for it. bindData copies the module's code, title, id and seq into reportData, so exposure
 * reports from onShownChanged and click reports carry that module's fields only after a bind. Each
 * detail becomes an ImageCardEntity, and a click opens its deep link, behind a login check when
 * the detail asks for one, and then reports the click. The companion object is the
 * CommunityHolderCreator that inflates the layout.
 */
package com.oppo.community.core.widget.viewholder

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.heytap.store.base.core.util.deeplink.DeeplinkHelper
import com.heytap.store.base.core.util.deeplink.interceptor.LoginInterceptor
import com.heytap.store.base.widget.recyclerview.BaseRViewHolder
import com.heytap.store.business.component.entity.ImageCardEntity
import com.heytap.store.business.component.widget.imageCard.ImageCardView
import com.oppo.community.core.widget.R
import com.oppo.community.core.widget.data.ReportData
import com.oppo.community.core.widget.data.home.ModuleConfigBean
import com.oppo.community.core.widget.util.reportContentClick
import com.oppo.community.core.widget.util.reportContentExposure

/**
 * 横板专题卡槽
 */
class CommunityHorizontalThematicCardViewHolder(
    view: View,
    var reportData: ReportData
) :
    CommunityBaseViewHolder<ModuleConfigBean>(view) {

    private var moduleConfig: ModuleConfigBean? = null
    val rootView : View = view

    /**
     * The page code is pageName followed directly by tabName with no separator, so "home" and
     * "rec" give "homerec"; the position is sent as a string.
     */
    private fun reportItemClick(position: Int, entity: ImageCardEntity) {
        val currentPageCode: String = reportData.pageName + reportData.tabName
        reportContentClick(
            currentPageCode, reportData.moduleCode,
            reportData.omsId,
            reportData.moduleName,
            reportData.moduleId,
            position.toString(),
            reportData.weight,
            null,
            null,
            null,
            entity.title,
            null,
            null,
            null,
            entity.deepLink,
            null,
            null,
            null,
            null
        )

    }

    override fun onShownChanged(isShow: Boolean) {
        if (isShow) {
            // Sends one exposure report per detail, indexed from 0 in list order; nothing is
            // reported when the item is hidden or has no details.
            data?.details?.forEachIndexed { index, moduleDetailBean ->
                val currentPageCode: String = reportData.pageName + reportData.tabName
                reportContentExposure(

                    currentPageCode, reportData.moduleCode,
                    reportData.omsId,
                    reportData.moduleName,
                    reportData.moduleId,
                    index.toString(),
                    reportData.weight,
                    "",
                    "9999",
                    "",
                    moduleDetailBean.title ?: "",
                    "",
                    "",
                    "",
                    "",
                    ""

                )

            }

        }
    }


    override fun bindData(data: ModuleConfigBean?) {
        super.bindData(data)
        moduleConfig = data
        // Restores visibility first, because the card's fallback lambda may have hidden the whole
        // item during an earlier bind.
        itemView.visibility = View.VISIBLE
        // A null or empty details list hides only the card and leaves reportData unchanged.
        if (data?.details.isNullOrEmpty()) {
            itemView.findViewById<ImageCardView>(R.id.image_card_view)?.visibility = View.GONE
        } else {
            itemView.findViewById<ImageCardView>(R.id.image_card_view)?.visibility = View.VISIBLE
            val oldReport = reportData
            // Copying keeps the page and tab fields while the module fields are replaced; each
            // null source field becomes an empty string.
            reportData = oldReport.copy(
                moduleCode = data?.moduleCode ?: "",
                moduleName = data?.title ?: "",
                moduleId = data?.id?.toString() ?: "",
                weight = data?.seq?.toString() ?: ""
            )
            val entries = mutableListOf<ImageCardEntity>()
            data?.details?.forEach {
                // backgroundColor holds a start and an end color separated by a comma:
                // "#111111,#222222" gives both, "#111111" leaves the end color as "", and null
                // leaves both as "".
                val startAndEndColor = it.backgroundColor?.split(",")
                val startColor = startAndEndColor?.getOrNull(0) ?: ""
                val endColor = startAndEndColor?.getOrNull(1) ?: ""
                entries.add(
                    ImageCardEntity(
                        it.title ?: "",
                        it.secondTitle ?: "",
                        it.backgroundPic ?: "",
                        it.iconPic ?: "",
                        startColor,
                        endColor,
                        it.link ?: ""
                    )
                )
            }


            itemView.findViewById<ImageCardView>(R.id.image_card_view).setData(
                entries,
                null,
                { position, entity ->
                    val activity = context as Activity
                    val link = entity.deepLink
                    // Reads isLogin from the detail at the clicked position; a position out of
                    // range or a null flag means no login is needed, so no LoginInterceptor is
                    // passed.
                    val needLogin = data?.details?.getOrNull(position)?.isLogin ?: false
                    DeeplinkHelper.navigation(activity, link, if (needLogin) LoginInterceptor() else null)
                    // The click is reported after navigation starts, with the entity's title and
                    // deep link.
                    reportItemClick(position, entity)
                },
                {
                    // Hides the whole item, not only the card. A later bind restores the item's
                    // visibility.
                    itemView.visibility = View.GONE
                }
            )


        }
    }

    companion object : CommunityHolderCreator {
        /**
         * 创建对应 holder
         *
         * @return CommunityHorizontalThematicCardViewHolder
         */
        override fun createViewHolder(
            parent: ViewGroup,
            viewType: Int,
            reportData: ReportData
        ): BaseRViewHolder<ModuleConfigBean>? {
            // Inflated with attachToRoot false so that the RecyclerView attaches the view itself.
            val itemView=  LayoutInflater.from(parent.context).inflate(
                R.layout.widget_horizontal_theme_card_layout,
                parent,
                false
            )
            return CommunityHorizontalThematicCardViewHolder(
                itemView,
                reportData
            )
        }
    }
}
