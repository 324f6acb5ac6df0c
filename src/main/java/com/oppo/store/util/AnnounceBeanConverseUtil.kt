/*
 * Turns float-banner and birthday data into an AnnounceDialogBean for the announce dialog.
 * convertResponse picks the first detail of the first banner and hands it to convertDetail, which
 * returns null unless pic, materialType and screenStyle are all present. convertBirthday maps any
 * non-null birthday bean and fixes the style fields at -1.
 */
package com.oppo.store.util

import com.oppo.store.bean.AnnounceDialogBean
import com.oppo.store.bean.BirthdayAnnounceData
import com.oppo.store.bean.FloatBannerDetail
import com.oppo.store.bean.FloatBannerResponse

class AnnounceBeanConverseUtil {
    companion object {
        /**
         * A null detail, or one missing pic, materialType or screenStyle, gives null, so the
         * caller shows no dialog for it.
         */
        fun convertDetail(bannerDetails: FloatBannerDetail?): AnnounceDialogBean? {
            if (bannerDetails == null){
                return null
            }
            if (bannerDetails?.pic == null){
                return null
            }
            if (bannerDetails?.materialType == null || bannerDetails?.screenStyle == null){
                return null
            }
            // isCloseAuto is true only when closeStyle is exactly 1. A null isLogin becomes
            // false, and a null transparent becomes an empty string.
            return AnnounceDialogBean(bannerDetails.id,bannerDetails.pic,bannerDetails.link,null,null,null,title = bannerDetails.title,video = bannerDetails.video,
                materialType = bannerDetails.materialType ?: 1, screenStyle = bannerDetails.screenStyle ?: 1, isLogin = bannerDetails.isLogin ?: false,appointGoodsInfo =  bannerDetails.appointGoodsInfo,
            isCloseAuto = bannerDetails?.closeStyle != null&& bannerDetails?.closeStyle == 1, bubbleLinkAge = bannerDetails.bubbleLinkage, linkAgeUrl = bannerDetails.linkageUrl, transparent = bannerDetails.transparent?: "")
        }

        fun convertResponse(response: FloatBannerResponse?): AnnounceDialogBean?{
            // getOrNull means a null or empty data list, or a banner with no details, reaches
            // convertDetail as null and yields null instead of throwing.
            val banner = response?.data?.getOrNull(0)
            return convertDetail(banner?.details?.getOrNull(0))
        }

        fun convertBirthday(birthdayDetails: BirthdayAnnounceData?): AnnounceDialogBean?{
            if (birthdayDetails == null){
                return null
            }
            // Unlike convertDetail, pic is not checked here; materialType and screenStyle are -1
            // and isLogin is false.
            return AnnounceDialogBean(birthdayDetails.id,birthdayDetails.pic,birthdayDetails.link,null,null,null,title = birthdayDetails.title,video = birthdayDetails.video,
                materialType = -1, screenStyle = -1, isLogin = false, appointGoodsInfo = null)
        }
    }
}
