/*
 * Turns a layout resource id and an inflated view into the matching binding object for the
 * live-video module's data-binding layouts. Each layout's resource id is first mapped to a small
 * local number through a static table, and getDataBinder then checks that the view's tag names
 * that same layout before it builds the layout's binding, throwing when the tag is missing or
 * names something else. getLayoutId goes the other way, from a root tag back to a resource id, and
 * convertBrIdToString turns a bindable id into its name. All tables are filled once in static
 * initialisers and only read afterwards.
 */
package com.heytap.store.business.livevideo;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.business.livevideo.databinding.PfLivevideoActivityAudienceBindingImpl;
import com.heytap.store.business.livevideo.databinding.PfLivevideoActivityLanAudienceBindingImpl;
import com.heytap.store.business.livevideo.databinding.PfLivevideoActivityLiveHomeBindingImpl;
import com.heytap.store.business.livevideo.databinding.PfLivevideoActivityLiveListBindingImpl;
import com.heytap.store.business.livevideo.databinding.PfLivevideoAllromFragmentBindingImpl;
import com.heytap.store.business.livevideo.databinding.PfLivevideoAppointmentLiveContentLayoutBindingImpl;
import com.heytap.store.business.livevideo.databinding.PfLivevideoBlockLanPopupwindowBindingImpl;
import com.heytap.store.business.livevideo.databinding.PfLivevideoBlockPopupwindowBindingImpl;
import com.heytap.store.business.livevideo.databinding.PfLivevideoCouponWebFragmentBindingImpl;
import com.heytap.store.business.livevideo.databinding.PfLivevideoDefinitionLanScreenSelectorBindingImpl;
import com.heytap.store.business.livevideo.databinding.PfLivevideoDefinitionSelectorBindingImpl;
import com.heytap.store.business.livevideo.databinding.PfLivevideoDialogGiftDetailListItemBindingImpl;
import com.heytap.store.business.livevideo.databinding.PfLivevideoDialogGoodsListItemCardBindingImpl;
import com.heytap.store.business.livevideo.databinding.PfLivevideoFragmentEmptyContainerBindingImpl;
import com.heytap.store.business.livevideo.databinding.PfLivevideoFragmentLiveFoldRaffleBindingImpl;
import com.heytap.store.business.livevideo.databinding.PfLivevideoFragmentLiveLanRaffleBindingImpl;
import com.heytap.store.business.livevideo.databinding.PfLivevideoFragmentLiveRaffleBindingImpl;
import com.heytap.store.business.livevideo.databinding.PfLivevideoGoodPackageNormalLayoutBindingImpl;
import com.heytap.store.business.livevideo.databinding.PfLivevideoGoodPackageRootFragmentContentLayoutBindingImpl;
import com.heytap.store.business.livevideo.databinding.PfLivevideoGoodPackageSearchLayoutBindingImpl;
import com.heytap.store.business.livevideo.databinding.PfLivevideoGoodPackageSubFragmentContentLayoutBindingImpl;
import com.heytap.store.business.livevideo.databinding.PfLivevideoLayoutLiveErrorBindingImpl;
import com.heytap.store.business.livevideo.databinding.PfLivevideoLayoutLiveStatusBindingImpl;
import com.heytap.store.business.livevideo.databinding.PfLivevideoLayoutLiveStatusEndBindingImpl;
import com.heytap.store.business.livevideo.databinding.PfLivevideoLayoutLiveWillStartBindingImpl;
import com.heytap.store.business.livevideo.databinding.PfLivevideoLiveDialogNotifyBindingImpl;
import com.heytap.store.business.livevideo.databinding.PfLivevideoLiveListLayoutBindingImpl;
import com.heytap.store.business.livevideo.databinding.PfLivevideoLiveroomStatusViewBindingImpl;
import com.heytap.store.business.livevideo.databinding.PfLivevideoLvBottomInteractBindingImpl;
import com.heytap.store.business.livevideo.databinding.PfLivevideoLvBottomLanInteractBindingImpl;
import com.heytap.store.business.livevideo.databinding.PfLivevideoMarketFloatLiveContentLanLayoutBindingImpl;
import com.heytap.store.business.livevideo.databinding.PfLivevideoMarketFloatLiveContentLayoutBindingImpl;
import com.heytap.store.business.livevideo.databinding.PfLivevideoNormalLiveContentLayoutBindingImpl;
import com.heytap.store.business.livevideo.databinding.PfLivevideoProductVideoContentLayoutBindingImpl;
import com.heytap.store.business.livevideo.databinding.PfLivevideoSearchViewLayoutBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps the live video module's data-binding layouts (live rooms, live lists, goods bag, raffle and
 * definition panels) to their binding classes.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers for the layouts, one per layout, starting at 1. Zero is kept free because a
   * SparseIntArray lookup returns 0 for a key it does not hold, and getDataBinder reads 0 as "not
   * a layout of this module". The numbers only need to be distinct and positive, and their order
   * need not match the resource ids or the order of the switch cases below.
   */
  private static final int LAYOUT_PFLIVEVIDEOACTIVITYAUDIENCE = 1;

  private static final int LAYOUT_PFLIVEVIDEOACTIVITYLANAUDIENCE = 2;

  private static final int LAYOUT_PFLIVEVIDEOACTIVITYLIVEHOME = 3;

  private static final int LAYOUT_PFLIVEVIDEOACTIVITYLIVELIST = 4;

  private static final int LAYOUT_PFLIVEVIDEOALLROMFRAGMENT = 5;

  private static final int LAYOUT_PFLIVEVIDEOAPPOINTMENTLIVECONTENTLAYOUT = 6;

  private static final int LAYOUT_PFLIVEVIDEOBLOCKLANPOPUPWINDOW = 7;

  private static final int LAYOUT_PFLIVEVIDEOBLOCKPOPUPWINDOW = 8;

  private static final int LAYOUT_PFLIVEVIDEOCOUPONWEBFRAGMENT = 9;

  private static final int LAYOUT_PFLIVEVIDEODEFINITIONLANSCREENSELECTOR = 10;

  private static final int LAYOUT_PFLIVEVIDEODEFINITIONSELECTOR = 11;

  private static final int LAYOUT_PFLIVEVIDEODIALOGGIFTDETAILLISTITEM = 12;

  private static final int LAYOUT_PFLIVEVIDEODIALOGGOODSLISTITEMCARD = 13;

  private static final int LAYOUT_PFLIVEVIDEOFRAGMENTEMPTYCONTAINER = 14;

  private static final int LAYOUT_PFLIVEVIDEOFRAGMENTLIVEFOLDRAFFLE = 15;

  private static final int LAYOUT_PFLIVEVIDEOFRAGMENTLIVELANRAFFLE = 16;

  private static final int LAYOUT_PFLIVEVIDEOFRAGMENTLIVERAFFLE = 17;

  private static final int LAYOUT_PFLIVEVIDEOGOODPACKAGENORMALLAYOUT = 18;

  private static final int LAYOUT_PFLIVEVIDEOGOODPACKAGEROOTFRAGMENTCONTENTLAYOUT = 19;

  private static final int LAYOUT_PFLIVEVIDEOGOODPACKAGESEARCHLAYOUT = 20;

  private static final int LAYOUT_PFLIVEVIDEOGOODPACKAGESUBFRAGMENTCONTENTLAYOUT = 21;

  private static final int LAYOUT_PFLIVEVIDEOLAYOUTLIVEERROR = 22;

  private static final int LAYOUT_PFLIVEVIDEOLAYOUTLIVESTATUS = 23;

  private static final int LAYOUT_PFLIVEVIDEOLAYOUTLIVESTATUSEND = 24;

  private static final int LAYOUT_PFLIVEVIDEOLAYOUTLIVEWILLSTART = 25;

  private static final int LAYOUT_PFLIVEVIDEOLIVEDIALOGNOTIFY = 26;

  private static final int LAYOUT_PFLIVEVIDEOLIVELISTLAYOUT = 27;

  private static final int LAYOUT_PFLIVEVIDEOLIVEROOMSTATUSVIEW = 28;

  private static final int LAYOUT_PFLIVEVIDEOLVBOTTOMINTERACT = 29;

  private static final int LAYOUT_PFLIVEVIDEOLVBOTTOMLANINTERACT = 30;

  private static final int LAYOUT_PFLIVEVIDEONORMALLIVECONTENTLAYOUT = 31;

  private static final int LAYOUT_PFLIVEVIDEOSEARCHVIEWLAYOUT = 32;

  /**
   * The last three local numbers come after the search-view entry. A new layout would take 36 and
   * needs an entry in both lookup tables and a case in the matching getDataBinder switch, or it
   * resolves to null.
   */
  private static final int LAYOUT_PFLIVEVIDEOMARKETFLOATLIVECONTENTLAYOUT = 33;

  private static final int LAYOUT_PFLIVEVIDEOMARKETFLOATLIVECONTENTLANLAYOUT = 34;

  private static final int LAYOUT_PFLIVEVIDEOPRODUCTVIDEOCONTENTLAYOUT = 35;

  /**
   * Maps resource id to local number. The 34 is only a starting capacity: the array holds the 35
   * layouts put below and grows as entries are added. It is filled once when the class loads and
   * only read after that.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(34);

  static {
    // Each put is keyed by an R.layout id, whose value is set when resources are built, so a
    // resource reaches its switch case through this table and never through the raw id.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.heytap.store.business.livevideo.R.layout.pf_livevideo_activity_audience, LAYOUT_PFLIVEVIDEOACTIVITYAUDIENCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.heytap.store.business.livevideo.R.layout.pf_livevideo_activity_lan_audience, LAYOUT_PFLIVEVIDEOACTIVITYLANAUDIENCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.heytap.store.business.livevideo.R.layout.pf_livevideo_activity_live_home, LAYOUT_PFLIVEVIDEOACTIVITYLIVEHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.heytap.store.business.livevideo.R.layout.pf_livevideo_activity_live_list, LAYOUT_PFLIVEVIDEOACTIVITYLIVELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.heytap.store.business.livevideo.R.layout.pf_livevideo_allrom_fragment, LAYOUT_PFLIVEVIDEOALLROMFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.heytap.store.business.livevideo.R.layout.pf_livevideo_appointment_live_content_layout, LAYOUT_PFLIVEVIDEOAPPOINTMENTLIVECONTENTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.heytap.store.business.livevideo.R.layout.pf_livevideo_block_lan_popupwindow, LAYOUT_PFLIVEVIDEOBLOCKLANPOPUPWINDOW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.heytap.store.business.livevideo.R.layout.pf_livevideo_block_popupwindow, LAYOUT_PFLIVEVIDEOBLOCKPOPUPWINDOW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.heytap.store.business.livevideo.R.layout.pf_livevideo_coupon_web_fragment, LAYOUT_PFLIVEVIDEOCOUPONWEBFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.heytap.store.business.livevideo.R.layout.pf_livevideo_definition_lan_screen_selector, LAYOUT_PFLIVEVIDEODEFINITIONLANSCREENSELECTOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.heytap.store.business.livevideo.R.layout.pf_livevideo_definition_selector, LAYOUT_PFLIVEVIDEODEFINITIONSELECTOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.heytap.store.business.livevideo.R.layout.pf_livevideo_dialog_gift_detail_list_item, LAYOUT_PFLIVEVIDEODIALOGGIFTDETAILLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.heytap.store.business.livevideo.R.layout.pf_livevideo_dialog_goods_list_item_card, LAYOUT_PFLIVEVIDEODIALOGGOODSLISTITEMCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.heytap.store.business.livevideo.R.layout.pf_livevideo_fragment_empty_container, LAYOUT_PFLIVEVIDEOFRAGMENTEMPTYCONTAINER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.heytap.store.business.livevideo.R.layout.pf_livevideo_fragment_live_fold_raffle, LAYOUT_PFLIVEVIDEOFRAGMENTLIVEFOLDRAFFLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.heytap.store.business.livevideo.R.layout.pf_livevideo_fragment_live_lan_raffle, LAYOUT_PFLIVEVIDEOFRAGMENTLIVELANRAFFLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.heytap.store.business.livevideo.R.layout.pf_livevideo_fragment_live_raffle, LAYOUT_PFLIVEVIDEOFRAGMENTLIVERAFFLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.heytap.store.business.livevideo.R.layout.pf_livevideo_good_package_normal_layout, LAYOUT_PFLIVEVIDEOGOODPACKAGENORMALLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.heytap.store.business.livevideo.R.layout.pf_livevideo_good_package_root_fragment_content_layout, LAYOUT_PFLIVEVIDEOGOODPACKAGEROOTFRAGMENTCONTENTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.heytap.store.business.livevideo.R.layout.pf_livevideo_good_package_search_layout, LAYOUT_PFLIVEVIDEOGOODPACKAGESEARCHLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.heytap.store.business.livevideo.R.layout.pf_livevideo_good_package_sub_fragment_content_layout, LAYOUT_PFLIVEVIDEOGOODPACKAGESUBFRAGMENTCONTENTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.heytap.store.business.livevideo.R.layout.pf_livevideo_layout_live_error, LAYOUT_PFLIVEVIDEOLAYOUTLIVEERROR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.heytap.store.business.livevideo.R.layout.pf_livevideo_layout_live_status, LAYOUT_PFLIVEVIDEOLAYOUTLIVESTATUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.heytap.store.business.livevideo.R.layout.pf_livevideo_layout_live_status_end, LAYOUT_PFLIVEVIDEOLAYOUTLIVESTATUSEND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.heytap.store.business.livevideo.R.layout.pf_livevideo_layout_live_will_start, LAYOUT_PFLIVEVIDEOLAYOUTLIVEWILLSTART);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.heytap.store.business.livevideo.R.layout.pf_livevideo_live_dialog_notify, LAYOUT_PFLIVEVIDEOLIVEDIALOGNOTIFY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.heytap.store.business.livevideo.R.layout.pf_livevideo_live_list_layout, LAYOUT_PFLIVEVIDEOLIVELISTLAYOUT);
    // The status-view layout gets local number 28 like the others, but only the View[] overload of
    // getDataBinder has a case for it.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.heytap.store.business.livevideo.R.layout.pf_livevideo_liveroom_status_view, LAYOUT_PFLIVEVIDEOLIVEROOMSTATUSVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.heytap.store.business.livevideo.R.layout.pf_livevideo_lv_bottom_interact, LAYOUT_PFLIVEVIDEOLVBOTTOMINTERACT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.heytap.store.business.livevideo.R.layout.pf_livevideo_lv_bottom_lan_interact, LAYOUT_PFLIVEVIDEOLVBOTTOMLANINTERACT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.heytap.store.business.livevideo.R.layout.pf_livevideo_normal_live_content_layout, LAYOUT_PFLIVEVIDEONORMALLIVECONTENTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.heytap.store.business.livevideo.R.layout.pf_livevideo_search_view_layout, LAYOUT_PFLIVEVIDEOSEARCHVIEWLAYOUT);
    // The two market-float layouts have separate local numbers, tags and binding classes, so a
    // view of one can't be bound through the other's id.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.heytap.store.business.livevideo.R.layout.pf_livevideo_market_float_live_content_layout, LAYOUT_PFLIVEVIDEOMARKETFLOATLIVECONTENTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.heytap.store.business.livevideo.R.layout.pf_livevideo_market_float_live_content_lan_layout, LAYOUT_PFLIVEVIDEOMARKETFLOATLIVECONTENTLANLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.heytap.store.business.livevideo.R.layout.pf_livevideo_product_video_content_layout, LAYOUT_PFLIVEVIDEOPRODUCTVIDEOCONTENTLAYOUT);
  }

  /**
   * Single-root lookup. It returns a new binding when layoutId is one of this module's layouts and
   * the root view carries that layout's tag. It returns null when layoutId is not in the table.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get answers 0 for an unknown id, so an id from another module fails the
    // positive check and drops straight to the final return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only once the id is known to belong here, so an untagged view of a foreign
      // layout gets null rather than an exception.
      final Object tag = view.getTag();
      if(tag == null) {
        // For a known layout, a root with no tag is treated as an error, not a miss, because
        // nothing can confirm which binding the view needs.
        throw new RuntimeException("view must have a tag");
      }
      // Each case compares the tag with the one string its layout's root carries, builds that
      // layout's binding class on a match, and otherwise throws with the tag it received. There is
      // no default branch, so a local number with no case here, such as 28, leaves the switch and
      // returns null.
      switch(localizedLayoutId) {
        case  LAYOUT_PFLIVEVIDEOACTIVITYAUDIENCE: {
          // equals is called on the literal, so a tag of any type can be compared. A non-String
          // tag simply fails the match and reaches the throw.
          if ("layout/pf_livevideo_activity_audience_0".equals(tag)) {
            return new PfLivevideoActivityAudienceBindingImpl(component, view);
          }
          // Example: a view tagged "layout/pf_livevideo_activity_lan_audience_0" but passed with
          // the id of pf_livevideo_activity_audience gets local number 1. It fails this check and
          // throws, and the message names the tag received.
          throw new IllegalArgumentException("The tag for pf_livevideo_activity_audience is invalid. Received: " + tag);
        }
        case  LAYOUT_PFLIVEVIDEOACTIVITYLANAUDIENCE: {
          if ("layout/pf_livevideo_activity_lan_audience_0".equals(tag)) {
            return new PfLivevideoActivityLanAudienceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pf_livevideo_activity_lan_audience is invalid. Received: " + tag);
        }
        case  LAYOUT_PFLIVEVIDEOACTIVITYLIVEHOME: {
          if ("layout/pf_livevideo_activity_live_home_0".equals(tag)) {
            return new PfLivevideoActivityLiveHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pf_livevideo_activity_live_home is invalid. Received: " + tag);
        }
        // Each binding constructor receives the caller's component unchanged; this method never
        // supplies a component of its own.
        case  LAYOUT_PFLIVEVIDEOACTIVITYLIVELIST: {
          if ("layout/pf_livevideo_activity_live_list_0".equals(tag)) {
            return new PfLivevideoActivityLiveListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pf_livevideo_activity_live_list is invalid. Received: " + tag);
        }
        case  LAYOUT_PFLIVEVIDEOALLROMFRAGMENT: {
          if ("layout/pf_livevideo_allrom_fragment_0".equals(tag)) {
            return new PfLivevideoAllromFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pf_livevideo_allrom_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_PFLIVEVIDEOAPPOINTMENTLIVECONTENTLAYOUT: {
          if ("layout/pf_livevideo_appointment_live_content_layout_0".equals(tag)) {
            return new PfLivevideoAppointmentLiveContentLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pf_livevideo_appointment_live_content_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_PFLIVEVIDEOBLOCKLANPOPUPWINDOW: {
          if ("layout/pf_livevideo_block_lan_popupwindow_0".equals(tag)) {
            return new PfLivevideoBlockLanPopupwindowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pf_livevideo_block_lan_popupwindow is invalid. Received: " + tag);
        }
        case  LAYOUT_PFLIVEVIDEOBLOCKPOPUPWINDOW: {
          if ("layout/pf_livevideo_block_popupwindow_0".equals(tag)) {
            return new PfLivevideoBlockPopupwindowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pf_livevideo_block_popupwindow is invalid. Received: " + tag);
        }
        case  LAYOUT_PFLIVEVIDEOCOUPONWEBFRAGMENT: {
          if ("layout/pf_livevideo_coupon_web_fragment_0".equals(tag)) {
            return new PfLivevideoCouponWebFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pf_livevideo_coupon_web_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_PFLIVEVIDEODEFINITIONLANSCREENSELECTOR: {
          if ("layout/pf_livevideo_definition_lan_screen_selector_0".equals(tag)) {
            return new PfLivevideoDefinitionLanScreenSelectorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pf_livevideo_definition_lan_screen_selector is invalid. Received: " + tag);
        }
        case  LAYOUT_PFLIVEVIDEODEFINITIONSELECTOR: {
          if ("layout/pf_livevideo_definition_selector_0".equals(tag)) {
            return new PfLivevideoDefinitionSelectorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pf_livevideo_definition_selector is invalid. Received: " + tag);
        }
        case  LAYOUT_PFLIVEVIDEODIALOGGIFTDETAILLISTITEM: {
          if ("layout/pf_livevideo_dialog_gift_detail_list_item_0".equals(tag)) {
            return new PfLivevideoDialogGiftDetailListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pf_livevideo_dialog_gift_detail_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_PFLIVEVIDEODIALOGGOODSLISTITEMCARD: {
          if ("layout/pf_livevideo_dialog_goods_list_item_card_0".equals(tag)) {
            return new PfLivevideoDialogGoodsListItemCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pf_livevideo_dialog_goods_list_item_card is invalid. Received: " + tag);
        }
        // Every case has the same shape. Adding a layout means copying one case under a new local
        // number, with that layout's own tag string and binding class.
        case  LAYOUT_PFLIVEVIDEOFRAGMENTEMPTYCONTAINER: {
          if ("layout/pf_livevideo_fragment_empty_container_0".equals(tag)) {
            return new PfLivevideoFragmentEmptyContainerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pf_livevideo_fragment_empty_container is invalid. Received: " + tag);
        }
        case  LAYOUT_PFLIVEVIDEOFRAGMENTLIVEFOLDRAFFLE: {
          if ("layout/pf_livevideo_fragment_live_fold_raffle_0".equals(tag)) {
            return new PfLivevideoFragmentLiveFoldRaffleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pf_livevideo_fragment_live_fold_raffle is invalid. Received: " + tag);
        }
        case  LAYOUT_PFLIVEVIDEOFRAGMENTLIVELANRAFFLE: {
          if ("layout/pf_livevideo_fragment_live_lan_raffle_0".equals(tag)) {
            return new PfLivevideoFragmentLiveLanRaffleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pf_livevideo_fragment_live_lan_raffle is invalid. Received: " + tag);
        }
        case  LAYOUT_PFLIVEVIDEOFRAGMENTLIVERAFFLE: {
          if ("layout/pf_livevideo_fragment_live_raffle_0".equals(tag)) {
            return new PfLivevideoFragmentLiveRaffleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pf_livevideo_fragment_live_raffle is invalid. Received: " + tag);
        }
        case  LAYOUT_PFLIVEVIDEOGOODPACKAGENORMALLAYOUT: {
          if ("layout/pf_livevideo_good_package_normal_layout_0".equals(tag)) {
            return new PfLivevideoGoodPackageNormalLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pf_livevideo_good_package_normal_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_PFLIVEVIDEOGOODPACKAGEROOTFRAGMENTCONTENTLAYOUT: {
          if ("layout/pf_livevideo_good_package_root_fragment_content_layout_0".equals(tag)) {
            return new PfLivevideoGoodPackageRootFragmentContentLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pf_livevideo_good_package_root_fragment_content_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_PFLIVEVIDEOGOODPACKAGESEARCHLAYOUT: {
          if ("layout/pf_livevideo_good_package_search_layout_0".equals(tag)) {
            return new PfLivevideoGoodPackageSearchLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pf_livevideo_good_package_search_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_PFLIVEVIDEOGOODPACKAGESUBFRAGMENTCONTENTLAYOUT: {
          if ("layout/pf_livevideo_good_package_sub_fragment_content_layout_0".equals(tag)) {
            return new PfLivevideoGoodPackageSubFragmentContentLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pf_livevideo_good_package_sub_fragment_content_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_PFLIVEVIDEOLAYOUTLIVEERROR: {
          if ("layout/pf_livevideo_layout_live_error_0".equals(tag)) {
            return new PfLivevideoLayoutLiveErrorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pf_livevideo_layout_live_error is invalid. Received: " + tag);
        }
        case  LAYOUT_PFLIVEVIDEOLAYOUTLIVESTATUS: {
          if ("layout/pf_livevideo_layout_live_status_0".equals(tag)) {
            return new PfLivevideoLayoutLiveStatusBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pf_livevideo_layout_live_status is invalid. Received: " + tag);
        }
        case  LAYOUT_PFLIVEVIDEOLAYOUTLIVESTATUSEND: {
          if ("layout/pf_livevideo_layout_live_status_end_0".equals(tag)) {
            return new PfLivevideoLayoutLiveStatusEndBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pf_livevideo_layout_live_status_end is invalid. Received: " + tag);
        }
        case  LAYOUT_PFLIVEVIDEOLAYOUTLIVEWILLSTART: {
          if ("layout/pf_livevideo_layout_live_will_start_0".equals(tag)) {
            return new PfLivevideoLayoutLiveWillStartBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pf_livevideo_layout_live_will_start is invalid. Received: " + tag);
        }
        case  LAYOUT_PFLIVEVIDEOLIVEDIALOGNOTIFY: {
          if ("layout/pf_livevideo_live_dialog_notify_0".equals(tag)) {
            return new PfLivevideoLiveDialogNotifyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pf_livevideo_live_dialog_notify is invalid. Received: " + tag);
        }
        // The live-list layout (27) and the live-list activity layout (4) have separate tags, so
        // neither view can be bound through the other's id.
        case  LAYOUT_PFLIVEVIDEOLIVELISTLAYOUT: {
          if ("layout/pf_livevideo_live_list_layout_0".equals(tag)) {
            return new PfLivevideoLiveListLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pf_livevideo_live_list_layout is invalid. Received: " + tag);
        }
        // Case 29 follows 27 directly because 28 is handled only for view arrays.
        case  LAYOUT_PFLIVEVIDEOLVBOTTOMINTERACT: {
          if ("layout/pf_livevideo_lv_bottom_interact_0".equals(tag)) {
            return new PfLivevideoLvBottomInteractBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pf_livevideo_lv_bottom_interact is invalid. Received: " + tag);
        }
        case  LAYOUT_PFLIVEVIDEOLVBOTTOMLANINTERACT: {
          if ("layout/pf_livevideo_lv_bottom_lan_interact_0".equals(tag)) {
            return new PfLivevideoLvBottomLanInteractBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pf_livevideo_lv_bottom_lan_interact is invalid. Received: " + tag);
        }
        case  LAYOUT_PFLIVEVIDEONORMALLIVECONTENTLAYOUT: {
          if ("layout/pf_livevideo_normal_live_content_layout_0".equals(tag)) {
            return new PfLivevideoNormalLiveContentLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pf_livevideo_normal_live_content_layout is invalid. Received: " + tag);
        }
        // From here the cases run 32, 33, 34, 35. The order of cases has no effect on which one
        // matches.
        case  LAYOUT_PFLIVEVIDEOSEARCHVIEWLAYOUT: {
          if ("layout/pf_livevideo_search_view_layout_0".equals(tag)) {
            return new PfLivevideoSearchViewLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pf_livevideo_search_view_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_PFLIVEVIDEOMARKETFLOATLIVECONTENTLAYOUT: {
          if ("layout/pf_livevideo_market_float_live_content_layout_0".equals(tag)) {
            return new PfLivevideoMarketFloatLiveContentLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pf_livevideo_market_float_live_content_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_PFLIVEVIDEOMARKETFLOATLIVECONTENTLANLAYOUT: {
          if ("layout/pf_livevideo_market_float_live_content_lan_layout_0".equals(tag)) {
            return new PfLivevideoMarketFloatLiveContentLanLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pf_livevideo_market_float_live_content_lan_layout is invalid. Received: " + tag);
        }
        // This is the last case. The table only yields local numbers 1 to 35, so no other value
        // can reach this switch.
        case  LAYOUT_PFLIVEVIDEOPRODUCTVIDEOCONTENTLAYOUT: {
          if ("layout/pf_livevideo_product_video_content_layout_0".equals(tag)) {
            return new PfLivevideoProductVideoContentLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pf_livevideo_product_video_content_layout is invalid. Received: " + tag);
        }
      }
    }
    // Reached for ids outside this module and for local numbers with no case in the switch.
    return null;
  }

  /**
   * Multi-root lookup, for layouts whose content is several sibling views. It returns null for a
   * null or empty array, for ids not in the table, and for every layout of this module except the
   * status view.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Checked before the lookup so that views[0] below can't fail on an empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first root's tag is checked; the other roots go to the binding as they are.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // pf_livevideo_liveroom_status_view is a <merge> layout, so it binds several roots.
      switch(localizedLayoutId) {
        // Example: the status-view id maps to 28. If views[0] is tagged
        // "layout/pf_livevideo_liveroom_status_view_0", the binding is built over the whole array;
        // any other tag throws.
        case  LAYOUT_PFLIVEVIDEOLIVEROOMSTATUSVIEW: {
          if ("layout/pf_livevideo_liveroom_status_view_0".equals(tag)) {
            return new PfLivevideoLiveroomStatusViewBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for pf_livevideo_liveroom_status_view is invalid. Received: " + tag);
        }
      }
    }
    // Also reached when a single-root layout id comes in with an array, because its local number
    // has no case in this switch.
    return null;
  }

  /**
   * Maps a root tag string back to its R.layout id. A result of 0 means the tag belongs to no
   * layout of this module.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag gets 0 before the map is touched. No null key is ever stored, so looking it up
    // could not match anyway.
    if (tag == null) {
      return 0;
    }
    // The HashMap lookup needs the exact string, so a different case or suffix gives no match. The
    // null check guards the unboxing of the Integer.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a bindable id into its name. SparseArray.get returns null for any id not in
   * InnerBrLookup, and only id 0 is stored there.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Lists the mappers this one depends on so that their layouts and bindable ids are resolved
   * alongside this module's.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // A new list with a new base-adapters mapper is built on each call and holds exactly one
    // entry.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * The bindable-id names sit in a nested class, so the table is built the first time
   * convertBrIdToString uses it rather than when the mapper class loads.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      // Id 0 is the name that stands for a change to all bindable properties at once.
      sKeys.put(0, "_all");
    }
  }

  /**
   * Maps tag to R.layout id for getLayoutId and is built lazily in the same way. The 34 is again
   * only a starting capacity for the 35 entries.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(34);

    static {
      // Each key is exactly the tag the matching getDataBinder case expects, so a tag string must
      // be changed here and in its switch case together.
      sKeys.put("layout/pf_livevideo_activity_audience_0", com.heytap.store.business.livevideo.R.layout.pf_livevideo_activity_audience);
      sKeys.put("layout/pf_livevideo_activity_lan_audience_0", com.heytap.store.business.livevideo.R.layout.pf_livevideo_activity_lan_audience);
      sKeys.put("layout/pf_livevideo_activity_live_home_0", com.heytap.store.business.livevideo.R.layout.pf_livevideo_activity_live_home);
      sKeys.put("layout/pf_livevideo_activity_live_list_0", com.heytap.store.business.livevideo.R.layout.pf_livevideo_activity_live_list);
      sKeys.put("layout/pf_livevideo_allrom_fragment_0", com.heytap.store.business.livevideo.R.layout.pf_livevideo_allrom_fragment);
      sKeys.put("layout/pf_livevideo_appointment_live_content_layout_0", com.heytap.store.business.livevideo.R.layout.pf_livevideo_appointment_live_content_layout);
      sKeys.put("layout/pf_livevideo_block_lan_popupwindow_0", com.heytap.store.business.livevideo.R.layout.pf_livevideo_block_lan_popupwindow);
      sKeys.put("layout/pf_livevideo_block_popupwindow_0", com.heytap.store.business.livevideo.R.layout.pf_livevideo_block_popupwindow);
      sKeys.put("layout/pf_livevideo_coupon_web_fragment_0", com.heytap.store.business.livevideo.R.layout.pf_livevideo_coupon_web_fragment);
      sKeys.put("layout/pf_livevideo_definition_lan_screen_selector_0", com.heytap.store.business.livevideo.R.layout.pf_livevideo_definition_lan_screen_selector);
      sKeys.put("layout/pf_livevideo_definition_selector_0", com.heytap.store.business.livevideo.R.layout.pf_livevideo_definition_selector);
      sKeys.put("layout/pf_livevideo_dialog_gift_detail_list_item_0", com.heytap.store.business.livevideo.R.layout.pf_livevideo_dialog_gift_detail_list_item);
      sKeys.put("layout/pf_livevideo_dialog_goods_list_item_card_0", com.heytap.store.business.livevideo.R.layout.pf_livevideo_dialog_goods_list_item_card);
      sKeys.put("layout/pf_livevideo_fragment_empty_container_0", com.heytap.store.business.livevideo.R.layout.pf_livevideo_fragment_empty_container);
      sKeys.put("layout/pf_livevideo_fragment_live_fold_raffle_0", com.heytap.store.business.livevideo.R.layout.pf_livevideo_fragment_live_fold_raffle);
      sKeys.put("layout/pf_livevideo_fragment_live_lan_raffle_0", com.heytap.store.business.livevideo.R.layout.pf_livevideo_fragment_live_lan_raffle);
      sKeys.put("layout/pf_livevideo_fragment_live_raffle_0", com.heytap.store.business.livevideo.R.layout.pf_livevideo_fragment_live_raffle);
      sKeys.put("layout/pf_livevideo_good_package_normal_layout_0", com.heytap.store.business.livevideo.R.layout.pf_livevideo_good_package_normal_layout);
      sKeys.put("layout/pf_livevideo_good_package_root_fragment_content_layout_0", com.heytap.store.business.livevideo.R.layout.pf_livevideo_good_package_root_fragment_content_layout);
      sKeys.put("layout/pf_livevideo_good_package_search_layout_0", com.heytap.store.business.livevideo.R.layout.pf_livevideo_good_package_search_layout);
      sKeys.put("layout/pf_livevideo_good_package_sub_fragment_content_layout_0", com.heytap.store.business.livevideo.R.layout.pf_livevideo_good_package_sub_fragment_content_layout);
      sKeys.put("layout/pf_livevideo_layout_live_error_0", com.heytap.store.business.livevideo.R.layout.pf_livevideo_layout_live_error);
      sKeys.put("layout/pf_livevideo_layout_live_status_0", com.heytap.store.business.livevideo.R.layout.pf_livevideo_layout_live_status);
      sKeys.put("layout/pf_livevideo_layout_live_status_end_0", com.heytap.store.business.livevideo.R.layout.pf_livevideo_layout_live_status_end);
      sKeys.put("layout/pf_livevideo_layout_live_will_start_0", com.heytap.store.business.livevideo.R.layout.pf_livevideo_layout_live_will_start);
      sKeys.put("layout/pf_livevideo_live_dialog_notify_0", com.heytap.store.business.livevideo.R.layout.pf_livevideo_live_dialog_notify);
      sKeys.put("layout/pf_livevideo_live_list_layout_0", com.heytap.store.business.livevideo.R.layout.pf_livevideo_live_list_layout);
      // The status view's tag is in this table as well, so getLayoutId resolves it even though
      // only the array overload builds its binding.
      sKeys.put("layout/pf_livevideo_liveroom_status_view_0", com.heytap.store.business.livevideo.R.layout.pf_livevideo_liveroom_status_view);
      sKeys.put("layout/pf_livevideo_lv_bottom_interact_0", com.heytap.store.business.livevideo.R.layout.pf_livevideo_lv_bottom_interact);
      sKeys.put("layout/pf_livevideo_lv_bottom_lan_interact_0", com.heytap.store.business.livevideo.R.layout.pf_livevideo_lv_bottom_lan_interact);
      sKeys.put("layout/pf_livevideo_normal_live_content_layout_0", com.heytap.store.business.livevideo.R.layout.pf_livevideo_normal_live_content_layout);
      sKeys.put("layout/pf_livevideo_search_view_layout_0", com.heytap.store.business.livevideo.R.layout.pf_livevideo_search_view_layout);
      sKeys.put("layout/pf_livevideo_market_float_live_content_layout_0", com.heytap.store.business.livevideo.R.layout.pf_livevideo_market_float_live_content_layout);
      sKeys.put("layout/pf_livevideo_market_float_live_content_lan_layout_0", com.heytap.store.business.livevideo.R.layout.pf_livevideo_market_float_live_content_lan_layout);
      sKeys.put("layout/pf_livevideo_product_video_content_layout_0", com.heytap.store.business.livevideo.R.layout.pf_livevideo_product_video_content_layout);
    }
  }
}
