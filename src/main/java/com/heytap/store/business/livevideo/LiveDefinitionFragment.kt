/*
 * Shows a vertical list of DefinitionBean choices in a layout picked from arguments. It reports
 * the user's pick through onSelect, and reports a dismissal through onCancel when the cover, the
 * root layout or the back key is used. onCreateView builds the layout wrapper, then onViewCreated
 * creates the list adapter and binds the listeners, so the wrapper must exist before either step.
 * definition may be set before the adapter exists; the stored value is applied once the adapter is
 * made. The companion's show and hide toggle the host view with animations, and clickBlocked
 * ignores cover and root taps during the enter animation.
 */
package com.heytap.store.business.livevideo

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.base.core.fragment.StoreBaseFragment
import com.heytap.store.base.widget.recycler.CrashCatchLinearLayoutManager
import com.heytap.store.business.livevideo.adapter.LiveDefinitionChoiceAdapter
import com.heytap.store.business.livevideo.bean.DefinitionBean
import com.heytap.store.business.livevideo.databinding.PfLivevideoFragmentEmptyContainerBinding
import com.heytap.store.business.livevideo.delegate.liveBindingWrapper.PfLiveVideoDefinitionWrapper
import com.heytap.store.business.livevideo.delegate.liveBindingWrapper.PfLiveVideoMainWrapper
import com.heytap.store.business.livevideo.delegate.liveBindingWrapper.createDefinitionWrapper
import com.heytap.store.business.livevideo.viewmodel.LiveContentViewModel
import com.heytap.store.business.livevideo.viewmodel.LiveDefinitionViewModel
import com.heytap.store.platform.tools.FragmentUtils
import com.heytap.store.platform.tools.SizeUtils

class LiveDefinitionFragment : StoreBaseFragment<LiveDefinitionViewModel,PfLivevideoFragmentEmptyContainerBinding>() {

    override val layoutId: Int = R.layout.pf_livevideo_fragment_empty_container

    override fun createViewModel(): LiveDefinitionViewModel = LiveDefinitionViewModel()

    override var needLoadingView: Boolean = false

    /**
     * Enter animation resource stored by show; the default applies only when the fragment has no
     * arguments.
     */
    val animationIn: Int
        get() = arguments?.getInt(animationInResKey) ?: com.oppo.store.webview.R.anim.anim_bottom_dialog_in

    val animationOut: Int
        get() = arguments?.getInt(animationOutResKey) ?: com.oppo.store.webview.R.anim.anim_bottom_dialog_out

    var onCancel: (() -> Unit)? = null
    var onSelect: ((DefinitionBean) -> Unit)? = null
    private var definitionWrapper: PfLiveVideoDefinitionWrapper? = null
    /**
     * Before initView the adapter is null, so only the field is set; initView then passes the
     * stored value to the new adapter.
     */
    var definition: DefinitionBean? = null
        set(value) {
            field = value
            choiceAdapter?.setCurrentDefinition(value)
        }

    private var choiceAdapter: LiveDefinitionChoiceAdapter? = null

    var clickBlocked = false

    private fun bindClickListeners() {
        definitionWrapper?.getCoverImage()?.setOnClickListener {
            if (clickBlocked) return@setOnClickListener
            onCancel?.invoke()
        }
        definitionWrapper?.getRootLayout()?.setOnClickListener {
            if (clickBlocked) return@setOnClickListener
            onCancel?.invoke()
        }
        view?.apply {
            isFocusableInTouchMode = true
            requestFocus()
            // Back key presses call onCancel and are consumed whatever clickBlocked is; all other
            // keys pass through.
            setOnKeyListener { _, keyCode, _ ->
                when (keyCode) {
                    KeyEvent.KEYCODE_BACK -> {
                        onCancel?.invoke()
                        true
                    }
                    else -> false
                }
            }
        }
    }

    private fun initView() {
        val recyclerView = definitionWrapper?.getRecyclerView()
        // On a pick, the definition setter already updates the adapter's current item, then
        // onSelect is told. LiveContentViewModel.sharedFlag becomes true only when the pick is the
        // last item of the adapter's data: with items [A, B, C], choosing C sets it true and
        // choosing A sets it false.
        choiceAdapter = LiveDefinitionChoiceAdapter(mutableListOf()) {
            definition = it
            choiceAdapter?.setCurrentDefinition(it)
            onSelect?.invoke(it)
            LiveContentViewModel.sharedFlag = choiceAdapter?.data?.lastOrNull() == it
        }

        choiceAdapter?.setCurrentDefinition(definition)
        // The number stored under definitionItemWidth, which show fills from
        // mainWrapper.raffleHeight, is read as dp, converted to pixels and written to the
        // adapter's selectedIndex.
        arguments?.getInt(definitionItemWidth)?.apply { choiceAdapter?.selectedIndex = SizeUtils.dp2pxInt(this) }
        recyclerView?.adapter = choiceAdapter
        val layoutManager = CrashCatchLinearLayoutManager(context, RecyclerView.VERTICAL, false)
        recyclerView?.layoutManager = layoutManager
    }

