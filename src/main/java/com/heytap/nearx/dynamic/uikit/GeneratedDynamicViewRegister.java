/*
 * Registers a fixed list of widget view classes with the shared RapidManager, so dynamic UI
 * layouts can refer to them by string tag. Each line passes a tag and a class to
 * addUserWidgetView, which forwards the pair to RapidChooser.getInstance().registerView. Apart
 * from that singleton there is no state, and the method does not check whether it has already run.
 */
package com.heytap.nearx.dynamic.uikit;

import com.heytap.nearx.dynamic.uikit.view.coordinatorlayout;
import com.heytap.nearx.dynamic.uikit.view.nearabsorbseekbar;
import com.heytap.nearx.dynamic.uikit.view.nearappbarlayout;
import com.heytap.nearx.dynamic.uikit.view.nearappcompatseekbar;
import com.heytap.nearx.dynamic.uikit.view.nearautocompletetextview;
import com.heytap.nearx.dynamic.uikit.view.nearbottomnavigationview;
import com.heytap.nearx.dynamic.uikit.view.nearbutton;
import com.heytap.nearx.dynamic.uikit.view.nearcheckbox;
import com.heytap.nearx.dynamic.uikit.view.nearcheckedlinearlayout;
import com.heytap.nearx.dynamic.uikit.view.nearcircleprogressbar;
import com.heytap.nearx.dynamic.uikit.view.neardatepicker;
import com.heytap.nearx.dynamic.uikit.view.neardatetimepicker;
import com.heytap.nearx.dynamic.uikit.view.neardiscreteseekbar;
import com.heytap.nearx.dynamic.uikit.view.neardraggableverticallinearlayout;
import com.heytap.nearx.dynamic.uikit.view.nearedittext;
import com.heytap.nearx.dynamic.uikit.view.nearexpandablelistview;
import com.heytap.nearx.dynamic.uikit.view.nearfloatingbutton;
import com.heytap.nearx.dynamic.uikit.view.nearfullpagestatement;
import com.heytap.nearx.dynamic.uikit.view.nearhintreddot;
import com.heytap.nearx.dynamic.uikit.view.nearhorizontalprogressbar;
import com.heytap.nearx.dynamic.uikit.view.nearinstallloadprogress;
import com.heytap.nearx.dynamic.uikit.view.nearlikebutton;
import com.heytap.nearx.dynamic.uikit.view.nearlistview;
import com.heytap.nearx.dynamic.uikit.view.nearloadingswitch;
import com.heytap.nearx.dynamic.uikit.view.nearloadprogress;
import com.heytap.nearx.dynamic.uikit.view.nearlunardatepicker;
import com.heytap.nearx.dynamic.uikit.view.nearmaxheightscrollview;
import com.heytap.nearx.dynamic.uikit.view.nearnumberpicker;
import com.heytap.nearx.dynamic.uikit.view.nearoutlinebutton;
import com.heytap.nearx.dynamic.uikit.view.nearpageindicator;
import com.heytap.nearx.dynamic.uikit.view.nearrecycleview;
import com.heytap.nearx.dynamic.uikit.view.nearrotateview;
import com.heytap.nearx.dynamic.uikit.view.nearroundimageview;
import com.heytap.nearx.dynamic.uikit.view.nearscaleprogressbar;
import com.heytap.nearx.dynamic.uikit.view.nearsearchview;
import com.heytap.nearx.dynamic.uikit.view.nearseekbar;
import com.heytap.nearx.dynamic.uikit.view.nearslideselectview;
import com.heytap.nearx.dynamic.uikit.view.nearslideview;
import com.heytap.nearx.dynamic.uikit.view.nearspinner;
import com.heytap.nearx.dynamic.uikit.view.nearspinnerdropdown;
import com.heytap.nearx.dynamic.uikit.view.nearsupportmenuview;
import com.heytap.nearx.dynamic.uikit.view.nearswitch;
import com.heytap.nearx.dynamic.uikit.view.neartablayout;
import com.heytap.nearx.dynamic.uikit.view.neartimepicker;
import com.heytap.nearx.dynamic.uikit.view.neartipview;
import com.heytap.nearx.dynamic.uikit.view.neartoolbar;
import com.heytap.nearx.dynamic.uikit.view.neartouchsearchview;
import com.heytap.nearx.dynamic.uikit.view.neartransferprogress;
import com.heytap.nearx.dynamicui.RapidManager;

/**
 * A final holder for the single static registration method; nothing here is instantiated or kept
 * between calls.
 */
