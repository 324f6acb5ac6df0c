// Stand-in for liyi ImageViewer (indi.liyi.viewer, JitPack only; not served): otherui.IndexUI.
package indi.liyi.viewer.otherui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/** The page index shown over the viewer: subclasses make its view and update it as pages change. */
public abstract class IndexUI {
    private View indexView;

    public abstract View createView(Context context);

    public abstract void init(int position, int pageCount);

    public abstract void handleItemChanged(int position, int pageCount);

    /** Makes the index view (once) and adds it to parent, showing position of pageCount. */
    public void attachTo(ViewGroup parent, int position, int pageCount) {
        if (indexView == null) {
            indexView = createView(parent.getContext());
        }
        if (indexView.getParent() == null) {
            parent.addView(indexView);
        }
        init(position, pageCount);
    }

    public View getIndexView() {
        return indexView;
    }
}
