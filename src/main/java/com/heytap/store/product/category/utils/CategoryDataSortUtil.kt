/*
 * Flattens a list of ProductDetailsBean category sections into one display list of ProductInfoBean
 * rows. Each section may add, in order, an ad link row (type 8), advert groups with an optional
 * header (type 101), a title row (type 101), a grid-card group, a single-card group and a "more"
 * row (type 103). One footer row (type 102) closes the list. Each card group is padded with
 * placeholder beans (cardType 10000–10003) to fill its last row, then applyRoundTypes gives every
 * bean a corner type and top/bottom margin flags from its row and column. Incoming beans are
 * changed in place, with the section's module, name, search and transparent data copied onto them.
 * For type 2 groups the column count depends on whether the screen is expanded, which is read from
 * the application context at build time.
 */
package com.heytap.store.product.category.utils

import androidx.core.util.Predicate
import com.heytap.store.base.core.util.OStoreScreenAdapterUtil
import com.heytap.store.platform.tools.ContextGetterUtils
import com.heytap.store.product.category.const_.CategoryItemRoundType
import com.heytap.store.product.category.const_.CategoryItemRoundType.ROUND_ALL
import com.heytap.store.product.category.const_.CategoryItemRoundType.ROUND_BOTTOM_LEFT
import com.heytap.store.product.category.const_.CategoryItemRoundType.ROUND_BOTTOM_RIGHT
import com.heytap.store.product.category.const_.CategoryItemRoundType.ROUND_NONE
import com.heytap.store.product.category.const_.CategoryItemRoundType.ROUND_TOP_BOTTOM_LEFT
import com.heytap.store.product.category.const_.CategoryItemRoundType.ROUND_TOP_BOTTOM_RIGHT
import com.heytap.store.product.category.const_.CategoryItemRoundType.ROUND_TOP_LEFT
import com.heytap.store.product.category.const_.CategoryItemRoundType.ROUND_TOP_RIGHT
import com.heytap.store.product.category.const_.CategoryItemRoundType.ROUND_TRANSPARENT
import com.heytap.store.product.common.data.ProductDetailsBean
import com.heytap.store.product.common.data.ProductInfoBean

/**
 * 分类 商品信息数据处理
 */
private fun ProductInfoBean.isGridItem():Boolean {
    // Types 1, 2 and 3 form the grid group. Only the first bean's type in that filtered group
    // decides its padding and rounding.
    return this.type == 1 || this.type == 2 || this.type == 3
}

/**
 * Type 10 is the only single-card type, so it forms its own group in buildTypedItems.
 */
private fun ProductInfoBean.isSingleItem():Boolean {
    return this.type == 10
}

/**
 * Grid cards (types 1, 2 and 3), as CategoryDataSortFirstFilter tests them.
 */
fun matchesFirstFilter(bean: ProductInfoBean): Boolean = bean.isGridItem()

/**
 * Single cards (type 10), as CategoryDataSortSecondFilter tests them.
 */
fun matchesSecondFilter(bean: ProductInfoBean): Boolean = bean.isSingleItem()

/*
 *获取最后一个item的补白或是占位item的个数
 */
private fun getPaddingCount(itemType: Int, size: Int, expandedType: Int = 0): Int {
    // Returns how many placeholder cells complete the last row, using the column count for the
    // type: 2 for type 2, or 4 when expandedType is 2; 3 for types 3, 10 and 105; 4 for type 104.
    // Example: type 3 with size 7 gives 7 % 3 = 1, so 2 placeholders and 9 cells in all.
    return when (itemType) {
        2 -> {
            when (expandedType) {
                2 -> {
                    // Expanded type 2 rows hold four. For example, size 5 gives 5 % 4 = 1, so 3
                    // placeholders.
                    if (size % 4 == 0) 0 else 4 - (size % 4)
                }

                else -> {
                    // expandedType 0 and 1 both land here, so the small and medium totals are
                    // always equal.
                    if (size % 2 == 0) 0 else 2 - (size % 2)
                }
            }
        }

        3, 10, 105 -> {
            if (size % 3 == 0) 0 else 3 - (size % 3)
        }

        104 -> {
            if (size % 4 == 0) 0 else 4 - (size % 4)
        }

        else -> {
            // Other types, such as 1, get no padding because each card fills a whole row.
            0
        }
    }
}

