/*
 * Builds the header row of a post detail page. The class inflates its own layout, and each setData
 * fills the title, author avatar, nickname, group tag, signature and follow button from a
 * PostDetailHeadBean. Clicks on the avatar, nickname, tag or signature open the author's user
 * center through the router service. Only avatar and nickname clicks notify the ReportCallBack
 * first. Follow clicks hand the current follow status to the CallBack passed through setTag, so
 * without setTag a follow click does nothing.
 */
package com.oppo.community.feature.post.itemview

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.platform.imageloader.ImageLoader
import com.oppo.community.core.common.utils.getApplication
import com.oppo.community.core.service.services.UserCenterService
import com.oppo.community.feature.post.R
import com.oppo.community.feature.post.base.BaseItem
import com.oppo.community.feature.post.data.bean.PostDetailHeadBean

/**
 * BaseItem gets no parent here; init does the inflating itself and keeps reportCallBack for the
 * avatar and nickname clicks.
 */
class ItemDetailHead(parent: ViewGroup?,reportCallBack: ReportCallBack) : BaseItem<PostDetailHeadBean>() {

    /**
     * These stay null when the layout is not inflated or an id is not found, and setData only
     * touches them through safe calls.
     */
    var title: TextView? = null
    var userIcon: ImageView? = null
    var userName: TextView? = null
    var followButton: Button? = null
    var detailHead:ConstraintLayout? = null
    var signature:TextView? = null
    var authorTag:TextView? = null
    var headRoot:ConstraintLayout ?=null
    // 回调
    private var callBack: CallBack? = null
    // 上报回调
    private var reportCallBack: ReportCallBack? = null

