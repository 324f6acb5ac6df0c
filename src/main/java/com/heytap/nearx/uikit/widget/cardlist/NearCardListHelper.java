package com.heytap.nearx.uikit.widget.cardlist;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceScreen;

import com.heytap.nearx.uikit.widget.preference.NearCardSupportInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * Card look of preference rows: neighbouring card rows form one rounded card. The position of a row
 * decides which corners are rounded: the first row the top ones, the last the bottom ones, a lone
 * row all four, a middle row none.
 */
public final class NearCardListHelper {

    public static final int NONE = 0;
    public static final int HEAD = 1;
    public static final int MIDDLE = 2;
    public static final int TAIL = 3;
    public static final int FULL = 4;

    private static final float RADIUS_DP = 16f;

    private NearCardListHelper() {
    }

    /** Position of [preference] in its card: NONE, HEAD, MIDDLE, TAIL or FULL. */
    public static int getCardPosition(Preference preference) {
        PreferenceGroup group = preference.getParent();
        if (group == null) {
            return NONE;
        }
        List<Preference> visible = new ArrayList<>();
        for (int i = 0; i < group.getPreferenceCount(); i++) {
            Preference p = group.getPreference(i);
            if (p.isVisible()) {
                visible.add(p);
            }
        }
        int index = visible.indexOf(preference);
        if (index < 0) {
            return NONE;
        }
        boolean cardBefore = index > 0 && isCardRow(group, visible.get(index - 1));
        boolean cardAfter = index < visible.size() - 1 && isCardRow(group, visible.get(index + 1));
        if (cardBefore) {
            return cardAfter ? MIDDLE : TAIL;
        }
        return cardAfter ? HEAD : FULL;
    }

    public static int getPositionInGroup(Preference preference) {
        return getCardPosition(preference);
    }

    private static boolean isCardRow(PreferenceGroup parent, Preference preference) {
        if (parent instanceof PreferenceScreen) {
            return preference instanceof NearCardSupportInterface
                    && ((NearCardSupportInterface) preference).isCardSupport();
        }
        return !(preference instanceof PreferenceCategory);
    }

    /** Gives [itemView] a card background rounded for [position]; NONE removes the card. */
    public static void setItemCardBackground(View itemView, int position) {
        if (itemView == null) {
            return;
        }
        if (position == NONE) {
            itemView.setBackground(null);
            return;
        }
        float r = RADIUS_DP * itemView.getResources().getDisplayMetrics().density;
        float top = position == HEAD || position == FULL ? r : 0f;
        float bottom = position == TAIL || position == FULL ? r : 0f;
        GradientDrawable card = new GradientDrawable();
        card.setColor(Color.WHITE);
        card.setCornerRadii(new float[]{top, top, top, top, bottom, bottom, bottom, bottom});
        itemView.setBackground(card);
    }
}
