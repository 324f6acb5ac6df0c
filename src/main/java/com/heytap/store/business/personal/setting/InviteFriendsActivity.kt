/*
 * Shows an invite-friends screen whose share buttons all route to one click handler. On creation
 * it binds that handler, creates a ShareModel, asks OwnViewModel to fetch share details and
 * observes the LiveData, caching each emitted SharesDetails. A click builds a ShareBean from the
 * cached details, picks a platform number from the clicked view id and passes the bean to
 * ShareModel.sortLinks. String resources and a fixed download link fill in any empty field. The
 * ShareModel is released in onDestroy.
 */
package com.heytap.store.business.personal.setting

import android.text.TextUtils
import android.view.View
import com.garberex.appcompat.darkmode.COUIDarkModeUtil
import com.garberex.appcompat.toolbar.COUIToolbar
import com.google.android.material.appbar.AppBarLayout
import com.heytap.store.base.core.activity.StoreBaseActivity
import com.heytap.store.base.core.navigation.SystemUiHelper
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.business.personal.R
import com.heytap.store.business.personal.databinding.PfPersonalInviteFriendsActivityLayoutBinding
import com.heytap.store.business.personal.own.data.protobuf.SharesDetails
import com.heytap.store.business.personal.own.viewmodel.OwnViewModel
import com.heytap.store.platform.htrouter.facade.annotations.Route
import com.heytap.store.platform.share.ShareModel
import com.heytap.store.platform.share.bean.ShareBean
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

@Route(path = "/owncomponent/InviteFriendsActivity")
class InviteFriendsActivity : StoreBaseActivity<OwnViewModel, PfPersonalInviteFriendsActivityLayoutBinding>() {

    /**
     * A single listener instance is set on the binding, so every share view reaches onShareClick
     * with its own view, and that view's id selects the platform.
     */
    private val shareClickListener = View.OnClickListener { view: View -> onShareClick(view) }

    private var shareModel: ShareModel? = null
    private var sharesDetails: SharesDetails? = null


    override fun getLayoutId(): Int = R.layout.pf_personal_invite_friends_activity_layout

    override fun onCreateActivityFragment() {
        binding?.onclick = shareClickListener
        shareModel = ShareModel(this)
        // The fetch starts before observing, but LiveData still delivers its latest value to a
        // newly attached observer once the activity is started, so a result that arrives early is
        // not lost.
        viewModel.fetchShares()
        observeSharesDetails()
    }

    private fun observeSharesDetails() {
        // Observation is tied to this activity's lifecycle; if an emission is null, the cache
        // becomes null and clicks fall back to the defaults.
        viewModel.sharesLiveData.observe(this) { sharesDetails ->
            this.setSharesDetails(sharesDetails)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Release runs after super; the safe call skips it if no model was ever set.
        shareModel?.release()
    }

    override fun getNeedAppBar(): Boolean = true

    override fun getNeedLoadingView(): Boolean = false

    override fun createViewModel(): OwnViewModel {
        return OwnViewModel()
    }

    override fun onInitToolBar(appBar: AppBarLayout?, toolbar: COUIToolbar?) {
        super.onInitToolBar(appBar, toolbar)
        actionBarView?.dataBinding?.baseToolbarLayout?.visibility = View.GONE;
        // This value stays 0 unless the true branch runs, and it becomes the top padding only when
        // toolbar is null.
        var statusBarHeight = 0
        // On the true branch of COUIDarkModeUtil.b(this), the status-bar height is measured and
        // setStatusBarDarkMode receives the negated result of the same call.
        if (COUIDarkModeUtil.b(this)) {
            statusBarHeight = DisplayUtil.getStatusBarHeight(this)
            SystemUiHelper.setStatusBarDarkMode(!COUIDarkModeUtil.b(this), this)
        } else {
            // On the other branch the app bar's padding is cleared and statusBarHeight stays 0.
            appBar?.setPadding(0, 0, 0, 0)
        }
        val llRoot = binding.scrollView
        // Top padding comes from the toolbar's measured height when a toolbar is passed, otherwise
        // from statusBarHeight. For example, a toolbar measured at 168px gives 168, while a null
        // toolbar on the false branch gives 0.
        llRoot.setPadding(
            llRoot.paddingLeft,
            0 + if (null != toolbar) toolbar.measuredHeight else statusBarHeight,
            llRoot.paddingRight,
            llRoot.paddingBottom
        )
        getToolbarTitle()?.let {
            it.text = "推荐给好友"
        }
    }

    fun getSharesDetails(): SharesDetails? {
        return sharesDetails
    }

    /**
     * These public accessors let outside code replace the ShareModel; onDestroy releases whichever
     * instance is set at that time.
     */
    fun setShareModel(shareModel: ShareModel?) {
        this.shareModel = shareModel
    }

    fun setSharesDetails(sharesDetails: SharesDetails?) {
        this.sharesDetails = sharesDetails
    }

    fun getShareModel(): ShareModel? {
        return shareModel
    }

    @SensorsDataInstrumented
    private fun onShareClick(view: View) {
        // These defaults are used when no details have arrived or a field is empty: resource
        // strings, an empty image URL and a fixed download page.
        var title: String = getString(R.string.own_download_title)
        var subtitle: String = getString(R.string.own_download_subtitle)
        var imgURL = ""
        var link: String = "https://shop.example/app/download.html"
        // Each field replaces its default only when non-empty. For example, an empty mainTitle
        // keeps the resource title while a non-empty imageUrl still applies.
        sharesDetails?.let {
            if (!TextUtils.isEmpty(it.mainTitle)) {
                title = it.mainTitle
            }
            if (!TextUtils.isEmpty(it.subTitle)) {
                subtitle = it.subTitle
            }
            if (!TextUtils.isEmpty(it.imageUrl)) {
                imgURL = it.imageUrl
            }
            if (!TextUtils.isEmpty(it.linkAppHome)) {
                link = it.linkAppHome
            }
        }
        val bean = ShareBean()
        bean.setTitle(title)
        bean.setDesc(subtitle)
        bean.imageUrl = imgURL
        bean.url = link
        // Maps the clicked view id to a platform code. Codes 1 and 6 get no shareType and the
        // others get the same shareType string. An unmatched id leaves both at the ShareBean
        // defaults.
        val viewId = view.id
        if (viewId == R.id.share_weixin_view) {
            bean.platform = 1
        } else if (viewId == R.id.share_friends_view) {
            bean.platform = 2
            bean.shareType = "标准"
        } else if (viewId == R.id.share_qq_view) {
            bean.platform = 4
            bean.shareType = "标准"
        } else if (viewId == R.id.share_qq_zone_view) {
            bean.platform = 5
            bean.shareType = "标准"
        } else if (viewId == R.id.share_sina_view) {
            bean.platform = 6
        } else if (viewId == R.id.share_copy_link_view) {
            bean.platform = 8
            bean.shareType = "标准"
        } else if (viewId == R.id.share_sms_view) {
            bean.platform = 7
            bean.shareType = "标准"
        }
        // The bean reaches ShareModel only if one exists, but the click is reported to the
        // analytics helper either way.
        shareModel?.sortLinks(bean)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

}
