/*
 * Binds a membership card into a lazily inflated ViewStub. bindVipCard inflates the stub on the
 * first non-null data, fills the grade section and up to two rights entries, and stores their
 * links. onClick maps the tapped view to one of those links, opens it as a deep link and logs a
 * click event. bindVipCard must run before any click can navigate, because the view references and
 * links are set only there.
 */
package com.oppo.store.own.adapter.viewholder

import android.text.TextUtils
import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.heytap.store.platform.imageloader.ImageLoader
import com.oppo.store.bean.VipCenterEntry
import com.oppo.store.deeplink.DeepLinkInterpreter
import com.oppo.store.own.R
import com.oppo.store.util.ViewUtil
import com.oppo.store.util.statistics.NewStatisticsUtil

/**
 * Not a RecyclerView holder: it owns a ViewStub and keeps view references and links across calls
 * to bindVipCard.
 */
class StoreVipCnterHolder(var viewStub: ViewStub) : View.OnClickListener {

    private var cardPic: ImageView? = null
    private var cardTitle: TextView? = null
    private var cardSubtitle: TextView? = null
    private var cardSubPic: ImageView? = null
    private var cardSubTitle: TextView? = null
    private var cardSubPic1: ImageView? = null
    private var cardSubTitle2: TextView? = null
    private var cardLine: View? = null
    /**
     * Links read by onClick and set only by bindVipCard: gradeLink comes from the grade form, and
     * rightLink1 and rightLink2 come from the first two rights entries.
     */
    var gradeLink: String? = null
    var rightLink1: String? = null
    var rightLink2: String? = null
    private var cardView: View? = null
    private var cardLayout: LinearLayout? = null

    fun bindVipCard(dataBean: VipCenterEntry.DataBean?) {
        // On a later call this re-shows a card inflated earlier; before the first inflate,
        // cardView is null and these calls do nothing.
        cardView?.visibility = View.VISIBLE
        if (dataBean == null) {
            cardView?.visibility = View.GONE
            return
        }
        // A ViewStub can be inflated only once, because inflating replaces it in its parent, so
        // the inflated root is kept in cardView and reused.
        if (cardView == null) {
            cardView = viewStub.inflate()
        }
        // Child views and click listeners are wired again on every bind; onClick compares the
        // clicked view against these references.
        cardPic = cardView?.findViewById(R.id.own_item_card_pic)
        cardTitle = cardView?.findViewById(R.id.own_item_card_title)
        cardSubtitle = cardView?.findViewById(R.id.own_item_card_sub)
        cardSubPic = cardView?.findViewById(R.id.own_card_sub_pic)
        cardSubTitle = cardView?.findViewById(R.id.own_card_sub_title)
        cardSubPic1 = cardView?.findViewById(R.id.own_card_sub_pic1)
        cardSubTitle2 = cardView?.findViewById(R.id.own_card_sub_title2)
        cardLine = cardView?.findViewById(R.id.own_item_card_line)
        cardLayout = cardView?.findViewById(R.id.own_item_card_ll)
        cardPic?.setOnClickListener(this)
        cardLayout?.setOnClickListener(this)
        val memberGradeRelatedForm = dataBean.memberGradeRelatedForm
        val memberRightsRelatedForm = dataBean.memberRightsRelatedForm
        // The card stays hidden when both sections are absent, for example a data bean with no
        // grade form and a null rights list.
        if (memberGradeRelatedForm == null && memberRightsRelatedForm == null) {
            cardView?.visibility = View.GONE
        } else {
            cardView?.visibility = View.VISIBLE
        }
        if (memberGradeRelatedForm != null) {
            ImageLoader.load(memberGradeRelatedForm.url, cardPic!!)
            cardTitle?.text = memberGradeRelatedForm.title
            cardSubtitle?.text = memberGradeRelatedForm.subTitle
        }
        // At most two rights entries are shown: a one-element list fills the first slot and hides
        // the second, and entries beyond two are ignored.
        if (memberRightsRelatedForm == null || memberRightsRelatedForm.isEmpty()) {
            cardLine?.visibility = View.GONE
        } else {
            cardLine?.visibility = View.VISIBLE
            if (memberRightsRelatedForm.size > 0) {
                cardSubPic?.visibility = View.VISIBLE
                cardSubTitle?.visibility = View.VISIBLE
                val rightDataBean = memberRightsRelatedForm[0]
                ImageLoader.load(rightDataBean.url, cardSubPic!!)
                cardSubTitle?.text = rightDataBean.title
                rightLink1 = rightDataBean.link
                cardSubPic?.setOnClickListener(this)
                cardSubTitle?.setOnClickListener(this)
            } else {
                cardSubPic?.visibility = View.GONE
                cardSubTitle?.visibility = View.GONE
            }
            if (memberRightsRelatedForm.size > 1) {
                cardSubPic1?.visibility = View.VISIBLE
                cardSubTitle2?.visibility = View.VISIBLE
                val rightDataBean = memberRightsRelatedForm[1]
                ImageLoader.load(rightDataBean.url, cardSubPic1!!)
                cardSubTitle2?.text = rightDataBean.title
                rightLink2 = rightDataBean.link
                cardSubPic1?.setOnClickListener(this)
                cardSubTitle2?.setOnClickListener(this)
            } else {
                cardSubPic1?.visibility = View.GONE
                cardSubTitle2?.visibility = View.GONE
            }
        }
        // Null when the grade form is absent, so taps on the picture or title area then go
        // nowhere.
        gradeLink = memberGradeRelatedForm?.link
        // The card root is clickable too, but a tap on it matches no branch in onClick and only
        // sends the statistics event.
        cardView?.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // Each branch opens its link only if it is non-empty, while the click event below is sent
        // on every call, whether or not navigation happened.
        val activity = ViewUtil.getActivity(v?.context)
        if (v == cardPic || v == cardLayout) {
            if (!TextUtils.isEmpty(gradeLink)) {
                DeepLinkInterpreter(gradeLink).navigation(activity, null)
            }
        } else if (v == cardSubPic || v == cardSubTitle) {
            if (!TextUtils.isEmpty(rightLink1)) {
                DeepLinkInterpreter(rightLink1).navigation(activity, null)
            }
        } else if (v == cardSubPic1 || v == cardSubTitle2) {
            if (!TextUtils.isEmpty(rightLink2)) {
                DeepLinkInterpreter(rightLink2).navigation(activity, null)
            }
        }
        NewStatisticsUtil.Companion.getInstance()
            .sendClickEvent("110", "个人中心页", "01",
                "01", "1100101", "星享会员")
    }
}