/**
 * Returns an empty list for a null or empty advert list. Otherwise it returns the advert beans
 * themselves, with section data written into them, followed by placeholders and with round types
 * applied.
 */
private fun buildAdvertItems(itemData: ProductDetailsBean, advert : List<ProductInfoBean>?, module : String):MutableList<ProductInfoBean> {
    val result = mutableListOf<ProductInfoBean>()
    if (advert.isNullOrEmpty()) {
        return result
    }

    // The first advert's type sets the column count for the whole group.
    val curType = advert[0].type
    for (index in advert.indices) {
        val bean = advert[index]
        bean.module = module
        bean.moduleName = itemData.name
        bean.subPosition = index
        bean.searchId = itemData.searchId
        bean.searchTransparent = itemData.searchTransparent
        bean.transparent = itemData.transparent
        bean.addetail = itemData.addetail
        result.add(bean)
    }

    // Example: 4 adverts of type 105 give 4 + 2 = 6 cells, so indices 4 and 5 become placeholders.
    val paddingSize = advert.size + getPaddingCount(curType, advert.size)
    for (index in advert.size until paddingSize) {
        // These placeholders carry only cardType, type and moduleName. Unlike the type 2
        // placeholders in buildTypedItems, they get no subPosition or row totals.
        val paddingBean = ProductInfoBean()
        paddingBean.cardType = 10000
        paddingBean.type = curType
        paddingBean.moduleName = itemData.name
        result.add(paddingBean)
    }

    // Rounding runs on this group's own list, so index 0 is the group's first cell and the row
    // arithmetic does not see other sections.
    applyRoundTypes(result)

    return result
}

/**
 *处理商品数据
 */
