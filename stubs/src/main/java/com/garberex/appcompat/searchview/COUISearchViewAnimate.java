// Stand-in for the COUI UI library (renamed com.garberex, not served by any registry): COUISearchViewAnimate.
package com.garberex.appcompat.searchview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import java.util.ArrayList;
import java.util.List;

/**
 * The animated search bar as a horizontal container holding a SearchView and a cancel button.
 * State 0 is the collapsed bar, state 1 the search mode (entered by tapping the field or by
 * changeStateWithAnimation); state changes are reported to the
 * OnStateChangeListeners (old state, new state). The cancel button returns to state 0; it carries
 * the app's id "animated_cancel_button" when the app defines one, so pages can find it.
 */
public class COUISearchViewAnimate extends LinearLayout {

    public static final int STATE_NORMAL = 0;
    public static final int STATE_EDIT = 1;

    public interface OnStateChangeListener {
        void onStateChange(int oldState, int newState);
    }

    private final SearchView searchView;
    private final TextView cancelButton;
    private final List<OnStateChangeListener> stateListeners = new ArrayList<>();
    private int searchState = STATE_NORMAL;

    public COUISearchViewAnimate(Context context) {
        this(context, null);
    }

    public COUISearchViewAnimate(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public COUISearchViewAnimate(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        searchView = new SearchView(context);
        // Tapping the collapsed search field enters search mode, as the COUI bar does.
        searchView.setOnSearchClickListener(v -> changeStateWithAnimation(STATE_EDIT));
        addView(searchView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        cancelButton = new TextView(context);
        cancelButton.setText(android.R.string.cancel);
        int cancelId = context.getResources().getIdentifier("animated_cancel_button", "id", context.getPackageName());
        if (cancelId != 0) {
            cancelButton.setId(cancelId);
        }
        cancelButton.setVisibility(GONE);
        cancelButton.setOnClickListener(v -> changeStateWithAnimation(STATE_NORMAL));
        addView(cancelButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public SearchView getSearchView() {
        return searchView;
    }

    public int getSearchState() {
        return searchState;
    }

    public void addOnStateChangeListener(OnStateChangeListener listener) {
        if (listener != null && !stateListeners.contains(listener)) {
            stateListeners.add(listener);
        }
    }

    /** Switches between the collapsed bar (0) and search mode (1); search mode focuses the query field. */
    public void changeStateWithAnimation(int state) {
        if (state == searchState) {
            return;
        }
        int old = searchState;
        searchState = state;
        cancelButton.setVisibility(state == STATE_EDIT ? VISIBLE : GONE);
        if (state == STATE_EDIT) {
            searchView.setIconified(false);
            searchView.requestFocus();
        } else {
            searchView.setQuery("", false);
            searchView.clearFocus();
            searchView.setIconified(true);
        }
        for (OnStateChangeListener listener : new ArrayList<>(stateListeners)) {
            listener.onStateChange(old, state);
        }
    }
}
