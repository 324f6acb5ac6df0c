/*
 * Implements the search bar at the top of the search screen: an edit box with a hint, a back
 * button, a clear button and a search action, reporting user actions to an optional
 * SearchLayoutCallback. The layout is inflated in onFinishInflate, so the view must come from XML
 * and binding is usable only after that. Two text watchers split the work: one toggles the clear
 * button and reports text changes to the callback, the other swaps the left icon and the edit
 * padding. Submitting, by the action text or the keyboard's search key, goes through searchTarget,
 * which prefers typed text and falls back to the hint.
 */
package com.heytap.store.product.search.view

import android.content.Context
import android.os.Parcelable
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.garberex.appcompat.darkmode.COUIDarkModeUtil
import com.heytap.store.platform.mvvm.ViewModelActivity
import com.heytap.store.product.R
import com.heytap.store.product.common.utils.showToastResId
import com.heytap.store.product.databinding.PfProductSearchViewLayoutBinding
import com.heytap.store.product.search.SearchActivity
import com.heytap.store.product.search.utils.SearchSource
import com.heytap.store.product.search.utils.setEllipsizedHint
import com.heytap.store.product.search.utils.setHintWithTypeface
import com.heytap.store.product.search.viewmodel.SearchViewModel
import com.heytap.store.platform.tools.SizeUtils

/**
 * The context must be a ViewModelActivity for viewModel and a SearchActivity for soft-input calls;
 * viewModel casts and throws on first access otherwise, while searchActivity just yields null.
 */
