/*
 * Binds a list of news title entries to a HomeNewsLayout inside a recycler row, picking the row
 * background from the current theme and skipping the rebind when the same item object is passed
 * again.
 */
package com.oppo.store.home.old.adapter.viewholder

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.view.View
import com.oppo.store.ContextGetter
import com.oppo.store.adater.BaseRViewHolder
import com.oppo.store.db.entity.bean.NewsTitleDetailsBean
import com.oppo.store.home.R
import com.oppo.store.home.model.typewithvalue.TypeWithValue
import com.oppo.store.home.old.widget.HomeNewsLayout
import com.oppo.store.home.util.ThemeInfo
import com.oppo.store.home.util.ThemeUtils

class HomeNewsHolder(itemView: View) : BaseRViewHolder<TypeWithValue<List<NewsTitleDetailsBean>>>(itemView) {

    private val title = String.format(
        ContextGetter.getContext().resources.getString(R.string.statistics_banner),
        "推荐"
    )

    private val newsLayout = findView(R.id.home_news_layout) as HomeNewsLayout?

    override fun bindData(itemValue: TypeWithValue<List<NewsTitleDetailsBean>>) {
        // The background is set before the identity check, so a theme change still applies when
        // the holder receives the same item. With no theme color the row gets its drawable
        // background; otherwise it is made transparent.
        if (TextUtils.isEmpty(ThemeUtils.getInstance().getBackgroundColor())) {
            itemView.background = context.resources.getDrawable(R.drawable.home_news_out_bg)
        } else {
            itemView.background = ColorDrawable(Color.TRANSPARENT)
        }
        if (data === itemValue) {
            return
        } else {
            super.bindData(itemValue)
        }

        newsLayout?.setNews(data.value, ThemeInfo())
    }

}