private fun buildTypedItems(
    itemData: ProductDetailsBean,
    module: String,
    typePredicate: Predicate<ProductInfoBean>
): MutableList<ProductInfoBean> {
    // Builds one card group from the section's infos. Only beans accepted by typePredicate are
    // kept, and they stay in their original order.
    val result = mutableListOf<ProductInfoBean>()
    val infos = itemData.infos
    if (infos.isNullOrEmpty()) {
        return result
    }

    // buildProductItems calls this twice per section, once for grid types and once for the single
    // type, so each group is padded and rounded separately.
    val typedInfos = infos.filter { info -> typePredicate.test(info) }.toMutableList()
    if (typedInfos.isEmpty()) {
        return result
    }

    // Every bean in the group is laid out as if it had the first bean's type.
    val curType = typedInfos[0].type
    //双卡片的一行总数
    var itemTotalSmall = 0
    // These totals stay 0 for groups other than type 2. applyRoundTypes reads 0 as "use the list's
    // own last index".
    var itemTotalMedium = 0
    var itemTotalExpanded = 0
    var paddingSize= 0
    // Type 2 keeps three cell totals, one per screen width. Example with 5 items: small = 6,
    // medium = 6, expanded = 8. Other types use only paddingSize.
    if (curType == 2){
        itemTotalSmall = typedInfos.size + getPaddingCount(curType, typedInfos.size, 0)
        itemTotalMedium = typedInfos.size + getPaddingCount(curType, typedInfos.size, 1)
        itemTotalExpanded = typedInfos.size + getPaddingCount(curType, typedInfos.size, 2)
    }else{
        paddingSize = typedInfos.size + getPaddingCount(curType, typedInfos.size)
    }

    //商品
    for (index in typedInfos.indices) {
        // Each real bean carries the three totals, so applyRoundTypes can find the bottom row even
        // though the list also holds padding for the other widths.
        val bean = typedInfos[index]
        bean.moduleName = itemData.name
        bean.module = module
        bean.subPosition = index
        bean.searchId = itemData.searchId
        bean.searchTransparent = itemData.searchTransparent
        bean.transparent = itemData.transparent
        bean.addetail = itemData.addetail
        bean.itemTotalSmall = itemTotalSmall
        bean.itemTotalMedium = itemTotalMedium
        bean.itemTotalExpanded = itemTotalExpanded
        result.add(bean)
    }
    //补白或是占位
    if (curType == 2){
        // For type 2, three padding runs are appended one after another with cardType 10001, 10002
        // and 10003. Each run's subPosition continues from typedInfos.size. With 5 items this
        // gives 1 + 1 + 3 placeholders, so the list holds 10 beans.
        val paddingSmallSize = itemTotalSmall - typedInfos.size
        for (index in 0 until paddingSmallSize){
            val paddingBean = ProductInfoBean()
            paddingBean.cardType = 10001
            paddingBean.type = curType
            paddingBean.subPosition = typedInfos.size + index
            paddingBean.moduleName = itemData.name
            paddingBean.itemTotalSmall = itemTotalSmall
            paddingBean.itemTotalMedium = itemTotalMedium
            paddingBean.itemTotalExpanded = itemTotalExpanded
            result.add(paddingBean)
        }

        val paddingMediumSize = itemTotalMedium - typedInfos.size
        for (index in 0 until paddingMediumSize){
            val paddingBean = ProductInfoBean()
            paddingBean.cardType = 10002
            paddingBean.subPosition = typedInfos.size + index
            paddingBean.type = curType
            paddingBean.moduleName = itemData.name
            paddingBean.itemTotalSmall = itemTotalSmall
            paddingBean.itemTotalMedium = itemTotalMedium
            paddingBean.itemTotalExpanded = itemTotalExpanded
            result.add(paddingBean)
        }

        val paddingExpandedSize = itemTotalExpanded - typedInfos.size
        for (index in 0 until paddingExpandedSize){
            val paddingBean = ProductInfoBean()
            paddingBean.cardType = 10003
            paddingBean.subPosition = typedInfos.size + index
            paddingBean.type = curType
            paddingBean.moduleName = itemData.name
            paddingBean.itemTotalSmall = itemTotalSmall
            paddingBean.itemTotalMedium = itemTotalMedium
            paddingBean.itemTotalExpanded = itemTotalExpanded
            result.add(paddingBean)
        }

    }else{
        // Other types get plain cardType 10000 placeholders up to paddingSize, without subPosition
        // or totals.
        for (index in typedInfos.size until paddingSize){
            val paddingBean = ProductInfoBean()
            paddingBean.cardType = 10000
            paddingBean.type = curType
            paddingBean.moduleName = itemData.name
            result.add(paddingBean)
        }
    }

    // The list passed here holds the real items plus every padding set. For type 2 the lastIndex
    // used for round types comes from the item totals of the current screen width.
    applyRoundTypes(result)

    return result
}

/**
 * For each bean, picks a Triple of round type, top margin and bottom margin from its type and its
 * index in the list. The list must start at the first cell of a row. Row widths are 2 for type 2
 * on a non-expanded screen, 3 for types 3, 10 and 105, and 4 for type 104 and for type 2 on an
 * expanded screen.
 */
