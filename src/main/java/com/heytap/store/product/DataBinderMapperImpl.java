/*
 * Resolves data-binding objects for this module's layouts by turning a layout id into a small
 * local code, then into either a constructor call or a lookup by class name, guarded by a check on
 * the root view's tag. The static layoutCodeById table maps each layout id to a code from 1 to
 * 148. getDataBinder reads the root's tag and requires it to equal "layout/<layout name>_0" for
 * that code before building the binding. A second getDataBinder overload serves the ten layouts
 * whose bindings take an array of root views. getLayoutId maps a tag back to a layout id, and
 * convertBrIdToString maps small ids to names; each reads a holder class that is initialised on
 * first use. collectDependencies lists the mappers of other modules and adds three of them only
 * when their classes can be loaded.
 */
package com.heytap.store.product;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.product.databinding.PfProductCategoryBangDanItemBindingImpl;
import com.heytap.store.product.databinding.PfProductCategoryFragmentLayoutBindingImpl;
import com.heytap.store.product.databinding.PfProductCategoryImgeItemBindingImpl;
import com.heytap.store.product.databinding.PfProductCategoryLayoutBindingImpl;
import com.heytap.store.product.databinding.PfProductCategoryMoreItemBindingImpl;
import com.heytap.store.product.databinding.PfProductCategoryOneCardItemBindingImpl;
import com.heytap.store.product.databinding.PfProductCategorySortPanelLayoutBindingImpl;
import com.heytap.store.product.databinding.PfProductCategoryTabItemBindingImpl;
import com.heytap.store.product.databinding.PfProductCategoryThreeCardItemBindingImpl;
import com.heytap.store.product.databinding.PfProductCategoryTwoCardItemBindingImpl;
import com.heytap.store.product.databinding.PfProductDialogOrderButtonLayoutBindingImpl;
import com.heytap.store.product.databinding.PfProductGroupBuyLayoutBindingImpl;
import com.heytap.store.product.databinding.PfProductHeadCategoryContentInPageBindingImpl;
import com.heytap.store.product.databinding.PfProductLoadingViewBindingImpl;
import com.heytap.store.product.databinding.PfProductOrderButtonLayoutBindingImpl;
import com.heytap.store.product.databinding.PfProductPreSellExtendInfoLayoutBindingImpl;
import com.heytap.store.product.databinding.PfProductPrewordFragmentLayoutBindingImpl;
import com.heytap.store.product.databinding.PfProductProductDetailBottomMarginBindingImpl;
import com.heytap.store.product.databinding.PfProductProductDetailDialogPreferentialItemViewBindingImpl;
import com.heytap.store.product.databinding.PfProductProductDetailDialogWebBindingImpl;
import com.heytap.store.product.databinding.PfProductProductDetailEmptyFragmentBindingImpl;
import com.heytap.store.product.databinding.PfProductProductDetailGalleryVideoItemBindingImpl;
import com.heytap.store.product.databinding.PfProductProductDetailItemParamsComparisonBindingImpl;
import com.heytap.store.product.databinding.PfProductProductDetailServiceDescriptionTitleItemBindingImpl;
import com.heytap.store.product.databinding.PfProductProductDetailViewLayoutPromoBindingImpl;
import com.heytap.store.product.databinding.PfProductProductDetailViewPromoTagBindingImpl;
import com.heytap.store.product.databinding.PfProductProductListContentLayoutBindingImpl;
import com.heytap.store.product.databinding.PfProductProductListLayoutBindingImpl;
import com.heytap.store.product.databinding.PfProductProductRemindLayoutBindingImpl;
import com.heytap.store.product.databinding.PfProductProductStayDialogPreferentialInfoItemBindingImpl;
import com.heytap.store.product.databinding.PfProductProductStayDialogProductItemBindingImpl;
import com.heytap.store.product.databinding.PfProductSearchBrandInfoLayoutBindingImpl;
import com.heytap.store.product.databinding.PfProductSearchBrandVideoLayoutBindingImpl;
import com.heytap.store.product.databinding.PfProductSearchDrawerContentLayoutBindingImpl;
import com.heytap.store.product.databinding.PfProductSearchFilterEmptyLayoutBindingImpl;
import com.heytap.store.product.databinding.PfProductSearchRecentBrowseItemLayoutBindingImpl;
import com.heytap.store.product.databinding.PfProductSearchSortPanelLayoutBindingImpl;
import com.heytap.store.product.databinding.PfProductSearchViewLayoutBindingImpl;
import com.heytap.store.product.databinding.PfProductTopEvaluationListItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Extends the data-binding mapper base type and keeps no instance state, so every lookup goes
 * through the static tables and all instances behave alike. Codes start at 1 because
 * SparseIntArray.get returns 0 for a missing key, and getDataBinder treats 0 as a layout this
 * mapper does not know.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The constants are declared out of numeric order but cover 1 to 148 with no gaps. Numbered in
   * code order, they follow the alphabetical order of the layout names in the put calls below.
   * They serve only as switch labels, so any numbering works as long as each value is unique and
   * above zero. A duplicate value would not compile, because two case labels in one switch would
   * clash.
   */
  private static final int LAYOUT_PRODUCT_DETAIL_BOTTOM_LAYOUT = 27;

  /**
   * Code 130 sits beside 27 in declaration order, but its case comes near the end of the switch,
   * because the case blocks follow code order and not the order of these declarations.
   */
  private static final int LAYOUT_PRODUCT_STAY_DIALOG_PREFERENTIAL_INFO_ITEM = 130;

  private static final int LAYOUT_PRODUCT_DETAIL_BOTTOM_MARGIN = 28;

  private static final int LAYOUT_RESULT_FRAGMENT_LAYOUT = 132;

  private static final int LAYOUT_PRODUCT_DETAIL_BOTTOM_RECOMMEND_TITLE = 29;

  private static final int LAYOUT_SEARCH_ACTIVITY_LAYOUT = 133;

  private static final int LAYOUT_PRODUCT_DETAIL_COMMENT_DETAILS = 30;

  private static final int LAYOUT_SEARCH_BRAND_INFO_LAYOUT = 134;

  private static final int LAYOUT_PRODUCT_DETAIL_DIALOG_COUPON_PRICE_ITEM = 31;

  private static final int LAYOUT_SEARCH_BRAND_LAYOUT = 135;

  private static final int LAYOUT_PRODUCT_DETAIL_DIALOG_GIFT_ITEM = 32;

  private static final int LAYOUT_SEARCH_BRAND_VIDEO_LAYOUT = 136;

  private static final int LAYOUT_PRODUCT_DETAIL_DIALOG_GIFT_ITEMS = 33;

  private static final int LAYOUT_SEARCH_DRAWER_CONTENT_LAYOUT = 137;

  private static final int LAYOUT_PRODUCT_DETAIL_DIALOG_INSTALLMENT = 34;

  private static final int LAYOUT_SEARCH_FILTER_EMPTY_LAYOUT = 138;

  private static final int LAYOUT_PRODUCT_DETAIL_DIALOG_INSTALLMENT_ITEM = 35;

  private static final int LAYOUT_SEARCH_RECENT_BROWSE_ITEM_LAYOUT = 139;

  private static final int LAYOUT_PRODUCT_DETAIL_DIALOG_INSTALLMENT_TITLE = 36;

  private static final int LAYOUT_SEARCH_RESULT_CLASSIFICATION_ITEM = 140;

  private static final int LAYOUT_PRODUCT_DETAIL_DIALOG_ITEM_SKU = 37;

  private static final int LAYOUT_SEARCH_SORT_PANEL_LAYOUT = 141;

  private static final int LAYOUT_PRODUCT_DETAIL_DIALOG_PLEASE_STAY = 38;

  private static final int LAYOUT_SEARCH_TRENDING_ITEM_LAYOUT = 142;

  private static final int LAYOUT_PRODUCT_DETAIL_DIALOG_PREFERENTIAL = 39;

  private static final int LAYOUT_SEARCH_VIEW_LAYOUT = 143;

  private static final int LAYOUT_PRODUCT_DETAIL_DIALOG_PREFERENTIAL_ITEM = 40;

  private static final int LAYOUT_SKU_PRICE_LAYOUT = 144;

  private static final int LAYOUT_PRODUCT_DETAIL_DIALOG_PREFERENTIAL_ITEM2 = 41;

  private static final int LAYOUT_TOP_EVALUATION_LIST_ITEM = 145;

  private static final int LAYOUT_PRODUCT_DETAIL_DIALOG_PREFERENTIAL_ITEM3 = 42;

  private static final int LAYOUT_VIEW_PRICE = 146;

  private static final int LAYOUT_PRODUCT_DETAIL_DIALOG_PREFERENTIAL_ITEM4 = 43;

  private static final int LAYOUT_VIEW_PRICE_ACTIVITY = 147;

  private static final int LAYOUT_PRODUCT_DETAIL_DIALOG_PREFERENTIAL_ITEM_VIEW = 44;

  /**
   * Code 148 is the highest code; it matches the initial capacity given to layoutCodeById and the
   * number of entries in InnerLayoutIdLookup.
   */
  private static final int LAYOUT_VIEW_PRICE_ACTIVITY_BAR = 148;

  private static final int LAYOUT_PRODUCT_DETAIL_DIALOG_RN_SELECT_PRODUCT = 45;

  private static final int LAYOUT_PRODUCT_DETAIL_DIALOG_SELECT_PRODUCT = 46;

  private static final int LAYOUT_PRODUCT_DETAIL_DIALOG_SERVICE_DESCRIPTION = 47;

  private static final int LAYOUT_PRODUCT_DETAIL_DIALOG_VIP = 48;

  private static final int LAYOUT_PRODUCT_DETAIL_DIALOG_WEB = 49;

  private static final int LAYOUT_PRODUCT_DETAIL_EMPTY_FRAGMENT = 50;

  private static final int LAYOUT_PRODUCT_DETAIL_EMPTY_LIST_FRAGMENT = 51;

  private static final int LAYOUT_PRODUCT_DETAIL_FRAGMENT_LAYOUT = 52;

  /**
   * Code 1 is the lowest valid code; 0 stays free as the "not found" value from layoutCodeById.
   */
  private static final int LAYOUT_CATEGORY_BANG_DAN_ITEM = 1;

  private static final int LAYOUT_PRODUCT_DETAIL_GALLERY_PENDANT_LAYOUT = 53;

  private static final int LAYOUT_CATEGORY_FRAGMENT_LAYOUT = 2;

  private static final int LAYOUT_PRODUCT_DETAIL_GALLERY_VIDEO_ITEM = 54;

  private static final int LAYOUT_CATEGORY_IMGE_ITEM = 3;

  private static final int LAYOUT_PRODUCT_DETAIL_HOME_BUTTON_LAYOUT = 55;

  private static final int LAYOUT_CATEGORY_LAYOUT = 4;

  private static final int LAYOUT_PRODUCT_DETAIL_INSURANCE_SELECT_VIEW = 56;

  private static final int LAYOUT_CATEGORY_MORE_ITEM = 5;

  private static final int LAYOUT_PRODUCT_DETAIL_ITEM_ADD_BUY = 57;

  private static final int LAYOUT_CATEGORY_ONE_CARD_ITEM = 6;

  private static final int LAYOUT_PRODUCT_DETAIL_ITEM_ADD_BUY_ITEM = 58;

  private static final int LAYOUT_CATEGORY_PAGING_NAVIGATION_ITEM = 7;

  private static final int LAYOUT_PRODUCT_DETAIL_ITEM_ADD_BUY_MATCHING = 59;

  private static final int LAYOUT_CATEGORY_SORT_PANEL_LAYOUT = 8;

  private static final int LAYOUT_PRODUCT_DETAIL_ITEM_ADD_BUY_MATCHING_TITLE = 60;

  private static final int LAYOUT_CATEGORY_TAB_ITEM = 9;

  private static final int LAYOUT_PRODUCT_DETAIL_ITEM_BOTTOM_RECOMMEND = 61;

  private static final int LAYOUT_CATEGORY_THREE_CARD_ITEM = 10;

  private static final int LAYOUT_PRODUCT_DETAIL_ITEM_CHANGE_NEW = 62;

  private static final int LAYOUT_CATEGORY_TWO_CARD_ITEM = 11;

  private static final int LAYOUT_PRODUCT_DETAIL_ITEM_DELIVERY = 63;

  private static final int LAYOUT_CROW_FUNDING_EXTEND_INFO_LAYOUT = 12;

  private static final int LAYOUT_PRODUCT_DETAIL_ITEM_DELIVERY_ADDRESS = 64;

  private static final int LAYOUT_DEFAULT_FRAGMENT_LAYOUT = 13;

  private static final int LAYOUT_PRODUCT_DETAIL_ITEM_DIALOG_ADD_BUY = 65;

  private static final int LAYOUT_DETAIL_DELIVERY_ADDRESS_DIALOG_LAYOUT = 14;

  private static final int LAYOUT_PRODUCT_DETAIL_ITEM_DIALOG_VIP_BANNER = 66;

  private static final int LAYOUT_DETAIL_TOP_VIEW_HOLDER_LAYOUT = 15;

  private static final int LAYOUT_PRODUCT_DETAIL_ITEM_DISCOUNT_LABEL = 67;

  private static final int LAYOUT_DIALOG_ORDER_BUTTON_LAYOUT = 16;

  private static final int LAYOUT_PRODUCT_DETAIL_ITEM_EVALUATION = 68;

  private static final int LAYOUT_GROUP_BUY_LAYOUT = 17;

  private static final int LAYOUT_PRODUCT_DETAIL_ITEM_EXTEND_INFO = 69;

  private static final int LAYOUT_HEAD_CATEGORY_CONTENT_IN_PAGE = 18;

  private static final int LAYOUT_PRODUCT_DETAIL_ITEM_INSURANCE_SELECT = 70;

  private static final int LAYOUT_INTEGRAL_PRICE_BAR = 19;

  private static final int LAYOUT_PRODUCT_DETAIL_ITEM_INSURANCE_SELECT_TAG = 71;

  private static final int LAYOUT_LOADING_VIEW = 20;

  private static final int LAYOUT_PRODUCT_DETAIL_ITEM_INSURANCE_VIEW = 72;

  private static final int LAYOUT_ORDER_BUTTON_LAYOUT = 21;

  private static final int LAYOUT_PRODUCT_DETAIL_ITEM_ITEM_EVALUATION_COMMENT = 73;

  private static final int LAYOUT_PRE_SELL_EXTEND_INFO_LAYOUT = 22;

  private static final int LAYOUT_PRODUCT_DETAIL_ITEM_ITEM_EVALUATION_MORE = 74;

  private static final int LAYOUT_PREWORD_FRAGMENT_LAYOUT = 23;

  private static final int LAYOUT_PRODUCT_DETAIL_ITEM_ITEM_EVALUATION_TAGS = 75;

  private static final int LAYOUT_PRICE_BAR = 24;

  private static final int LAYOUT_PRODUCT_DETAIL_ITEM_LASER = 76;

  private static final int LAYOUT_PRICE_BAR_ACTIVITY_VIEW = 25;

  private static final int LAYOUT_PRODUCT_DETAIL_ITEM_LASER_PERSONAL = 77;

  private static final int LAYOUT_PRODUCT_DETAIL_BOTTOM_CHANGE_NEW = 26;

  private static final int LAYOUT_PRODUCT_DETAIL_ITEM_NEW_PRICE_BAR = 78;

  /**
   * Code 131 is declared between 78 and 79; only its value matters, not where the declaration
   * sits.
   */
  private static final int LAYOUT_PRODUCT_STAY_DIALOG_PRODUCT_ITEM = 131;

  private static final int LAYOUT_PRODUCT_DETAIL_ITEM_NEW_SKU = 79;

  private static final int LAYOUT_PRODUCT_DETAIL_ITEM_ONLINESTORE = 80;

  private static final int LAYOUT_PRODUCT_DETAIL_ITEM_PARAMS_COMPARISON = 81;

  private static final int LAYOUT_PRODUCT_DETAIL_ITEM_PREFERENTIAL_BOTTOM = 82;

  private static final int LAYOUT_PRODUCT_DETAIL_ITEM_PRICE_BAR = 83;

  private static final int LAYOUT_PRODUCT_DETAIL_ITEM_PRODUCT_ADVERTISE = 84;

  private static final int LAYOUT_PRODUCT_DETAIL_ITEM_PRODUCT_ADVERTISE_ITEM = 85;

  private static final int LAYOUT_PRODUCT_DETAIL_ITEM_PRODUCT_CONTENT = 86;

  private static final int LAYOUT_PRODUCT_DETAIL_ITEM_PRODUCT_CONTENT_BIG = 87;

  private static final int LAYOUT_PRODUCT_DETAIL_ITEM_PRODUCT_CONTENT_MORE = 88;

  private static final int LAYOUT_PRODUCT_DETAIL_ITEM_PRODUCT_CONTENT_SMALL = 89;

  private static final int LAYOUT_PRODUCT_DETAIL_ITEM_PRODUCT_DETAILS_IMAGE = 90;

  private static final int LAYOUT_PRODUCT_DETAIL_ITEM_PRODUCT_DETAILS_ITEM_TITLE = 91;

  private static final int LAYOUT_PRODUCT_DETAIL_ITEM_PRODUCT_DETAILS_PACK_LIST = 92;

  private static final int LAYOUT_PRODUCT_DETAIL_ITEM_PRODUCT_DETAILS_SPECIFICATIONS = 93;

  private static final int LAYOUT_PRODUCT_DETAIL_ITEM_PRODUCT_DETAILS_VIDEO = 94;

  private static final int LAYOUT_PRODUCT_DETAIL_ITEM_PRODUCT_NAME = 95;

  private static final int LAYOUT_PRODUCT_DETAIL_ITEM_PRODUCT_SERVICE = 96;

  private static final int LAYOUT_PRODUCT_DETAIL_ITEM_PRODUCT_SERVICE_DESCRIPTION = 97;

  private static final int LAYOUT_PRODUCT_DETAIL_ITEM_PROMO = 98;

  private static final int LAYOUT_PRODUCT_DETAIL_ITEM_RANKING = 99;

  private static final int LAYOUT_PRODUCT_DETAIL_ITEM_RECOMMEND_FOR_YOU = 100;

  private static final int LAYOUT_PRODUCT_DETAIL_ITEM_RECOMMEND_FOR_YOU_PRODUCT = 101;

  private static final int LAYOUT_PRODUCT_DETAIL_ITEM_RECOMMEND_FOR_YOU_PRODUCT_ITEM = 102;

  private static final int LAYOUT_PRODUCT_DETAIL_ITEM_SAMESERIES = 103;

  private static final int LAYOUT_PRODUCT_DETAIL_ITEM_SELLING_POINT = 104;

  private static final int LAYOUT_PRODUCT_DETAIL_ITEM_SELLING_POINT_PARAMETER = 105;

  private static final int LAYOUT_PRODUCT_DETAIL_ITEM_SELLINGPOINTVIEW = 106;

  private static final int LAYOUT_PRODUCT_DETAIL_ITEM_SKU = 107;

  private static final int LAYOUT_PRODUCT_DETAIL_ITEM_SKU_DISCOUNT_INFORMATION = 108;

  private static final int LAYOUT_PRODUCT_DETAIL_ITEM_VIP_SERVICE = 109;

  private static final int LAYOUT_PRODUCT_DETAIL_JI_FEN_VALUE = 110;

  private static final int LAYOUT_PRODUCT_DETAIL_LIVE_BUTTON_LAYOUT = 111;

  private static final int LAYOUT_PRODUCT_DETAIL_PROMO = 112;

  private static final int LAYOUT_PRODUCT_DETAIL_SERVICE_DESCRIPTION_ITEM = 113;

  private static final int LAYOUT_PRODUCT_DETAIL_SERVICE_DESCRIPTION_TITLE_ITEM = 114;

  private static final int LAYOUT_PRODUCT_DETAIL_TOOLBAR_LAYOUT = 115;

  private static final int LAYOUT_PRODUCT_DETAIL_VIEW_LAYOUT_PROMO = 116;

  private static final int LAYOUT_PRODUCT_DETAIL_VIEW_PROMO_TAG = 117;

  private static final int LAYOUT_PRODUCT_GALLERY_VIEW_HOLDER = 118;

  private static final int LAYOUT_PRODUCT_LIST_CONTENT_ITEM = 119;

  private static final int LAYOUT_PRODUCT_LIST_CONTENT_LAYOUT = 120;

  private static final int LAYOUT_PRODUCT_LIST_LAYOUT = 121;

  private static final int LAYOUT_PRODUCT_LITE_ACTIVITY = 122;

  private static final int LAYOUT_PRODUCT_LITE_LIST_CARD_LAYOUT = 123;

  private static final int LAYOUT_PRODUCT_LITE_LIST_FRAGMENT_LAYOUT = 124;

  private static final int LAYOUT_PRODUCT_MAIN_ACTIVITY = 125;

  private static final int LAYOUT_PRODUCT_NETWORK_ERROR_LAYOUT = 126;

  private static final int LAYOUT_PRODUCT_PREFERENTIAL_INSTALLMENT_FRAGMENT_LAYOUT = 127;

  private static final int LAYOUT_PRODUCT_PREVIEW_FRAGMENT = 128;

  /**
   * Code 129 is the last declaration, but not the highest code; codes 130 to 148 appear earlier in
   * the list.
   */
  private static final int LAYOUT_PRODUCT_REMIND_LAYOUT = 129;

  /**
   * Maps each layout id to its local code. It is filled once in the static initializer and only
   * read afterwards, by both getDataBinder overloads. A layout id with no entry reads back as 0.
   */
  private static final SparseIntArray layoutCodeById;

  static {
    // The initial capacity of 148 matches the 148 put calls below, one per code.
    layoutCodeById = new SparseIntArray(148);
    // Each put pairs a layout id with its code. SparseIntArray.put replaces an earlier value for
    // the same key, so a layout id listed twice would keep only its last code.
    layoutCodeById.put(R.layout.pf_product_category_bang_dan_item, LAYOUT_CATEGORY_BANG_DAN_ITEM);
    layoutCodeById.put(R.layout.pf_product_category_fragment_layout, LAYOUT_CATEGORY_FRAGMENT_LAYOUT);
    layoutCodeById.put(R.layout.pf_product_category_imge_item, LAYOUT_CATEGORY_IMGE_ITEM);
    layoutCodeById.put(R.layout.pf_product_category_layout, LAYOUT_CATEGORY_LAYOUT);
    layoutCodeById.put(R.layout.pf_product_category_more_item, LAYOUT_CATEGORY_MORE_ITEM);
    layoutCodeById.put(R.layout.pf_product_category_one_card_item, LAYOUT_CATEGORY_ONE_CARD_ITEM);
    layoutCodeById.put(R.layout.pf_product_category_paging_navigation_item, LAYOUT_CATEGORY_PAGING_NAVIGATION_ITEM);
    layoutCodeById.put(R.layout.pf_product_category_sort_panel_layout, LAYOUT_CATEGORY_SORT_PANEL_LAYOUT);
    layoutCodeById.put(R.layout.pf_product_category_tab_item, LAYOUT_CATEGORY_TAB_ITEM);
    layoutCodeById.put(R.layout.pf_product_category_three_card_item, LAYOUT_CATEGORY_THREE_CARD_ITEM);
    layoutCodeById.put(R.layout.pf_product_category_two_card_item, LAYOUT_CATEGORY_TWO_CARD_ITEM);
    // Code 12 is one of the ten layouts that also have a case in the View[] overload, where the
    // binding is built from every root view and not from one.
    layoutCodeById.put(R.layout.pf_product_crow_funding_extend_info_layout, LAYOUT_CROW_FUNDING_EXTEND_INFO_LAYOUT);
    layoutCodeById.put(R.layout.pf_product_default_fragment_layout, LAYOUT_DEFAULT_FRAGMENT_LAYOUT);
    layoutCodeById.put(R.layout.pf_product_detail_delivery_address_dialog_layout, LAYOUT_DETAIL_DELIVERY_ADDRESS_DIALOG_LAYOUT);
    layoutCodeById.put(R.layout.pf_product_detail_top_view_holder_layout, LAYOUT_DETAIL_TOP_VIEW_HOLDER_LAYOUT);
    // Code 16 is multi-root as well; both overloads build the same imported class for it, once
    // from a one-element array and once from the full array.
    layoutCodeById.put(R.layout.pf_product_dialog_order_button_layout, LAYOUT_DIALOG_ORDER_BUTTON_LAYOUT);
    layoutCodeById.put(R.layout.pf_product_group_buy_layout, LAYOUT_GROUP_BUY_LAYOUT);
    layoutCodeById.put(R.layout.pf_product_head_category_content_in_page, LAYOUT_HEAD_CATEGORY_CONTENT_IN_PAGE);
    // Code 19 is multi-root and resolved by class name in both overloads.
    layoutCodeById.put(R.layout.pf_product_integral_price_bar, LAYOUT_INTEGRAL_PRICE_BAR);
    layoutCodeById.put(R.layout.pf_product_loading_view, LAYOUT_LOADING_VIEW);
    // Code 21 is multi-root and built directly from its imported class in both overloads.
    layoutCodeById.put(R.layout.pf_product_order_button_layout, LAYOUT_ORDER_BUTTON_LAYOUT);
    // Code 22 is multi-root and built directly from its imported class in both overloads.
    layoutCodeById.put(R.layout.pf_product_pre_sell_extend_info_layout, LAYOUT_PRE_SELL_EXTEND_INFO_LAYOUT);
    layoutCodeById.put(R.layout.pf_product_preword_fragment_layout, LAYOUT_PREWORD_FRAGMENT_LAYOUT);
    // Worked example: the id for pf_product_price_bar maps to 24, which selects LAYOUT_PRICE_BAR
    // in both getDataBinder overloads.
    layoutCodeById.put(R.layout.pf_product_price_bar, LAYOUT_PRICE_BAR);
    // Code 25 is multi-root; its name extends code 24's, but the two keys are different layout ids
    // and map to different codes.
    layoutCodeById.put(R.layout.pf_product_price_bar_activity_view, LAYOUT_PRICE_BAR_ACTIVITY_VIEW);
    layoutCodeById.put(R.layout.pf_product_product_detail_bottom_change_new, LAYOUT_PRODUCT_DETAIL_BOTTOM_CHANGE_NEW);
    layoutCodeById.put(R.layout.pf_product_product_detail_bottom_layout, LAYOUT_PRODUCT_DETAIL_BOTTOM_LAYOUT);
    layoutCodeById.put(R.layout.pf_product_product_detail_bottom_margin, LAYOUT_PRODUCT_DETAIL_BOTTOM_MARGIN);
    layoutCodeById.put(R.layout.pf_product_product_detail_bottom_recommend_title, LAYOUT_PRODUCT_DETAIL_BOTTOM_RECOMMEND_TITLE);
    layoutCodeById.put(R.layout.pf_product_product_detail_comment_details, LAYOUT_PRODUCT_DETAIL_COMMENT_DETAILS);
    layoutCodeById.put(R.layout.pf_product_product_detail_dialog_coupon_price_item, LAYOUT_PRODUCT_DETAIL_DIALOG_COUPON_PRICE_ITEM);
    layoutCodeById.put(R.layout.pf_product_product_detail_dialog_gift_item, LAYOUT_PRODUCT_DETAIL_DIALOG_GIFT_ITEM);
    layoutCodeById.put(R.layout.pf_product_product_detail_dialog_gift_items, LAYOUT_PRODUCT_DETAIL_DIALOG_GIFT_ITEMS);
    layoutCodeById.put(R.layout.pf_product_product_detail_dialog_installment, LAYOUT_PRODUCT_DETAIL_DIALOG_INSTALLMENT);
    layoutCodeById.put(R.layout.pf_product_product_detail_dialog_installment_item, LAYOUT_PRODUCT_DETAIL_DIALOG_INSTALLMENT_ITEM);
    layoutCodeById.put(R.layout.pf_product_product_detail_dialog_installment_title, LAYOUT_PRODUCT_DETAIL_DIALOG_INSTALLMENT_TITLE);
    layoutCodeById.put(R.layout.pf_product_product_detail_dialog_item_sku, LAYOUT_PRODUCT_DETAIL_DIALOG_ITEM_SKU);
    layoutCodeById.put(R.layout.pf_product_product_detail_dialog_please_stay, LAYOUT_PRODUCT_DETAIL_DIALOG_PLEASE_STAY);
    layoutCodeById.put(R.layout.pf_product_product_detail_dialog_preferential, LAYOUT_PRODUCT_DETAIL_DIALOG_PREFERENTIAL);
    layoutCodeById.put(R.layout.pf_product_product_detail_dialog_preferential_item, LAYOUT_PRODUCT_DETAIL_DIALOG_PREFERENTIAL_ITEM);
    layoutCodeById.put(R.layout.pf_product_product_detail_dialog_preferential_item2, LAYOUT_PRODUCT_DETAIL_DIALOG_PREFERENTIAL_ITEM2);
    layoutCodeById.put(R.layout.pf_product_product_detail_dialog_preferential_item3, LAYOUT_PRODUCT_DETAIL_DIALOG_PREFERENTIAL_ITEM3);
    layoutCodeById.put(R.layout.pf_product_product_detail_dialog_preferential_item4, LAYOUT_PRODUCT_DETAIL_DIALOG_PREFERENTIAL_ITEM4);
    layoutCodeById.put(R.layout.pf_product_product_detail_dialog_preferential_item_view, LAYOUT_PRODUCT_DETAIL_DIALOG_PREFERENTIAL_ITEM_VIEW);
    layoutCodeById.put(R.layout.pf_product_product_detail_dialog_rn_select_product, LAYOUT_PRODUCT_DETAIL_DIALOG_RN_SELECT_PRODUCT);
    layoutCodeById.put(R.layout.pf_product_product_detail_dialog_select_product, LAYOUT_PRODUCT_DETAIL_DIALOG_SELECT_PRODUCT);
    layoutCodeById.put(R.layout.pf_product_product_detail_dialog_service_description, LAYOUT_PRODUCT_DETAIL_DIALOG_SERVICE_DESCRIPTION);
    layoutCodeById.put(R.layout.pf_product_product_detail_dialog_vip, LAYOUT_PRODUCT_DETAIL_DIALOG_VIP);
    layoutCodeById.put(R.layout.pf_product_product_detail_dialog_web, LAYOUT_PRODUCT_DETAIL_DIALOG_WEB);
    layoutCodeById.put(R.layout.pf_product_product_detail_empty_fragment, LAYOUT_PRODUCT_DETAIL_EMPTY_FRAGMENT);
    layoutCodeById.put(R.layout.pf_product_product_detail_empty_list_fragment, LAYOUT_PRODUCT_DETAIL_EMPTY_LIST_FRAGMENT);
    layoutCodeById.put(R.layout.pf_product_product_detail_fragment_layout, LAYOUT_PRODUCT_DETAIL_FRAGMENT_LAYOUT);
    layoutCodeById.put(R.layout.pf_product_product_detail_gallery_pendant_layout, LAYOUT_PRODUCT_DETAIL_GALLERY_PENDANT_LAYOUT);
    layoutCodeById.put(R.layout.pf_product_product_detail_gallery_video_item, LAYOUT_PRODUCT_DETAIL_GALLERY_VIDEO_ITEM);
    layoutCodeById.put(R.layout.pf_product_product_detail_home_button_layout, LAYOUT_PRODUCT_DETAIL_HOME_BUTTON_LAYOUT);
    layoutCodeById.put(R.layout.pf_product_product_detail_insurance_select_view, LAYOUT_PRODUCT_DETAIL_INSURANCE_SELECT_VIEW);
    layoutCodeById.put(R.layout.pf_product_product_detail_item_add_buy, LAYOUT_PRODUCT_DETAIL_ITEM_ADD_BUY);
    layoutCodeById.put(R.layout.pf_product_product_detail_item_add_buy_item, LAYOUT_PRODUCT_DETAIL_ITEM_ADD_BUY_ITEM);
    layoutCodeById.put(R.layout.pf_product_product_detail_item_add_buy_matching, LAYOUT_PRODUCT_DETAIL_ITEM_ADD_BUY_MATCHING);
    layoutCodeById.put(R.layout.pf_product_product_detail_item_add_buy_matching_title, LAYOUT_PRODUCT_DETAIL_ITEM_ADD_BUY_MATCHING_TITLE);
    layoutCodeById.put(R.layout.pf_product_product_detail_item_bottom_recommend, LAYOUT_PRODUCT_DETAIL_ITEM_BOTTOM_RECOMMEND);
    layoutCodeById.put(R.layout.pf_product_product_detail_item_change_new, LAYOUT_PRODUCT_DETAIL_ITEM_CHANGE_NEW);
    layoutCodeById.put(R.layout.pf_product_product_detail_item_delivery, LAYOUT_PRODUCT_DETAIL_ITEM_DELIVERY);
    layoutCodeById.put(R.layout.pf_product_product_detail_item_delivery_address, LAYOUT_PRODUCT_DETAIL_ITEM_DELIVERY_ADDRESS);
    layoutCodeById.put(R.layout.pf_product_product_detail_item_dialog_add_buy, LAYOUT_PRODUCT_DETAIL_ITEM_DIALOG_ADD_BUY);
    layoutCodeById.put(R.layout.pf_product_product_detail_item_dialog_vip_banner, LAYOUT_PRODUCT_DETAIL_ITEM_DIALOG_VIP_BANNER);
    layoutCodeById.put(R.layout.pf_product_product_detail_item_discount_label, LAYOUT_PRODUCT_DETAIL_ITEM_DISCOUNT_LABEL);
    layoutCodeById.put(R.layout.pf_product_product_detail_item_evaluation, LAYOUT_PRODUCT_DETAIL_ITEM_EVALUATION);
    layoutCodeById.put(R.layout.pf_product_product_detail_item_extend_info, LAYOUT_PRODUCT_DETAIL_ITEM_EXTEND_INFO);
    layoutCodeById.put(R.layout.pf_product_product_detail_item_insurance_select, LAYOUT_PRODUCT_DETAIL_ITEM_INSURANCE_SELECT);
    layoutCodeById.put(R.layout.pf_product_product_detail_item_insurance_select_tag, LAYOUT_PRODUCT_DETAIL_ITEM_INSURANCE_SELECT_TAG);
    layoutCodeById.put(R.layout.pf_product_product_detail_item_insurance_view, LAYOUT_PRODUCT_DETAIL_ITEM_INSURANCE_VIEW);
    layoutCodeById.put(R.layout.pf_product_product_detail_item_item_evaluation_comment, LAYOUT_PRODUCT_DETAIL_ITEM_ITEM_EVALUATION_COMMENT);
    layoutCodeById.put(R.layout.pf_product_product_detail_item_item_evaluation_more, LAYOUT_PRODUCT_DETAIL_ITEM_ITEM_EVALUATION_MORE);
    layoutCodeById.put(R.layout.pf_product_product_detail_item_item_evaluation_tags, LAYOUT_PRODUCT_DETAIL_ITEM_ITEM_EVALUATION_TAGS);
    layoutCodeById.put(R.layout.pf_product_product_detail_item_laser, LAYOUT_PRODUCT_DETAIL_ITEM_LASER);
    layoutCodeById.put(R.layout.pf_product_product_detail_item_laser_personal, LAYOUT_PRODUCT_DETAIL_ITEM_LASER_PERSONAL);
    layoutCodeById.put(R.layout.pf_product_product_detail_item_new_price_bar, LAYOUT_PRODUCT_DETAIL_ITEM_NEW_PRICE_BAR);
    layoutCodeById.put(R.layout.pf_product_product_detail_item_new_sku, LAYOUT_PRODUCT_DETAIL_ITEM_NEW_SKU);
    layoutCodeById.put(R.layout.pf_product_product_detail_item_onlinestore, LAYOUT_PRODUCT_DETAIL_ITEM_ONLINESTORE);
    layoutCodeById.put(R.layout.pf_product_product_detail_item_params_comparison, LAYOUT_PRODUCT_DETAIL_ITEM_PARAMS_COMPARISON);
    layoutCodeById.put(R.layout.pf_product_product_detail_item_preferential_bottom, LAYOUT_PRODUCT_DETAIL_ITEM_PREFERENTIAL_BOTTOM);
    layoutCodeById.put(R.layout.pf_product_product_detail_item_price_bar, LAYOUT_PRODUCT_DETAIL_ITEM_PRICE_BAR);
    layoutCodeById.put(R.layout.pf_product_product_detail_item_product_advertise, LAYOUT_PRODUCT_DETAIL_ITEM_PRODUCT_ADVERTISE);
    layoutCodeById.put(R.layout.pf_product_product_detail_item_product_advertise_item, LAYOUT_PRODUCT_DETAIL_ITEM_PRODUCT_ADVERTISE_ITEM);
    layoutCodeById.put(R.layout.pf_product_product_detail_item_product_content, LAYOUT_PRODUCT_DETAIL_ITEM_PRODUCT_CONTENT);
    layoutCodeById.put(R.layout.pf_product_product_detail_item_product_content_big, LAYOUT_PRODUCT_DETAIL_ITEM_PRODUCT_CONTENT_BIG);
    layoutCodeById.put(R.layout.pf_product_product_detail_item_product_content_more, LAYOUT_PRODUCT_DETAIL_ITEM_PRODUCT_CONTENT_MORE);
    layoutCodeById.put(R.layout.pf_product_product_detail_item_product_content_small, LAYOUT_PRODUCT_DETAIL_ITEM_PRODUCT_CONTENT_SMALL);
    layoutCodeById.put(R.layout.pf_product_product_detail_item_product_details_image, LAYOUT_PRODUCT_DETAIL_ITEM_PRODUCT_DETAILS_IMAGE);
    layoutCodeById.put(R.layout.pf_product_product_detail_item_product_details_item_title, LAYOUT_PRODUCT_DETAIL_ITEM_PRODUCT_DETAILS_ITEM_TITLE);
    layoutCodeById.put(R.layout.pf_product_product_detail_item_product_details_pack_list, LAYOUT_PRODUCT_DETAIL_ITEM_PRODUCT_DETAILS_PACK_LIST);
    layoutCodeById.put(R.layout.pf_product_product_detail_item_product_details_specifications, LAYOUT_PRODUCT_DETAIL_ITEM_PRODUCT_DETAILS_SPECIFICATIONS);
    layoutCodeById.put(R.layout.pf_product_product_detail_item_product_details_video, LAYOUT_PRODUCT_DETAIL_ITEM_PRODUCT_DETAILS_VIDEO);
    layoutCodeById.put(R.layout.pf_product_product_detail_item_product_name, LAYOUT_PRODUCT_DETAIL_ITEM_PRODUCT_NAME);
    layoutCodeById.put(R.layout.pf_product_product_detail_item_product_service, LAYOUT_PRODUCT_DETAIL_ITEM_PRODUCT_SERVICE);
    layoutCodeById.put(R.layout.pf_product_product_detail_item_product_service_description, LAYOUT_PRODUCT_DETAIL_ITEM_PRODUCT_SERVICE_DESCRIPTION);
    layoutCodeById.put(R.layout.pf_product_product_detail_item_promo, LAYOUT_PRODUCT_DETAIL_ITEM_PROMO);
    layoutCodeById.put(R.layout.pf_product_product_detail_item_ranking, LAYOUT_PRODUCT_DETAIL_ITEM_RANKING);
    layoutCodeById.put(R.layout.pf_product_product_detail_item_recommend_for_you, LAYOUT_PRODUCT_DETAIL_ITEM_RECOMMEND_FOR_YOU);
    layoutCodeById.put(R.layout.pf_product_product_detail_item_recommend_for_you_product, LAYOUT_PRODUCT_DETAIL_ITEM_RECOMMEND_FOR_YOU_PRODUCT);
    layoutCodeById.put(R.layout.pf_product_product_detail_item_recommend_for_you_product_item, LAYOUT_PRODUCT_DETAIL_ITEM_RECOMMEND_FOR_YOU_PRODUCT_ITEM);
    layoutCodeById.put(R.layout.pf_product_product_detail_item_sameseries, LAYOUT_PRODUCT_DETAIL_ITEM_SAMESERIES);
    layoutCodeById.put(R.layout.pf_product_product_detail_item_selling_point, LAYOUT_PRODUCT_DETAIL_ITEM_SELLING_POINT);
    layoutCodeById.put(R.layout.pf_product_product_detail_item_selling_point_parameter, LAYOUT_PRODUCT_DETAIL_ITEM_SELLING_POINT_PARAMETER);
    layoutCodeById.put(R.layout.pf_product_product_detail_item_sellingpointview, LAYOUT_PRODUCT_DETAIL_ITEM_SELLINGPOINTVIEW);
    layoutCodeById.put(R.layout.pf_product_product_detail_item_sku, LAYOUT_PRODUCT_DETAIL_ITEM_SKU);
    layoutCodeById.put(R.layout.pf_product_product_detail_item_sku_discount_information, LAYOUT_PRODUCT_DETAIL_ITEM_SKU_DISCOUNT_INFORMATION);
    layoutCodeById.put(R.layout.pf_product_product_detail_item_vip_service, LAYOUT_PRODUCT_DETAIL_ITEM_VIP_SERVICE);
    layoutCodeById.put(R.layout.pf_product_product_detail_ji_fen_value, LAYOUT_PRODUCT_DETAIL_JI_FEN_VALUE);
    layoutCodeById.put(R.layout.pf_product_product_detail_live_button_layout, LAYOUT_PRODUCT_DETAIL_LIVE_BUTTON_LAYOUT);
    layoutCodeById.put(R.layout.pf_product_product_detail_promo, LAYOUT_PRODUCT_DETAIL_PROMO);
    layoutCodeById.put(R.layout.pf_product_product_detail_service_description_item, LAYOUT_PRODUCT_DETAIL_SERVICE_DESCRIPTION_ITEM);
    layoutCodeById.put(R.layout.pf_product_product_detail_service_description_title_item, LAYOUT_PRODUCT_DETAIL_SERVICE_DESCRIPTION_TITLE_ITEM);
    layoutCodeById.put(R.layout.pf_product_product_detail_toolbar_layout, LAYOUT_PRODUCT_DETAIL_TOOLBAR_LAYOUT);
    layoutCodeById.put(R.layout.pf_product_product_detail_view_layout_promo, LAYOUT_PRODUCT_DETAIL_VIEW_LAYOUT_PROMO);
    layoutCodeById.put(R.layout.pf_product_product_detail_view_promo_tag, LAYOUT_PRODUCT_DETAIL_VIEW_PROMO_TAG);
    layoutCodeById.put(R.layout.pf_product_product_gallery_view_holder, LAYOUT_PRODUCT_GALLERY_VIEW_HOLDER);
    layoutCodeById.put(R.layout.pf_product_product_list_content_item, LAYOUT_PRODUCT_LIST_CONTENT_ITEM);
    layoutCodeById.put(R.layout.pf_product_product_list_content_layout, LAYOUT_PRODUCT_LIST_CONTENT_LAYOUT);
    layoutCodeById.put(R.layout.pf_product_product_list_layout, LAYOUT_PRODUCT_LIST_LAYOUT);
    layoutCodeById.put(R.layout.pf_product_product_lite_activity, LAYOUT_PRODUCT_LITE_ACTIVITY);
    layoutCodeById.put(R.layout.pf_product_product_lite_list_card_layout, LAYOUT_PRODUCT_LITE_LIST_CARD_LAYOUT);
    layoutCodeById.put(R.layout.pf_product_product_lite_list_fragment_layout, LAYOUT_PRODUCT_LITE_LIST_FRAGMENT_LAYOUT);
    layoutCodeById.put(R.layout.pf_product_product_main_activity, LAYOUT_PRODUCT_MAIN_ACTIVITY);
    layoutCodeById.put(R.layout.pf_product_product_network_error_layout, LAYOUT_PRODUCT_NETWORK_ERROR_LAYOUT);
    layoutCodeById.put(R.layout.pf_product_product_preferential_installment_fragment_layout, LAYOUT_PRODUCT_PREFERENTIAL_INSTALLMENT_FRAGMENT_LAYOUT);
    layoutCodeById.put(R.layout.pf_product_product_preview_fragment, LAYOUT_PRODUCT_PREVIEW_FRAGMENT);
    layoutCodeById.put(R.layout.pf_product_product_remind_layout, LAYOUT_PRODUCT_REMIND_LAYOUT);
    layoutCodeById.put(R.layout.pf_product_product_stay_dialog_preferential_info_item, LAYOUT_PRODUCT_STAY_DIALOG_PREFERENTIAL_INFO_ITEM);
    layoutCodeById.put(R.layout.pf_product_product_stay_dialog_product_item, LAYOUT_PRODUCT_STAY_DIALOG_PRODUCT_ITEM);
    layoutCodeById.put(R.layout.pf_product_result_fragment_layout, LAYOUT_RESULT_FRAGMENT_LAYOUT);
    layoutCodeById.put(R.layout.pf_product_search_activity_layout, LAYOUT_SEARCH_ACTIVITY_LAYOUT);
    // Code 134 is multi-root and built directly from an imported class.
    layoutCodeById.put(R.layout.pf_product_search_brand_info_layout, LAYOUT_SEARCH_BRAND_INFO_LAYOUT);
    // Code 135 is multi-root and resolved by class name.
    layoutCodeById.put(R.layout.pf_product_search_brand_layout, LAYOUT_SEARCH_BRAND_LAYOUT);
    // Code 136 is the last of the ten multi-root codes and is built directly from an imported
    // class.
    layoutCodeById.put(R.layout.pf_product_search_brand_video_layout, LAYOUT_SEARCH_BRAND_VIDEO_LAYOUT);
    layoutCodeById.put(R.layout.pf_product_search_drawer_content_layout, LAYOUT_SEARCH_DRAWER_CONTENT_LAYOUT);
    layoutCodeById.put(R.layout.pf_product_search_filter_empty_layout, LAYOUT_SEARCH_FILTER_EMPTY_LAYOUT);
    layoutCodeById.put(R.layout.pf_product_search_recent_browse_item_layout, LAYOUT_SEARCH_RECENT_BROWSE_ITEM_LAYOUT);
    layoutCodeById.put(R.layout.pf_product_search_result_classification_item, LAYOUT_SEARCH_RESULT_CLASSIFICATION_ITEM);
    layoutCodeById.put(R.layout.pf_product_search_sort_panel_layout, LAYOUT_SEARCH_SORT_PANEL_LAYOUT);
    layoutCodeById.put(R.layout.pf_product_search_trending_item_layout, LAYOUT_SEARCH_TRENDING_ITEM_LAYOUT);
    layoutCodeById.put(R.layout.pf_product_search_view_layout, LAYOUT_SEARCH_VIEW_LAYOUT);
    layoutCodeById.put(R.layout.pf_product_sku_price_layout, LAYOUT_SKU_PRICE_LAYOUT);
    layoutCodeById.put(R.layout.pf_product_top_evaluation_list_item, LAYOUT_TOP_EVALUATION_LIST_ITEM);
    layoutCodeById.put(R.layout.pf_product_view_price, LAYOUT_VIEW_PRICE);
    layoutCodeById.put(R.layout.pf_product_view_price_activity, LAYOUT_VIEW_PRICE_ACTIVITY);
    // This last entry, code 148, is the highest code; its case is the last one in the single-view
    // switch.
    layoutCodeById.put(R.layout.pf_product_view_price_activity_bar, LAYOUT_VIEW_PRICE_ACTIVITY_BAR);
  }

  /**
   * Returns a new list on every call, in a fixed order: twelve mappers built directly and three
   * found by class name, which are skipped when their class cannot be loaded or is not a
   * DataBinderMapper. The data-binding runtime uses this list so that layouts owned by those
   * modules can be resolved alongside this module's.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // A capacity of 15 covers the twelve direct adds plus the three addIfPresent calls, the most
    // entries this list can hold.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(15);
    // The AndroidX data-binding base-adapters mapper comes first; the later entries follow in the
    // order written, which is the order of the returned list.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.heytap.store.base.core.DataBinderMapperImpl());
    result.add(new com.heytap.store.base.widget.DataBinderMapperImpl());
    // This mapper is looked up by name rather than referenced directly, so this class runs whether
    // or not that class can be loaded. When it cannot be loaded, nothing is added and the list
    // ends up shorter than fifteen.
    addIfPresent(result, "com.heytap.store.business.comment.DataBinderMapperImpl");
    result.add(new com.heytap.store.business.comment.service.DataBinderMapperImpl());
    result.add(new com.heytap.store.business.component.DataBinderMapperImpl());
    result.add(new com.heytap.store.business.webbrowser.service.DataBinderMapperImpl());
    result.add(new com.heytap.store.platform.barcode.DataBinderMapperImpl());
    result.add(new com.heytap.store.platform.imagepicker.DataBinderMapperImpl());
    result.add(new com.heytap.store.platform.share_domestic.DataBinderMapperImpl());
    result.add(new com.heytap.store.platform.videoplayer.DataBinderMapperImpl());
    // The second conditional mapper; a failed lookup leaves every other entry in place, and the
    // remaining adds go ahead.
    addIfPresent(result, "com.heytap.store.product_support.DataBinderMapperImpl");
    // The third conditional mapper; like the other two, it is only appended when the named class
    // exists, has a no-argument constructor and is a DataBinderMapper.
    addIfPresent(result, "com.oppo.store.web.browser.DataBinderMapperImpl");
    result.add(new com.oppo.store.webview.DataBinderMapperImpl());
    result.add(new com.braratra.core.DataBinderMapperImpl());
    // Callers get a mutable ArrayList; changing it does not affect later calls, because each call
    // builds a new one.
    return result;
  }

  /**
   * Adds the mapper of another module by name; a module whose mapper is not in the build is
   * skipped, and its layouts stay unmapped.
   */
  private static void addIfPresent(List<DataBinderMapper> result, String mapperClassName) {
    // Class.forName loads the class, getDeclaredConstructor finds its no-argument constructor and
    // newInstance runs it. A failure in those steps raises a ReflectiveOperationException, and a
    // class that is not a DataBinderMapper fails the cast with ClassCastException. An Error thrown
    // while initialising the class is not caught by this handler and propagates.
    try {
      // The add runs only after the cast succeeds, so a failed lookup leaves the list unchanged
      // and never holds a partial entry.
      result.add((DataBinderMapper) Class.forName(mapperClassName).getDeclaredConstructor().newInstance());
    } catch (ReflectiveOperationException | ClassCastException e) {
      // Module not in the build: its layouts stay unmapped.
    }
  }

  /**
   * Builds the binding class [simpleName] of this module's databinding package by name, for the
   * layouts whose binding implementation is not in the build yet. Such a layout gets null, as a
   * layout this mapper does not know does, so callers fall back to plain inflation.
   */
  private static ViewDataBinding bindingIfPresent(String simpleName, DataBindingComponent component,
      Object root) {
    // Prefixes the simple name with this class's package plus ".databinding." and passes the full
    // name, the component and the root to the library helper of the same name. For example,
    // "PfProductPriceBarBindingImpl" gets that package prefix. root is typed Object, so one helper
    // serves callers passing a single View and callers passing a View[].
    return androidx.databinding.DataBinderMapperImpl.bindingIfPresent(
        "com.heytap.store.product.databinding." + simpleName, component, root);
  }


  /**
   * Resolves a binding for one root view in three steps: layout id to local code through
   * layoutCodeById, a check that the root carries a tag, and a switch that compares the tag with
   * the one expected for that code. Worked example: the price-bar layout id yields 24, the tag
   * must be "layout/pf_product_price_bar_0", and the case passes the view, wrapped in a
   * one-element array, to bindingIfPresent. Layout ids this mapper does not list return null
   * without touching the view.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A missing key gives 0 from SparseIntArray.get, which is why no constant uses 0.
    int localizedLayoutId = layoutCodeById.get(layoutId);
    // Only known layouts pass this test; for unknown ids the view is never read, so even a null
    // view reaches the final return null.
    if(localizedLayoutId > 0) {
      // The tag is read once and shared by every case. It is an Object, so the cases call equals
      // on the expected literal; a tag that is not a String never matches and ends in that case's
      // throw.
      final Object tag = view.getTag();
      // A known layout whose root has no tag is a hard error, not a null result, so callers cannot
      // fall back silently for layouts this mapper claims.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case either returns or throws, so no case falls through. Codes 1 to 148 all have
      // labels here, so any code read from layoutCodeById is handled inside the switch.
      switch(localizedLayoutId) {
        // Code 1 is the lowest code and the first label; a tag match constructs the imported
        // implementation from the single root view, so the returned binding is never null.
        case  LAYOUT_CATEGORY_BANG_DAN_ITEM: {
          if ("layout/pf_product_category_bang_dan_item_0".equals(tag)) {
            return new PfProductCategoryBangDanItemBindingImpl(component, view);
          }
          // The message names the layout and echoes the received tag, so a tag with another
          // suffix, or one belonging to a different layout, shows up with both values in the
          // exception.
          throw new IllegalArgumentException("The tag for pf_product_category_bang_dan_item is invalid. Received: " + tag);
        }
        // Code 2 follows the same pattern as code 1: the expected tag is "layout/" plus the layout
        // name plus "_0", and only an exact match passes.
        case  LAYOUT_CATEGORY_FRAGMENT_LAYOUT: {
          if ("layout/pf_product_category_fragment_layout_0".equals(tag)) {
            return new PfProductCategoryFragmentLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pf_product_category_fragment_layout is invalid. Received: " + tag);
        }
        // Code 3 keeps the spelling imge from the layout name; the tag literal repeats it exactly,
        // since equals compares character by character.
        case  LAYOUT_CATEGORY_IMGE_ITEM: {
          if ("layout/pf_product_category_imge_item_0".equals(tag)) {
            return new PfProductCategoryImgeItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pf_product_category_imge_item is invalid. Received: " + tag);
        }
        // Code 4 is built directly; the component given to getDataBinder is forwarded unchanged,
        // null included.
        case  LAYOUT_CATEGORY_LAYOUT: {
          if ("layout/pf_product_category_layout_0".equals(tag)) {
            return new PfProductCategoryLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pf_product_category_layout is invalid. Received: " + tag);
        }
        // Code 5 is built directly from the tagged root; the tag check comes first, so a view with
        // a mismatched tag is never passed to the constructor.
        case  LAYOUT_CATEGORY_MORE_ITEM: {
          if ("layout/pf_product_category_more_item_0".equals(tag)) {
            return new PfProductCategoryMoreItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pf_product_category_more_item is invalid. Received: " + tag);
        }
        // Code 6 is the one-card item; together with codes 10 and 11 it forms a trio of card-item
        // cases that all construct their imported classes directly.
        case  LAYOUT_CATEGORY_ONE_CARD_ITEM: {
          if ("layout/pf_product_category_one_card_item_0".equals(tag)) {
            return new PfProductCategoryOneCardItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pf_product_category_one_card_item is invalid. Received: " + tag);
        }
        // Code 7 is the first case served through bindingIfPresent. The class is named by a
        // string, so the compiler does not check the simple name; it is only resolved when this
        // branch runs.
        case  LAYOUT_CATEGORY_PAGING_NAVIGATION_ITEM: {
          if ("layout/pf_product_category_paging_navigation_item_0".equals(tag)) {
            return bindingIfPresent("PfProductCategoryPagingNavigationItemBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for pf_product_category_paging_navigation_item is invalid. Received: " + tag);
        }
        // Code 8 is built directly; the search screen has its own sort-panel case at code 141,
        // with a separate tag and class.
        case  LAYOUT_CATEGORY_SORT_PANEL_LAYOUT: {
          if ("layout/pf_product_category_sort_panel_layout_0".equals(tag)) {
            return new PfProductCategorySortPanelLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pf_product_category_sort_panel_layout is invalid. Received: " + tag);
        }
        // Code 9 is built directly from the single root; the tab item has no label in the View[]
        // overload, which therefore returns null for this code.
        case  LAYOUT_CATEGORY_TAB_ITEM: {
          if ("layout/pf_product_category_tab_item_0".equals(tag)) {
            return new PfProductCategoryTabItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pf_product_category_tab_item is invalid. Received: " + tag);
        }
        // Code 10 is built directly and follows the same tag rule as the other card items: only
        // "_0" after the layout name is accepted.
        case  LAYOUT_CATEGORY_THREE_CARD_ITEM: {
          if ("layout/pf_product_category_three_card_item_0".equals(tag)) {
            return new PfProductCategoryThreeCardItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pf_product_category_three_card_item is invalid. Received: " + tag);
        }
        // Code 11 closes the category group of codes 1 to 11; it is built directly, so a matching
        // tag yields a new binding every time.
        case  LAYOUT_CATEGORY_TWO_CARD_ITEM: {
          if ("layout/pf_product_category_two_card_item_0".equals(tag)) {
            return new PfProductCategoryTwoCardItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pf_product_category_two_card_item is invalid. Received: " + tag);
        }
        // Code 12 is one of the ten multi-root layouts. The single view is wrapped in a
        // one-element array so that the same array-taking binding serves both overloads, and the
        // class is reached by name through bindingIfPresent.
        case  LAYOUT_CROW_FUNDING_EXTEND_INFO_LAYOUT: {
          if ("layout/pf_product_crow_funding_extend_info_layout_0".equals(tag)) {
            return bindingIfPresent("PfProductCrowFundingExtendInfoLayoutBindingImpl", component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for pf_product_crow_funding_extend_info_layout is invalid. Received: " + tag);
        }
        // Code 13 is resolved by simple name through bindingIfPresent with the view itself, not an
        // array, since this layout has no case in the View[] overload.
        case  LAYOUT_DEFAULT_FRAGMENT_LAYOUT: {
          if ("layout/pf_product_default_fragment_layout_0".equals(tag)) {
            return bindingIfPresent("PfProductDefaultFragmentLayoutBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for pf_product_default_fragment_layout is invalid. Received: " + tag);
        }
        // Code 14 is a lookup by name; the simple name is the layout name in camel case with
        // BindingImpl appended, which is the form every bindingIfPresent call in this switch uses.
        case  LAYOUT_DETAIL_DELIVERY_ADDRESS_DIALOG_LAYOUT: {
          if ("layout/pf_product_detail_delivery_address_dialog_layout_0".equals(tag)) {
            return bindingIfPresent("PfProductDetailDeliveryAddressDialogLayoutBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for pf_product_detail_delivery_address_dialog_layout is invalid. Received: " + tag);
        }
        // Code 15 is a lookup by name with the root view; as in every case, the tag is checked
        // first, so a wrong tag throws before any lookup runs.
        case  LAYOUT_DETAIL_TOP_VIEW_HOLDER_LAYOUT: {
          if ("layout/pf_product_detail_top_view_holder_layout_0".equals(tag)) {
            return bindingIfPresent("PfProductDetailTopViewHolderLayoutBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for pf_product_detail_top_view_holder_layout is invalid. Received: " + tag);
        }
        // Code 16 is built directly, but from a one-element array, because its constructor takes
        // the roots as an array; the View[] overload builds the same class from the full array.
        case  LAYOUT_DIALOG_ORDER_BUTTON_LAYOUT: {
          if ("layout/pf_product_dialog_order_button_layout_0".equals(tag)) {
            return new PfProductDialogOrderButtonLayoutBindingImpl(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for pf_product_dialog_order_button_layout is invalid. Received: " + tag);
        }
        // Code 17 is built directly from the single root view with one constructor call and no
        // lookup by name.
        case  LAYOUT_GROUP_BUY_LAYOUT: {
          if ("layout/pf_product_group_buy_layout_0".equals(tag)) {
            return new PfProductGroupBuyLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pf_product_group_buy_layout is invalid. Received: " + tag);
        }
        // Code 18 is built directly; its layout name ends in content_in_page, and the tag literal
        // repeats that name verbatim.
        case  LAYOUT_HEAD_CATEGORY_CONTENT_IN_PAGE: {
          if ("layout/pf_product_head_category_content_in_page_0".equals(tag)) {
            return new PfProductHeadCategoryContentInPageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pf_product_head_category_content_in_page is invalid. Received: " + tag);
        }
        // Code 19 is a multi-root layout resolved by name; the view goes in as a one-element
        // array, the same form of argument the View[] overload passes for this code.
        case  LAYOUT_INTEGRAL_PRICE_BAR: {
          if ("layout/pf_product_integral_price_bar_0".equals(tag)) {
            return bindingIfPresent("PfProductIntegralPriceBarBindingImpl", component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for pf_product_integral_price_bar is invalid. Received: " + tag);
        }
        // Code 20 builds the loading-view binding directly from the root.
        case  LAYOUT_LOADING_VIEW: {
          if ("layout/pf_product_loading_view_0".equals(tag)) {
            return new PfProductLoadingViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pf_product_loading_view is invalid. Received: " + tag);
        }
        // Code 21 is built directly with a one-element array; code 16 uses the same form for its
        // dialog variant, each with its own tag.
        case  LAYOUT_ORDER_BUTTON_LAYOUT: {
          if ("layout/pf_product_order_button_layout_0".equals(tag)) {
            return new PfProductOrderButtonLayoutBindingImpl(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for pf_product_order_button_layout is invalid. Received: " + tag);
        }
        // Code 22 is built directly with a one-element array. It is the third of the five
        // multi-root layouts whose classes are imported rather than looked up by name: 16, 21, 22,
        // 134 and 136.
        case  LAYOUT_PRE_SELL_EXTEND_INFO_LAYOUT: {
          if ("layout/pf_product_pre_sell_extend_info_layout_0".equals(tag)) {
            return new PfProductPreSellExtendInfoLayoutBindingImpl(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for pf_product_pre_sell_extend_info_layout is invalid. Received: " + tag);
        }
        // Code 23 is built directly; the spelling preword is kept exactly in both the tag literal
        // and the class name.
        case  LAYOUT_PREWORD_FRAGMENT_LAYOUT: {
          if ("layout/pf_product_preword_fragment_layout_0".equals(tag)) {
            return new PfProductPrewordFragmentLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pf_product_preword_fragment_layout is invalid. Received: " + tag);
        }
        // Code 24 is the worked example in the method comment: a one-element array is passed to
        // bindingIfPresent under the name PfProductPriceBarBindingImpl.
        case  LAYOUT_PRICE_BAR: {
          if ("layout/pf_product_price_bar_0".equals(tag)) {
            return bindingIfPresent("PfProductPriceBarBindingImpl", component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for pf_product_price_bar is invalid. Received: " + tag);
        }
        // Code 25 is multi-root and looked up by name. Its tag extends code 24's with
        // _activity_view, and equals requires the whole string, so neither tag matches the other
        // case.
        case  LAYOUT_PRICE_BAR_ACTIVITY_VIEW: {
          if ("layout/pf_product_price_bar_activity_view_0".equals(tag)) {
            return bindingIfPresent("PfProductPriceBarActivityViewBindingImpl", component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for pf_product_price_bar_activity_view is invalid. Received: " + tag);
        }
        // Code 26 starts the run of pf_product_product_detail layouts, which spans codes 26 to
        // 117; it is a lookup by name with the single view.
        case  LAYOUT_PRODUCT_DETAIL_BOTTOM_CHANGE_NEW: {
          if ("layout/pf_product_product_detail_bottom_change_new_0".equals(tag)) {
            return bindingIfPresent("PfProductProductDetailBottomChangeNewBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for pf_product_product_detail_bottom_change_new is invalid. Received: " + tag);
        }
        // Code 27 is a lookup by name. bottom_layout and bottom_margin (code 28) share a prefix
        // but have different tags, so a view matches only one of the two cases.
        case  LAYOUT_PRODUCT_DETAIL_BOTTOM_LAYOUT: {
          if ("layout/pf_product_product_detail_bottom_layout_0".equals(tag)) {
            return bindingIfPresent("PfProductProductDetailBottomLayoutBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for pf_product_product_detail_bottom_layout is invalid. Received: " + tag);
        }
        // Code 28 is one of the few product-detail layouts built directly from an imported class,
        // so a tag match gives a non-null binding.
        case  LAYOUT_PRODUCT_DETAIL_BOTTOM_MARGIN: {
          if ("layout/pf_product_product_detail_bottom_margin_0".equals(tag)) {
            return new PfProductProductDetailBottomMarginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pf_product_product_detail_bottom_margin is invalid. Received: " + tag);
        }
        // Code 29 is a lookup by name with the root view; the result is returned as it comes, with
        // no null check in this method.
        case  LAYOUT_PRODUCT_DETAIL_BOTTOM_RECOMMEND_TITLE: {
          if ("layout/pf_product_product_detail_bottom_recommend_title_0".equals(tag)) {
            return bindingIfPresent("PfProductProductDetailBottomRecommendTitleBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for pf_product_product_detail_bottom_recommend_title is invalid. Received: " + tag);
        }
        // Code 30 is a lookup by name; getDataBinder adds nothing to the binding, it only picks
        // the class and passes on the component and the root.
        case  LAYOUT_PRODUCT_DETAIL_COMMENT_DETAILS: {
          if ("layout/pf_product_product_detail_comment_details_0".equals(tag)) {
            return bindingIfPresent("PfProductProductDetailCommentDetailsBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for pf_product_product_detail_comment_details is invalid. Received: " + tag);
        }
        // Code 31 is a lookup by name; like most product-detail codes it goes through
        // bindingIfPresent, so this branch constructs nothing itself.
        case  LAYOUT_PRODUCT_DETAIL_DIALOG_COUPON_PRICE_ITEM: {
          if ("layout/pf_product_product_detail_dialog_coupon_price_item_0".equals(tag)) {
            return bindingIfPresent("PfProductProductDetailDialogCouponPriceItemBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for pf_product_product_detail_dialog_coupon_price_item is invalid. Received: " + tag);
        }
        // Code 32's tag ends in gift_item_0 and code 33's in gift_items_0; exact equals keeps the
        // two apart although they differ by one letter.
        case  LAYOUT_PRODUCT_DETAIL_DIALOG_GIFT_ITEM: {
          if ("layout/pf_product_product_detail_dialog_gift_item_0".equals(tag)) {
            return bindingIfPresent("PfProductProductDetailDialogGiftItemBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for pf_product_product_detail_dialog_gift_item is invalid. Received: " + tag);
        }
        // Code 33 is a lookup by name under the plural class name; the singular name would select
        // code 32's class instead.
        case  LAYOUT_PRODUCT_DETAIL_DIALOG_GIFT_ITEMS: {
          if ("layout/pf_product_product_detail_dialog_gift_items_0".equals(tag)) {
            return bindingIfPresent("PfProductProductDetailDialogGiftItemsBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for pf_product_product_detail_dialog_gift_items is invalid. Received: " + tag);
        }
        // Code 34 heads the installment group of codes 34 to 36; all three are resolved by name
        // from the single root view.
        case  LAYOUT_PRODUCT_DETAIL_DIALOG_INSTALLMENT: {
          if ("layout/pf_product_product_detail_dialog_installment_0".equals(tag)) {
            return bindingIfPresent("PfProductProductDetailDialogInstallmentBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for pf_product_product_detail_dialog_installment is invalid. Received: " + tag);
        }
        // Code 35 is the installment item, looked up by name; a root tagged for code 34 or 36
        // would throw here, because each code accepts only its own tag.
        case  LAYOUT_PRODUCT_DETAIL_DIALOG_INSTALLMENT_ITEM: {
          if ("layout/pf_product_product_detail_dialog_installment_item_0".equals(tag)) {
            return bindingIfPresent("PfProductProductDetailDialogInstallmentItemBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for pf_product_product_detail_dialog_installment_item is invalid. Received: " + tag);
        }
        // Code 36 is the installment title, the last of the three installment codes, looked up by
        // name with the root view.
        case  LAYOUT_PRODUCT_DETAIL_DIALOG_INSTALLMENT_TITLE: {
          if ("layout/pf_product_product_detail_dialog_installment_title_0".equals(tag)) {
            return bindingIfPresent("PfProductProductDetailDialogInstallmentTitleBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for pf_product_product_detail_dialog_installment_title is invalid. Received: " + tag);
        }
        // Code 37 is the dialog's sku item; codes 79 and 107 cover the other sku layouts, each
        // with its own tag.
        case  LAYOUT_PRODUCT_DETAIL_DIALOG_ITEM_SKU: {
          if ("layout/pf_product_product_detail_dialog_item_sku_0".equals(tag)) {
            return bindingIfPresent("PfProductProductDetailDialogItemSkuBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for pf_product_product_detail_dialog_item_sku is invalid. Received: " + tag);
        }
        // Code 38 is a lookup by name; the tag literal keeps please_stay exactly as in the layout
        // name.
        case  LAYOUT_PRODUCT_DETAIL_DIALOG_PLEASE_STAY: {
          if ("layout/pf_product_product_detail_dialog_please_stay_0".equals(tag)) {
            return bindingIfPresent("PfProductProductDetailDialogPleaseStayBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for pf_product_product_detail_dialog_please_stay is invalid. Received: " + tag);
        }
        // Code 39 is the preferential dialog itself, looked up by name; its item layouts take
        // codes 40 to 44.
        case  LAYOUT_PRODUCT_DETAIL_DIALOG_PREFERENTIAL: {
          if ("layout/pf_product_product_detail_dialog_preferential_0".equals(tag)) {
            return bindingIfPresent("PfProductProductDetailDialogPreferentialBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for pf_product_product_detail_dialog_preferential is invalid. Received: " + tag);
        }
        // Code 40 is the first numbered preferential item; its tag ends in item_0, while item2 to
        // item4 put a digit before the _0 suffix.
        case  LAYOUT_PRODUCT_DETAIL_DIALOG_PREFERENTIAL_ITEM: {
          if ("layout/pf_product_product_detail_dialog_preferential_item_0".equals(tag)) {
            return bindingIfPresent("PfProductProductDetailDialogPreferentialItemBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for pf_product_product_detail_dialog_preferential_item is invalid. Received: " + tag);
        }
        // Code 41 is looked up by name; the digit stays in the simple name exactly where it sits
        // in the layout name.
        case  LAYOUT_PRODUCT_DETAIL_DIALOG_PREFERENTIAL_ITEM2: {
          if ("layout/pf_product_product_detail_dialog_preferential_item2_0".equals(tag)) {
            return bindingIfPresent("PfProductProductDetailDialogPreferentialItem2BindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for pf_product_product_detail_dialog_preferential_item2 is invalid. Received: " + tag);
        }
        // Code 42 is the item3 variant, looked up by name with the single root view.
        case  LAYOUT_PRODUCT_DETAIL_DIALOG_PREFERENTIAL_ITEM3: {
          if ("layout/pf_product_product_detail_dialog_preferential_item3_0".equals(tag)) {
            return bindingIfPresent("PfProductProductDetailDialogPreferentialItem3BindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for pf_product_product_detail_dialog_preferential_item3 is invalid. Received: " + tag);
        }
        // Code 43 is the item4 variant and the last numbered one; it is looked up by name like
        // codes 40 to 42.
        case  LAYOUT_PRODUCT_DETAIL_DIALOG_PREFERENTIAL_ITEM4: {
          if ("layout/pf_product_product_detail_dialog_preferential_item4_0".equals(tag)) {
            return bindingIfPresent("PfProductProductDetailDialogPreferentialItem4BindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for pf_product_product_detail_dialog_preferential_item4 is invalid. Received: " + tag);
        }
        // Code 44 differs from its neighbours 40 to 43: item_view is built directly from an
        // imported class, so a tag match here cannot produce null.
        case  LAYOUT_PRODUCT_DETAIL_DIALOG_PREFERENTIAL_ITEM_VIEW: {
          if ("layout/pf_product_product_detail_dialog_preferential_item_view_0".equals(tag)) {
            return new PfProductProductDetailDialogPreferentialItemViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pf_product_product_detail_dialog_preferential_item_view is invalid. Received: " + tag);
        }
        // Code 45's tag contains rn_select_product and code 46's lacks the rn_ part; since equals
        // compares whole strings, neither tag satisfies the other case.
        case  LAYOUT_PRODUCT_DETAIL_DIALOG_RN_SELECT_PRODUCT: {
          if ("layout/pf_product_product_detail_dialog_rn_select_product_0".equals(tag)) {
            return bindingIfPresent("PfProductProductDetailDialogRnSelectProductBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for pf_product_product_detail_dialog_rn_select_product is invalid. Received: " + tag);
        }
        // Code 46 is the select-product dialog, looked up by name from the root view.
        case  LAYOUT_PRODUCT_DETAIL_DIALOG_SELECT_PRODUCT: {
          if ("layout/pf_product_product_detail_dialog_select_product_0".equals(tag)) {
            return bindingIfPresent("PfProductProductDetailDialogSelectProductBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for pf_product_product_detail_dialog_select_product is invalid. Received: " + tag);
        }
        // Code 47 is the service-description dialog, looked up by name; the related layouts at
        // codes 97, 113 and 114 have separate tags and classes.
        case  LAYOUT_PRODUCT_DETAIL_DIALOG_SERVICE_DESCRIPTION: {
          if ("layout/pf_product_product_detail_dialog_service_description_0".equals(tag)) {
            return bindingIfPresent("PfProductProductDetailDialogServiceDescriptionBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for pf_product_product_detail_dialog_service_description is invalid. Received: " + tag);
        }
        // Code 48 is a lookup by name; codes 66 and 109 also have vip in their names but resolve
        // through their own tags.
        case  LAYOUT_PRODUCT_DETAIL_DIALOG_VIP: {
          if ("layout/pf_product_product_detail_dialog_vip_0".equals(tag)) {
            return bindingIfPresent("PfProductProductDetailDialogVipBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for pf_product_product_detail_dialog_vip is invalid. Received: " + tag);
        }
        // Code 49, the web dialog, is built directly from its imported class, so a tag match gives
        // a non-null binding.
        case  LAYOUT_PRODUCT_DETAIL_DIALOG_WEB: {
          if ("layout/pf_product_product_detail_dialog_web_0".equals(tag)) {
            return new PfProductProductDetailDialogWebBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pf_product_product_detail_dialog_web is invalid. Received: " + tag);
        }
        // Code 50, the empty fragment, is built directly; code 51, the empty list fragment, goes
        // through bindingIfPresent instead.
        case  LAYOUT_PRODUCT_DETAIL_EMPTY_FRAGMENT: {
          if ("layout/pf_product_product_detail_empty_fragment_0".equals(tag)) {
            return new PfProductProductDetailEmptyFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pf_product_product_detail_empty_fragment is invalid. Received: " + tag);
        }
        // Code 51 is a lookup by name; its tag differs from code 50's only by the _list segment,
        // which is enough for equals to tell them apart.
        case  LAYOUT_PRODUCT_DETAIL_EMPTY_LIST_FRAGMENT: {
          if ("layout/pf_product_product_detail_empty_list_fragment_0".equals(tag)) {
            return bindingIfPresent("PfProductProductDetailEmptyListFragmentBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for pf_product_product_detail_empty_list_fragment is invalid. Received: " + tag);
        }
        // Code 52, the product-detail fragment layout, is looked up by name with the root view.
        case  LAYOUT_PRODUCT_DETAIL_FRAGMENT_LAYOUT: {
          if ("layout/pf_product_product_detail_fragment_layout_0".equals(tag)) {
            return bindingIfPresent("PfProductProductDetailFragmentLayoutBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for pf_product_product_detail_fragment_layout is invalid. Received: " + tag);
        }
        // Code 53, the gallery pendant, is looked up by name; code 54, the gallery video item, is
        // built directly.
        case  LAYOUT_PRODUCT_DETAIL_GALLERY_PENDANT_LAYOUT: {
          if ("layout/pf_product_product_detail_gallery_pendant_layout_0".equals(tag)) {
            return bindingIfPresent("PfProductProductDetailGalleryPendantLayoutBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for pf_product_product_detail_gallery_pendant_layout is invalid. Received: " + tag);
        }
        // Code 54 is built directly from the imported gallery-video binding class.
        case  LAYOUT_PRODUCT_DETAIL_GALLERY_VIDEO_ITEM: {
          if ("layout/pf_product_product_detail_gallery_video_item_0".equals(tag)) {
            return new PfProductProductDetailGalleryVideoItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pf_product_product_detail_gallery_video_item is invalid. Received: " + tag);
        }
        // Code 55, the home button, is looked up by name; code 111, the live button, follows the
        // same pattern with its own tag.
        case  LAYOUT_PRODUCT_DETAIL_HOME_BUTTON_LAYOUT: {
          if ("layout/pf_product_product_detail_home_button_layout_0".equals(tag)) {
            return bindingIfPresent("PfProductProductDetailHomeButtonLayoutBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for pf_product_product_detail_home_button_layout is invalid. Received: " + tag);
        }
        // Code 56, the insurance select view, is looked up by name; it is separate from codes 70
        // to 72, whose names start with item_.
        case  LAYOUT_PRODUCT_DETAIL_INSURANCE_SELECT_VIEW: {
          if ("layout/pf_product_product_detail_insurance_select_view_0".equals(tag)) {
            return bindingIfPresent("PfProductProductDetailInsuranceSelectViewBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for pf_product_product_detail_insurance_select_view is invalid. Received: " + tag);
        }
        // Code 57 opens the add-buy group of codes 57 to 60; each of them is resolved by simple
        // name from the single root.
        case  LAYOUT_PRODUCT_DETAIL_ITEM_ADD_BUY: {
          if ("layout/pf_product_product_detail_item_add_buy_0".equals(tag)) {
            return bindingIfPresent("PfProductProductDetailItemAddBuyBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for pf_product_product_detail_item_add_buy is invalid. Received: " + tag);
        }
        // Code 58, the add-buy item, is looked up by name; its tag inserts _item after add_buy.
        case  LAYOUT_PRODUCT_DETAIL_ITEM_ADD_BUY_ITEM: {
          if ("layout/pf_product_product_detail_item_add_buy_item_0".equals(tag)) {
            return bindingIfPresent("PfProductProductDetailItemAddBuyItemBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for pf_product_product_detail_item_add_buy_item is invalid. Received: " + tag);
        }
        // Code 59, add-buy matching, is looked up by name; its title layout is code 60.
        case  LAYOUT_PRODUCT_DETAIL_ITEM_ADD_BUY_MATCHING: {
          if ("layout/pf_product_product_detail_item_add_buy_matching_0".equals(tag)) {
            return bindingIfPresent("PfProductProductDetailItemAddBuyMatchingBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for pf_product_product_detail_item_add_buy_matching is invalid. Received: " + tag);
        }
        // Code 60, the matching title, is the longest name in the add-buy group; its class name
        // appends Title before BindingImpl.
        case  LAYOUT_PRODUCT_DETAIL_ITEM_ADD_BUY_MATCHING_TITLE: {
          if ("layout/pf_product_product_detail_item_add_buy_matching_title_0".equals(tag)) {
            return bindingIfPresent("PfProductProductDetailItemAddBuyMatchingTitleBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for pf_product_product_detail_item_add_buy_matching_title is invalid. Received: " + tag);
        }
        // Code 61, the bottom recommend item, is looked up by name; code 29 is the separate bottom
        // recommend title.
        case  LAYOUT_PRODUCT_DETAIL_ITEM_BOTTOM_RECOMMEND: {
          if ("layout/pf_product_product_detail_item_bottom_recommend_0".equals(tag)) {
            return bindingIfPresent("PfProductProductDetailItemBottomRecommendBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for pf_product_product_detail_item_bottom_recommend is invalid. Received: " + tag);
        }
        // Code 62, the change-new item, is looked up by name; code 26 covers the bottom change-new
        // layout.
        case  LAYOUT_PRODUCT_DETAIL_ITEM_CHANGE_NEW: {
          if ("layout/pf_product_product_detail_item_change_new_0".equals(tag)) {
            return bindingIfPresent("PfProductProductDetailItemChangeNewBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for pf_product_product_detail_item_change_new is invalid. Received: " + tag);
        }
        // Code 63 is the delivery item; code 64 adds _address to the tag and is checked as a
        // different string.
        case  LAYOUT_PRODUCT_DETAIL_ITEM_DELIVERY: {
          if ("layout/pf_product_product_detail_item_delivery_0".equals(tag)) {
            return bindingIfPresent("PfProductProductDetailItemDeliveryBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for pf_product_product_detail_item_delivery is invalid. Received: " + tag);
        }
        // Code 64, the delivery address item, is looked up by name; code 14 is the separate
        // delivery address dialog layout.
        case  LAYOUT_PRODUCT_DETAIL_ITEM_DELIVERY_ADDRESS: {
          if ("layout/pf_product_product_detail_item_delivery_address_0".equals(tag)) {
            return bindingIfPresent("PfProductProductDetailItemDeliveryAddressBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for pf_product_product_detail_item_delivery_address is invalid. Received: " + tag);
        }
        // Code 65 is the dialog add-buy item, looked up by name; it is not in the 57 to 60 group
        // because its name continues with item_dialog.
        case  LAYOUT_PRODUCT_DETAIL_ITEM_DIALOG_ADD_BUY: {
          if ("layout/pf_product_product_detail_item_dialog_add_buy_0".equals(tag)) {
            return bindingIfPresent("PfProductProductDetailItemDialogAddBuyBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for pf_product_product_detail_item_dialog_add_buy is invalid. Received: " + tag);
        }
        // Code 66, the dialog vip banner, is looked up by name from the root view.
        case  LAYOUT_PRODUCT_DETAIL_ITEM_DIALOG_VIP_BANNER: {
          if ("layout/pf_product_product_detail_item_dialog_vip_banner_0".equals(tag)) {
            return bindingIfPresent("PfProductProductDetailItemDialogVipBannerBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for pf_product_product_detail_item_dialog_vip_banner is invalid. Received: " + tag);
        }
        // Code 67, the discount label, is looked up by name from the single root.
        case  LAYOUT_PRODUCT_DETAIL_ITEM_DISCOUNT_LABEL: {
          if ("layout/pf_product_product_detail_item_discount_label_0".equals(tag)) {
            return bindingIfPresent("PfProductProductDetailItemDiscountLabelBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for pf_product_product_detail_item_discount_label is invalid. Received: " + tag);
        }
        // Code 68, the evaluation item, is looked up by name; the nested evaluation parts are
        // codes 73 to 75.
        case  LAYOUT_PRODUCT_DETAIL_ITEM_EVALUATION: {
          if ("layout/pf_product_product_detail_item_evaluation_0".equals(tag)) {
            return bindingIfPresent("PfProductProductDetailItemEvaluationBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for pf_product_product_detail_item_evaluation is invalid. Received: " + tag);
        }
        // Code 69, the extend-info item, is looked up by name; codes 12 and 22 are separate
        // extend-info layouts with multi-root bindings.
        case  LAYOUT_PRODUCT_DETAIL_ITEM_EXTEND_INFO: {
          if ("layout/pf_product_product_detail_item_extend_info_0".equals(tag)) {
            return bindingIfPresent("PfProductProductDetailItemExtendInfoBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for pf_product_product_detail_item_extend_info is invalid. Received: " + tag);
        }
        // Code 70, the insurance select item, is looked up by name; its tag is a prefix of code
        // 71's, yet equals rejects the longer tag here.
        case  LAYOUT_PRODUCT_DETAIL_ITEM_INSURANCE_SELECT: {
          if ("layout/pf_product_product_detail_item_insurance_select_0".equals(tag)) {
            return bindingIfPresent("PfProductProductDetailItemInsuranceSelectBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for pf_product_product_detail_item_insurance_select is invalid. Received: " + tag);
        }
        // Code 71, the insurance select tag, is looked up by name with the root view.
        case  LAYOUT_PRODUCT_DETAIL_ITEM_INSURANCE_SELECT_TAG: {
          if ("layout/pf_product_product_detail_item_insurance_select_tag_0".equals(tag)) {
            return bindingIfPresent("PfProductProductDetailItemInsuranceSelectTagBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for pf_product_product_detail_item_insurance_select_tag is invalid. Received: " + tag);
        }
        // Code 72, the insurance view item, is looked up by name.
        case  LAYOUT_PRODUCT_DETAIL_ITEM_INSURANCE_VIEW: {
          if ("layout/pf_product_product_detail_item_insurance_view_0".equals(tag)) {
            return bindingIfPresent("PfProductProductDetailItemInsuranceViewBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for pf_product_product_detail_item_insurance_view is invalid. Received: " + tag);
        }
        // Code 73 keeps the doubled item_item of its layout name, as is, in both the tag and the
        // class name; it is looked up by name.
        case  LAYOUT_PRODUCT_DETAIL_ITEM_ITEM_EVALUATION_COMMENT: {
          if ("layout/pf_product_product_detail_item_item_evaluation_comment_0".equals(tag)) {
            return bindingIfPresent("PfProductProductDetailItemItemEvaluationCommentBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for pf_product_product_detail_item_item_evaluation_comment is invalid. Received: " + tag);
        }
        // Code 74, evaluation more, is looked up by name from the single root.
        case  LAYOUT_PRODUCT_DETAIL_ITEM_ITEM_EVALUATION_MORE: {
          if ("layout/pf_product_product_detail_item_item_evaluation_more_0".equals(tag)) {
            return bindingIfPresent("PfProductProductDetailItemItemEvaluationMoreBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for pf_product_product_detail_item_item_evaluation_more is invalid. Received: " + tag);
        }
        // Code 75, evaluation tags, is the last of the item_item group and is looked up by name.
        case  LAYOUT_PRODUCT_DETAIL_ITEM_ITEM_EVALUATION_TAGS: {
          if ("layout/pf_product_product_detail_item_item_evaluation_tags_0".equals(tag)) {
            return bindingIfPresent("PfProductProductDetailItemItemEvaluationTagsBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for pf_product_product_detail_item_item_evaluation_tags is invalid. Received: " + tag);
        }
        // Code 76 is the laser item; the tag for code 77 extends it with _personal.
        case  LAYOUT_PRODUCT_DETAIL_ITEM_LASER: {
          if ("layout/pf_product_product_detail_item_laser_0".equals(tag)) {
            return bindingIfPresent("PfProductProductDetailItemLaserBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for pf_product_product_detail_item_laser is invalid. Received: " + tag);
        }
        // Code 77, laser personal, is looked up by name; only its own full tag passes.
        case  LAYOUT_PRODUCT_DETAIL_ITEM_LASER_PERSONAL: {
          if ("layout/pf_product_product_detail_item_laser_personal_0".equals(tag)) {
            return bindingIfPresent("PfProductProductDetailItemLaserPersonalBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for pf_product_product_detail_item_laser_personal is invalid. Received: " + tag);
        }
        // Code 78, the new price bar item, is looked up by name; code 83 is the price bar item
        // without new_, with its own tag.
        case  LAYOUT_PRODUCT_DETAIL_ITEM_NEW_PRICE_BAR: {
          if ("layout/pf_product_product_detail_item_new_price_bar_0".equals(tag)) {
            return bindingIfPresent("PfProductProductDetailItemNewPriceBarBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for pf_product_product_detail_item_new_price_bar is invalid. Received: " + tag);
        }
        // Code 79, the new sku item, is looked up by name; codes 37 and 107 are the other sku
        // layouts.
        case  LAYOUT_PRODUCT_DETAIL_ITEM_NEW_SKU: {
          if ("layout/pf_product_product_detail_item_new_sku_0".equals(tag)) {
            return bindingIfPresent("PfProductProductDetailItemNewSkuBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for pf_product_product_detail_item_new_sku is invalid. Received: " + tag);
        }
        // Code 80 writes onlinestore as one word, so the class is spelled Onlinestore with no
        // inner capital.
        case  LAYOUT_PRODUCT_DETAIL_ITEM_ONLINESTORE: {
          if ("layout/pf_product_product_detail_item_onlinestore_0".equals(tag)) {
            return bindingIfPresent("PfProductProductDetailItemOnlinestoreBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for pf_product_product_detail_item_onlinestore is invalid. Received: " + tag);
        }
        // Code 81, params comparison, is one of the product-detail items built directly from an
        // imported class.
        case  LAYOUT_PRODUCT_DETAIL_ITEM_PARAMS_COMPARISON: {
          if ("layout/pf_product_product_detail_item_params_comparison_0".equals(tag)) {
            return new PfProductProductDetailItemParamsComparisonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pf_product_product_detail_item_params_comparison is invalid. Received: " + tag);
        }
        // Code 82, preferential bottom, is looked up by name from the root view.
        case  LAYOUT_PRODUCT_DETAIL_ITEM_PREFERENTIAL_BOTTOM: {
          if ("layout/pf_product_product_detail_item_preferential_bottom_0".equals(tag)) {
            return bindingIfPresent("PfProductProductDetailItemPreferentialBottomBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for pf_product_product_detail_item_preferential_bottom is invalid. Received: " + tag);
        }
        // Code 83, the price bar item, is looked up by name from the single root, unlike code 24's
        // multi-root price bar.
        case  LAYOUT_PRODUCT_DETAIL_ITEM_PRICE_BAR: {
          if ("layout/pf_product_product_detail_item_price_bar_0".equals(tag)) {
            return bindingIfPresent("PfProductProductDetailItemPriceBarBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for pf_product_product_detail_item_price_bar is invalid. Received: " + tag);
        }
        // Code 84 is the product advertise layout; code 85 is its item layout.
        case  LAYOUT_PRODUCT_DETAIL_ITEM_PRODUCT_ADVERTISE: {
          if ("layout/pf_product_product_detail_item_product_advertise_0".equals(tag)) {
            return bindingIfPresent("PfProductProductDetailItemProductAdvertiseBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for pf_product_product_detail_item_product_advertise is invalid. Received: " + tag);
        }
        // Code 85, the advertise item, is looked up by name; its tag extends code 84's with _item.
        case  LAYOUT_PRODUCT_DETAIL_ITEM_PRODUCT_ADVERTISE_ITEM: {
          if ("layout/pf_product_product_detail_item_product_advertise_item_0".equals(tag)) {
            return bindingIfPresent("PfProductProductDetailItemProductAdvertiseItemBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for pf_product_product_detail_item_product_advertise_item is invalid. Received: " + tag);
        }
        // Code 86 is product content; codes 87 to 89 extend its name with _big, _more and _small.
        case  LAYOUT_PRODUCT_DETAIL_ITEM_PRODUCT_CONTENT: {
          if ("layout/pf_product_product_detail_item_product_content_0".equals(tag)) {
            return bindingIfPresent("PfProductProductDetailItemProductContentBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for pf_product_product_detail_item_product_content is invalid. Received: " + tag);
        }
        // Code 87, the big content variant, is looked up by name.
        case  LAYOUT_PRODUCT_DETAIL_ITEM_PRODUCT_CONTENT_BIG: {
          if ("layout/pf_product_product_detail_item_product_content_big_0".equals(tag)) {
            return bindingIfPresent("PfProductProductDetailItemProductContentBigBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for pf_product_product_detail_item_product_content_big is invalid. Received: " + tag);
        }
        // Code 88, the more content variant, is looked up by name.
        case  LAYOUT_PRODUCT_DETAIL_ITEM_PRODUCT_CONTENT_MORE: {
          if ("layout/pf_product_product_detail_item_product_content_more_0".equals(tag)) {
            return bindingIfPresent("PfProductProductDetailItemProductContentMoreBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for pf_product_product_detail_item_product_content_more is invalid. Received: " + tag);
        }
        // Code 89, the small content variant and last of the four, is looked up by name.
        case  LAYOUT_PRODUCT_DETAIL_ITEM_PRODUCT_CONTENT_SMALL: {
          if ("layout/pf_product_product_detail_item_product_content_small_0".equals(tag)) {
            return bindingIfPresent("PfProductProductDetailItemProductContentSmallBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for pf_product_product_detail_item_product_content_small is invalid. Received: " + tag);
        }
        // Code 90 begins the product_details group of codes 90 to 94, all looked up by name.
        case  LAYOUT_PRODUCT_DETAIL_ITEM_PRODUCT_DETAILS_IMAGE: {
          if ("layout/pf_product_product_detail_item_product_details_image_0".equals(tag)) {
            return bindingIfPresent("PfProductProductDetailItemProductDetailsImageBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for pf_product_product_detail_item_product_details_image is invalid. Received: " + tag);
        }
        // Code 91, the details item title, is looked up by name; the repeated item segment stays
        // in the class name.
        case  LAYOUT_PRODUCT_DETAIL_ITEM_PRODUCT_DETAILS_ITEM_TITLE: {
          if ("layout/pf_product_product_detail_item_product_details_item_title_0".equals(tag)) {
            return bindingIfPresent("PfProductProductDetailItemProductDetailsItemTitleBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for pf_product_product_detail_item_product_details_item_title is invalid. Received: " + tag);
        }
        // Code 92, the details pack list, is looked up by name.
        case  LAYOUT_PRODUCT_DETAIL_ITEM_PRODUCT_DETAILS_PACK_LIST: {
          if ("layout/pf_product_product_detail_item_product_details_pack_list_0".equals(tag)) {
            return bindingIfPresent("PfProductProductDetailItemProductDetailsPackListBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for pf_product_product_detail_item_product_details_pack_list is invalid. Received: " + tag);
        }
        // Code 93, the details specifications, is looked up by name.
        case  LAYOUT_PRODUCT_DETAIL_ITEM_PRODUCT_DETAILS_SPECIFICATIONS: {
          if ("layout/pf_product_product_detail_item_product_details_specifications_0".equals(tag)) {
            return bindingIfPresent("PfProductProductDetailItemProductDetailsSpecificationsBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for pf_product_product_detail_item_product_details_specifications is invalid. Received: " + tag);
        }
        // Code 94, the details video, closes the product_details group.
        case  LAYOUT_PRODUCT_DETAIL_ITEM_PRODUCT_DETAILS_VIDEO: {
          if ("layout/pf_product_product_detail_item_product_details_video_0".equals(tag)) {
            return bindingIfPresent("PfProductProductDetailItemProductDetailsVideoBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for pf_product_product_detail_item_product_details_video is invalid. Received: " + tag);
        }
        // Code 95, the product name item, is looked up by name from the root view.
        case  LAYOUT_PRODUCT_DETAIL_ITEM_PRODUCT_NAME: {
          if ("layout/pf_product_product_detail_item_product_name_0".equals(tag)) {
            return bindingIfPresent("PfProductProductDetailItemProductNameBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for pf_product_product_detail_item_product_name is invalid. Received: " + tag);
        }
        // Code 96 is the product service item; code 97 extends its tag with _description.
        case  LAYOUT_PRODUCT_DETAIL_ITEM_PRODUCT_SERVICE: {
          if ("layout/pf_product_product_detail_item_product_service_0".equals(tag)) {
            return bindingIfPresent("PfProductProductDetailItemProductServiceBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for pf_product_product_detail_item_product_service is invalid. Received: " + tag);
        }
        // Code 97, the service description item, is looked up by name; codes 47, 113 and 114 are
        // separate service-description layouts.
        case  LAYOUT_PRODUCT_DETAIL_ITEM_PRODUCT_SERVICE_DESCRIPTION: {
          if ("layout/pf_product_product_detail_item_product_service_description_0".equals(tag)) {
            return bindingIfPresent("PfProductProductDetailItemProductServiceDescriptionBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for pf_product_product_detail_item_product_service_description is invalid. Received: " + tag);
        }
        // Code 98, the promo item, is looked up by name; codes 112, 116 and 117 are other promo
        // layouts with different tags.
        case  LAYOUT_PRODUCT_DETAIL_ITEM_PROMO: {
          if ("layout/pf_product_product_detail_item_promo_0".equals(tag)) {
            return bindingIfPresent("PfProductProductDetailItemPromoBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for pf_product_product_detail_item_promo is invalid. Received: " + tag);
        }
        // Code 99, the ranking item, is looked up by name.
        case  LAYOUT_PRODUCT_DETAIL_ITEM_RANKING: {
          if ("layout/pf_product_product_detail_item_ranking_0".equals(tag)) {
            return bindingIfPresent("PfProductProductDetailItemRankingBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for pf_product_product_detail_item_ranking is invalid. Received: " + tag);
        }
        // Code 100 heads the recommend-for-you group of codes 100 to 102, all looked up by name.
        case  LAYOUT_PRODUCT_DETAIL_ITEM_RECOMMEND_FOR_YOU: {
          if ("layout/pf_product_product_detail_item_recommend_for_you_0".equals(tag)) {
            return bindingIfPresent("PfProductProductDetailItemRecommendForYouBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for pf_product_product_detail_item_recommend_for_you is invalid. Received: " + tag);
        }
        // Code 101, recommend-for-you product, is looked up by name.
        case  LAYOUT_PRODUCT_DETAIL_ITEM_RECOMMEND_FOR_YOU_PRODUCT: {
          if ("layout/pf_product_product_detail_item_recommend_for_you_product_0".equals(tag)) {
            return bindingIfPresent("PfProductProductDetailItemRecommendForYouProductBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for pf_product_product_detail_item_recommend_for_you_product is invalid. Received: " + tag);
        }
        // Code 102 has the longest name in its group; the class name repeats every segment before
        // BindingImpl.
        case  LAYOUT_PRODUCT_DETAIL_ITEM_RECOMMEND_FOR_YOU_PRODUCT_ITEM: {
          if ("layout/pf_product_product_detail_item_recommend_for_you_product_item_0".equals(tag)) {
            return bindingIfPresent("PfProductProductDetailItemRecommendForYouProductItemBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for pf_product_product_detail_item_recommend_for_you_product_item is invalid. Received: " + tag);
        }
        // Code 103 writes sameseries as one word in both the tag and the class name (Sameseries).
        case  LAYOUT_PRODUCT_DETAIL_ITEM_SAMESERIES: {
          if ("layout/pf_product_product_detail_item_sameseries_0".equals(tag)) {
            return bindingIfPresent("PfProductProductDetailItemSameseriesBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for pf_product_product_detail_item_sameseries is invalid. Received: " + tag);
        }
        // Code 104, the selling point item; codes 105 and 106 are its parameter and one-word
        // sellingpointview variants.
        case  LAYOUT_PRODUCT_DETAIL_ITEM_SELLING_POINT: {
          if ("layout/pf_product_product_detail_item_selling_point_0".equals(tag)) {
            return bindingIfPresent("PfProductProductDetailItemSellingPointBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for pf_product_product_detail_item_selling_point is invalid. Received: " + tag);
        }
        // Code 105, selling point parameter, is looked up by name.
        case  LAYOUT_PRODUCT_DETAIL_ITEM_SELLING_POINT_PARAMETER: {
          if ("layout/pf_product_product_detail_item_selling_point_parameter_0".equals(tag)) {
            return bindingIfPresent("PfProductProductDetailItemSellingPointParameterBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for pf_product_product_detail_item_selling_point_parameter is invalid. Received: " + tag);
        }
        // Code 106 writes sellingpointview as one word, so the class is Sellingpointview with no
        // inner capitals.
        case  LAYOUT_PRODUCT_DETAIL_ITEM_SELLINGPOINTVIEW: {
          if ("layout/pf_product_product_detail_item_sellingpointview_0".equals(tag)) {
            return bindingIfPresent("PfProductProductDetailItemSellingpointviewBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for pf_product_product_detail_item_sellingpointview is invalid. Received: " + tag);
        }
        // Code 107, the page sku item, is looked up by name; its tag is shorter than code 108's,
        // and only an exact match counts.
        case  LAYOUT_PRODUCT_DETAIL_ITEM_SKU: {
          if ("layout/pf_product_product_detail_item_sku_0".equals(tag)) {
            return bindingIfPresent("PfProductProductDetailItemSkuBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for pf_product_product_detail_item_sku is invalid. Received: " + tag);
        }
        // Code 108, sku discount information, is looked up by name.
        case  LAYOUT_PRODUCT_DETAIL_ITEM_SKU_DISCOUNT_INFORMATION: {
          if ("layout/pf_product_product_detail_item_sku_discount_information_0".equals(tag)) {
            return bindingIfPresent("PfProductProductDetailItemSkuDiscountInformationBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for pf_product_product_detail_item_sku_discount_information is invalid. Received: " + tag);
        }
        // Code 109, the vip service item, is looked up by name.
        case  LAYOUT_PRODUCT_DETAIL_ITEM_VIP_SERVICE: {
          if ("layout/pf_product_product_detail_item_vip_service_0".equals(tag)) {
            return bindingIfPresent("PfProductProductDetailItemVipServiceBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for pf_product_product_detail_item_vip_service is invalid. Received: " + tag);
        }
        // Code 110 keeps ji_fen as two words, giving JiFen in the class name; it is looked up by
        // name.
        case  LAYOUT_PRODUCT_DETAIL_JI_FEN_VALUE: {
          if ("layout/pf_product_product_detail_ji_fen_value_0".equals(tag)) {
            return bindingIfPresent("PfProductProductDetailJiFenValueBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for pf_product_product_detail_ji_fen_value is invalid. Received: " + tag);
        }
        // Code 111, the live button layout, is looked up by name.
        case  LAYOUT_PRODUCT_DETAIL_LIVE_BUTTON_LAYOUT: {
          if ("layout/pf_product_product_detail_live_button_layout_0".equals(tag)) {
            return bindingIfPresent("PfProductProductDetailLiveButtonLayoutBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for pf_product_product_detail_live_button_layout is invalid. Received: " + tag);
        }
        // Code 112 is the promo layout without the item_ segment; it is looked up by name.
        case  LAYOUT_PRODUCT_DETAIL_PROMO: {
          if ("layout/pf_product_product_detail_promo_0".equals(tag)) {
            return bindingIfPresent("PfProductProductDetailPromoBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for pf_product_product_detail_promo is invalid. Received: " + tag);
        }
        // Code 113, the service description item, is looked up by name; code 114, its title item,
        // is built directly.
        case  LAYOUT_PRODUCT_DETAIL_SERVICE_DESCRIPTION_ITEM: {
          if ("layout/pf_product_product_detail_service_description_item_0".equals(tag)) {
            return bindingIfPresent("PfProductProductDetailServiceDescriptionItemBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for pf_product_product_detail_service_description_item is invalid. Received: " + tag);
        }
        // Code 114 is built directly from an imported class, unlike its neighbour 113.
        case  LAYOUT_PRODUCT_DETAIL_SERVICE_DESCRIPTION_TITLE_ITEM: {
          if ("layout/pf_product_product_detail_service_description_title_item_0".equals(tag)) {
            return new PfProductProductDetailServiceDescriptionTitleItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pf_product_product_detail_service_description_title_item is invalid. Received: " + tag);
        }
        // Code 115, the toolbar layout, is looked up by name from the root view.
        case  LAYOUT_PRODUCT_DETAIL_TOOLBAR_LAYOUT: {
          if ("layout/pf_product_product_detail_toolbar_layout_0".equals(tag)) {
            return bindingIfPresent("PfProductProductDetailToolbarLayoutBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for pf_product_product_detail_toolbar_layout is invalid. Received: " + tag);
        }
        // Code 116 is built directly; its tag contains view_layout_promo.
        case  LAYOUT_PRODUCT_DETAIL_VIEW_LAYOUT_PROMO: {
          if ("layout/pf_product_product_detail_view_layout_promo_0".equals(tag)) {
            return new PfProductProductDetailViewLayoutPromoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pf_product_product_detail_view_layout_promo is invalid. Received: " + tag);
        }
        // Code 117 is built directly and is the last of the product_product_detail run that began
        // at code 26.
        case  LAYOUT_PRODUCT_DETAIL_VIEW_PROMO_TAG: {
          if ("layout/pf_product_product_detail_view_promo_tag_0".equals(tag)) {
            return new PfProductProductDetailViewPromoTagBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pf_product_product_detail_view_promo_tag is invalid. Received: " + tag);
        }
        // Code 118, the gallery view holder, is looked up by name.
        case  LAYOUT_PRODUCT_GALLERY_VIEW_HOLDER: {
          if ("layout/pf_product_product_gallery_view_holder_0".equals(tag)) {
            return bindingIfPresent("PfProductProductGalleryViewHolderBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for pf_product_product_gallery_view_holder is invalid. Received: " + tag);
        }
        // Code 119, the list content item, is looked up by name; codes 120 and 121 are built
        // directly.
        case  LAYOUT_PRODUCT_LIST_CONTENT_ITEM: {
          if ("layout/pf_product_product_list_content_item_0".equals(tag)) {
            return bindingIfPresent("PfProductProductListContentItemBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for pf_product_product_list_content_item is invalid. Received: " + tag);
        }
        // Code 120, the list content layout, is built directly from its imported class.
        case  LAYOUT_PRODUCT_LIST_CONTENT_LAYOUT: {
          if ("layout/pf_product_product_list_content_layout_0".equals(tag)) {
            return new PfProductProductListContentLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pf_product_product_list_content_layout is invalid. Received: " + tag);
        }
        // Code 121, the list layout, is built directly from its imported class.
        case  LAYOUT_PRODUCT_LIST_LAYOUT: {
          if ("layout/pf_product_product_list_layout_0".equals(tag)) {
            return new PfProductProductListLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pf_product_product_list_layout is invalid. Received: " + tag);
        }
        // Code 122 heads the lite group of codes 122 to 124, all looked up by name.
        case  LAYOUT_PRODUCT_LITE_ACTIVITY: {
          if ("layout/pf_product_product_lite_activity_0".equals(tag)) {
            return bindingIfPresent("PfProductProductLiteActivityBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for pf_product_product_lite_activity is invalid. Received: " + tag);
        }
        // Code 123, the lite list card, is looked up by name.
        case  LAYOUT_PRODUCT_LITE_LIST_CARD_LAYOUT: {
          if ("layout/pf_product_product_lite_list_card_layout_0".equals(tag)) {
            return bindingIfPresent("PfProductProductLiteListCardLayoutBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for pf_product_product_lite_list_card_layout is invalid. Received: " + tag);
        }
        // Code 124, the lite list fragment, is looked up by name.
        case  LAYOUT_PRODUCT_LITE_LIST_FRAGMENT_LAYOUT: {
          if ("layout/pf_product_product_lite_list_fragment_layout_0".equals(tag)) {
            return bindingIfPresent("PfProductProductLiteListFragmentLayoutBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for pf_product_product_lite_list_fragment_layout is invalid. Received: " + tag);
        }
        // Code 125, the main activity layout, is looked up by name from the root view.
        case  LAYOUT_PRODUCT_MAIN_ACTIVITY: {
          if ("layout/pf_product_product_main_activity_0".equals(tag)) {
            return bindingIfPresent("PfProductProductMainActivityBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for pf_product_product_main_activity is invalid. Received: " + tag);
        }
        // Code 126, the network error layout, is looked up by name.
        case  LAYOUT_PRODUCT_NETWORK_ERROR_LAYOUT: {
          if ("layout/pf_product_product_network_error_layout_0".equals(tag)) {
            return bindingIfPresent("PfProductProductNetworkErrorLayoutBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for pf_product_product_network_error_layout is invalid. Received: " + tag);
        }
        // Code 127 has the longest name in this group; the class name runs from PfProductProduct
        // to FragmentLayout before BindingImpl.
        case  LAYOUT_PRODUCT_PREFERENTIAL_INSTALLMENT_FRAGMENT_LAYOUT: {
          if ("layout/pf_product_product_preferential_installment_fragment_layout_0".equals(tag)) {
            return bindingIfPresent("PfProductProductPreferentialInstallmentFragmentLayoutBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for pf_product_product_preferential_installment_fragment_layout is invalid. Received: " + tag);
        }
        // Code 128, the preview fragment, is looked up by name.
        case  LAYOUT_PRODUCT_PREVIEW_FRAGMENT: {
          if ("layout/pf_product_product_preview_fragment_0".equals(tag)) {
            return bindingIfPresent("PfProductProductPreviewFragmentBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for pf_product_product_preview_fragment is invalid. Received: " + tag);
        }
        // Code 129, the remind layout, is built directly from its imported class.
        case  LAYOUT_PRODUCT_REMIND_LAYOUT: {
          if ("layout/pf_product_product_remind_layout_0".equals(tag)) {
            return new PfProductProductRemindLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pf_product_product_remind_layout is invalid. Received: " + tag);
        }
        // Code 130, the stay-dialog preferential info item, is built directly.
        case  LAYOUT_PRODUCT_STAY_DIALOG_PREFERENTIAL_INFO_ITEM: {
          if ("layout/pf_product_product_stay_dialog_preferential_info_item_0".equals(tag)) {
            return new PfProductProductStayDialogPreferentialInfoItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pf_product_product_stay_dialog_preferential_info_item is invalid. Received: " + tag);
        }
        // Code 131, the stay-dialog product item, is built directly; it shares the stay_dialog
        // prefix with code 130 but has its own tag.
        case  LAYOUT_PRODUCT_STAY_DIALOG_PRODUCT_ITEM: {
          if ("layout/pf_product_product_stay_dialog_product_item_0".equals(tag)) {
            return new PfProductProductStayDialogProductItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pf_product_product_stay_dialog_product_item is invalid. Received: " + tag);
        }
        // Code 132, the result fragment, is looked up by name; its name has no product_product
        // segment.
        case  LAYOUT_RESULT_FRAGMENT_LAYOUT: {
          if ("layout/pf_product_result_fragment_layout_0".equals(tag)) {
            return bindingIfPresent("PfProductResultFragmentLayoutBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for pf_product_result_fragment_layout is invalid. Received: " + tag);
        }
        // Code 133 opens the search group of codes 133 to 143; the search activity layout is
        // looked up by name.
        case  LAYOUT_SEARCH_ACTIVITY_LAYOUT: {
          if ("layout/pf_product_search_activity_layout_0".equals(tag)) {
            return bindingIfPresent("PfProductSearchActivityLayoutBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for pf_product_search_activity_layout is invalid. Received: " + tag);
        }
        // Code 134 is built directly with a one-element array, since its constructor takes the
        // roots as an array; the View[] overload passes the full array.
        case  LAYOUT_SEARCH_BRAND_INFO_LAYOUT: {
          if ("layout/pf_product_search_brand_info_layout_0".equals(tag)) {
            return new PfProductSearchBrandInfoLayoutBindingImpl(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for pf_product_search_brand_info_layout is invalid. Received: " + tag);
        }
        // Code 135 is multi-root and looked up by name with a one-element array; its tag is the
        // shortest of the three search-brand tags.
        case  LAYOUT_SEARCH_BRAND_LAYOUT: {
          if ("layout/pf_product_search_brand_layout_0".equals(tag)) {
            return bindingIfPresent("PfProductSearchBrandLayoutBindingImpl", component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for pf_product_search_brand_layout is invalid. Received: " + tag);
        }
        // Code 136 is built directly with a one-element array and is the last of the five imported
        // multi-root classes.
        case  LAYOUT_SEARCH_BRAND_VIDEO_LAYOUT: {
          if ("layout/pf_product_search_brand_video_layout_0".equals(tag)) {
            return new PfProductSearchBrandVideoLayoutBindingImpl(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for pf_product_search_brand_video_layout is invalid. Received: " + tag);
        }
        // Code 137, the search drawer content, is built directly from the single root.
        case  LAYOUT_SEARCH_DRAWER_CONTENT_LAYOUT: {
          if ("layout/pf_product_search_drawer_content_layout_0".equals(tag)) {
            return new PfProductSearchDrawerContentLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pf_product_search_drawer_content_layout is invalid. Received: " + tag);
        }
        // Code 138, the filter-empty layout, is built directly.
        case  LAYOUT_SEARCH_FILTER_EMPTY_LAYOUT: {
          if ("layout/pf_product_search_filter_empty_layout_0".equals(tag)) {
            return new PfProductSearchFilterEmptyLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pf_product_search_filter_empty_layout is invalid. Received: " + tag);
        }
        // Code 139, the recent-browse item, is built directly.
        case  LAYOUT_SEARCH_RECENT_BROWSE_ITEM_LAYOUT: {
          if ("layout/pf_product_search_recent_browse_item_layout_0".equals(tag)) {
            return new PfProductSearchRecentBrowseItemLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pf_product_search_recent_browse_item_layout is invalid. Received: " + tag);
        }
        // Code 140, the result classification item, is looked up by name.
        case  LAYOUT_SEARCH_RESULT_CLASSIFICATION_ITEM: {
          if ("layout/pf_product_search_result_classification_item_0".equals(tag)) {
            return bindingIfPresent("PfProductSearchResultClassificationItemBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for pf_product_search_result_classification_item is invalid. Received: " + tag);
        }
        // Code 141, the search sort panel, is built directly; the category sort panel is code 8.
        case  LAYOUT_SEARCH_SORT_PANEL_LAYOUT: {
          if ("layout/pf_product_search_sort_panel_layout_0".equals(tag)) {
            return new PfProductSearchSortPanelLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pf_product_search_sort_panel_layout is invalid. Received: " + tag);
        }
        // Code 142, the trending item, is looked up by name.
        case  LAYOUT_SEARCH_TRENDING_ITEM_LAYOUT: {
          if ("layout/pf_product_search_trending_item_layout_0".equals(tag)) {
            return bindingIfPresent("PfProductSearchTrendingItemLayoutBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for pf_product_search_trending_item_layout is invalid. Received: " + tag);
        }
        // Code 143, the search view layout, is built directly and closes the search group.
        case  LAYOUT_SEARCH_VIEW_LAYOUT: {
          if ("layout/pf_product_search_view_layout_0".equals(tag)) {
            return new PfProductSearchViewLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pf_product_search_view_layout is invalid. Received: " + tag);
        }
        // Code 144, the sku price layout, is looked up by name.
        case  LAYOUT_SKU_PRICE_LAYOUT: {
          if ("layout/pf_product_sku_price_layout_0".equals(tag)) {
            return bindingIfPresent("PfProductSkuPriceLayoutBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for pf_product_sku_price_layout is invalid. Received: " + tag);
        }
        // Code 145, the top evaluation list item, is built directly from its imported class.
        case  LAYOUT_TOP_EVALUATION_LIST_ITEM: {
          if ("layout/pf_product_top_evaluation_list_item_0".equals(tag)) {
            return new PfProductTopEvaluationListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pf_product_top_evaluation_list_item is invalid. Received: " + tag);
        }
        // Code 146 is the view-price layout; codes 147 and 148 extend its tag with _activity and
        // _activity_bar.
        case  LAYOUT_VIEW_PRICE: {
          if ("layout/pf_product_view_price_0".equals(tag)) {
            return bindingIfPresent("PfProductViewPriceBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for pf_product_view_price is invalid. Received: " + tag);
        }
        // Code 147, view price activity, is looked up by name; only its full tag matches, not code
        // 146's or 148's.
        case  LAYOUT_VIEW_PRICE_ACTIVITY: {
          if ("layout/pf_product_view_price_activity_0".equals(tag)) {
            return bindingIfPresent("PfProductViewPriceActivityBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for pf_product_view_price_activity is invalid. Received: " + tag);
        }
        // Code 148, the last label, is looked up by name with the single root view.
        case  LAYOUT_VIEW_PRICE_ACTIVITY_BAR: {
          if ("layout/pf_product_view_price_activity_bar_0".equals(tag)) {
            return bindingIfPresent("PfProductViewPriceActivityBarBindingImpl", component, view);
          }
          throw new IllegalArgumentException("The tag for pf_product_view_price_activity_bar is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutCodeById has no entry for layoutId, because every code it holds has
    // a case that returns or throws.
    return null;
  }

  /**
   * Handles layouts whose binding takes several root views, and uses views[0] for the tag check. A
   * null or empty array returns null at once. Known layouts outside the ten multi-root codes fall
   * past the switch and return null even when views[0] carries a valid tag. A null tag on views[0]
   * still throws for any known code, because that check comes before the switch.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // Guards views[0] below; without this check an empty array would throw
    // ArrayIndexOutOfBoundsException.
    if(views == null || views.length == 0) {
      return null;
    }
    // Reads the same table as the single-view overload, so both overloads pick the same code for a
    // given layout id.
    int localizedLayoutId = layoutCodeById.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first root's tag is inspected; the tags on views[1] onward are not checked here.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Ten labels: codes 12, 16, 19, 21, 22, 24, 25, 134, 135 and 136. Each matches a case in the
      // single-view overload that wraps its view in an array.
      switch(localizedLayoutId) {
        // Code 12 passes the whole array to bindingIfPresent, so the binding sees every root and
        // not just views[0].
        case  LAYOUT_CROW_FUNDING_EXTEND_INFO_LAYOUT: {
          if ("layout/pf_product_crow_funding_extend_info_layout_0".equals(tag)) {
            return bindingIfPresent("PfProductCrowFundingExtendInfoLayoutBindingImpl", component, views);
          }
          // Thrown when views[0] carries another layout's tag; the other roots are not consulted,
          // even if one of them would match.
          throw new IllegalArgumentException("The tag for pf_product_crow_funding_extend_info_layout is invalid. Received: " + tag);
        }
        // Code 16 builds the imported class from the full array; the single-view overload builds
        // the same class from one root.
        case  LAYOUT_DIALOG_ORDER_BUTTON_LAYOUT: {
          if ("layout/pf_product_dialog_order_button_layout_0".equals(tag)) {
            return new PfProductDialogOrderButtonLayoutBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for pf_product_dialog_order_button_layout is invalid. Received: " + tag);
        }
        // Code 19 is looked up by name with the full array.
        case  LAYOUT_INTEGRAL_PRICE_BAR: {
          if ("layout/pf_product_integral_price_bar_0".equals(tag)) {
            return bindingIfPresent("PfProductIntegralPriceBarBindingImpl", component, views);
          }
          throw new IllegalArgumentException("The tag for pf_product_integral_price_bar is invalid. Received: " + tag);
        }
        // Code 21 is built directly from the full array.
        case  LAYOUT_ORDER_BUTTON_LAYOUT: {
          if ("layout/pf_product_order_button_layout_0".equals(tag)) {
            return new PfProductOrderButtonLayoutBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for pf_product_order_button_layout is invalid. Received: " + tag);
        }
        // Code 22 is built directly from the full array; its length is not checked beyond being at
        // least one.
        case  LAYOUT_PRE_SELL_EXTEND_INFO_LAYOUT: {
          if ("layout/pf_product_pre_sell_extend_info_layout_0".equals(tag)) {
            return new PfProductPreSellExtendInfoLayoutBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for pf_product_pre_sell_extend_info_layout is invalid. Received: " + tag);
        }
        // Code 24, the price bar, is looked up by name with every root view.
        case  LAYOUT_PRICE_BAR: {
          if ("layout/pf_product_price_bar_0".equals(tag)) {
            return bindingIfPresent("PfProductPriceBarBindingImpl", component, views);
          }
          throw new IllegalArgumentException("The tag for pf_product_price_bar is invalid. Received: " + tag);
        }
        // Code 25 is looked up by name; its tag must match exactly, so code 24's tag on views[0]
        // throws here.
        case  LAYOUT_PRICE_BAR_ACTIVITY_VIEW: {
          if ("layout/pf_product_price_bar_activity_view_0".equals(tag)) {
            return bindingIfPresent("PfProductPriceBarActivityViewBindingImpl", component, views);
          }
          throw new IllegalArgumentException("The tag for pf_product_price_bar_activity_view is invalid. Received: " + tag);
        }
        // Code 134 is built directly from the full array.
        case  LAYOUT_SEARCH_BRAND_INFO_LAYOUT: {
          if ("layout/pf_product_search_brand_info_layout_0".equals(tag)) {
            return new PfProductSearchBrandInfoLayoutBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for pf_product_search_brand_info_layout is invalid. Received: " + tag);
        }
        // Code 135 is looked up by name with the full array.
        case  LAYOUT_SEARCH_BRAND_LAYOUT: {
          if ("layout/pf_product_search_brand_layout_0".equals(tag)) {
            return bindingIfPresent("PfProductSearchBrandLayoutBindingImpl", component, views);
          }
          throw new IllegalArgumentException("The tag for pf_product_search_brand_layout is invalid. Received: " + tag);
        }
        // Code 136 is the last multi-root label and is built directly from the full array.
        case  LAYOUT_SEARCH_BRAND_VIDEO_LAYOUT: {
          if ("layout/pf_product_search_brand_video_layout_0".equals(tag)) {
            return new PfProductSearchBrandVideoLayoutBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for pf_product_search_brand_video_layout is invalid. Received: " + tag);
        }
      }
    }
    // Reached for unknown layout ids and for known codes that have no label in this switch.
    return null;
  }

  /**
   * Looks the id up in InnerBrLookup; ids 0 to 15 map to names, and any other id returns null from
   * SparseArray.get. The first call triggers the holder's static initializer, and later calls
   * reuse the table.
   */
  @Override
  public String convertBrIdToString(int localId) {
    return InnerBrLookup.brNamesById.get(localId);
  }

  /**
   * Works as the inverse of the tag checks in getDataBinder. For example,
   * "layout/pf_product_view_price_0" maps to the layout id that layoutCodeById turns into code
   * 146. Returns 0 for a null tag or a tag not in the table, the same "absent" value the
   * layout-code table uses.
   */
  @Override
  public int getLayoutId(String tag) {
    // The early return skips loading InnerLayoutIdLookup; HashMap would accept a null key anyway
    // and simply miss.
    if(tag == null) return 0;
    Integer tmpVal = InnerLayoutIdLookup.layoutIdsByTag.get(tag);
    // tmpVal is unboxed only when non-null, which avoids a NullPointerException for a tag with no
    // entry.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * A holder class: its table is built when the class is first used, which happens in
   * convertBrIdToString, not when the outer class loads.
   */
  private static class InnerBrLookup {
    /**
     * Keyed by dense ids 0 to 15, and the names are returned exactly as stored.
     */
    static final SparseArray<String> brNamesById;

    static {
      // A capacity of 16 matches the sixteen put calls below.
      brNamesById = new SparseArray<String>(16);
      // Id 0 maps to _all; every other name here has a positive id.
      brNamesById.put(0, "_all");
      brNamesById.put(1, "click");
      brNamesById.put(2, "clickListener");
      brNamesById.put(3, "commentResultViewModel");
      brNamesById.put(4, "data");
      brNamesById.put(5, "dataBean");
      brNamesById.put(6, "editViewModel");
      brNamesById.put(7, "entranceViewModel");
      brNamesById.put(8, "observableComment");
      brNamesById.put(9, "recent");
      brNamesById.put(10, "reviewedCommentDetailViewModel");
      brNamesById.put(11, "rightButtonText");
      brNamesById.put(12, "title");
      brNamesById.put(13, "trending");
      brNamesById.put(14, "view");
      brNamesById.put(15, "viewModel");
    }
  }

  /**
   * A holder for the tag-to-layout-id table; it is loaded on the first getLayoutId call with a
   * non-null tag, so a mapper that only binds views never builds this map.
   */
  private static class InnerLayoutIdLookup {
    /**
     * The keys are the same tag strings the getDataBinder cases compare against, and the values
     * are the layout ids used as keys of layoutCodeById. Both tables must list the same 148
     * layouts for getLayoutId and getDataBinder to agree.
     */
    static final HashMap<String, Integer> layoutIdsByTag;

    static {
      // HashMap rounds a capacity of 148 up to a table of 256, whose threshold at the default load
      // factor of 0.75 is 192, so the 148 puts cause no resize.
      layoutIdsByTag = new HashMap<String, Integer>(148);
      // Each key ends in _0, the same suffix every getDataBinder case expects; a tag with another
      // suffix finds no entry, and getLayoutId returns 0.
      layoutIdsByTag.put("layout/pf_product_category_bang_dan_item_0", R.layout.pf_product_category_bang_dan_item);
      layoutIdsByTag.put("layout/pf_product_category_fragment_layout_0", R.layout.pf_product_category_fragment_layout);
      layoutIdsByTag.put("layout/pf_product_category_imge_item_0", R.layout.pf_product_category_imge_item);
      layoutIdsByTag.put("layout/pf_product_category_layout_0", R.layout.pf_product_category_layout);
      layoutIdsByTag.put("layout/pf_product_category_more_item_0", R.layout.pf_product_category_more_item);
      layoutIdsByTag.put("layout/pf_product_category_one_card_item_0", R.layout.pf_product_category_one_card_item);
      layoutIdsByTag.put("layout/pf_product_category_paging_navigation_item_0", R.layout.pf_product_category_paging_navigation_item);
      layoutIdsByTag.put("layout/pf_product_category_sort_panel_layout_0", R.layout.pf_product_category_sort_panel_layout);
      layoutIdsByTag.put("layout/pf_product_category_tab_item_0", R.layout.pf_product_category_tab_item);
      layoutIdsByTag.put("layout/pf_product_category_three_card_item_0", R.layout.pf_product_category_three_card_item);
      layoutIdsByTag.put("layout/pf_product_category_two_card_item_0", R.layout.pf_product_category_two_card_item);
      // This tag is also checked by the View[] overload, where only views[0]'s tag is compared.
      layoutIdsByTag.put("layout/pf_product_crow_funding_extend_info_layout_0", R.layout.pf_product_crow_funding_extend_info_layout);
      layoutIdsByTag.put("layout/pf_product_default_fragment_layout_0", R.layout.pf_product_default_fragment_layout);
      layoutIdsByTag.put("layout/pf_product_detail_delivery_address_dialog_layout_0", R.layout.pf_product_detail_delivery_address_dialog_layout);
      layoutIdsByTag.put("layout/pf_product_detail_top_view_holder_layout_0", R.layout.pf_product_detail_top_view_holder_layout);
      layoutIdsByTag.put("layout/pf_product_dialog_order_button_layout_0", R.layout.pf_product_dialog_order_button_layout);
      layoutIdsByTag.put("layout/pf_product_group_buy_layout_0", R.layout.pf_product_group_buy_layout);
      layoutIdsByTag.put("layout/pf_product_head_category_content_in_page_0", R.layout.pf_product_head_category_content_in_page);
      layoutIdsByTag.put("layout/pf_product_integral_price_bar_0", R.layout.pf_product_integral_price_bar);
      layoutIdsByTag.put("layout/pf_product_loading_view_0", R.layout.pf_product_loading_view);
      layoutIdsByTag.put("layout/pf_product_order_button_layout_0", R.layout.pf_product_order_button_layout);
      layoutIdsByTag.put("layout/pf_product_pre_sell_extend_info_layout_0", R.layout.pf_product_pre_sell_extend_info_layout);
      layoutIdsByTag.put("layout/pf_product_preword_fragment_layout_0", R.layout.pf_product_preword_fragment_layout);
      // The price-bar tag from the worked example; it leads back to code 24 through
      // layoutCodeById.
      layoutIdsByTag.put("layout/pf_product_price_bar_0", R.layout.pf_product_price_bar);
      layoutIdsByTag.put("layout/pf_product_price_bar_activity_view_0", R.layout.pf_product_price_bar_activity_view);
      layoutIdsByTag.put("layout/pf_product_product_detail_bottom_change_new_0", R.layout.pf_product_product_detail_bottom_change_new);
      layoutIdsByTag.put("layout/pf_product_product_detail_bottom_layout_0", R.layout.pf_product_product_detail_bottom_layout);
      layoutIdsByTag.put("layout/pf_product_product_detail_bottom_margin_0", R.layout.pf_product_product_detail_bottom_margin);
      layoutIdsByTag.put("layout/pf_product_product_detail_bottom_recommend_title_0", R.layout.pf_product_product_detail_bottom_recommend_title);
      layoutIdsByTag.put("layout/pf_product_product_detail_comment_details_0", R.layout.pf_product_product_detail_comment_details);
      layoutIdsByTag.put("layout/pf_product_product_detail_dialog_coupon_price_item_0", R.layout.pf_product_product_detail_dialog_coupon_price_item);
      layoutIdsByTag.put("layout/pf_product_product_detail_dialog_gift_item_0", R.layout.pf_product_product_detail_dialog_gift_item);
      layoutIdsByTag.put("layout/pf_product_product_detail_dialog_gift_items_0", R.layout.pf_product_product_detail_dialog_gift_items);
      layoutIdsByTag.put("layout/pf_product_product_detail_dialog_installment_0", R.layout.pf_product_product_detail_dialog_installment);
      layoutIdsByTag.put("layout/pf_product_product_detail_dialog_installment_item_0", R.layout.pf_product_product_detail_dialog_installment_item);
      layoutIdsByTag.put("layout/pf_product_product_detail_dialog_installment_title_0", R.layout.pf_product_product_detail_dialog_installment_title);
      layoutIdsByTag.put("layout/pf_product_product_detail_dialog_item_sku_0", R.layout.pf_product_product_detail_dialog_item_sku);
      layoutIdsByTag.put("layout/pf_product_product_detail_dialog_please_stay_0", R.layout.pf_product_product_detail_dialog_please_stay);
      layoutIdsByTag.put("layout/pf_product_product_detail_dialog_preferential_0", R.layout.pf_product_product_detail_dialog_preferential);
      layoutIdsByTag.put("layout/pf_product_product_detail_dialog_preferential_item_0", R.layout.pf_product_product_detail_dialog_preferential_item);
      layoutIdsByTag.put("layout/pf_product_product_detail_dialog_preferential_item2_0", R.layout.pf_product_product_detail_dialog_preferential_item2);
      layoutIdsByTag.put("layout/pf_product_product_detail_dialog_preferential_item3_0", R.layout.pf_product_product_detail_dialog_preferential_item3);
      layoutIdsByTag.put("layout/pf_product_product_detail_dialog_preferential_item4_0", R.layout.pf_product_product_detail_dialog_preferential_item4);
      layoutIdsByTag.put("layout/pf_product_product_detail_dialog_preferential_item_view_0", R.layout.pf_product_product_detail_dialog_preferential_item_view);
      layoutIdsByTag.put("layout/pf_product_product_detail_dialog_rn_select_product_0", R.layout.pf_product_product_detail_dialog_rn_select_product);
      layoutIdsByTag.put("layout/pf_product_product_detail_dialog_select_product_0", R.layout.pf_product_product_detail_dialog_select_product);
      layoutIdsByTag.put("layout/pf_product_product_detail_dialog_service_description_0", R.layout.pf_product_product_detail_dialog_service_description);
      layoutIdsByTag.put("layout/pf_product_product_detail_dialog_vip_0", R.layout.pf_product_product_detail_dialog_vip);
      layoutIdsByTag.put("layout/pf_product_product_detail_dialog_web_0", R.layout.pf_product_product_detail_dialog_web);
      layoutIdsByTag.put("layout/pf_product_product_detail_empty_fragment_0", R.layout.pf_product_product_detail_empty_fragment);
      layoutIdsByTag.put("layout/pf_product_product_detail_empty_list_fragment_0", R.layout.pf_product_product_detail_empty_list_fragment);
      layoutIdsByTag.put("layout/pf_product_product_detail_fragment_layout_0", R.layout.pf_product_product_detail_fragment_layout);
      layoutIdsByTag.put("layout/pf_product_product_detail_gallery_pendant_layout_0", R.layout.pf_product_product_detail_gallery_pendant_layout);
      layoutIdsByTag.put("layout/pf_product_product_detail_gallery_video_item_0", R.layout.pf_product_product_detail_gallery_video_item);
      layoutIdsByTag.put("layout/pf_product_product_detail_home_button_layout_0", R.layout.pf_product_product_detail_home_button_layout);
      layoutIdsByTag.put("layout/pf_product_product_detail_insurance_select_view_0", R.layout.pf_product_product_detail_insurance_select_view);
      layoutIdsByTag.put("layout/pf_product_product_detail_item_add_buy_0", R.layout.pf_product_product_detail_item_add_buy);
      layoutIdsByTag.put("layout/pf_product_product_detail_item_add_buy_item_0", R.layout.pf_product_product_detail_item_add_buy_item);
      layoutIdsByTag.put("layout/pf_product_product_detail_item_add_buy_matching_0", R.layout.pf_product_product_detail_item_add_buy_matching);
      layoutIdsByTag.put("layout/pf_product_product_detail_item_add_buy_matching_title_0", R.layout.pf_product_product_detail_item_add_buy_matching_title);
      layoutIdsByTag.put("layout/pf_product_product_detail_item_bottom_recommend_0", R.layout.pf_product_product_detail_item_bottom_recommend);
      layoutIdsByTag.put("layout/pf_product_product_detail_item_change_new_0", R.layout.pf_product_product_detail_item_change_new);
      layoutIdsByTag.put("layout/pf_product_product_detail_item_delivery_0", R.layout.pf_product_product_detail_item_delivery);
      layoutIdsByTag.put("layout/pf_product_product_detail_item_delivery_address_0", R.layout.pf_product_product_detail_item_delivery_address);
      layoutIdsByTag.put("layout/pf_product_product_detail_item_dialog_add_buy_0", R.layout.pf_product_product_detail_item_dialog_add_buy);
      layoutIdsByTag.put("layout/pf_product_product_detail_item_dialog_vip_banner_0", R.layout.pf_product_product_detail_item_dialog_vip_banner);
      layoutIdsByTag.put("layout/pf_product_product_detail_item_discount_label_0", R.layout.pf_product_product_detail_item_discount_label);
      layoutIdsByTag.put("layout/pf_product_product_detail_item_evaluation_0", R.layout.pf_product_product_detail_item_evaluation);
      layoutIdsByTag.put("layout/pf_product_product_detail_item_extend_info_0", R.layout.pf_product_product_detail_item_extend_info);
      layoutIdsByTag.put("layout/pf_product_product_detail_item_insurance_select_0", R.layout.pf_product_product_detail_item_insurance_select);
      layoutIdsByTag.put("layout/pf_product_product_detail_item_insurance_select_tag_0", R.layout.pf_product_product_detail_item_insurance_select_tag);
      layoutIdsByTag.put("layout/pf_product_product_detail_item_insurance_view_0", R.layout.pf_product_product_detail_item_insurance_view);
      layoutIdsByTag.put("layout/pf_product_product_detail_item_item_evaluation_comment_0", R.layout.pf_product_product_detail_item_item_evaluation_comment);
      layoutIdsByTag.put("layout/pf_product_product_detail_item_item_evaluation_more_0", R.layout.pf_product_product_detail_item_item_evaluation_more);
      layoutIdsByTag.put("layout/pf_product_product_detail_item_item_evaluation_tags_0", R.layout.pf_product_product_detail_item_item_evaluation_tags);
      layoutIdsByTag.put("layout/pf_product_product_detail_item_laser_0", R.layout.pf_product_product_detail_item_laser);
      layoutIdsByTag.put("layout/pf_product_product_detail_item_laser_personal_0", R.layout.pf_product_product_detail_item_laser_personal);
      layoutIdsByTag.put("layout/pf_product_product_detail_item_new_price_bar_0", R.layout.pf_product_product_detail_item_new_price_bar);
      layoutIdsByTag.put("layout/pf_product_product_detail_item_new_sku_0", R.layout.pf_product_product_detail_item_new_sku);
      layoutIdsByTag.put("layout/pf_product_product_detail_item_onlinestore_0", R.layout.pf_product_product_detail_item_onlinestore);
      layoutIdsByTag.put("layout/pf_product_product_detail_item_params_comparison_0", R.layout.pf_product_product_detail_item_params_comparison);
      layoutIdsByTag.put("layout/pf_product_product_detail_item_preferential_bottom_0", R.layout.pf_product_product_detail_item_preferential_bottom);
      layoutIdsByTag.put("layout/pf_product_product_detail_item_price_bar_0", R.layout.pf_product_product_detail_item_price_bar);
      layoutIdsByTag.put("layout/pf_product_product_detail_item_product_advertise_0", R.layout.pf_product_product_detail_item_product_advertise);
      layoutIdsByTag.put("layout/pf_product_product_detail_item_product_advertise_item_0", R.layout.pf_product_product_detail_item_product_advertise_item);
      layoutIdsByTag.put("layout/pf_product_product_detail_item_product_content_0", R.layout.pf_product_product_detail_item_product_content);
      layoutIdsByTag.put("layout/pf_product_product_detail_item_product_content_big_0", R.layout.pf_product_product_detail_item_product_content_big);
      layoutIdsByTag.put("layout/pf_product_product_detail_item_product_content_more_0", R.layout.pf_product_product_detail_item_product_content_more);
      layoutIdsByTag.put("layout/pf_product_product_detail_item_product_content_small_0", R.layout.pf_product_product_detail_item_product_content_small);
      layoutIdsByTag.put("layout/pf_product_product_detail_item_product_details_image_0", R.layout.pf_product_product_detail_item_product_details_image);
      layoutIdsByTag.put("layout/pf_product_product_detail_item_product_details_item_title_0", R.layout.pf_product_product_detail_item_product_details_item_title);
      layoutIdsByTag.put("layout/pf_product_product_detail_item_product_details_pack_list_0", R.layout.pf_product_product_detail_item_product_details_pack_list);
      layoutIdsByTag.put("layout/pf_product_product_detail_item_product_details_specifications_0", R.layout.pf_product_product_detail_item_product_details_specifications);
      layoutIdsByTag.put("layout/pf_product_product_detail_item_product_details_video_0", R.layout.pf_product_product_detail_item_product_details_video);
      layoutIdsByTag.put("layout/pf_product_product_detail_item_product_name_0", R.layout.pf_product_product_detail_item_product_name);
      layoutIdsByTag.put("layout/pf_product_product_detail_item_product_service_0", R.layout.pf_product_product_detail_item_product_service);
      layoutIdsByTag.put("layout/pf_product_product_detail_item_product_service_description_0", R.layout.pf_product_product_detail_item_product_service_description);
      layoutIdsByTag.put("layout/pf_product_product_detail_item_promo_0", R.layout.pf_product_product_detail_item_promo);
      layoutIdsByTag.put("layout/pf_product_product_detail_item_ranking_0", R.layout.pf_product_product_detail_item_ranking);
      layoutIdsByTag.put("layout/pf_product_product_detail_item_recommend_for_you_0", R.layout.pf_product_product_detail_item_recommend_for_you);
      layoutIdsByTag.put("layout/pf_product_product_detail_item_recommend_for_you_product_0", R.layout.pf_product_product_detail_item_recommend_for_you_product);
      layoutIdsByTag.put("layout/pf_product_product_detail_item_recommend_for_you_product_item_0", R.layout.pf_product_product_detail_item_recommend_for_you_product_item);
      layoutIdsByTag.put("layout/pf_product_product_detail_item_sameseries_0", R.layout.pf_product_product_detail_item_sameseries);
      layoutIdsByTag.put("layout/pf_product_product_detail_item_selling_point_0", R.layout.pf_product_product_detail_item_selling_point);
      layoutIdsByTag.put("layout/pf_product_product_detail_item_selling_point_parameter_0", R.layout.pf_product_product_detail_item_selling_point_parameter);
      layoutIdsByTag.put("layout/pf_product_product_detail_item_sellingpointview_0", R.layout.pf_product_product_detail_item_sellingpointview);
      layoutIdsByTag.put("layout/pf_product_product_detail_item_sku_0", R.layout.pf_product_product_detail_item_sku);
      layoutIdsByTag.put("layout/pf_product_product_detail_item_sku_discount_information_0", R.layout.pf_product_product_detail_item_sku_discount_information);
      layoutIdsByTag.put("layout/pf_product_product_detail_item_vip_service_0", R.layout.pf_product_product_detail_item_vip_service);
      layoutIdsByTag.put("layout/pf_product_product_detail_ji_fen_value_0", R.layout.pf_product_product_detail_ji_fen_value);
      layoutIdsByTag.put("layout/pf_product_product_detail_live_button_layout_0", R.layout.pf_product_product_detail_live_button_layout);
      layoutIdsByTag.put("layout/pf_product_product_detail_promo_0", R.layout.pf_product_product_detail_promo);
      layoutIdsByTag.put("layout/pf_product_product_detail_service_description_item_0", R.layout.pf_product_product_detail_service_description_item);
      layoutIdsByTag.put("layout/pf_product_product_detail_service_description_title_item_0", R.layout.pf_product_product_detail_service_description_title_item);
      layoutIdsByTag.put("layout/pf_product_product_detail_toolbar_layout_0", R.layout.pf_product_product_detail_toolbar_layout);
      layoutIdsByTag.put("layout/pf_product_product_detail_view_layout_promo_0", R.layout.pf_product_product_detail_view_layout_promo);
      layoutIdsByTag.put("layout/pf_product_product_detail_view_promo_tag_0", R.layout.pf_product_product_detail_view_promo_tag);
      layoutIdsByTag.put("layout/pf_product_product_gallery_view_holder_0", R.layout.pf_product_product_gallery_view_holder);
      layoutIdsByTag.put("layout/pf_product_product_list_content_item_0", R.layout.pf_product_product_list_content_item);
      layoutIdsByTag.put("layout/pf_product_product_list_content_layout_0", R.layout.pf_product_product_list_content_layout);
      layoutIdsByTag.put("layout/pf_product_product_list_layout_0", R.layout.pf_product_product_list_layout);
      layoutIdsByTag.put("layout/pf_product_product_lite_activity_0", R.layout.pf_product_product_lite_activity);
      layoutIdsByTag.put("layout/pf_product_product_lite_list_card_layout_0", R.layout.pf_product_product_lite_list_card_layout);
      layoutIdsByTag.put("layout/pf_product_product_lite_list_fragment_layout_0", R.layout.pf_product_product_lite_list_fragment_layout);
      layoutIdsByTag.put("layout/pf_product_product_main_activity_0", R.layout.pf_product_product_main_activity);
      layoutIdsByTag.put("layout/pf_product_product_network_error_layout_0", R.layout.pf_product_product_network_error_layout);
      layoutIdsByTag.put("layout/pf_product_product_preferential_installment_fragment_layout_0", R.layout.pf_product_product_preferential_installment_fragment_layout);
      layoutIdsByTag.put("layout/pf_product_product_preview_fragment_0", R.layout.pf_product_product_preview_fragment);
      layoutIdsByTag.put("layout/pf_product_product_remind_layout_0", R.layout.pf_product_product_remind_layout);
      layoutIdsByTag.put("layout/pf_product_product_stay_dialog_preferential_info_item_0", R.layout.pf_product_product_stay_dialog_preferential_info_item);
      layoutIdsByTag.put("layout/pf_product_product_stay_dialog_product_item_0", R.layout.pf_product_product_stay_dialog_product_item);
      layoutIdsByTag.put("layout/pf_product_result_fragment_layout_0", R.layout.pf_product_result_fragment_layout);
      layoutIdsByTag.put("layout/pf_product_search_activity_layout_0", R.layout.pf_product_search_activity_layout);
      // Tags for codes 134 to 136 follow; all three layouts have cases in both getDataBinder
      // overloads.
      layoutIdsByTag.put("layout/pf_product_search_brand_info_layout_0", R.layout.pf_product_search_brand_info_layout);
      layoutIdsByTag.put("layout/pf_product_search_brand_layout_0", R.layout.pf_product_search_brand_layout);
      layoutIdsByTag.put("layout/pf_product_search_brand_video_layout_0", R.layout.pf_product_search_brand_video_layout);
      layoutIdsByTag.put("layout/pf_product_search_drawer_content_layout_0", R.layout.pf_product_search_drawer_content_layout);
      layoutIdsByTag.put("layout/pf_product_search_filter_empty_layout_0", R.layout.pf_product_search_filter_empty_layout);
      layoutIdsByTag.put("layout/pf_product_search_recent_browse_item_layout_0", R.layout.pf_product_search_recent_browse_item_layout);
      layoutIdsByTag.put("layout/pf_product_search_result_classification_item_0", R.layout.pf_product_search_result_classification_item);
      layoutIdsByTag.put("layout/pf_product_search_sort_panel_layout_0", R.layout.pf_product_search_sort_panel_layout);
      layoutIdsByTag.put("layout/pf_product_search_trending_item_layout_0", R.layout.pf_product_search_trending_item_layout);
      layoutIdsByTag.put("layout/pf_product_search_view_layout_0", R.layout.pf_product_search_view_layout);
      layoutIdsByTag.put("layout/pf_product_sku_price_layout_0", R.layout.pf_product_sku_price_layout);
      layoutIdsByTag.put("layout/pf_product_top_evaluation_list_item_0", R.layout.pf_product_top_evaluation_list_item);
      layoutIdsByTag.put("layout/pf_product_view_price_0", R.layout.pf_product_view_price);
      layoutIdsByTag.put("layout/pf_product_view_price_activity_0", R.layout.pf_product_view_price_activity);
      // The last of the 148 entries; its layout id maps to code 148 in layoutCodeById.
      layoutIdsByTag.put("layout/pf_product_view_price_activity_bar_0", R.layout.pf_product_view_price_activity_bar);
    }
  }
}
