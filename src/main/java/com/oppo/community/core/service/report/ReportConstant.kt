/*
 * Holds analytics key and event-name strings as compile-time constants, in blank-line-separated
 * groups. Callers use these names instead of literals, so changing a value here changes every
 * report built with that name once it is recompiled. Many constants share one value, and a numeric
 * suffix gives a second name for a key that already exists.
 */
package com.oppo.community.core.service.report

object ReportConstant {
    const val PAGE_ID = "page_id"
    /**
     * MODULE, MODULE_1 through MODULE_7 all equal "module". Any of them produces the same report
     * key.
     */
    const val MODULE = "module"
    const val PAGE_NAME = "page_name"
    const val MODULE_TYPE = "module_type"
    const val MODULE_1 = "module"
    /**
     * MODULE_CODE, MODULE_CODE_2 and MODULE_CODE_3 share one value. MODULE_TYPE and MODULE_TYPE_2
     * do as well.
     */
    const val MODULE_CODE = "module_code"

    const val POSITION_ID = "position_id"
    const val EXPERIMENT_ID = "experiment_id"
    const val ELEMENT_NAME = "element_name"
    /**
     * The ad keys are camelCase (adPosition, adId, adName, adStatus), unlike the snake_case
     * content keys. Their _2 copies further down hold identical values.
     */
    const val AD_POSITION = "adPosition"
    const val MODULE_2 = "module"
    const val AD_ID = "adId"
    const val ATTACH = "attach"
    const val AD_NAME = "adName"
    const val VIEW_DURATION = "view_duration"
    const val AD_DETAIL = "addetail"
    const val CONTENT_CATEGORY = "content_category"
    const val AD_STATUS = "adStatus"
    const val SOURCE_MODULE = "Source_Module"
    const val ATTACH_2 = "attach"
    /**
     * CONTENT_ID, _2, _4, _5 and _6 share one value. CONTENT_ID_3 has no underscore, so it
     * produces a different key.
     */
    const val CONTENT_ID = "content_ID"
    const val SEARCH_ID = "search_id"
    const val CONTENT_DETAIL = "content_detail"
    /**
     * CONTENT_TRANSPARENT and its _2 through _5 copies are equal. ATTACH through ATTACH_5 are all
     * the same string too.
     */
    const val CONTENT_TRANSPARENT = "content_transparent"
    const val CONTENT_TYPE = "content_type"
    const val CONTENT_ID_2 = "content_ID"
    const val CONTENT_STATUS = "content_status"
    const val MODULE_3 = "module"
    const val VIEW_DURATION_2 = "view_duration"

    const val MODULE_SOURCE = "moduleSource"
    const val COMMUNITY_IS_ALL_VIEW = "community_is_all_view"
    const val ATTACH_3 = "attach"
    const val CONTENT_TRANSPARENT_2 = "content_transparent"
    const val CONTENT_ID_3 = "contentID"
    const val CONTENT_ID_4 = "content_ID"
    /**
     * Mixed-case values such as ADType, ButtonName and Has_Picture must stay exactly as written.
     * String keys are case sensitive, so changing the capitals changes the key that is sent.
     */
    const val AD_TYPE = "ADType"
    const val COMMUNITY_USER_ID = "community_user_ID"
    const val AD_STYLE = "ADStyle"
    const val COMMENT_TYPE = "comment_type"
    const val BUTTON_NAME = "ButtonName"
    const val HAS_PICTURE = "Has_Picture"
    const val VIDEO_DETAIL_AD_ID = "video_detail_adId"
    const val FUNCTION_TYPE = "Function_Type"
    const val VIDEO_AD_CLICK = "VideoADClick"
    const val HAS_MENTION = "Has_mention"
    const val VIDEO_AD_EXPOSURE = "VideoADExposure"
    const val ARTICLE_SOURCE = "article_source"
    const val TRANSPARENT = "transparent"

    const val PUBLISH_TYPE = "Publish_Type"
    /**
     * PAGE_ID_2 repeats PAGE_ID. PAGE_NM, MODULE_NM and ELEMENT_NM are separate keys from
     * PAGE_NAME and ELEMENT_NAME, because their strings differ.
     */
    const val PAGE_ID_2 = "page_id"
    const val IS_TITLE = "Is_Title"
    const val PAGE_NM = "page_nm"
    const val IS_TEXT = "Is_Text"
    const val MODULE_ID = "module_id"
    const val COMMUNITY_CONTENT_CLK = "community_content_clk"
    const val PHOTO_COUNT = "Photo_Count"
    const val MODULE_NM = "module_nm"
    const val COMMUNITY_MODULE_CLK = "community_module_clk"
    const val VIDEO_COUNT = "Video_Count"
    const val ELEMENT_ID = "element_id"
    const val ELEMENT_CLICK = "ElementClick"
    const val ARTICLE_ID = "Article_ID"
    const val ELEMENT_NM = "element_nm"
    const val COMMUNITY_PAGE_VIEW = "community_page_view"
    const val TOPIC_ID = "Topic_ID"
    const val ATTACH_4 = "attach"
    const val COMMUNITY_CONTENT_VIEW = "community_content_view"
    const val CIRCLE_ID = "Circle_ID"
    const val COMMUNITY_COMMENT = "community_comment"
    const val AI_CHECK_DETAIL = "AI_check_detail"
    const val PUBLISH_SENT = "Publish_Sent"
    const val CONTENT_ID_5 = "content_ID"
    const val CONTENT_VIDEO = "content_video"
    const val CONTENT_DETAIL_2 = "content_detail"
    const val STOREAPP_AD_EXP = "storeapp_ad_exp"
    const val VIDEO_PLAY_TIME = "video_play_time"
    const val STOREAPP_AD_CLK = "storeapp_ad_clk"
    const val VIDEO_DURATION = "video_duration"
    const val STOREAPP_PAGE = "storeapp_page"
    const val PAGE_TITLE = "page_title"
    const val REPORT_PUBLIC_US = "report_public_us"
    const val MODULE_4 = "module"
    const val REPORT_PUBLIC_UM = "report_public_um"
    const val CONTENT_TRANSPARENT_3 = "content_transparent"
    const val PROD_FUNC_CLK = "Prod_Func_Clk"
    const val MODULE_5 = "module"
    /**
     * CONTENT_CATEGORY_2 repeats CONTENT_CATEGORY, just as the _2 and _3 detail, type and status
     * constants repeat their first versions.
     */
    const val CONTENT_CATEGORY_2 = "content_category"
    const val MODULE_TYPE_2 = "module_type"

    const val MODULE_6 = "module"
    const val MODULE_CODE_2 = "module_code"
    const val MODULE_CODE_3 = "module_code"
    const val EXPERIMENT_ID_2 = "experiment_id"
    const val CONTENT_NAME = "content_name"
    const val AD_POSITION_2 = "adPosition"
    const val CONTENT_ID_6 = "content_ID"
    const val AD_ID_2 = "adId"
    const val CONTENT_DETAIL_3 = "content_detail"
    const val AD_NAME_2 = "adName"
    const val CONTENT_TYPE_2 = "content_type"
    const val AD_DETAIL_2 = "addetail"
    const val CONTENT_STATUS_2 = "content_status"
    const val AD_STATUS_2 = "adStatus"
    const val CONTENT_TRANSPARENT_4 = "content_transparent"
    const val ATTACH_5 = "attach"
    const val MODULE_7 = "module"
    const val CONTENT_TRANSPARENT_5 = "content_transparent"
    const val CLK_DETAIL = "clk_detail"

    /**
     * CODE stands alone in the last group and matches none of the other values.
     */
    const val CODE = "code"
}