private fun applyRoundTypes(result: MutableList<ProductInfoBean>) {
    for ((index, item) in result.withIndex()) {
        val curType = item.type
        // Branch order matters. Type 2 is matched here only when the screen is not expanded.
        // Otherwise it falls through to the four-column branch below.
        val round = when {
            //大卡
            curType == 1 -> {
                // A type 1 card takes a whole row, so it is rounded on all corners and gets no
                // margin flags.
                Triple(ROUND_ALL, false, false)
            }
            //双卡片
            item.type == 2 && !OStoreScreenAdapterUtil.isExpandedScreen(
                ContextGetterUtils.getApplicationContext()
            ) -> {
                // lastIndex comes from itemTotalSmall instead of the list size because the list
                // also holds the medium and expanded padding. Example with 5 items: totalSmall is
                // 6, so lastIndex is 5. Indices 6 to 9 match no row and get ROUND_NONE. Beans with
                // no total, such as type 2 adverts, fall back to the list's last index.
                val totalSmall = item.itemTotalSmall
                val lastIndex = if (totalSmall > 0) totalSmall - 1 else result.indices.last
                when {
                    //只有一行
                    lastIndex < 2 -> {
                        Triple(
                            if (index == 0) ROUND_TOP_BOTTOM_LEFT else ROUND_TOP_BOTTOM_RIGHT,
                            true,
                            true
                        )
                    }
                    //多行
                    else -> {
                        when {
                            index == 0 -> Triple(
                                CategoryItemRoundType.ROUND_TOP_LEFT,
                                true,
                                false
                            )

                            index == 1 ->Triple(
                                CategoryItemRoundType.ROUND_TOP_RIGHT,
                                true,
                                false
                            )

                            // The check lastIndex / 2 == index / 2 puts index in the bottom row.
                            // Example: lastIndex 5 and index 4 both give 2, so index 4 is the
                            // bottom-left cell.
                            index.mod(2) == 0 && lastIndex / 2 == index / 2 ->Triple(
                                CategoryItemRoundType.ROUND_BOTTOM_LEFT,
                                false,
                                true
                            )
                            index.mod(2) == 1 && lastIndex / 2 == index / 2 ->Triple(
                                CategoryItemRoundType.ROUND_BOTTOM_RIGHT,
                                false,
                                true
                            )
                            else ->Triple(
                                CategoryItemRoundType.ROUND_NONE,
                                false,
                                false
                            )
                        }
                    }
                }
            }

            //一拖三，一行卡
            item.type == 3 || item.type == 10 || item.type == 105 -> {
                // For three-column types the padded list is already a multiple of 3, so the list's
                // last index ends the bottom row.
                val lastIndex = result.indices.last
                when {
                    //只有一行
                    lastIndex < 3 -> {
                        // Exactly one row, such as 3 items: left, middle (not rounded), right,
                        // each with top and bottom margins.
                        Triple(
                            if (index == 0) ROUND_TOP_BOTTOM_LEFT else if (index == 1) ROUND_NONE else ROUND_TOP_BOTTOM_RIGHT,
                            true,
                            true
                        )
                    }
                    //多行
                    else -> {
                        when {
                            index == 0 ->  Triple(
                                ROUND_TOP_LEFT,
                                true,
                                false
                            )
                            index == 1 ->  Triple(
                                ROUND_NONE,
                                true,
                                false
                            )
                            index == 2 -> Triple(
                                ROUND_TOP_RIGHT,
                                true,
                                false
                            )
                            // Example: 7 items padded to 9 give lastIndex 8. Indices 6, 7 and 8
                            // all give 8 / 3 = 2, so they form the bottom row.
                            index.mod(3) == 0 && lastIndex / 3 == index / 3 ->  Triple(
                                ROUND_BOTTOM_LEFT,
                                false,
                                true
                            )

                            index.mod(3) == 1 && lastIndex / 3 == index / 3 ->  Triple(
                                ROUND_NONE,
                                false,
                                true
                            )

                            index.mod(3) == 2 && lastIndex / 3 == index / 3 ->  Triple(
                                ROUND_BOTTOM_RIGHT,
                                false,
                                true
                            )
                            else ->  Triple(
                                ROUND_NONE,
                                false,
                                false
                            )
                        }
                    }
                }
            }

            //一拖四，小卡，可展开双卡片
            item.type == 104 || (item.type == 2 && OStoreScreenAdapterUtil.isExpandedScreen(
                ContextGetterUtils.getApplicationContext()
            ))-> {
                // For expanded type 2, itemTotalExpanded gives the last index. Example with 5
                // items: the total is 8, so lastIndex is 7. Indices 4 to 7 are the bottom row, and
                // indices 8 and 9 get ROUND_NONE. Type 104 uses the list's end.
                val totalExpanded = if (item.type == 2) item.itemTotalExpanded else 0
                val lastIndex = if (totalExpanded > 0) totalExpanded - 1 else result.indices.last
                when {
                    //只有一行
                    lastIndex < 4 -> {
                        Triple(
                            if (index == 0) ROUND_TOP_BOTTOM_LEFT else if (index == 3) ROUND_TOP_BOTTOM_RIGHT else ROUND_NONE,
                            true,
                            true
                        )
                    }
                    //多行
                    else -> {
                        when {
                            index == 0 -> Triple(
                                ROUND_TOP_LEFT,
                                true,
                                false
                            )

                            index == 3 -> Triple(
                                ROUND_TOP_RIGHT,
                                true,
                                false
                            )

                            index == 1 || index == 2 ->  Triple(
                                ROUND_NONE,
                                true,
                                false
                            )

                            // Example: 6 type 104 items padded to 8 give lastIndex 7. Indices 4 to
                            // 7 give 7 / 4 = 1, so they form the bottom row.
                            index.mod(4) == 0 && lastIndex / 4 == index / 4 ->  Triple(
                                ROUND_BOTTOM_LEFT,
                                false,
                                true
                            )

                            index.mod(4) == 1 && lastIndex / 4 == index / 4 ->  Triple(
                                ROUND_NONE,
                                false,
                                true
                            )
                            index.mod(4) == 2 && lastIndex / 4 == index / 4 -> Triple(
                                ROUND_NONE,
                                false,
                                true
                            )
                            index.mod(4) == 3 && lastIndex / 4 == index / 4 -> Triple(
                                ROUND_BOTTOM_RIGHT,
                                false,
                                true
                            )
                            else ->  Triple(
                                ROUND_NONE,
                                false,
                                false
                            )
                        }
                    }
                }
            }

            //全部透明
            else -> {
                // Any other type is drawn transparent with no margins.
                Triple(ROUND_TRANSPARENT, false, false)
            }
        }

        // The chosen values are written onto the bean itself, so the input list's beans are
        // changed in place.
        item.roundType = round.first
        // True only for a type 1 bean at index 0 of its group.
        item.isOneCardFirst = curType == 1 && index == 0
        item.hasTopMargin = round?.second == true
        item.hasBottomMargin = round?.third == true
    }
}

