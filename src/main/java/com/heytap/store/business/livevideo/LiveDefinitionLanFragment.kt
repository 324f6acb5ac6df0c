/*
 * A landscape side panel for picking a live-video definition. The companion's show adds this
 * fragment once into R.id.full_screen_fl_definition_choice under a tag. Later calls reuse it,
 * either as the passed instance or found by that tag, pass in the current selection and slide the
 * container view in, while hide slides it out. A tap in the list updates selectedDefinition, calls
 * definitionSelectedListener and records in LiveContentViewModel whether the last entry was
 * picked. isAnimating is set by the entrance animation's listener and keeps taps outside the list
 * from closing the panel mid-slide.
 */
package com.heytap.store.business.livevideo

import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.base.core.fragment.StoreBaseFragment
import com.heytap.store.base.widget.recycler.CrashCatchLinearLayoutManager
import com.heytap.store.business.livevideo.R
import com.heytap.store.business.livevideo.adapter.LiveDefinitionChoiceAdapter
import com.heytap.store.business.livevideo.bean.DefinitionBean
import com.heytap.store.business.livevideo.databinding.PfLivevideoDefinitionLanScreenSelectorBinding
import com.heytap.store.business.livevideo.viewmodel.LiveContentViewModel
import com.heytap.store.business.livevideo.viewmodel.LiveDefinitionViewModel
import com.heytap.store.platform.tools.FragmentUtils
import com.heytap.store.platform.tools.SizeUtils

class LiveDefinitionLanFragment : StoreBaseFragment<LiveDefinitionViewModel, PfLivevideoDefinitionLanScreenSelectorBinding>() {
    /**
     * Called with the tapped bean after the adapter's selection has been updated.
     */
    var definitionSelectedListener: ((DefinitionBean) -> Unit)? = null

    /**
     * Invoked when the area outside the list is tapped, unless the entrance animation is running;
     * hiding the panel is left to the caller.
     */
    var onCloseListener: (() -> Unit)? = null

    override val layoutId: Int = R.layout.pf_livevideo_definition_lan_screen_selector

    /**
     * Forwarded to the adapter when it exists; before onViewCreated the adapter is null, and
     * initView copies this value in instead.
     */
    var selectedDefinition: DefinitionBean? = null
        set(value) {
            field = value
            choiceAdapter?.selectedDefinition = value
        }

    override fun createViewModel() = LiveDefinitionViewModel()

    var choiceAdapter: LiveDefinitionChoiceAdapter? = null

    override val needLoadingView: Boolean = false

    /**
     * True from the start to the end of the animation started by showWithAnimation; the slide-out
     * in hide never changes it.
     */
    var isAnimating = false

    private fun initClickListener() {
        binding?.outsideView?.setOnClickListener {
            if (isAnimating) {
                return@setOnClickListener
            }
            onCloseListener?.invoke()
        }
    }

    private fun initView() {
        val recyclerView = binding?.recyclerView
        choiceAdapter = LiveDefinitionChoiceAdapter(arrayListOf()) { definitionBean ->
            selectedDefinition = definitionBean
            choiceAdapter?.selectedDefinition = definitionBean
            definitionSelectedListener?.invoke(definitionBean)
            // True only when the tapped bean equals the list's final entry; an empty list gives
            // null, which never equals a bean.
            LiveContentViewModel.lastDefinitionSelected = choiceAdapter?.data?.lastOrNull() == definitionBean
        }
        choiceAdapter?.selectedDefinition = selectedDefinition
        // Fixed item width of 164dp, converted to pixels for the screen density.
        choiceAdapter?.itemWidth = SizeUtils.dp2px(164f)
        recyclerView?.adapter = choiceAdapter
        recyclerView?.layoutManager = CrashCatchLinearLayoutManager(context, RecyclerView.VERTICAL, false)
    }

    fun setDefinitions(datas: List<DefinitionBean>?) {
        // Does nothing if called before the view is created, because the adapter is built in
        // initView.
        choiceAdapter?.setNewData(datas)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initClickListener()
    }

    fun showWithAnimation(definitionView: View) {
        // Made visible before the animation starts so that the slide-in is drawn.
        definitionView.visibility = View.VISIBLE
        val anim = AnimationUtils.loadAnimation(definitionView.context, R.anim.pf_livevideo_anim_right_dialog_in)
        anim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {}
            override fun onAnimationEnd(animation: Animation?) {
                isAnimating = false
            }

            override fun onAnimationStart(animation: Animation?) {
                isAnimating = true
            }

        })
        definitionView.startAnimation(anim)
    }

    companion object {
        fun show(current: LiveDefinitionLanFragment?, definitionView: View, selectedDefinitionBean: DefinitionBean?): LiveDefinitionLanFragment? {
            // Stops any slide still in progress before a new one starts.
            definitionView.clearAnimation()
            var currentFragment = current
            // Acts only while the panel is hidden; if it is already shown, the passed fragment is
            // returned unchanged, even when it is null.
            if (definitionView.visibility == View.GONE) {
                // The view's context must be an AppCompatActivity, because its support fragment
                // manager is used.
                val context = definitionView.context as AppCompatActivity
                if (currentFragment == null) {
                    // Reuses a fragment already added under this tag rather than adding a second
                    // one. That fragment gets the new selection and the panel is animated in.
                    currentFragment = context.supportFragmentManager.findFragmentByTag("lanScreenDefinitionFragment") as? LiveDefinitionLanFragment
                    if (currentFragment != null) {
                        currentFragment.selectedDefinition = selectedDefinitionBean
                        currentFragment.showWithAnimation(definitionView)
                        return currentFragment
                    }
                    // A new fragment gets an empty argument bundle and the selection before it is
                    // added under the tag, so later lookups by that tag find it.
                    currentFragment = LiveDefinitionLanFragment().apply {
                        arguments = Bundle()
                        selectedDefinition = selectedDefinitionBean
                        FragmentUtils.add(
                            context.supportFragmentManager,
                            this,
                            R.id.full_screen_fl_definition_choice,
                            "lanScreenDefinitionFragment"
                        )
                    }
                } else {
                    currentFragment.selectedDefinition = selectedDefinitionBean
                }
                currentFragment.showWithAnimation(definitionView)
            }
            return currentFragment
        }

        /**
         * Starts the slide-out and sets GONE at once, while the view animation still plays. Both
         * branches return the passed fragment, so callers keep their reference.
         */
        fun hide(current: LiveDefinitionLanFragment?, definitionView: View): LiveDefinitionLanFragment? {
            definitionView.clearAnimation()
            if (definitionView.visibility != View.GONE) {
                val anim = AnimationUtils.loadAnimation(definitionView.context, R.anim.pf_livevideo_anim_right_dialog_out)
                definitionView.startAnimation(anim)
                definitionView.visibility = View.GONE
                return current
            }
            return current
        }
    }

}
