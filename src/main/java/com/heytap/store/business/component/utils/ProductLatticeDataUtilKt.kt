/*
 * Reshapes the details of a ProductLatticeEntity in place for display, picks the layout by screen
 * size and returns the same object. On large screens it flattens grouped details and drops type-2
 * cards that have no backgroundPic. On small screens it groups details by groupId and folds each
 * group into a master card plus one combined card whose extendObj holds the follower cards.
 * Positions are assigned as a running count.
 */
package com.heytap.store.business.component.utils

import android.content.Context

import com.heytap.store.business.component.entity.ProductLatticeDetail
import com.heytap.store.business.component.entity.ProductLatticeEntity

/**
 * 整理数据，展开数据
 * */
fun arrangeLattice(data: ProductLatticeEntity?, context: Context) : ProductLatticeEntity? {
    if(data == null) return null
    if(isNotSmallScreen(context) ){
        //大屏下数据处理，平铺数据
        val listDetails = ArrayList<ProductLatticeDetail>()
        val details = data.details
        // A detail with childDetails is replaced by its children, otherwise the detail itself is
        // kept, so nesting is flattened by one level.
        details?.forEach {detail->
            detail.childDetails?.let {childDetails->
               listDetails.addAll(childDetails)
            } ?: listDetails.add(detail)
        }

        val filterList = ArrayList<ProductLatticeDetail>()
        listDetails.forEach {detail->
            val invalidData = detail.goodsCardType == 2 && detail.backgroundPic.isNullOrEmpty()
            if(!invalidData)
                filterList.add(detail)
        }

        data.details = filterList       //刷新大屏数据

        // For type-2 cards that kept a backgroundPic and also carry a non-empty backgroundPicJson,
        // the JSON is cleared to an empty string.
        data.details?.takeIf {details->
            details.forEach {detail->
                if(
                    detail.goodsCardType == 2
                    && detail.backgroundPicJson.isNullOrEmpty().not()
                    && detail.backgroundPic.isNullOrEmpty().not()
                )
                    detail.backgroundPicJson = ""
            }
            true
            }

    }else{
        val details = data.details
        // A null or empty detail list is returned untouched.
        if(details.isNullOrEmpty()) return data
        val combines = ArrayList<ProductLatticeDetail>()
        //将数据按照组id分组
        val groups = details.groupBy { it.groupId }
        if(groups.isEmpty())
            return data
        var pos = 0

        //循环处理数据
        groups.forEach {(_, list)->      //item为同组的数据
            val gridType = list?.getOrNull(0)?.gridType ?: -1
            //type为1表示为1大3小样式
            // type为2表示的样式是1长2小样式
            // 其他type的样式转换
            when (gridType) {
                1 -> {
                    // A group too short for this layout is left out of combines entirely, and
                    // items past the fourth are dropped. For example, a first group of 4 items
                    // gets positions 0 to 3 and adds two entries: the master and the combined
                    // card.
                    if(list.size < 4) return@forEach
                    val master = list[0]
                    master.cardType = 3
                    master.position = pos++
                    combines.add(master)

                    // 处理副数据，以大样式承载
                    val combineDetail = list[1].clone()
                    combineDetail.cardType = 1
                    val extendObj = ArrayList<ProductLatticeDetail>()
                    list[1].apply {
                        position = pos++
                        cardType = 1
                        extendObj.add(this)
                    }
                    list[2].apply {
                        position = pos++
                        cardType = 1
                        extendObj.add(this)
                    }
                    list[3].apply {
                        position = pos++
                        cardType = 1
                        extendObj.add(this)
                    }
                    combineDetail.extendObj = extendObj
                    combines.add(combineDetail)
                }
                2 -> {
                    // This layout needs 3 items; items past the third are dropped, and the
                    // position count advances by three for the group.
                    if(list.size < 3) return@forEach
                    val master = list[0]
                    master.cardType = 4
                    master.position = pos++
                    combines.add(master)

                    // 处理副数据,承载大样式
                    val combineDetail = list[1].clone()
                    combineDetail.cardType = 2
                    val extendObj = ArrayList<ProductLatticeDetail>()
                    extendObj.add(list[1].apply {
                        position = pos++
                        cardType = 2
                    })
                    extendObj.add(list[2].apply {
                        position = pos++
                        cardType = 2
                    })
                    combineDetail.extendObj = extendObj
                    combines.add(combineDetail)
                }
                else -> {
                    // Other grid types keep every item as its own entry, with positions continuing
                    // after those of earlier groups.
                    list.forEach {
                        it.position = pos++
                        combines.add(it)
                    }
                }
            }
        }

        data.details = combines     //刷新小屏数据
    }
    return data
}
