/*
 * Holds a home header's display settings (colors, "more" link, picture, title and advert pendant)
 * and converts them into an OStoreHeaderInfo through mapperTo, which copies each value field by
 * field and maps the nested pendant info with its own mapperTo.
 */
package com.oppo.community.core.widget.data.home

import androidx.annotation.Keep
import com.heytap.store.business.component.entity.OStoreHeaderInfo

/**
 * Keeps the class and its members from being renamed or stripped by code shrinking.
 */
@Keep
data class HeaderInfo @JvmOverloads constructor(
	val colorScroll: String? = "",
	val colorTitle: String? = "",
	val isShowMore: Boolean = false,
	val isShowPic: Boolean = false,
	var moreLink: String = "",
	val moreIsLogin: Boolean = false,
	var moreText: String = "",
	var pic: String = "",
	var picField: String = "",
	var picJson: String = "",
	var picJsonField: String = "",
	var picLink: String = "",
	var styleFillet: Int = 0,
	var title: String = "",
	var titleShow: Boolean = false,
	var titleStyle: Int = 0,
	var picTitle: String = "",
	var pendantShow: Boolean = false,
	var advertPendantInfo: HeaderAdInfo? = null,
) {
	/**
	 * Builds a fresh OStoreHeaderInfo on each call, so later edits to it do not touch this object.
	 */
	fun mapperTo(): OStoreHeaderInfo {
		return OStoreHeaderInfo().apply {
			// A null color is turned into an empty string, matching the constructor default.
			this.colorScroll = this@HeaderInfo.colorScroll ?: ""
			this.colorTitle = this@HeaderInfo.colorTitle ?: ""
			this.isShowMore = this@HeaderInfo.isShowMore
			this.isShowPic = this@HeaderInfo.isShowPic
			this.moreLink = this@HeaderInfo.moreLink
			this.moreIsLogin = this@HeaderInfo.moreIsLogin
			this.moreText = this@HeaderInfo.moreText
			this.pic = this@HeaderInfo.pic
			this.picField = this@HeaderInfo.picField
			this.picJson = this@HeaderInfo.picJson
			this.picJsonField = this@HeaderInfo.picJsonField
			this.picLink = this@HeaderInfo.picLink
			this.styleFillet = this@HeaderInfo.styleFillet
			this.title = this@HeaderInfo.title
			// The target exposes these Booleans with an "is" prefix.
			this.isTitleShow = this@HeaderInfo.titleShow
			this.titleStyle = this@HeaderInfo.titleStyle
			this.picTitle = this@HeaderInfo.picTitle
			this.isPendantShow = this@HeaderInfo.pendantShow
			// A null pendant stays null; otherwise the nested info is converted too.
			this.advertPendantInfo = this@HeaderInfo.advertPendantInfo?.mapperTo()
		}
	}
}
