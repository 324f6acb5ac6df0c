package com.garberex.appcompat.cardlist;

import android.view.View;

import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceScreen;

import com.garberex.appcompat.list.ConfigurationChangedListener;
import com.garberex.appcompat.preference.COUICardSupportInterface;
import com.garberex.appcompat.preference.ListSelectedItemLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * This class is used to get the card style of the list item.
 */
public class COUICardListHelper {

    /**
     * Card position of an item in its group. NONE is returned only for a preference without a
     * parent group.
     */
    public static final int NONE = 0;
    public static final int TOP = 1;
    public static final int MIDDLE = 2;
    public static final int BOTTOM = 3;
    public static final int SINGLE = 4;

    /**
     * Get the card style of the list item.
     * @param listSize item list size
     * @param currentPosition the position of item in list
     * @return item card list position
     */
    public static int getCardType(int listSize, int currentPosition) {
        // A one-item list is always SINGLE; otherwise position 0 stays TOP. E.g. size 3 gives TOP,
        // MIDDLE, BOTTOM for positions 0, 1, 2.
        int cardType = TOP;
        if (listSize == 1) {
            cardType = SINGLE;
        } else if (currentPosition != 0) {
            if (currentPosition == listSize - 1) {
                cardType = BOTTOM;
            } else {
                cardType = MIDDLE;
            }
        }
        return cardType;
    }

    /**
     * Get the card style of the list item.
     * @param preference item current preference
     * @return item card list position
     */
    public static int getPreferenceCardType(Preference preference) {
        PreferenceGroup preferenceGroup = preference.getParent();
        if (preferenceGroup == null) {
            return NONE;
        }
        // Only visible siblings count, so hidden preferences don't affect which item is first or
        // last.
        List<Preference> filteredPreferences = new ArrayList<>();
        for (int i = 0; i < preferenceGroup.getPreferenceCount(); i++) {
            Preference pref = preferenceGroup.getPreference(i);
            if (pref.isVisible()) {
                filteredPreferences.add(pref);
            }
        }
        int size = filteredPreferences.size();
        // A preference not found among the visible siblings is treated as position 0.
        int currentPosition = 0;
        for (int i = 0; i < size; i++) {
            if (preference == filteredPreferences.get(i)) {
                currentPosition = i;
                break;
            }
        }
        Preference preTemp = null;
        Preference nextTemp = null;
        if (currentPosition > 0) {
            preTemp = filteredPreferences.get(currentPosition - 1);
        }
        if (currentPosition < size - 1) {
            nextTemp = filteredPreferences.get(currentPosition + 1);
        }
        // The type depends on whether the neighbours are card items, not only on position: a card
        // previous neighbour makes this MIDDLE, otherwise TOP.
        int preType = preTemp != null && isCardPreference(preferenceGroup, preTemp) ? MIDDLE : TOP;

        // A missing or non-card next neighbour closes the group: TOP becomes SINGLE and MIDDLE
        // becomes BOTTOM. E.g. in a non-screen group holding Category, A, B: A is TOP and B is
        // BOTTOM.
        int nextType = nextTemp != null && isCardPreference(preferenceGroup, nextTemp) ? preType : preType == TOP ? SINGLE : BOTTOM;
        return nextType;
    }

    //PreferenceCategory is list item which not card style
    private static boolean isCardPreference(PreferenceGroup parent, Preference preference) {
        // Directly under a PreferenceScreen, an item counts only if it opts in through
        // COUICardSupportInterface. In other groups, everything except a category counts.
        if (parent instanceof PreferenceScreen) {
            return preference instanceof COUICardSupportInterface && ((COUICardSupportInterface) preference).isSupportCardStyle();
        } else {
            return !(preference instanceof PreferenceCategory);
        }
    }

    /**
     * Set the card style of the list item.
     * @param itemView current item view
     * @param cardType card style
     */
    public static void setCardType(View itemView, int cardType) {
        // Views other than ListSelectedItemLayout are silently ignored, here and in the setters
        // below.
        if (itemView instanceof ListSelectedItemLayout) {
            ((ListSelectedItemLayout) itemView).setCardType(cardType);
        }
    }

    /**
     * Set the configuration change listener of the list item.
     * @param view current item list view
     * @param listener configuration change listener
     */
    public static void setConfigurationChangedListener(View view, ConfigurationChangedListener listener) {
        if (view instanceof ListSelectedItemLayout) {
            ((ListSelectedItemLayout) view).setConfigurationChangeListener(listener);
        }
    }

    public static void setPositionInGroup2(View view, int position) {
        if (view instanceof ListSelectedItemLayout) {
            ((ListSelectedItemLayout) view).setPositionInGroup(position);
        }
    }
}
