/*
 * Member detail data: an amount with its list of critical amount entries, grade code and name,
 * plus nullable description, link, benefits and black VIP info.
 */
package com.heytap.store.business.personal.own.data.entity

import androidx.annotation.Keep

@Keep
data class MemberDetailForm(
        var amount: Long,
        var amountList: List<MemberAmountCriticalForm>,
        var des: String?,
        var gradeCode: String,
        var gradeName: String,
        var link: String?,
        var benefitBeans: List<BenefitBean>?,
        var blackVipInfo: BlackVipInfo?
)