internal class SearchBarLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    private val hintText: String = context.getString(R.string.pf_product_search_have_a_try)
    /**
     * Assigned only in onFinishInflate; any member touching it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: PfProductSearchViewLayoutBinding

    /**
     * All events are dropped while this is null.
     */
    var callback: SearchLayoutCallback? = null
    val viewModel: SearchViewModel by lazy {
        (context as ViewModelActivity<*>).getActivityScopeViewModel(
            SearchViewModel::class.java
        )
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.pf_product_search_view_layout,
            this,
            true
        )
        // The listener properties below are initialised during construction, which runs before
        // onFinishInflate, so they are non-null when attached here.
        val searchWordEdit = binding.searchWordEdit
        setHintWithTypeface(searchWordEdit, hintText)
        binding.apply {
            backButton.setOnClickListener(clickListener)
            cancelButton.setOnClickListener(clickListener)
            searchActionText.setOnClickListener(clickListener)
            searchWordEdit.addTextChangedListener(textWatcher)
            searchWordEdit.addTextChangedListener(paddingTextWatcher)
            searchWordEdit.setOnEditorActionListener(editorActionListener)
        }
    }

    private val clickListener = View.OnClickListener { view ->
        when (view) {
            // The back button reports onClear rather than navigating itself.
            binding.backButton -> {
                callback?.onClear()
            }
            binding.searchActionText -> {
                submitSearch()
            }
            // Clearing goes through setText so textWatcher runs: the clear button hides, the
            // keyboard is shown and the callback gets an empty string.
            binding.cancelButton -> {
                binding.searchWordEdit.setText("")
            }
        }
    }

    private val textWatcher = object : TextWatcher {

        // Text before the current edit, compared in afterTextChanged so edits that leave the text
        // unchanged, such as replacing "a" with "a", are not reported.
        private var lastText = ""

        override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
            lastText = text.toString()
        }

        override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(editable: Editable?) {
            // The change caused by restoring the saved state is not reported
            if (isRestored) {
                isRestored = false
                return
            }
            // An empty box hides the clear button and reopens the keyboard so the user can keep
            // typing.
            if (editable === null || editable.isEmpty()) {
                binding.cancelButton.visibility = GONE
                searchActivity?.showSoftInput(binding.searchWordEdit)
            } else {
                binding.cancelButton.visibility = VISIBLE
            }
            if (!TextUtils.equals(lastText, editable.toString())) {
                callback?.onTextChanged(editable.toString())
            }
        }
    }
    private val paddingTextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // With no text the search icon shows and the text starts 38dp in to clear it; with
            // text the icon hides and the inset drops to 15dp. Only the left padding changes.
            if (s.isNullOrEmpty()) {
                binding.searchLayoutLeftIconIv.visibility = VISIBLE
                binding.searchWordEdit.setPadding(
                    SizeUtils.dp2px(38f),
                    binding.searchWordEdit.paddingTop,
                    binding.searchWordEdit.paddingRight,
                    binding.searchWordEdit.paddingBottom
                )
            } else {
                binding.searchLayoutLeftIconIv.visibility = GONE
                binding.searchWordEdit.setPadding(
                    SizeUtils.dp2px(15f),
                    binding.searchWordEdit.paddingTop,
                    binding.searchWordEdit.paddingRight,
                    binding.searchWordEdit.paddingBottom
                )
            }
        }

        override fun afterTextChanged(s: Editable?) {
        }

    }
    /**
     * Returning submitSearch's result consumes the search key only when a search was sent; other
     * actions return false and get default handling.
     */
    private val editorActionListener = TextView.OnEditorActionListener { textView, actionId, event ->
        when (actionId) {
            EditorInfo.IME_ACTION_SEARCH -> {
                submitSearch()
            }
            else -> false
        }
    }

    val editViewText: String get() = binding.searchWordEdit.text?.toString() ?: ""

    /**
     * Typed text wins when it is not blank. Otherwise the hint is used: the built-in hintText maps
     * to "" so nothing is searched, while a hint set through setHint, for example "phone", gives
     * SearchTarget("phone", Hint).
     */
    val searchTarget: SearchTarget
        get() {
            val text = binding.searchWordEdit.text?.toString() ?: ""
            return if (text.isNotBlank()) {
                SearchTarget(text, SearchSource.Input)
            } else {
                val hint = binding.searchWordEdit.hint.toString()
                if (hint == hintText) SearchTarget("", SearchSource.Hint)
                else SearchTarget(hint, SearchSource.Hint)
            }
        }

    private val searchActivity: SearchActivity?
        get() = context as? SearchActivity

    /**
     * A blank target shows a toast and returns false; otherwise the callback gets the text and its
     * source.
     */
    private fun submitSearch(): Boolean {
        val (text, source) = searchTarget
        if (text.isBlank()) {
            showToastResId(R.string.pf_product_search_input_key_word_toast)
            return false
        }
        callback?.onSearch(text, source)
        return true
    }

    fun focusSearchInput(): Unit {
        // Focus is requested before the keyboard is shown so the keyboard attaches to this edit
        // box.
        binding.searchWordEdit.requestFocus()
        binding.searchWordEdit.isFocusable = true
        searchActivity?.showSoftInput(binding.searchWordEdit)
    }

    fun clearInput() = setSearchText("")

    fun clearInputFocus(): Unit = binding.searchWordEdit.clearFocus()

    /**
     * textWatcher is detached while the text is set, so programmatic text never reaches
     * callback.onTextChanged; paddingTextWatcher stays attached so the icon and padding still
     * follow the text. The clear button is then set by hand because textWatcher did not run, and
     * the cursor is moved to the end.
     */
    fun setSearchText(text: String): Unit {
        binding.searchWordEdit.apply {
            removeTextChangedListener(textWatcher)
            setText(text.toString())
            addTextChangedListener(textWatcher)
            setSelection(this.text.toString().length)
        }
        binding.cancelButton.visibility = if (text.isBlank()) GONE else VISIBLE
    }

    private var isRestored = false

    /**
     * The flag is raised before the superclass restores child state, so the text change that
     * restoring causes is the one textWatcher skips.
     */
    override fun dispatchRestoreInstanceState(container: SparseArray<Parcelable>?) {
        isRestored = true
        super.dispatchRestoreInstanceState(container)
    }

    /**
     * Not a data class, so these operators are declared to allow the destructuring in
     * submitSearch.
     */
    class SearchTarget(val text: String, val source: SearchSource) {

        operator fun component1(): String = text
        operator fun component2(): SearchSource = source
    }

    /**
     * Immersive mode switches the action text, edit text, left icon and background to their
     * immersive resources. The back icon is white when immersive or when isDarkMode is true, black
     * otherwise.
     */
    fun setColorMode(isImmersive: Boolean) {
        val isDarkMode = COUIDarkModeUtil.b(getContext())
        val textColor = ContextCompat.getColor(
            getContext(),
            if (isImmersive) {
                R.color.pf_product_search_layout_text_color_immersive
            } else {
                com.heytap.store.base.core.R.color.oui_color_text_primary
            }
        )
        val searchTextColor = ContextCompat.getColor(
            getContext(),
            if (isImmersive) {
                com.heytap.store.base.core.R.color.oui_color_text_primary
            } else {
                R.color.pf_product_search_search_word_etv_color
            }
        )
        val searchTextHintColor = ContextCompat.getColor(
            getContext(),
            if (isImmersive) {
                com.heytap.store.base.core.R.color.oui_color_text_disabled
            } else {
                com.heytap.store.base.core.R.color.oui_color_text_disabled
            }
        )
        val leftIcon =
            if (isImmersive) R.drawable.pf_product_search_layout_left_icon_immersive else R.drawable.pf_product_search_layout_left_icon
        val searchBackgroundRes =
            if (isImmersive) R.drawable.pf_product_search_layout_immersive_bg else R.drawable.pf_product_search_layout_bg_normal
        val background = ContextCompat.getDrawable(context, searchBackgroundRes)
        val backButtonIcon = if (isImmersive || isDarkMode) {
            R.drawable.pf_product_search_back_icon_white
        } else {
            R.drawable.pf_product_search_back_icon_black
        }
        binding.backButton.setImageResource(backButtonIcon)
        binding.searchLayoutLeftIconIv.setImageResource(leftIcon)
        binding.searchActionText.setTextColor(textColor)
        binding.searchWordEdit.setHintTextColor(searchTextHintColor)
        binding.searchWordEdit.setTextColor(searchTextColor)
        binding.searchWordEdit.background = background
    }

    fun setHint(hint: String) {
        setEllipsizedHint(binding.searchWordEdit, hint)
    }
}
