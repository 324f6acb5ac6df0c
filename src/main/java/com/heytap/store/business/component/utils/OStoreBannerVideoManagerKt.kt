/*
 * Defines index constants 0, 1 and 2 for first-, second- and third-level titles.
 */
@file:JvmName("OStoreBannerVideoManagerKt")

package com.heytap.store.business.component.utils

import android.util.SparseArray
import com.heytap.store.business.component.utils.video.OStoreVideoPlayOperator

//标题：一级，二级、三级
const val PRIMARY_INDEX = 0
const val SECONDARY_INDEX = 1
const val TERTIARY_INDEX = 2
fun SparseArray<OStoreVideoPlayOperator>.markTitle(title:String,index:Int = -1){

}