/**
 *设置商品moduleName、
 *设置每个卡片类型是否需要添加默认top、bottom 间距
 *设置双卡片的补白
 */
fun buildProductItems(
    module: String,
    sourceData: MutableList<ProductDetailsBean>?,
    reportData: CategoryTabContentAnomaly?
):MutableList<ProductInfoBean> {
    //最终结果列表
    val result = mutableListOf<ProductInfoBean>()
    // A null or empty source gives an empty list. No footer is added and no report is sent.
    if (sourceData.isNullOrEmpty()) {
        return result
    }

    // The anomaly report is sent at most once per call, at the first section with no infos, even
    // if that section has ads or adverts.
    var needReport = true
    for (itemData in sourceData.iterator()) {
        val infoSize = itemData.infos?.size ?: 0
        val adsValue = itemData.ads?.firstOrNull()
        //商品为空上报
        if (infoSize <= 0 && needReport) {
            // A new CategoryOBusUtils is created for the report, and reportData is passed on even
            // when it is null.
            CategoryOBusUtils().reportTabContentAnomaly(reportData)
            needReport = false
        }

        // A section with no infos, no ads entry and a null advert adds nothing, not even its
        // title. A non-null but empty advert list still lets the section through.
        if (infoSize > 0 || adsValue != null || itemData.advert != null) {
            //广告
            if (adsValue != null) {
                // Only the first ads entry becomes a type 8 link row. Its null url, logo and login
                // fields become "" and false.
                val linkBean = ProductInfoBean()
                linkBean.module = module
                linkBean.type = 8
                linkBean.link = adsValue.defaultUrl ?: ""
                linkBean.picUrl = adsValue.logoUrl ?: ""
                linkBean.needLogin = adsValue.loginValid ?: false
                linkBean.firstCategoryCode = itemData?.firstCategoryCode ?: ""
                linkBean.secondCategoryCode = itemData?.secondCategoryCode ?: ""
                linkBean.searchId = itemData.searchId
                linkBean.searchTransparent = itemData.searchTransparent
                linkBean.transparent = itemData.transparent
                linkBean.addetail = itemData.addetail
                result.add(linkBean)
            }
            //插坑商品
            itemData.advert?.forEach { advert->
                if (advert.isNullOrEmpty()) {
                    return@forEach
                }

                // An advert group whose first bean is type 105 gets a type 101 header, but only
                // when advertName is not empty. The header also carries the more-title and
                // more-link.
                if (advert[0].type == 105) {
                    if (itemData.advertName.length > 0) {
                        val productInfoBean = ProductInfoBean()
                        productInfoBean.module = module
                        productInfoBean.moduleName = itemData.advertName
                        productInfoBean.title = itemData.advertName
                        productInfoBean.type = 101
                        productInfoBean.roundType = CategoryItemRoundType.ROUND_TRANSPARENT
                        productInfoBean.firstCategoryCode = itemData?.firstCategoryCode ?: ""
                        productInfoBean.secondCategoryCode = itemData?.secondCategoryCode ?: ""
                        productInfoBean.searchId = itemData.searchId
                        productInfoBean.searchTransparent = itemData.searchTransparent
                        productInfoBean.transparent = itemData.transparent
                        productInfoBean.addetail = itemData.addetail
                        productInfoBean.advertMoreTitle = itemData.advertMoreTitle
                        productInfoBean.advertMoreLink = itemData.advertMoreLink
                        result.add(productInfoBean)
                    }
                    result.addAll(buildAdvertItems(itemData, advert, module))
                } else {
                    result.addAll(buildAdvertItems(itemData, advert, module))
                }
            }

            // The section title row is added only when both the name and the infos are present. It
            // is transparent and is not passed through applyRoundTypes.
            if (itemData.name.length > 0 && infoSize > 0) {
                val productInfoBean = ProductInfoBean()
                productInfoBean.module = module
                productInfoBean.moduleName = itemData.name
                productInfoBean.title = itemData.name
                productInfoBean.type = 101
                productInfoBean.roundType = CategoryItemRoundType.ROUND_TRANSPARENT
                productInfoBean.firstCategoryCode = itemData?.firstCategoryCode ?: ""
                productInfoBean.secondCategoryCode = itemData?.secondCategoryCode ?: ""
                productInfoBean.searchId = itemData.searchId
                productInfoBean.searchTransparent = itemData.searchTransparent
                productInfoBean.transparent = itemData.transparent
                productInfoBean.addetail = itemData.addetail
                result.add(productInfoBean)
            }
            //商品
            result.addAll(buildTypedItems(itemData, module, Predicate<ProductInfoBean> { it.isGridItem() }))
            // The grid group is appended just above, before this single group. Infos of any type
            // other than 1, 2, 3 or 10 belong to neither group and are left out.
            result.addAll(buildTypedItems(itemData, module, Predicate<ProductInfoBean> { it.isSingleItem() }))
            //更多
            if(itemData.more != null && !itemData.more?.desc.isNullOrBlank()){
                // The "more" row appears only when its desc is not blank. It is set to ROUND_ALL
                // here directly, not through applyRoundTypes.
                val productInfoBean = ProductInfoBean()
                productInfoBean.type = 103
                productInfoBean.title = itemData.more?.desc ?: ""
                productInfoBean.link = itemData.more?.defaultUrl ?: ""
                productInfoBean.needLogin = itemData.more?.loginValid ?: false
                productInfoBean.roundType = CategoryItemRoundType.ROUND_ALL
                productInfoBean.firstCategoryCode = itemData?.firstCategoryCode ?: ""
                productInfoBean.secondCategoryCode = itemData?.secondCategoryCode ?: ""
                productInfoBean.searchId = itemData.searchId
                productInfoBean.searchTransparent = itemData.searchTransparent
                productInfoBean.transparent = itemData.transparent
                productInfoBean.addetail = itemData.addetail
                result.add(productInfoBean)
            }
        }
    }
    //添加一个底部空数据
    if (result.isNotEmpty()) {
        // One transparent type 102 row ends the list, added only when at least one row was
        // produced.
        val productInfoBean = ProductInfoBean()
        productInfoBean.type = 102
        productInfoBean.roundType = CategoryItemRoundType.ROUND_TRANSPARENT
        result.add(productInfoBean)
    }
    return result
}
