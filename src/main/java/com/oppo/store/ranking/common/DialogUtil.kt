/*
 * Builds share payloads and shows two dialogs: a share picker and a text panel. buildShareBean
 * copies its arguments into a new ShareBean. showShareDialog opens the picker using the bean's
 * customShow and, on each platform click, writes the chosen platform onto that same bean before
 * sharing it. showRankingDialog inflates a layout, fills its text view and shows it in a
 * BottomSheetPanel; both show functions return silently when their inputs are missing.
 */
package com.oppo.store.ranking.common

import android.app.Activity
import android.text.TextUtils
import android.view.LayoutInflater
import android.widget.TextView

import com.oppo.store.ranking.R
import com.oppo.store.share.OnShareBtnClickListener
import com.oppo.store.share.ShareModel
import com.heytap.store.platform.share.bean.ShareBean
import com.oppo.widget.BottomSheetPanel

fun buildShareBean(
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

fun showShareDialog(activity: Activity?, shareBean: ShareBean?) {
    if (activity == null || shareBean == null) return;
    val shareModel = ShareModel(activity)
    val customShow = shareBean.customShow
    shareModel.showDialog(customShow).setOnShareBtnClickListener(object : OnShareBtnClickListener {
        override fun onShareClick(type: Int): Boolean {
            // The click arrives after the call, so the activity may be finishing by then; in that
            // case nothing is shared, yet true is still returned.
            if (activity != null && !activity.isFinishing) {
                var platForm = type
                // Only type 1 is changed, and only for mini-program beans: type 1 with
                // isMiniProgram true becomes platform 3, while -9 and every other value pass
                // through unchanged.
                if (platForm != -9) {
                    when (platForm) {
                        1 -> if (shareBean.isMiniProgram) {
                            platForm = 3
                        }
                    }
                }
                // The bean is changed in place, so later clicks reuse it with the newest platform.
                shareBean.platform = platForm
                shareModel.share(shareBean)
            }
            return true
        }
    })
}

fun showRankingDialog(activity: Activity?, content: String?) {
    // Empty or null content returns before inflating, so no blank panel is shown.
    if (activity == null || TextUtils.isEmpty(content)) return
    val view = LayoutInflater.from(activity).inflate(R.layout.ranking_dialog_item, null)
    val contentView = view.findViewById<TextView>(R.id.ranking_dialog_content)
    contentView.setText(content)
    val bottomSheetPanel = BottomSheetPanel.Builder(activity).setTitle("排行榜说明").setContentView(view).build()
    bottomSheetPanel.show()
}
