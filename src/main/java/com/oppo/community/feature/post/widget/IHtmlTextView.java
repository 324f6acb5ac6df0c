/*
 * Contract for text views that take HTML-derived text and a default image resource.
 */
package com.oppo.community.feature.post.widget;

public interface IHtmlTextView {

    void setDefaultImageResource(int resId);

    void setHtmlText(CharSequence htmlText);

}
