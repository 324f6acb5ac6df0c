// Stand-in for the COUI UI library (renamed com.garberex, not served by any registry): state Processor.
package com.garberex.appcompat.state;

import android.util.SparseArray;
import android.view.View;

/**
 * One change of a view (size, padding, margin...) applied when its state is entered: values are
 * keyed by the subclass's constants.
 */
public abstract class Processor<V, T extends View> {

    protected T view;
    protected final int state;
    protected final SparseArray<V> values;

    protected Processor(T view, int state, SparseArray<V> values) {
        this.view = view;
        this.state = state;
        this.values = values;
    }

    /** Applies [values] to [view]. */
    public abstract void applyValues(T view, int state, SparseArray<V> values);

    public int getState() {
        return state;
    }

    public boolean hasView() {
        return view != null;
    }

    public T getView() {
        return view;
    }

    /** Applies the values to the processor's view. */
    public void process() {
        if (view != null) {
            applyValues(view, state, values);
        }
    }

    /** Called when the configuration changes; nothing to do by default. */
    public void onConfigurationChanged(android.content.res.Configuration newConfig) {
    }

    /** Drops the view so it is not kept alive. */
    public void release() {
        view = null;
    }

    /** Takes [view] as the view to change from the next pass on. */
    @SuppressWarnings("unchecked")
    public void validateView(View view) {
        this.view = (T) view;
    }
}