    init {
        this.reportCallBack = reportCallBack
        context = parent?.context
        // A zero layout id skips inflation, which leaves rootView null and no views are looked up.
        // attachToRoot false leaves attaching the view to the caller.
        if (getLayoutId() != 0) {
            rootView = LayoutInflater.from(context).inflate(getLayoutId(), parent, false)
        }
        if (rootView != null) {
            title = findView<TextView>(R.id.title)
            userIcon = findView<ImageView>(R.id.user_icon)
            userName = findView<TextView>(R.id.user_name)
            followButton = findView<Button>(R.id.user_follow)
            authorTag = findView<TextView>(R.id.tv_author_tag)
            signature = findView<TextView>(R.id.tv_author_signature)
            detailHead = findView<ConstraintLayout>(R.id.detail_head)
            headRoot = findView<ConstraintLayout>(R.id.head_root)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.post_item_detail_head
    }

    /**
     * The tag must be a CallBack; any other value, null included, makes the cast throw. It then
     * receives follow clicks.
     */
    override fun setTag(tag: Any?) {
        super.setTag(tag)
        callBack = tag as CallBack
    }

    override fun setData(k: PostDetailHeadBean?) {
        super.setData(k)

        // isEmpty treats null and empty alike, so a missing title hides the view until a later
        // bind brings text.
        val titleEmpty = TextUtils.isEmpty(getData()?.title)
        if (titleEmpty) {
            title?.setVisibility(View.GONE)
        } else {
            title?.setVisibility(View.VISIBLE)
            title?.setText(getData()?.title)
        }

        // A failed load shows the default header drawable. context!! needs the parent given at
        // construction to be non-null, since context comes from it.
        userIcon?.let {
            ImageLoader.load(getData()?.author?.avatarUrl?:"")
             .asCircle()
             .error(AppCompatResources.getDrawable(context!!, com.oppo.community.core.service.R.drawable.oppo_default_header))
             .into(it)

            // The listener reads getData() when clicked, not when bound, so it follows the latest
            // setData. A missing uid opens the user center with 0.
            it.setOnClickListener { view ->
                reportCallBack?.a("头像")
                HTAliasRouter.Companion.getInstance().getService(UserCenterService::class.java)?.apply {
                    launchUserCenter(context!!, getData()?.author?.uid ?: 0)
                }
            }
        }
        userName?.let {
            it.setText( getData()?.author?.nickname)

            // Same route as the avatar, but reported as 昵称.
            it.setOnClickListener{ vew ->
                reportCallBack?.a("昵称")
                HTAliasRouter.Companion.getInstance().getService(UserCenterService::class.java)?.apply {
                    launchUserCenter(context!!, getData()?.author?.uid ?: 0)
                }
            }
        }

        val author = getData()?.author

        authorTag?.let {
            if (TextUtils.isEmpty(author?.specialGroupName)) {
                it.visibility = View.GONE
            }else{
                it.visibility = View.VISIBLE
                it.text = getData()?.author?.specialGroupName
            }

            // Tag clicks open the user center without calling reportCallBack.
            it.setOnClickListener { view ->
                HTAliasRouter.Companion.getInstance().getService(UserCenterService::class.java)?.apply {
                    launchUserCenter(context!!, getData()?.author?.uid ?: 0)
                }
            }
        }

        signature?.let {

            // Signature clicks also skip reporting, and the listener is set even when the view is
            // hidden just below.
            it.setOnClickListener {view ->
                HTAliasRouter.Companion.getInstance().getService(UserCenterService::class.java)?.apply {
                    launchUserCenter(context!!, getData()?.author?.uid ?: 0)
                }
            }


            if (TextUtils.isEmpty(author?.tail)) {
                it.visibility = View.GONE
            }else{
                it.visibility = View.VISIBLE
                it.text = getData()?.author?.tail
            }
        }


        // Strings and colours here come from the application context rather than the item's
        // context.
        var mContext = getApplication().getApplicationContext();
        followButton?.let {
            // This is reset on every bind, so a button hidden by an earlier unknown status shows
            // again once a known status arrives.
            it.visibility = View.VISIBLE
            // Example: status 2 shows post_followed, 1 and 0 both show post_unfollow, and null or
            // 4 hides the button.
            when (getData()?.author?.followStatus) {
                3 -> {
                    it.text = mContext.getResources().getString(com.oppo.community.core.widget.R.string.post_fan_each)
                }
                2 -> {
                    it.text = mContext.getResources().getString(com.oppo.community.core.widget.R.string.post_followed)
                }
                1 -> {
                    it.text = mContext.getResources().getString(com.oppo.community.core.widget.R.string.post_unfollow)
                }
                0 -> {
                    it.text = mContext.getResources().getString(com.oppo.community.core.widget.R.string.post_unfollow)
                }
                else -> {
                    // 状态缺失或未知时隐藏按钮
                    it.visibility = View.GONE
                }
            }
            // The handler passes the status as it is at click time; with no author or no CallBack
            // nothing happens.
            it.setOnClickListener { view ->
                getData()?.author?.let { it1 ->
                    callBack?.a(it1.followStatus)
                }
            }
            // Statuses 2 and 3 get the disabled text colour; any other value, null included, gets
            // the primary colour.
            if (getData()?.author?.followStatus == 3 || getData()?.author?.followStatus == 2) {
                //已粉
                it.setTextColor(ContextCompat.getColorStateList(mContext, com.heytap.store.base.core.R.color.oui_color_text_disabled))
            }else{
                it.setTextColor(ContextCompat.getColorStateList(mContext, com.heytap.store.base.core.R.color.oui_color_text_primary))

            }
        }

    }

    private fun fadeIn(view: LinearLayout) {
        val oa: ObjectAnimator = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f)
        oa.setDuration(1000)// 动画时长
        oa.setRepeatCount(0);//设置重复次数
        oa.setRepeatMode(ValueAnimator.RESTART);//动画重复模式
        oa.setStartDelay(0)//设置动画延迟执行的时间
        oa.setInterpolator(LinearInterpolator())//设置动画插值器
        oa.start()//启动动画
    }

    // 关注按钮点击回调
    interface CallBack {
        fun a(relation: Int)
    }

    // 点击头像和个人信息位置跳转个人中心上报回调
    interface ReportCallBack {
        /**
         * type is 头像 for avatar clicks and 昵称 for nickname clicks.
         */
        fun a(type:String)
    }


}
