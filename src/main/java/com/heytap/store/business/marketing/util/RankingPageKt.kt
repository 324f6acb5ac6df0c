package com.heytap.store.business.marketing.util

import android.app.Activity
import android.os.Build
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.heytap.store.base.core.view.BottomSheetPanel
import com.heytap.store.business.marketing.R
import com.heytap.store.business.marketing.common.rankingDetailPagePath
import com.heytap.store.platform.share.OnShareBtnClickListener
import com.heytap.store.platform.share.ShareModel
import com.heytap.store.platform.share.bean.ShareBean

/**
 * Share data of a ranking page; title and desc are usually both the ranking title.
 */
fun buildShareParams(
    url: String,
    customShow: String,
    title: String,
    desc: String,
    imageUrl: String,
    miniProgram: Boolean,
    miniPUrl: String
): ShareBean {
    val shareBean = ShareBean()
    shareBean.url = url
    shareBean.customShow = customShow
    shareBean.setTitle(title)
    shareBean.setDesc(desc)
    shareBean.imageUrl = imageUrl
    shareBean.isMiniProgram = miniProgram
    shareBean.miniProgramUrl = miniPUrl
    return shareBean
}

/**
 * Opens this model's share dialog with the bean's platforms; the picked platform (WeChat as the
 * mini program when the bean is one) is shared through the model.
 */
fun ShareModel.showShareDialog(activity: Activity?, shareBean: ShareBean?) {
    if (activity == null || shareBean == null) return
    showShareDialog(shareBean.customShow).setOnShareBtnClickListener(object : OnShareBtnClickListener {
        override fun onShareClick(type: Int): Boolean {
            if (!activity.isFinishing) {
                var platform = type
                if (platform == 1 && shareBean.isMiniProgram) {
                    platform = 3
                }
                shareBean.platform = platform
                sortLinks(shareBean)
            }
            return true
        }
    })
}

/**
 * The ranking rules (排行榜说明) in a bottom sheet; nothing when there is no text.
 */
fun showRuleDialog(activity: Activity?, content: String?) {
    if (activity == null || TextUtils.isEmpty(content)) return
    val view = LayoutInflater.from(activity).inflate(R.layout.ranking_dialog_item, null)
    view.findViewById<TextView>(R.id.ranking_dialog_content).text = content
    BottomSheetPanel.Builder(activity).setTitle("排行榜说明").setContentView(view).create().show()
}

/**
 * Lets (or stops) the system force-darken these views (Android 10+).
 */
fun applyForceDark(enable: Boolean, vararg views: View?) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        views.forEach { it?.isForceDarkAllowed = enable }
    }
}

/**
 * Link of the ranking [rankId]'s detail page: its route, with the id as the query the page reads ("rankId");
 * DeeplinkHelper routes links that start with "/".
 */
fun getRankingUrl(rankId: Long): String = "$rankingDetailPagePath?rankId=$rankId"
