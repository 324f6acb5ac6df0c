/*
 * Holds the lowercase string identifiers for widgets, one String constant per widget, for code in
 * this package to compare against. Every value except coordinatorlayout starts with the prefix
 * near, and no two constants share a value. The region comments only group the constants; nothing
 * depends on that grouping. When adding a widget, keep the value lowercase and unique, because two
 * equal constants could not both be case labels in one switch.
 */
package com.heytap.nearx.dynamicui.uikit.parser;

/**
 * Declared without public, so only types in the parser package can name it. Every field of an
 * interface is implicitly public static final, and each is initialised from a string literal, so
 * each is a compile-time constant that can serve as a switch case label. Such constants are copied
 * into the classes that use them, so a changed value only takes effect in those classes after they
 * are recompiled.
 */
interface ViewName {
  // region neaui
  // toolbar
  String toolbarView = "neartoolbar";
  // tablayout
  String tabLayoutView = "neartablayout";
  // slideSelectView
  String slideSelectView = "nearslideselectview";
  // seekbar
  String seekBarView = "nearseekbar";
  // tipview
  String tipView = "neartipview";
  // switch
  String switchView = "nearswitch";
  // spinner
  String spinnerView = "nearspinner";
  // spinneritem
  String spinnerDropdownView = "nearspinnerdropdown";
  // touchsearchview
  String touchSearchView = "neartouchsearchview";
  // endregion

  // simpleview

  // coordinatorlayout
  String coordinatorLayoutView = "coordinatorlayout";
  // appcompatSeekBar
  String appCompatSeekBarView = "nearappcompatseekbar";
  // datetimepicker
  String dateTimePickerView = "neardatetimepicker";
  // lunardatepicker
  String lunarDatePickerView = "nearlunardatepicker";
  // timepicker
  String timePickerView = "neartimepicker";
  // listview
  String listView = "nearlistview";
  // expandable list view
  String expandableListView = "nearexpandablelistview";
  // likebutton
  String likeButtonView = "nearlikebutton";
  // checkedlinearlayout
  String checkedLinearLayoutView = "nearcheckedlinearlayout";
  // rotateview
  String rotateView = "nearrotateview";
  // draggableverticallinearlayout
  String draggableVerticalLinearLayoutView = "neardraggableverticallinearlayout";
  // slideview
  String slideView = "nearslideview";
  // support menuview
  String supportMenuView = "nearsupportmenuview";
  // nearabsorbseekbar
  String absorbSeekBarView = "nearabsorbseekbar";
  // nearappbarlayout
  String appBarLayoutView = "nearappbarlayout";
  // nearautocompletetextview
  String autoCompleteTextView = "nearautocompletetextview";
  // nearbottomnavigationview
  String bottomNavigationView = "nearbottomnavigationview";
  // nearbutton
  String buttonView = "nearbutton";
  // nearcheckbox
  String checkBoxView = "nearcheckbox";
  // nearcircleprogressbar
  String circleProgressBarView = "nearcircleprogressbar";
  // nearDatePicker
  String datePickerView = "neardatepicker";
  // neardiscreteseekbar
  String discreteSeekBarView = "neardiscreteseekbar";
  // nearedittext
  String editTextView = "nearedittext";
  // nearfloatingbutton
  String floatingButtonView = "nearfloatingbutton";
  // nearfullpagestatement
  String fullPageStatementView = "nearfullpagestatement";
  // nearhintreddot
  String hintRedDotView = "nearhintreddot";
  // nearhorizontalprogressbar
  String horizontalProgressBarView = "nearhorizontalprogressbar";
  // nearinstallloadprogress
  String installLoadProgressView = "nearinstallloadprogress";
  // nearloadingswitch
  String loadingSwitchView = "nearloadingswitch";
  // nearloadprogress
  String loadProgressView = "nearloadprogress";
  // neartransferprogress
  String transferProgressView = "neartransferprogress";
  // nearmaxheightscrollview
  String maxHeightScrollView = "nearmaxheightscrollview";
  // nearnumberpicker
  String numberPickerView = "nearnumberpicker";
  // nearoutlinebutton
  String outlineButtonView = "nearoutlinebutton";
  // nearpageindicator
  String pageIndicatorView = "nearpageindicator";
  // nearrecycleview
  String recycleView = "nearrecycleview";
  // nearroundimageview
  String roundImageView = "nearroundimageview";
  // nearscaleprogressbar
  String scaleProgressBarView = "nearscaleprogressbar";
  // nearsearchview
  String searchView = "nearsearchview";
}