public final class GeneratedDynamicViewRegister {
    /**
     * 注册所有用户自定义控件
     */
    public static final void registerUserWidgetViews() {
        // Fetched once into a local, so every registration below goes to the same lazily created
        // singleton.
        RapidManager rapidManager = RapidManager.getInstance();
// On each line the tag string is the view class's simple name, so renaming a class means changing
// its tag string in step, or layouts that use the old tag stop mapping to it.
rapidManager.addUserWidgetView("nearscaleprogressbar", nearscaleprogressbar.class);
rapidManager.addUserWidgetView("nearcheckbox", nearcheckbox.class);
rapidManager.addUserWidgetView("nearhintreddot", nearhintreddot.class);
rapidManager.addUserWidgetView("nearabsorbseekbar", nearabsorbseekbar.class);
rapidManager.addUserWidgetView("neartransferprogress", neartransferprogress.class);
rapidManager.addUserWidgetView("nearslideselectview", nearslideselectview.class);
rapidManager.addUserWidgetView("nearloadprogress", nearloadprogress.class);
rapidManager.addUserWidgetView("neardatepicker", neardatepicker.class);
rapidManager.addUserWidgetView("nearseekbar", nearseekbar.class);
rapidManager.addUserWidgetView("neartablayout", neartablayout.class);
rapidManager.addUserWidgetView("neartouchsearchview", neartouchsearchview.class);
rapidManager.addUserWidgetView("nearrotateview", nearrotateview.class);
rapidManager.addUserWidgetView("nearmaxheightscrollview", nearmaxheightscrollview.class);
rapidManager.addUserWidgetView("nearappcompatseekbar", nearappcompatseekbar.class);
rapidManager.addUserWidgetView("nearslideview", nearslideview.class);
rapidManager.addUserWidgetView("nearspinner", nearspinner.class);
rapidManager.addUserWidgetView("neartipview", neartipview.class);
rapidManager.addUserWidgetView("nearspinnerdropdown", nearspinnerdropdown.class);
rapidManager.addUserWidgetView("nearcircleprogressbar", nearcircleprogressbar.class);
rapidManager.addUserWidgetView("nearlistview", nearlistview.class);
rapidManager.addUserWidgetView("nearcheckedlinearlayout", nearcheckedlinearlayout.class);
rapidManager.addUserWidgetView("nearlikebutton", nearlikebutton.class);
rapidManager.addUserWidgetView("nearinstallloadprogress", nearinstallloadprogress.class);
rapidManager.addUserWidgetView("nearedittext", nearedittext.class);
rapidManager.addUserWidgetView("nearswitch", nearswitch.class);
rapidManager.addUserWidgetView("nearroundimageview", nearroundimageview.class);
rapidManager.addUserWidgetView("nearpageindicator", nearpageindicator.class);
rapidManager.addUserWidgetView("nearhorizontalprogressbar", nearhorizontalprogressbar.class);
rapidManager.addUserWidgetView("neardraggableverticallinearlayout", neardraggableverticallinearlayout.class);
// This is the only tag in the list without the "near" prefix, matching its class name
// coordinatorlayout.
rapidManager.addUserWidgetView("coordinatorlayout", coordinatorlayout.class);
rapidManager.addUserWidgetView("neardatetimepicker", neardatetimepicker.class);
rapidManager.addUserWidgetView("nearfullpagestatement", nearfullpagestatement.class);
rapidManager.addUserWidgetView("nearexpandablelistview", nearexpandablelistview.class);
rapidManager.addUserWidgetView("nearsearchview", nearsearchview.class);
rapidManager.addUserWidgetView("nearrecycleview", nearrecycleview.class);
rapidManager.addUserWidgetView("nearlunardatepicker", nearlunardatepicker.class);
rapidManager.addUserWidgetView("nearnumberpicker", nearnumberpicker.class);
rapidManager.addUserWidgetView("neartimepicker", neartimepicker.class);
rapidManager.addUserWidgetView("nearloadingswitch", nearloadingswitch.class);
rapidManager.addUserWidgetView("nearoutlinebutton", nearoutlinebutton.class);
rapidManager.addUserWidgetView("neardiscreteseekbar", neardiscreteseekbar.class);
rapidManager.addUserWidgetView("neartoolbar", neartoolbar.class);
rapidManager.addUserWidgetView("nearfloatingbutton", nearfloatingbutton.class);
rapidManager.addUserWidgetView("nearsupportmenuview", nearsupportmenuview.class);
rapidManager.addUserWidgetView("nearbottomnavigationview", nearbottomnavigationview.class);
rapidManager.addUserWidgetView("nearautocompletetextview", nearautocompletetextview.class);
rapidManager.addUserWidgetView("nearappbarlayout", nearappbarlayout.class);
// No tag repeats anywhere in the list, so no registration here is paired with two different
// classes.
rapidManager.addUserWidgetView("nearbutton", nearbutton.class);
    }
}
