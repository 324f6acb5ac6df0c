/*
 * Shows a bottom panel with an optional header image, a list of activity rules and an OK button
 * that runs a caller-supplied callback. conVertData converts ActivityRule items into adapter rows
 * and stores them with the image and title. initView later inflates the panel layout into the
 * panel's content container, gives the stored Info to the nested adapter and applies the title.
 * The adapter puts a header ImageView (view type 1) at position 0 when the top image string is
 * non-empty, and data-bound rule rows (view type 2) after it, shifting positions by one when the
 * header is present.
 */
package com.heytap.store.payment

import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.garberex.appcompat.button.COUIButton
import com.garberex.appcompat.button.SingleButtonWrap
import com.heytap.nearx.uikit.widget.panel.StorePanelFragment
import com.heytap.store.R
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.base.core.util.ImageSizeUtil
import com.heytap.store.databinding.PayInfoItemBinding
import com.heytap.store.payment.data.ActivityRule
import com.heytap.store.platform.imageloader.ImageLoader

class PayInfoFragment : StorePanelFragment() {

    /**
     * Runs on each OK button click; while it is null, clicks do nothing.
     */
    var clickListener: (() -> Unit)? = null

    private var content: View? = null

    private var tvTitle: TextView? = null

    private var info: PayMethodInfoListAdapter.Info? = null

    private var titleText: String? = null

    /**
     * Only the data is stored here, and initView reads it once, so this must run before the panel
     * view is built. The title is kept and applied once initView has found the title view.
     */
    fun conVertData(topImage: String, rules: List<ActivityRule>? = null, title: String? = "") {
        // Stays empty when rules is null or empty, so the list then holds at most the header
        // image.
        val rols = arrayListOf<PayMethodInfoListAdapter.Rules>()
        if (rules != null && rules.isNotEmpty()) {
            rules.forEach {
                val data = PayMethodInfoListAdapter.Rules(it.activityName, it.activityDesc)
                rols.add(data)
            }
        }
        info = PayMethodInfoListAdapter.Info(topImage, rols)
        // A null or empty title leaves any earlier title in place; tvTitle is still null before
        // initView, so the direct text update only applies after the view exists.
        if (!title.isNullOrEmpty()) {
            titleText = title
            tvTitle?.text = title
        }
    }

    override fun initView(panelView: View?) {
        super.initView(panelView)
        dragView?.visibility = View.GONE
        val inflater: LayoutInflater = LayoutInflater.from(context)
        // Inflated without a parent, then added to the container found by contentResId; if
        // panelView is null the content is never attached, though the lookups below still run on
        // it.
        content = inflater.inflate(R.layout.pay_info_pannel, null)
        if (content != null && panelView != null) {
            val decorView = panelView.findViewById<ViewGroup>(contentResId)
            decorView?.addView(content)
        }

        val adapter = PayMethodInfoListAdapter()
        // Without a prior conVertData call the adapter keeps no Info and reports zero items.
        info?.let { adapter.setData(it) }

        val rlv = content?.findViewById<RecyclerView>(R.id.rlv_info)
        rlv?.adapter = adapter

        content?.findViewById<COUIButton>(R.id.btn_ok)?.let { SingleButtonWrap(it, 0) }

        content?.findViewById<View>(R.id.btn_ok)?.setOnClickListener {
            clickListener?.invoke()
        }

        tvTitle = content?.findViewById(R.id.title)
        titleText?.let { tvTitle?.text = it }
    }

    class PayMethodInfoListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        private val rules: ArrayList<Rules> = arrayListOf()

        private var info: Info? = null

        override fun getItemCount(): Int {
            // For example, a non-empty top image with 3 rules gives 4 items: the header plus 3
            // rule rows.
            return if (hasHeader()) rules.size + 1 else rules.size
        }

        override fun getItemViewType(position: Int): Int {
            return if (position == 0 && hasHeader()) 1 else 2
        }

        fun setData(data: Info) {
            info = data
            this.rules.clear()
            this.rules.addAll(data.list)
            notifyDataSetChanged()
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder.itemView is ImageView) {
                // Type 1 holders are created only while hasHeader is true, which needs info to be
                // set.
                ImageLoader.loadImage(info!!.topImg, holder.itemView as ImageView)
            } else {
                holder as MyHolder
                var adapterPos = position
                // With a header, position 1 maps to rules[0].
                if (hasHeader()) adapterPos -= 1
                holder.binding.title.text = rules[adapterPos].title
                // The rule content is parsed as HTML and reduced to trimmed plain text, so markup
                // and surrounding whitespace are dropped.
                holder.binding.content.text =
                    Html.fromHtml(rules[adapterPos].content).toString().trim()
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return if (viewType == 1) {
                val drawable = ImageView(parent.context)
                val imageSize = ImageSizeUtil.getImageSize(info?.topImg)
                // These are MATCH_PARENT width and WRAP_CONTENT height, used when the image size
                // is unknown.
                var width = -1
                var height = -2
                if (imageSize[0] > 0) {
                    width = DisplayUtil.getFullScreenWidth() - DisplayUtil.dip2px(48f)
                    // Keeps the image aspect ratio across screen width minus 48dp: a 600x300 image
                    // at 960px width gives 300 / 600 * 960 = 480px height.
                    height = (imageSize[1].toFloat() / imageSize[0] * width).toInt()
                }
                drawable.layoutParams = ViewGroup.LayoutParams(width, height)
                object : RecyclerView.ViewHolder(drawable) {}
            } else {
                val binding: ViewDataBinding = DataBindingUtil.inflate(
                    /* inflater = */ LayoutInflater.from(parent.context),
                    /* layoutId = */ R.layout.pay_info_item,
                    /* parent = */ parent,
                    /* attachToParent = */ false
                )
                MyHolder(binding as PayInfoItemBinding)
            }
        }

        // The header image row is shown only when a top image is set
        private fun hasHeader(): Boolean {
            return info?.topImg?.isNotEmpty() == true
        }

        class MyHolder(var binding: PayInfoItemBinding) :
            RecyclerView.ViewHolder(binding.root)

        /**
         * Pairs the header image string with the rule rows; an empty topImg means no header row.
         */
        data class Info(var topImg: String, var list: List<Rules>)

        data class Rules(var title: String, var content: String)
    }
}
