/*
 * Renders one membership benefit as an icon and a title, both tinted with the member grade's
 * colour. Tapping it opens the benefit's own link, or a fallback link when that is empty, and then
 * reports the click with the grade name. The parent calls setBenefit each time it binds a benefit.
 */
package com.heytap.store.business.personal.own.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import com.heytap.store.business.personal.R
import com.heytap.store.business.personal.databinding.PfPersonalMemberBenefitViewBinding
import com.heytap.store.business.personal.own.data.entity.BenefitBean
import com.heytap.store.business.personal.own.utils.DataReortUtil
import com.heytap.store.business.personal.own.utils.PersonalUtils
import com.heytap.store.business.personal.own.utils.RouterUtil
import com.heytap.store.platform.imageloader.ImageLoader

class MemberBenefitView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseFrameLayout<PfPersonalMemberBenefitViewBinding>(context, attrs, defStyleAttr) {

    override fun getLayoutId(): Int {
        return R.layout.pf_personal_member_benefit_view
    }

    init {
        initView()
    }

    fun setBenefit(
        data: BenefitBean,
        mainLink: String?,
        gradeName: String?,
    ) {
        // The colour is computed once from gradeCode, so the icon and the title always get the
        // same tint.
        val color = PersonalUtils.gradeColor(data.gradeCode, 0.85F, false)
        // A null url is passed to the loader as an empty string.
        ImageLoader.load(data.url ?: "").into(binding.ivIcon)
        binding.ivIcon.setColorFilter(color)
        binding.tvTitle.text = data.title
        binding.tvTitle.setTextColor(color)
        // The link is chosen at bind time and captured by the listener. For example, if data.link
        // is "" and mainLink is "a", taps go to "a". Calling setBenefit again replaces the
        // listener.
        val link = if (!TextUtils.isEmpty(data.link)) data.link else mainLink
        binding.container.setOnClickListener {
            RouterUtil.navigation(context, link)
            DataReortUtil.report(
                DataReortUtil.pageName("会员中心"),
                gradeName = gradeName
            )
        }
    }


}
