/*
 * Shows an article's body, comment and like counts, and related products, loading everything after
 * a content login. On view creation the observers are registered first, and then the view model's
 * login runs; on success the comment count and article detail are requested from the fragment
 * arguments. An arriving article triggers the product request, fills the host activity's user
 * header and loads the web view. Failures keyed "news_content" are mapped by code, and 1403
 * retries the login through the routed content service. The web view's pause, resume and destroy
 * follow the fragment's lifecycle.
 */
package com.heytap.store.content.ui

import android.os.Bundle
import android.view.View
import com.heytap.store.base.core.fragment.StoreBaseFragment
import com.heytap.store.content.IContentService
import com.heytap.store.content.R
import com.heytap.store.content.bean.ContentUserInfo
import com.heytap.store.content.callback.ContentLoginCallBack
import com.heytap.store.content.databinding.PfContentImageTextFragmentLayoutBinding
import com.heytap.store.content.model.ImageTextModel
import com.heytap.store.content.widget.ContentWebView
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.platform.tools.TimeUtils
import com.heytap.store.platform.tools.ToastUtils

class ImageTextFragment : StoreBaseFragment<ImageTextModel, PfContentImageTextFragmentLayoutBinding>() {

    /**
     * Set from the binding in initView; the lifecycle calls use null-safe access, so they do
     * nothing while it is unset.
     */
    var webView: ContentWebView? = null

    override val layoutId: Int = R.layout.pf_content_image_text_fragment_layout

    override val needLoadingView: Boolean = true

    override fun onDestroy() {
        super.onDestroy()
        webView?.destroyWebView()
    }

    override fun onPause() {
        super.onPause()
        webView?.pauseWebView()
    }

    override fun onResume() {
        super.onResume()
        webView?.resumeWebView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initView()
        initData()
    }

    /**
     * Reload repeats the whole login-then-load sequence instead of only fetching again.
     */
    override fun reload() {
        loginWithViewModel()
    }

    private fun initData() {
        observeResult()
        loginWithViewModel()
    }

    /**
     * Used only for result code 1403; if the router returns no service, no callback is registered
     * and no error view appears.
     */
    private fun loginWithService() {
        val contentServiceAliasRouter =
            HTAliasRouter.getInstance().getService(IContentService::class.java)
        contentServiceAliasRouter?.registerLoginCallback(object : ContentLoginCallBack {
            override fun onLoginSuccess(account: ContentUserInfo) {
                loadData()
            }

            override fun onLoginError(code: Int, msg: String?) {
                ToastUtils.showToast("内容登录失败: $msg")
                showNetWorkErrorView()
            }
        })
    }

    private fun loginWithViewModel() {
        viewModel.requireLogin(object : ContentLoginCallBack {
            override fun onLoginSuccess(account: ContentUserInfo) {
                loadData()
            }

            override fun onLoginError(code: Int, msg: String?) {
                ToastUtils.showToast("内容登录失败: $msg")
                showNetWorkErrorView()
            }
        })
    }

    /**
     * Missing arguments become empty strings, and both requests are still issued.
     */
    private fun loadData() {
        val docEncodeIds = arguments?.getString("key_content_doc_encode_ids") ?: ""
        val sourceMedia = arguments?.getString("key_content_source_media") ?: ""
        viewModel.fetchCommentCount(docEncodeIds, sourceMedia)

        val docId = arguments?.getString("docId") ?: ""
        viewModel.fetchArticleDetail(docId)
    }

    private fun observeResult() {
        viewModel.articleLiveData.observe(viewLifecycleOwner) {
            // A null article ends handling here, so no products, header or web content are loaded.
            if (it == null) {
                ToastUtils.showToastRes(R.string.pf_content_article_detail_empty)
                showNetWorkErrorView()
                return@observe
            } else {
                showFragmentContentView()
            }
            // The goods are those the article names in its own tags (as on the video page); a "tags"
            // launch extra is the list's algorithm tags, not goods.
            viewModel.fetchProducts(it.newsTags)
            (activity as? ImageTextActivity)?.showUserInfo(it.medium)

            val title = it.title ?: ""
            // publishTime is in seconds and is multiplied to milliseconds, so 1,000 becomes
            // 1,000,000 before formatting; the pattern starts with a space.
            val sourceName = TimeUtils.millis2String(it.publishTime * 1000, " yyyy/MM/dd") ?: ""
            val content = it.content ?: ""
            webView?.loadArticle(title, sourceName, content)

            binding?.commentLikesView?.setData(it)
            binding?.recProductItemView?.relationArticle = it
        }

        viewModel.commentCountLiveData.observe(viewLifecycleOwner) {
            // A null count is shown as 0.
            binding?.commentLikesView?.setCommentCount(it ?: 0)
        }

        viewModel.productsLiveData.observe(viewLifecycleOwner) {
            // The product area's shadow layout stays hidden until a product list arrives; the web
            // body padding is then reset.
            binding?.shadowLayout?.visibility = View.VISIBLE
            binding?.recProductItemView?.bindProducts(it)
            binding?.commentLikesView?.setRelationProducts(it)
            binding?.contentWebView?.setWebBodyPadding()
        }

        viewModel.resultLiveData.observe(viewLifecycleOwner) {
            // Results with any other key are ignored by this observer.
            if (it.key == "news_content") {
                when (it.code) {
                    // internal server error
                    1400 -> {
                        ToastUtils.showToastRes(R.string.pf_content_net_internal_error)
                        showErrorView()
                    }

                    // not logged in: log in again through the content service
                    1403 -> loginWithService()
                    else -> {
                        // Code -1 shows the server message, or "error" if none, while any other
                        // code shows "Error: " followed by the number.
                        val msg = if (it.code == -1) {
                            it.errorMessage ?: "error"
                        } else {
                            "Error: ${it.code}"
                        }
                        ToastUtils.showToast(msg)
                        showNetWorkErrorView()
                    }
                }
            }
        }
    }

    private fun initView() {
        webView = binding?.contentWebView
        webView?.apply {
            callback = object : ContentWebView.Callback {
                // A tap on an image in the article opens the gallery only when the host is
                // ImageTextActivity.
                override fun onImageClick(url: String) {
                    (activity as? ImageTextActivity)?.showBigImage(url)
                }

                override fun onScrolled(t: Int) {
                    // With any positive scroll offset the title-bar line is shown; at offset 0 or
                    // below it is hidden, and each check skips setting a state already in place.
                    if (t > 0) {
                        if (binding?.titleBarBottomLine?.visibility == View.GONE) {
                            binding?.titleBarBottomLine?.visibility = View.VISIBLE
                        }
                    } else {
                        if (binding?.titleBarBottomLine?.visibility == View.VISIBLE) {
                            binding?.titleBarBottomLine?.visibility = View.GONE
                        }
                    }
                }

            }
        }
    }

    override fun createViewModel(): ImageTextModel = ImageTextModel()
}
