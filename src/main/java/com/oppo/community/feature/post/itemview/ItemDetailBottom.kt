/*
 * Renders the lower part of a post detail page: the topic tags, the circle card with its join
 * button, an AI content label, the post time and view count, and, depending on vote type, an
 * inflated vote or PK widget. The constructor inflates the layout and looks up the views. setData
 * fills them from a PostDetailBottomBean and wires click handlers that open topic or circle pages
 * or submit votes through PostDetailViewModel. About 100 ms after construction, two collectors on
 * the view model's flows begin pushing the follow state into the join button and refreshed vote or
 * PK results into whichever widget was inflated.
 */
package com.oppo.community.feature.post.itemview

import android.content.res.Resources
import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.MetricAffectingSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.heytap.store.business.component.widget.pk.PkView
import com.heytap.store.business.component.widget.vote.VoteView
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.platform.imageloader.ImageLoader
import com.heytap.store.platform.tools.ToastUtils
import com.oppo.community.core.common.utils.application
import com.oppo.community.core.common.utils.isNetworkAvailable
import com.oppo.community.core.service.login.AccountHelper
import com.oppo.community.core.service.services.CircleService
import com.oppo.community.core.service.services.TopicService
import com.oppo.community.core.service.util.DataConvertUtil
import com.oppo.community.core.service.util.DisplayUtil
import com.oppo.community.feature.post.R
import com.oppo.community.feature.post.base.BaseItem
import com.oppo.community.feature.post.data.bean.PostDetailBottomBean
import com.oppo.community.feature.post.ui.detail.PostDetailActivity
import com.oppo.community.feature.post.viewmodel.detail.PostDetailViewModel
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/**
 * One item per bottom section; extraMargin selects between two topic-text layouts in setData, and
 * viewModel is both the source of live follow and PK updates and the target of vote submissions.
 */
