/*
 * Nested data classes describe a brand search response: a top-level code and a list of modules,
 * where each module has header display settings, style info and detail items, and each detail item
 * can hold its own list of pictures. Every property is nullable and has a default, so each class
 * can be built with no arguments and missing values start as zero, false, an empty string or an
 * empty list.
 */
package com.heytap.store.product.search.data

import androidx.annotation.Keep

@Keep
data class BrandResponseData(
        val code: Int? = 0,
        val data: List<Data>? = emptyList()
){
    @Keep
   data class Data(
        val componentCode: Int? = 0,
        val details: List<Detail>? = emptyList(),
        val headerInfo: HeaderInfo? = HeaderInfo(),
        val id: String? = "",
        val modelCode: Int? = 0,
        val moduleCode: String? = "",
        val styleInfo: StyleInfo? = StyleInfo()

) {
    @Keep
    class StyleInfo

    @Keep
  data class HeaderInfo(
            val colorScroll: String? = "",
            val colorTitle: String? = "",
            val isShowMore: Boolean? = false,
            val isShowPic: Boolean? = false,
            val moreText: String? = "",
            val pic: String? = "",
            val picField: String? = "",
            val picJson: String? = "",
            val picJsonField: String? = "",
            val picTitle: String? = "",
            val styleFillet: Int? = 0,
            val title: String? = "",
            val titleShow: Boolean? = false,
            val titleStyle: Int? = 0

)

    /**
     * Detail is one item inside a module; picList holds further Pic entries.
     */
    @Keep
   data class Detail(
            val  backgroundColor: String? = "",
            val id: String? = "",
            val  isLogin : Boolean? = false,
            val isShowNotInterestedButton: Boolean? = false,
            val  link: String? = "",
            val  mediaType: Int? = 0,
            val  pic: String? = "",
            val  picList: List<Pic>? = emptyList(),
            val rowNum: Int? = 0,
            val searchBackColor: String? = "",
            val seq: Int? = 0,
            val showSoundButton: Boolean? = false,
            val switchValue: Boolean? = false,
            val video: String? = ""

) {


    /**
     * Each Pic pairs an image with its own link, column labels and login flag.
     */
    @Keep
   data class Pic(
            val columnButton: String? = "",
            val columnName: String? = "",
            val isLogin: Boolean? = false,
            val link: String? = "",
            val pic: String? = ""

)

            }
    }
}
