/*
 * Builds the empty, error and network-error views for a fragment from a model string. The instance
 * carries the fragment, the model string and optional replacement resource ids. Its
 * createStateView checks that the fragment is still attached, merges its own replacements with the
 * call arguments and hands off to the companion builder. The builder picks text, icon and sub text
 * for the model, calls init on the fragment-scoped StatePageVModel, then inflates the data-bound
 * layout and binds that view model to it.
 */
package com.heytap.store.base.core.creator

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.heytap.store.base.core.BR
import com.heytap.store.base.core.R
import com.heytap.store.base.core.data.StatePageData
import com.heytap.store.base.core.databinding.PfCoreViewStubErrorLayoutBinding
import com.heytap.store.base.core.state.StateViewService
import com.heytap.store.base.core.vm.StatePageVModel
import com.heytap.store.base.widget.state.CommonConfig
import com.heytap.store.platform.mvvm.BaseViewModel
import com.heytap.store.platform.mvvm.ViewModelFragment

class StatePageFragmentCreator(viewModelFragment: ViewModelFragment<BaseViewModel>, model: String) :
    StateViewService {
    /**
     * Each createStateView call reads the fragment again, because its attached state can change
     * after construction.
     */
    private val viewModelFragment: ViewModelFragment<BaseViewModel> = viewModelFragment
    /**
     * Has no initializer here; the init block at the end of the class assigns it from the
     * constructor argument.
     */
    private val model: String

    //空页面替换特定文案
    var replaceTextResourceId: Int? = null
    var replaceSubTextResourceId: Int? = null

    //状态页面替换特定图标
    var replaceDrawableResourceId: Int? = null

    //非透明页面替换为特定底色
    var replaceBgColorResourceId: Int? = null
    /**
     * When true, it makes every view built by this instance transparent, even if the caller passes
     * false.
     */
    var replaceIsBgTransparent = false

    /**
     * Only forwards to the inherited implementation and adds no handling of its own.
     */
    override fun onStateViewVisibleChanged(visibleState: Boolean) {
        super.onStateViewVisibleChanged(visibleState)
    }


    /**
     * 构建StateView
     * @param context 上下文
     */
    override fun createStateView(context: Context): View? {
        // Always asks for an opaque background, although replaceIsBgTransparent can still switch
        // it to transparent.
        return createStateView(context, false)
    }


    /**
     * 构建StateView
     * @param context 上下文
     * @param isBgTransparent 是否透明背景
     */
    fun createStateView(context: Context, isBgTransparent: Boolean, textResourceId: Int? = null): View? {
        // Returns null, with no view, when the fragment is detached or has no context, so callers
        // must handle a missing state view.
        if (viewModelFragment.isDetached || viewModelFragment.context == null) {
            return null
        }
        // A textResourceId passed by the caller wins over replaceTextResourceId, and transparency
        // is the OR of the argument and the instance flag.
        return getComponentStateView(
            context,
            viewModelFragment,
            viewModelFragment.getFragmentScopeViewModel(StatePageVModel::class.java),
            this.model,
            isBgTransparent || replaceIsBgTransparent,
            textResourceId ?: replaceTextResourceId,
            replaceBgColorResourceId,
            replaceDrawableResourceId,
            replaceSubTextResourceId
        )
    }

    companion object {
        /**
         * 构建错误页面，不替换背景、图标与副文案
         * @param context 上下文
         * @param viewModelFragment 上下文vm
         * @param statePageVModel 基础错误页面VM
         * @param model 错误类型
         * @param isBgTransparent 是否透明背景
         * @param textResourceId 替换当前的文本资源
         */
        fun getComponentStateView(
            context: Context, viewModelFragment: ViewModelFragment<BaseViewModel>?,
            statePageVModel: StatePageVModel, model: String,
            isBgTransparent: Boolean, textResourceId: Int? = null
        ): View? {
            // Passes null for the background, icon and sub-text replacements, so the builder uses
            // its defaults for all three.
            return getComponentStateView(
                context,
                viewModelFragment,
                statePageVModel,
                model,
                isBgTransparent,
                textResourceId,
                null,
                null,
                null
            )
        }

        /**
         * 构建错误页面
         * @param context 上下文
         * @param viewModelFragment 上下文vm
         * @param statePageVModel 基础错误页面VM
         * @param model 错误类型
         * @param isBgTransparent 是否透明背景
         * @param textResourceId 替换当前的文本资源
         * @param replaceBgColorResourceId 是否需要替换当前的背景资源
         * @param replaceDrawableResourceId 替换当前的图标资源
         */
        fun getComponentStateView(
            context: Context, viewModelFragment: ViewModelFragment<BaseViewModel>?,
            statePageVModel: StatePageVModel, model: String,
            isBgTransparent: Boolean, textResourceId: Int? = null,
            replaceBgColorResourceId: Int? = null,
            replaceDrawableResourceId: Int? = null,
            replaceSubTextResourceId: Int? = null
        ): View? {
            //缺省数据与参数
            var stateData: StatePageData? = null
            //主动处理错误
            when (model) {
                "empty" -> {
                    // Example: with model "empty" and no replacements, the text is
                    // CommonConfig.pageEmptyStr, the icon is pf_core_icon_empty_data and the sub
                    // text is 0.
                    stateData = StatePageData(
                        textResourceId?.let {
                            context.getString(it)
                        } ?: CommonConfig.pageEmptyStr,
                        replaceDrawableResourceId
                            ?: R.drawable.pf_core_icon_empty_data,
                        replaceSubTextResourceId ?: 0
                    )
                }

                "error" -> {
                    // Ignores textResourceId, so the error text is always
                    // CommonConfig.pageErrorStr; the sub text defaults to the retry string.
                    stateData =
                        StatePageData(
                            CommonConfig.pageErrorStr,
                            replaceDrawableResourceId ?: R.drawable.pf_core_icon_error,
                            replaceSubTextResourceId
                                ?: R.string.pf_core_base_sub_error_and_retry
                        )
                }

                "network_error" -> {
                    // Ignores textResourceId the same way; only the icon and sub text can be
                    // replaced.
                    stateData =
                        StatePageData(
                            CommonConfig.pageNetErrorStr,
                            replaceDrawableResourceId ?: R.drawable.pf_core_icon_not_network,
                            replaceSubTextResourceId
                                ?: R.string.pf_core_base_sub_error_and_retry
                        )
                }
            }
            // A model other than the three handled strings leaves stateData null, and that null is
            // still passed to init.
            statePageVModel.init(context, viewModelFragment, stateData)
            // A null parent with attachToRoot false returns a detached root that the caller must
            // add to a container.
            val binding = DataBindingUtil.inflate<PfCoreViewStubErrorLayoutBinding>(
                LayoutInflater.from(context),
                R.layout.pf_core_view_stub_error_layout,
                null,
                false
            ).apply {
                // A transparent request skips this step, leaving the layout's own background;
                // otherwise the color defaults to pf_core_white.
                if (!isBgTransparent) {
                    baseErrorLayout.setBackgroundColor(
                        ContextCompat.getColor(
                            context,
                            replaceBgColorResourceId ?: R.color.pf_core_white
                        )
                    )
                }
                // Even with a null listener, setOnClickListener marks the view clickable, so taps
                // on the state page do not reach views beneath it.
                baseErrorLayout.setOnClickListener(null)
                // Binding after init lets the layout read the state data already stored in the
                // view model.
                setVariable(BR.data, statePageVModel)
            }
            return binding.root
        }
    }

    init {
        this.model = model
    }
}