class ItemDetailBottom(
    parent: ViewGroup?,
    private val extraMargin: Boolean,
    private val viewModel: PostDetailViewModel
) : BaseItem<PostDetailBottomBean>() {
    /**
     * Stays null until setData inflates the vote stub, so PK flow updates that arrive before then
     * change nothing.
     */
    private var voteView: VoteView? = null
    /**
     * Same as voteView, for the PK stub; set only when voteType is 1.
     */
    private var pkView: PkView? = null
    private var circleRoot: ConstraintLayout? = null
    private var topicsName: TextView? = null
    private var circleIcon: ImageView? = null
    private var circleName: TextView? = null
    private var circleDesc: TextView? = null
    private var circleJoinButton: Button? = null
    private var postTime: TextView? = null
    private var postBrowse: TextView? = null
    private var postAi: TextView? = null


    /**
     * Order matters: context must be set before inflation, rootView must exist before initView
     * looks up children, and initEvent posts onto rootView. If layoutId is 0, no layout is
     * inflated here.
     */
    init {
        context = parent?.context
        if (layoutId != 0) {
            rootView = LayoutInflater.from(context).inflate(layoutId, parent, false)
        }
        initView()
        initEvent()
    }

    /**
     * The lifecycle owner is found by walking the view tree, so the lookup runs 100 ms later on
     * the view's message queue rather than in the constructor; if no owner is found at that
     * moment, no collector is started and nothing retries.
     */
    private fun initEvent() {
        rootView.postDelayed({
            initLifeCycle()
        }, 100)
    }

    /**
     * Only the fixed children are looked up here; the vote and PK views sit behind ViewStubs and
     * are found in setData after inflation.
     */
    private fun initView() {
        rootView?.let {
            circleRoot = findView(R.id.circle_root)
            topicsName = findView(R.id.topics_name)
            circleIcon = findView(R.id.circle_icon)
            circleName = findView(R.id.circle_name)
            circleDesc = findView(R.id.circle_desc)
            circleJoinButton = findView(R.id.circle_join)
            postTime = findView(R.id.post_time)
            postBrowse = findView(R.id.post_browse)
            postAi = findView(R.id.post_ai)
        }
    }

    /**
     * Both collectors run in the owner's lifecycleScope through launchWhenStarted, so collection
     * is suspended while the owner is below STARTED and ends when the scope is cancelled.
     */
    private fun initLifeCycle() {
        rootView?.let { rootView ->
            rootView.findViewTreeLifecycleOwner()?.lifecycleScope?.let { scope ->
                viewModel.isFollowedFlow.let { flow ->
                    scope.launchWhenStarted {
                        flow.collect {
                            it?.let {
                                // Writes the follow state back into the bean so later reads of
                                // circle.isJoin match the button. Null emissions are ignored.
                                data.threadInfo?.circle?.isJoin = it
                                // A false value shows the join label in theme green on the
                                // unfollow background; true shows the view label in white on the
                                // circle background. Text, colour and background always change
                                // together.
                                circleJoinButton?.text = if (!it) {
                                    context.resources.getString(R.string.post_circle_join)
                                } else {
                                    context.resources.getString(R.string.post_circle_look)
                                }
                                circleJoinButton?.setTextColor(
                                    if (!it) {
                                        context.resources.getColor(R.color.post_bg_color_theme_green)
                                    } else {
                                        Color.WHITE
                                    }
                                )
                                circleJoinButton?.setBackgroundResource(
                                    if (!it) {
                                        R.drawable.post_bg_user_unfollow
                                    } else {
                                        R.drawable.post_bg_circle_view
                                    }
                                )
                            }
                        }
                    }
                }
                // Each non-null PK info emission is routed by the bean's voteType: 0 updates the
                // vote widget, 1 updates the PK widget when conversion yields a bean, and any
                // other type, or no vote info at all, is ignored.
                viewModel.pkInfoFlow.let { flow ->
                    scope.launchWhenStarted {
                        flow.collect {
                            it?.let {
                                val isVote = (data?.votePkInfo?.voteType) == 0
                                if (isVote){
                                    voteView?.updateVoteData(it.convertToVoteBean())
                                }else{
                                    val isPK = (data?.votePkInfo?.voteType) == 1
                                    if (isPK){
                                        it.convertToPkBean()?.let { pkBean ->
                                            pkView?.updateData(pkBean)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.post_item_detail_content_bottom
    }

    /**
     * Each call rebuilds every section from the new bean and replaces the click listeners, so the
     * handlers always capture the latest topic, circle and vote data.
     */
    override fun setData(bean: PostDetailBottomBean?) {
        super.setData(bean)
        if (topicsName != null) {
            val topics = data.threadInfo?.topics
            if (topics != null) {
                // Both an empty topic list and a null one hide the topic line.
                if (topics.size == 0) {
                    topicsName?.visibility = View.GONE
                } else {
                    topicsName?.visibility = View.VISIBLE
                    val span = SpannableStringBuilder()
                    // Each topic becomes "#name# ". For a topic named Camera the piece is 9
                    // characters long, and its clickable span covers indices 0 to 9, trailing
                    // space included.
                    for (topic in topics) {
                        val stringBuffer = StringBuffer()
                        stringBuffer.append("#")
                        stringBuffer.append(topic.name)
                        stringBuffer.append("#")
                        stringBuffer.append(" ")
                        val spannableString = SpannableString(stringBuffer)
                        spannableString.setSpan(object : ClickableSpan() {
                            override fun onClick(view: View) {
                                val topicService =
                                    HTAliasRouter.getInstance().getService(TopicService::class.java)
                                topicService?.launchTopicWithSource(
                                    context,
                                    topic.id.toString(),
                                    "帖子详情页",
                                    ""
                                )
                                // The source label is recorded on the hosting activity only after
                                // the topic page has been launched.
                                val activity =
                                    context as PostDetailActivity?
                                activity?.setSourceInfo("帖子所属话题", topic.name)
                                SensorsDataAutoTrackHelper.trackViewOnClick(view)
                            }

                            // Every topic tag is drawn in theme green with no underline,
                            // overriding the default link look.
                            override fun updateDrawState(ds: TextPaint) {
                                super.updateDrawState(ds)
                                ds.color =
                                    application().applicationContext.resources.getColor(
                                        R.color.post_bg_color_theme_green
                                    )
                                ds.isUnderlineText = false
                            }
                        }, 0, stringBuffer.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        span.append(spannableString)
                    }
                    topicsName?.text = span
                    // Without LinkMovementMethod the TextView would not deliver taps to the
                    // ClickableSpans.
                    topicsName?.movementMethod = LinkMovementMethod.getInstance()
                    // With extraMargin, the top padding is 12 dp converted to pixels; otherwise it
                    // is 21 raw pixels and the line spacing is multiplied by 1.5.
                    if (extraMargin) {
                        topicsName?.setPadding(
                            0,
                            DisplayUtil.dipToPx(
                                application().applicationContext,
                                12.0f
                            ),
                            0,
                            0
                        )
                    } else {
                        topicsName?.setLineSpacing(0F, 1.5F)
                        topicsName?.setPadding(
                            0,
                            21,
                            0,
                            0
                        )
                    }
                }
            } else {
                topicsName?.visibility = View.GONE
            }
        }

        // A circle present on the thread shows and fills the card; a null thread or circle hides
        // it through the run block.
        data.threadInfo?.circle?.let { circle ->
            circleRoot?.visibility = View.VISIBLE // 显示
            val icon = circleIcon
            if (icon != null && !TextUtils.isEmpty(circle.icon)) {
                // Converts 4 dp to pixels using the system display metrics, which becomes the
                // icon's corner radius; the icon is loaded only when the bean's icon string is
                // non-empty.
                val pixels =
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        4.0f,
                        Resources.getSystem().displayMetrics
                    )
                ImageLoader.load(circle.icon).cornerRadius(pixels).into(icon)
            }

            circleName?.text = circle.name
            circleDesc?.text = circle.desc
            // The join button and the whole card open the same circle page with the same source
            // label, so tapping either leads to one destination.
            circleJoinButton?.let {
                val service = HTAliasRouter.getInstance().getService(CircleService::class.java)
                it.setOnClickListener { view ->
                    service?.launchCircleActivity(
                        context,
                        circle.id.toString(),
                        "帖子详情页",
                        ""
                    )
                    val activity =
                        context as PostDetailActivity?
                    activity?.setSourceInfo("帖子所属圈子", circle.name)
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                }
            }
            circleRoot?.setOnClickListener { view ->
                val service = HTAliasRouter.getInstance().getService(CircleService::class.java)
                service?.launchCircleActivity(
                    context,
                    circle.id.toString(),
                    "帖子详情页",
                    ""
                )
                val activity =
                    context as PostDetailActivity?
                activity?.setSourceInfo("帖子所属圈子", circle.name)
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        } ?: run {
            circleRoot?.visibility = View.GONE // 隐藏
        }
        // Starts observation of this circle's state on every setData; the button itself changes
        // only through the isFollowedFlow collector.
        data.threadInfo?.circle?.let {
            viewModel.observeCircleState(it.id)
        }
        postAi?.let {
            // A null aiStatus counts as 0. Status 1 and 2 show a label, and any other value hides
            // the view and leaves an empty string.
            val string = when (data.aiStatus ?: 0) {
                1 -> {
                    it.visibility = View.VISIBLE
                    "含 AI 生成内容"
                }
                2 -> {
                    it.visibility = View.VISIBLE
                    "疑似含 AI 生成内容"
                }
                else -> {
                    it.visibility = View.GONE
                    ""
                }
            }
            val text = SpannableString(string)
            val keyword = "AI"
            // For status 1 the keyword starts at index 2, so the span covers 2 to 4; for status 2
            // it starts at index 4 and covers 4 to 6. The empty string gives -1, so no span is
            // set.
            val keywordIndex = string.indexOf(keyword)
            val pfTypeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
            // 仅处理选中关键词（如 "AI"）
            if (keywordIndex != -1) {
                // Setting the typeface in both measure and draw state keeps the keyword's measured
                // width matched to the medium face it is drawn in.
                val typefaceSpan = object : MetricAffectingSpan() {
                    override fun updateMeasureState(paint: TextPaint) {
                        paint.typeface = pfTypeface
                    }

                    override fun updateDrawState(paint: TextPaint) {
                        paint.typeface = pfTypeface
                    }
                }
                text.setSpan(
                    typefaceSpan,
                    keywordIndex,
                    keywordIndex + keyword.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }

            it.text = text
        }
        // The dateline string is shown as given, with no formatting here; a null thread gives null
        // text.
        postTime?.let {
            it.text = data.threadInfo?.dateline
        }

        postBrowse?.let {
            it.visibility = View.GONE
        }

        // The text is built from the formatted browse count plus a suffix string even though the
        // view was just hidden; with no thread state info, the text becomes null.
        postBrowse?.let {
            val text = data.threadStateInfo?.let { threadStateInfo ->
                DataConvertUtil.formatCount(threadStateInfo.browse) +
                        application().applicationContext.resources.getString(
                            R.string.post_browse
                        )
            }
            it.text = text
        }

        // ViewStub.inflate removes the stub from the hierarchy, so on a later setData the lookup
        // returns null, nothing is inflated, and the ?: keeps the VoteView found the first time.
        if (data.votePkInfo?.voteType == 0) {
            val vsVote = rootView?.findViewById<ViewStub>(R.id.view_stub_vote)
            val vote = vsVote?.inflate()
            voteView = vote?.findViewById<VoteView>(R.id.voteView) ?: voteView
            val voteData = data.votePkInfo?.convertToVoteBean()
            // On each option tap, the event is reported first, then the network and login are
            // checked, and a vote is submitted only if both pass; a missing network shows a toast
            // instead.
            voteView?.setVoteData(voteData) { item ->
                viewModel.reportVoteEvent()
                if (isNetworkAvailable()) {
                    if (AccountHelper.getInstance().checkLogin(true, null)) {
                        // Matches options whose id, as a string, equals the tapped item's id; with
                        // no match, an empty list is submitted. A missing vote id or tid falls
                        // back to an empty string or 0.
                        val listOption =
                            data.votePkInfo?.voteOptionList?.filter { voteOption -> voteOption.id.toString() == item.id }
                                ?.toList() ?: emptyList()
                        viewModel.submitVotePk(
                            data.votePkInfo?.id ?: "",
                            data.threadInfo?.tid ?: 0,
                            listOption
                        )
                    }
                } else {
                    ToastUtils.showShort(context.resources.getString(R.string.post_network_fail))
                }
            }
        }

        // Same stub handling as the vote branch; nothing is bound when convertToPkBean returns
        // null.
        if (data.votePkInfo?.voteType == 1) {
            val vsPK = rootView?.findViewById<ViewStub>(R.id.view_stub_pk)
            val pk = vsPK?.inflate()
            pkView = pk?.findViewById<PkView>(R.id.pkView) ?: pkView
            val pKData = data.votePkInfo?.convertToPkBean()
            pKData?.let { pkBean ->
                pkView?.bindData(pkBean, {
                    viewModel.reportPKEvent()
                    if (isNetworkAvailable()) {
                        if (AccountHelper.getInstance().checkLogin(true, null)) {
                            val listOption =
                                data.votePkInfo?.voteOptionList?.filter { voteOption -> voteOption.name == pkBean.leftOption }
                                    ?.toList() ?: emptyList()
                            viewModel.submitVotePk(
                                data.votePkInfo?.id ?: "",
                                data.threadInfo?.tid ?: 0,
                                listOption
                            )
                        }
                    } else {
                        ToastUtils.showShort(context.resources.getString(R.string.post_network_fail))
                    }
                }, {
                    viewModel.reportPKEvent()
                    if (isNetworkAvailable()) {
                        if (AccountHelper.getInstance().checkLogin(true, null)) {
                            val listOption =
                                data.votePkInfo?.voteOptionList?.filter { voteOption -> voteOption.name == pkBean.rightOption }
                                    ?.toList() ?: emptyList()
                            viewModel.submitVotePk(
                                data.votePkInfo?.id ?: "",
                                data.threadInfo?.tid ?: 0,
                                listOption
                            )
                        }
                    } else {
                        ToastUtils.showShort(context.resources.getString(R.string.post_network_fail))
                    }

                })
            }
        }
    }
}
