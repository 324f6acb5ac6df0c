/*
 * Lets callers register and look up resource ids under fixed integer keys, so shared code can pick
 * up app-specific strings, colors, themes and icons. Every setter stores through
 * WordManager.addWord. Most getters read through WordManager.getResId, while the two color getters
 * read through WordFactory.getResId.
 */
package com.platform.usercenter.support;

import com.platform.usercenter.tools.word.WordFactory;
import com.platform.usercenter.tools.word.WordManager;

public class UCResourceHelper {

    /**
     * The keys 1118481 to 1118486 are all distinct, one per slot, so a new slot needs a value not
     * already used here.
     */
    private static final int ICON_ACTIONBAR_RIGHT_MENU_DETAIL_GREEN = 1118482;
    private static final int NX_COLOR_PRIMARY_COLOR = 1118483;
    private static final int APP_BASE_THEME = 1118484;
    private static final int PRIVACY_AGREEMENT_TITLE = 1118485;
    private static final int NX_COLOR_TINT_LIGHT_NORMAL = 1118486;
    private static final int STRING_APP_NAME_SPACE = 1118481;

    /**
     * Returns the id registered under the app-name key through setAppName.
     */
    public static int getAppName() {
        return WordManager.getInstance().getResId(STRING_APP_NAME_SPACE);
    }

    public static void setAppName(int resourceId) {
        WordManager.getInstance().addWord(STRING_APP_NAME_SPACE, resourceId);
    }

    public static int getPrivacyAgreementTitle() {
        return WordManager.getInstance().getResId(PRIVACY_AGREEMENT_TITLE);
    }

    public static void setPrivacyAgreementTitle(int resourceId) {
        WordManager.getInstance().addWord(PRIVACY_AGREEMENT_TITLE, resourceId);
    }

    public static int getNxColorTintLightNormal() {
        // Looks the key up through WordFactory rather than WordManager.
        return WordFactory.getInstance().getResId(NX_COLOR_TINT_LIGHT_NORMAL);
    }

    public static void setNxColorTintLightNormal(int resourceId) {
        WordManager.getInstance().addWord(NX_COLOR_TINT_LIGHT_NORMAL, resourceId);
    }

    public static int getThemeAppBase() {
        return WordManager.getInstance().getResId(APP_BASE_THEME);
    }

    public static void setThemeAppBase(int resourceId) {
        WordManager.getInstance().addWord(APP_BASE_THEME, resourceId);
    }

    public static int getNxColorPrimaryColor() {
        // Like getNxColorTintLightNormal, this reads through WordFactory.
        return WordFactory.getInstance().getResId(NX_COLOR_PRIMARY_COLOR);
    }

    public static void setNxColorPrimaryColor(int resourceId) {
        WordManager.getInstance().addWord(NX_COLOR_PRIMARY_COLOR, resourceId);
    }

    public static int getIconActionbarRightMenuDetailGreen() {
        return WordManager.getInstance().getResId(ICON_ACTIONBAR_RIGHT_MENU_DETAIL_GREEN);
    }

    public static void setIconActionbarRightMenuDetailGreen(int resourceId) {
        WordManager.getInstance().addWord(ICON_ACTIONBAR_RIGHT_MENU_DETAIL_GREEN, resourceId);
    }

}
