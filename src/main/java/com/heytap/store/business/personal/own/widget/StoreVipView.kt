/*
 * Shows the member card: grade icon and name in the grade colour, up to three benefit views, and a
 * black card section. Tapping the card opens the member link. setData hides the whole view for
 * null data; otherwise it fills each part, stores the form in vipLayout's tag and reports a page
 * view. onClick reads that tag back, so a tap before setData navigates with a null link.
 */
package com.heytap.store.business.personal.own.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.heytap.store.business.personal.R
import com.heytap.store.business.personal.databinding.PfPersonalStoreVipViewBinding
import com.heytap.store.business.personal.own.data.entity.BenefitBean
import com.heytap.store.business.personal.own.data.entity.MemberDetailForm
import com.heytap.store.business.personal.own.utils.DataReortUtil
import com.heytap.store.business.personal.own.utils.PersonalUtils
import com.heytap.store.business.personal.own.utils.RouterUtil
import com.heytap.store.business.personal.sdk.util.DoubleUtils

class StoreVipView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseFrameLayout<PfPersonalStoreVipViewBinding>(context, attrs, defStyleAttr) {

    override fun getLayoutId(): Int {
        return R.layout.pf_personal_store_vip_view
    }


    init {
        initView()
        binding.onclick = this
    }


    /**
     * An empty or null list makes the container INVISIBLE rather than GONE, so it keeps its space.
     * Only the first three benefits are shown. For example, with two benefits, benefit1 and
     * benefit2 are visible and benefit3 is GONE. Every benefit gets the form's link as its
     * fallback and the grade name for reporting.
     */
    private fun bindBenefits(value: List<BenefitBean>?, data: MemberDetailForm?) {
        if (value.isNullOrEmpty()) {
            binding.benefitsContainer.visibility = View.INVISIBLE
            return
        }
        binding.benefitsContainer.visibility = View.VISIBLE
        val benefitViews = arrayOf(binding.benefit1, binding.benefit2, binding.benefit3)
        for (i in benefitViews.indices) {
            val benefitView = benefitViews[i]
            if (i < value.size) {
                benefitView.setBenefit(value[i], data?.link, data?.gradeName)
                benefitView.visibility = View.VISIBLE
            } else {
                benefitView.visibility = View.GONE
            }
        }
    }

    /**
     * A null form leaves the grade views as they were. The grade colour uses the one-argument
     * gradeColor call, unlike the benefits.
     */
    private fun setMemberInfo(value: MemberDetailForm?) {
        if (value == null) {
            return
        }
        binding.gradeIcon.setImageResource(PersonalUtils.gradeIcon(value.gradeCode))
        binding.gradeName.text = value.gradeName
        binding.gradeName.setTextColor(PersonalUtils.gradeColor(value.gradeCode))

    }

    fun setData(data: MemberDetailForm?) {
        if (data == null) {
            visibility = View.GONE
            return
        }
        visibility = View.VISIBLE
        binding?.blackCard?.setData(data.blackVipInfo)
        setMemberInfo(data)
        bindBenefits(data.benefitBeans, data)
        // onClick reads this tag back, so it must be set on every bind for taps to use the current
        // form.
        binding.vipLayout.tag = data

        DataReortUtil.reportPage(
            null,
            DataReortUtil.pageName("会员中心"),
            gradeName = data.gradeName
        )
    }

    override fun onClick(v: View) {
        // A tap that comes right after another one is dropped.
        if (DoubleUtils.isFastDoubleClick()) {
            return
        }
        if (v.id == R.id.ll_store_vip_layout) {
            // A tag that is not a MemberDetailForm gives null here, so both the link and the
            // gradeName are null.
            val detailForm = v.tag as? MemberDetailForm
            RouterUtil.navigation(context, detailForm?.link)
            DataReortUtil.report(
                DataReortUtil.pageName("会员中心"),
                gradeName = detailForm?.gradeName
            )
        }
    }


}