    /**
     * Has no effect until initView has created the adapter, so it must be called after the view is
     * created.
     */
    fun setDefinitionList(definitions: List<DefinitionBean>?) {
        choiceAdapter?.setNewData(definitions)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        val layoutRes =
            arguments?.getInt(definitionLayoutResKey) ?: R.layout.pf_livevideo_definition_selector
        // The wrapper is built inside the empty container binding and supplies the cover, the root
        // layout and the list that the later steps use.
        definitionWrapper = createDefinitionWrapper(layoutRes, binding?.container)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        context ?: return
        initView()
        bindClickListeners()
    }

    /**
     * Makes the host view visible and blocks cover and root taps until the enter animation ends.
     * It also takes focus so the back key listener receives key events.
     */
    fun showDefinition(definitionView: View) {
        definitionView.visibility = View.VISIBLE
        AnimationUtils.loadAnimation(definitionView.context, animationIn).apply {
            setAnimationListener(object : Animation.AnimationListener {

                override fun onAnimationStart(animation: Animation?) {
                    clickBlocked = true
                }

                override fun onAnimationEnd(animation: Animation?) {
                    clickBlocked = false
                }

                override fun onAnimationRepeat(animation: Animation?) {}

            })
        }.let { anim ->
            definitionView.startAnimation(anim)
        }
        view?.apply {
            isFocusableInTouchMode = true
            requestFocus()
        }
    }

    companion object {

        const val animationInResKey = "AnimationInResKey"
        const val animationOutResKey = "AnimationOutResKey"
        const val definitionLayoutResKey = "definitionLayoutResKey"
        const val definitionItemWidth = "definitionItemWidth"

        /**
         * Acts only when the host view is GONE; otherwise it returns the passed fragment
         * unchanged, possibly null. A passed fragment is preferred over any lookup, and a new
         * fragment gets its animation, layout and width values from mainWrapper.
         */
        fun show(fragment: LiveDefinitionFragment?, mainWrapper: PfLiveVideoMainWrapper,currentDefinition:DefinitionBean?): LiveDefinitionFragment? {
            var definitionFragment = fragment
            mainWrapper.definitionChoiceView.apply {
                clearAnimation()
                if (visibility == View.GONE) {
                    // The cast throws if the view's context is not an AppCompatActivity.
                    val activity = context as AppCompatActivity
                    val shownFragment = fragment?.also {
                        it.definition = currentDefinition
                    } ?: run {
                        // A fragment already added under the tag is reused with the current definition
                        val existing = activity.supportFragmentManager.findFragmentByTag("definitionFragment")
                        if (existing is LiveDefinitionFragment) {
                            return@run existing.also { it.definition = currentDefinition }
                        }
                        LiveDefinitionFragment().also {
                            it.arguments = Bundle().apply {
                                putInt(animationInResKey, mainWrapper.definitionEnterAnim)
                                putInt(animationOutResKey, mainWrapper.definitionExitAnim)
                                putInt(definitionLayoutResKey, mainWrapper.definitionLayoutRes)
                                putInt(
                                    definitionItemWidth,
                                    mainWrapper.raffleHeight
                                )
                            }
                            it.definition = currentDefinition
                            // Added under the tag into the host view's own id, so a later show
                            // given a null fragment finds it instead of adding a second one.
                            FragmentUtils.addFragmentWithTag(
                                activity.supportFragmentManager,
                                it,
                                id,
                                "definitionFragment"
                            )
                        }
                    }
                    shownFragment.showDefinition(this)
                    definitionFragment = shownFragment
                }
            }
            return definitionFragment
        }

        /**
         * Only a host view that is not GONE is changed. The exit animation plays only when a
         * fragment is given, the view is set to GONE right away, and the fragment stays attached
         * and is returned.
         */
        fun hide(fragment: LiveDefinitionFragment?, definitionView: View): LiveDefinitionFragment? {
            definitionView.apply {
                clearAnimation()
                if (visibility != View.GONE) {
                    (fragment?.animationOut
                        ?.let { AnimationUtils.loadAnimation(definitionView.context, it) })
                        ?.let { anim ->
                            startAnimation(anim)
                        }
                    visibility = View.GONE
                }
            }
            return fragment
        }
    }
}
