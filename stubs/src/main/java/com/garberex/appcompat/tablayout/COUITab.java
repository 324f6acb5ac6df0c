// Stand-in for the COUI UI library (renamed com.garberex, not served by any registry): COUITab.
package com.garberex.appcompat.tablayout;

import android.view.View;

/** One tab of a {@link COUITabLayout}. Short names are the ones callers in decompiled form use. */
public class COUITab {

    COUITabLayout parent;
    View view;
    private CharSequence text;
    private Object tag;
    private View customView;
    int position = -1;

    public COUITab setText(CharSequence text) {
        this.text = text;
        if (parent != null) parent.updateTab(this);
        return this;
    }

    /** setText */
    public COUITab B(CharSequence text) {
        return setText(text);
    }

    public CharSequence getText() {
        return text;
    }

    public COUITab setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    /** setTag */
    public COUITab z(Object tag) {
        return setTag(tag);
    }

    public Object getTag() {
        return tag;
    }

    /** getTag */
    public Object i() {
        return tag;
    }

    public int getPosition() {
        return position;
    }

    /** getPosition */
    public int f() {
        return position;
    }

    /** getPosition */
    public int d() {
        return position;
    }

    public COUITab setCustomView(View view) {
        customView = view;
        if (parent != null) parent.updateTab(this);
        return this;
    }

    public View getCustomView() {
        return customView;
    }

    /** getCustomView */
    public View b() {
        return customView;
    }

    public void select() {
        if (parent != null) parent.selectTab(this);
    }

    /** select */
    public void o() {
        select();
    }

    public boolean isSelected() {
        return parent != null && parent.getSelectedTabPosition() == position;
    }
}
