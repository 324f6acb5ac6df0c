// Stand-in for the theme SDK's DefaultThemeColors (package theme, not served by any registry): no theme engine here, so icon styles are left as the views draw them and there is no default text colour.
package theme;

public final class DefaultThemeColors {

    private DefaultThemeColors() {
    }

    /** Applies a theme icon style to a themed view or holder; no theme engine here, nothing changes. */
    public static void applyIconStyle(Object target, String iconStyle) {
    }

    /** The theme's default text colour for a themed view or holder, or null when there is none. */
    public static String defaultTextColor(Object target) {
        return null;
    }
}
