/*
 * Shared string keys, integer type codes and host names for the web package, kept as compile-time
 * constants so that every caller compares and looks up by the same values.
 */
package com.oppo.community.core.service.web.constant

object Constant {

    const val titleKey = "title"

    const val descKey = "desc"

    const val urlKey = "url"

    const val imgUrlKey = "img_url"

    const val levelKey = "key_level"

    const val signKey = "key_sign"

    const val displayMoreKey = "key_display_more"

    const val actionDataFromClickKey = "OPPO.COMMUNITY.INTENT.ACTION_DATA_FROM_CLICK"

    const val reloadOnResumeKey = "reloadOnResume"

    const val actionTextTypeKey = "action_text_type"

    /**
     * typeUnknown is -1, which sits below the run of codes that goes from typeDefault 0 up to
     * typeFive 5.
     */
    const val typeUnknown = -1

    const val typeDefault = 0

    const val typeOne = 1

    const val typeTwo = 2

    const val typeThree = 3

    const val typeFour = 4

    const val typeFive = 5

    /**
     * Both aliases hold the same values as typeThree and typeFour, so no comparison can tell an
     * alias from its original.
     */
    const val typeThreeAlt = typeThree

    const val typeFourAlt = typeFour

    const val maxValue = 2147483645

    const val h5UrlKey = "h5_url"

    const val h5TitleKey = "h5_title"

    const val h5ImgPathKey = "h5_img_path"

    const val isFromH5Key = "is_from_h5"

    const val mainCnDomain = "main-site.example"

    const val mainComDomain = "global-site.example"

    const val shopCnDomain = "shop-site.example"

    const val forumComDomain = "forum-site.example"

    const val h5ShareBeanKey = "h5_share_bean_key"
}
