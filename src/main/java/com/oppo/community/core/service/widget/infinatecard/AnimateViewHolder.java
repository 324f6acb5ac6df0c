/*
 * Defines a contract for view holders that run their own add and remove animations. Each animation
 * has a preparation call on the holder and an animation call that reports through a
 * ViewPropertyAnimatorListener.
 */
package com.oppo.community.core.service.widget.infinatecard;

import androidx.core.view.ViewPropertyAnimatorListener;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 动画ViewHolder
 */

public interface AnimateViewHolder {

    void animateAddImpl(RecyclerView.ViewHolder holder, ViewPropertyAnimatorListener listener);

    void preAnimateAddImpl(RecyclerView.ViewHolder holder);

    void preAnimateRemoveImpl(RecyclerView.ViewHolder holder);

    void animateRemoveImpl(RecyclerView.ViewHolder holder, ViewPropertyAnimatorListener listener);
}
