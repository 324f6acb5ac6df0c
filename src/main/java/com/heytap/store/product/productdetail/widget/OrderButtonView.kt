/*
 * Shows a primary and a secondary order button from an inflated binding, styled with backgrounds
 * and a text size taken from styleable attributes. The binding is created only in onFinishInflate,
 * so this view must be inflated from XML before any bind method runs. setData binds the primary
 * state first and then the secondary button. The secondary button's visibility then picks the
 * primary background. Both buttons share one click listener that passes mainButtonIndex or
 * subButtonIndex to action.
 */
package com.heytap.store.product.productdetail.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.RelativeSizeSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import com.heytap.store.product.R
import com.heytap.store.product.databinding.PfProductOrderButtonLayoutBinding
import com.heytap.store.product.productdetail.data.OrderButtonDataBean
import com.heytap.store.product.productdetail.data.newdata.ButtonBean
import com.heytap.store.base.core.listener.NoFastClickListener
import com.heytap.store.product.productdetail.utils.setForceDarkAllowed
import com.heytap.store.product.productdetail.utils.textSizePx
import com.heytap.store.product.productdetail.utils.withAlpha

@SuppressLint("CustomViewStyleable")
open class OrderButtonView @JvmOverloads constructor(
    context: Context, attr: AttributeSet? = null, def: Int = 0
) : ConstraintLayout(context, attr, def) {

    /**
     * Set only in onFinishInflate. Touching it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: PfProductOrderButtonLayoutBinding
    /**
     * Receives mainButtonIndex (0) or subButtonIndex (1) from the shared click listener.
     */
    open var action: ((Int) -> Unit)? = null
    private var ratio: Float = 0.84615386f

    /**
     * A value of 0 means the attribute was absent, and every use below checks for 0 first.
     */
    private var mainBackgroundRes: Int = 0
    private var subBackgroundRes: Int = 0
    private var singleBackgroundRes: Int = 0
    /**
     * Pixel size from getDimension. 0 leaves the layout's own text size in place.
     */
    private var buttonSize : Float = 0f

    init {
        // Without an AttributeSet all four values stay 0 and no styling is applied.
        attr?.let {
            val a = context.obtainStyledAttributes(it, R.styleable.PfProductOrderButtonView)
            mainBackgroundRes = a.getResourceId(
                R.styleable.PfProductOrderButtonView_pf_product_orderButtonView_btn_main_background, 0
            )
            subBackgroundRes = a.getResourceId(
                R.styleable.PfProductOrderButtonView_pf_product_orderButtonView_btn_sub_background, 0
            )
            singleBackgroundRes = a.getResourceId(
                R.styleable.PfProductOrderButtonView_pf_product_orderButtonView_btn_single_background, 0
            )
            buttonSize = a.getDimension(
                R.styleable.PfProductOrderButtonView_pf_product_orderButtonView_btn_size, 0f
            )
            a.recycle()
        }
    }

    private fun computeSubVisibility(data: OrderButtonDataBean): Int {
        // A null sub button or null or empty text hides it. GONE also frees its layout space.
        return if (data.subButtonValue?.text.isNullOrEmpty()){
            View.GONE
        }else{
            View.VISIBLE
        }
    }

    private val clickListener = object : NoFastClickListener(1000){
        override fun onNoFastClick(v: View) {
            // Only a view whose id is pf_product_main_button reports mainButtonIndex. Any other
            // view using this listener reports subButtonIndex.
            if (v.id == R.id.pf_product_main_button){
                action?.invoke(mainButtonIndex)
            }else{
                action?.invoke(subButtonIndex)
            }
        }
    }

    private fun initView(){
        // Runs right after inflation, so the binding views exist here.
        setForceDarkAllowed(this, false)
        binding.primaryText.setOnClickListener(clickListener)
        binding.secondaryText.setOnClickListener(clickListener)
        // The main background set here can later be replaced by updateBackground.
        if (mainBackgroundRes != 0) {
            binding.primaryText.setBackgroundResource(mainBackgroundRes)
        }
        if (subBackgroundRes != 0) {
            binding.secondaryText.setBackgroundResource(subBackgroundRes)
        }
        if (buttonSize !=0f){
            binding.primaryText.textSizePx = buttonSize
            binding.secondaryText.textSizePx = buttonSize
        }
    }

    private fun updateBackground(isHaveSubBtn: Boolean) {
        // Both resources must be present; otherwise the primary button keeps whatever background
        // it already has.
        if ((mainBackgroundRes != 0) && (singleBackgroundRes != 0)) {
            binding.primaryText.setBackgroundResource(
                if (isHaveSubBtn) mainBackgroundRes else singleBackgroundRes
            )
        }
    }

    // Puts the optional top text in a smaller line above the button text
    private fun buildButtonText(button: ButtonBean?): SpannedString {
        val primaryString =  button?.text
        val primaryStringTop = button?.topText
        // A null or empty top text yields only the button text, and a null button yields an empty
        // string.
        return if (primaryStringTop.isNullOrEmpty()) {
            SpannedString(SpannableStringBuilder().apply {
                append(primaryString?: "")
            })
        } else {
            SpannedString(SpannableStringBuilder().apply {
                // The top line, including its newline, renders at about 0.86 of the text size. For
                // topText "A" and text "B" the result is "A\nB", with the span covering indices 0
                // to 2.
                val span = RelativeSizeSpan(0.857142857f)
                val top = length
                append("${primaryStringTop}\n")
                setSpan(span, top, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                append(primaryString ?: "")
            })
        }
    }


    fun bindMainButton(data: OrderButtonDataBean) {
        binding.primaryText.apply {
            // Always enables the button, and takes its text from LaserButton rather than
            // mainButtonValue.
            isEnabled = true
            setTextColor(Color.WHITE)
            // The secondary button and the primary background are left untouched.
            text = buildButtonText(data.LaserButton)
        }
    }

    fun bindMainButtonState(data: OrderButtonDataBean) {
        binding.primaryText.apply {
            // A null mainButtonValue or a null disabled flag counts as disabled, because only an
            // explicit false enables the button.
            val enabled = data.mainButtonValue?.disabled == false
            isEnabled = enabled
            if (enabled) {
                setTextColor(Color.WHITE)
            } else {
                setTextColor(Color.WHITE.withAlpha(0.3f))
            }
            text = buildButtonText(data.mainButtonValue)
        }
    }

    fun bindSubButton(data: OrderButtonDataBean) {
        binding.secondaryText.apply {
            visibility = computeSubVisibility(data)
            text = buildButtonText(data.subButtonValue)
            // Here a null sub button or a null flag counts as enabled, the reverse of the main
            // button rule: only an explicit true disables it.
            val enabled = data.subButtonValue?.disabled != true
            isEnabled = enabled
            if (enabled) {
                setTextColor(Color.WHITE)
            } else {
                setTextColor(Color.WHITE.withAlpha(0.3f))
            }
            // visibility was just set from computeSubVisibility, so the single background is used
            // exactly when the sub text is empty.
            updateBackground(visibility == View.VISIBLE)
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Attaching to this layout adds the inflated content as a child after any XML children.
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context), R.layout.pf_product_order_button_layout, this, true
        )
        initView()
    }

    /**
     * Binding the secondary button last lets its updateBackground call override the primary
     * background set in initView.
     */
    fun setData(data: OrderButtonDataBean) {
        bindMainButtonState(data)
        bindSubButton(data)
    }

    /**
     * Only color and enabled state change; text and visibility stay until the next setData.
     */
    fun disableButtons(){
        binding.secondaryText.setTextColor(Color.WHITE.withAlpha(0.3f))
        binding.primaryText.setTextColor(Color.WHITE.withAlpha(0.3f))
        binding.secondaryText.isEnabled = false
        binding.primaryText.isEnabled = false
    }

    /**
     * Enables both buttons regardless of the disabled flags in the last bound data.
     */
    fun enableButtons(){
        binding.secondaryText.setTextColor(Color.WHITE)
        binding.primaryText.setTextColor(Color.WHITE)
        binding.secondaryText.isEnabled = true
        binding.primaryText.isEnabled = true
    }

}
