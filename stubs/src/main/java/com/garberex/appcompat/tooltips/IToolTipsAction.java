// Stand-in for the COUI UI library (renamed com.garberex, not served by any registry): IToolTipsAction.
package com.garberex.appcompat.tooltips;

/** What a tool-tip bubble style may ask of the tool tip that shows it. */
public interface IToolTipsAction {
    /** Closes the tool tip. */
    void dismiss();
}
