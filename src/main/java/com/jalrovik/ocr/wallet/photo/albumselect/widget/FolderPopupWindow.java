/*
 * Shows a full-height dropdown popup that lists PhotoFolder entries in a RecyclerView and reports
 * clicks to one OnPopupItemClickListener. The constructor builds the window and adapter first,
 * then wires the listeners, and show anchors the window below a view. Choosing a folder calls
 * onItemClick and then dismiss, which closes the window and calls onDismiss, so one pick produces
 * both callbacks in that order. Tapping the root layout also dismisses the popup.
 */
package com.jalrovik.ocr.wallet.photo.albumselect.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrovik.ocr.R;
import com.jalrovik.ocr.wallet.photo.albumselect.adapter.PhotoFolderAdapter;
import com.jalrovik.ocr.wallet.photo.albumselect.adapter.PhotoSelectListAdapter;
import com.jalrovik.ocr.wallet.photo.bean.PhotoFolder;

import java.util.ArrayList;
import java.util.List;

public class FolderPopupWindow {
    /**
     * 显示相册文件夹的popupWindow
     */
    private PopupWindow popupWindow;
    /**
     * 文件夹的适配器
     */
    private PhotoFolderAdapter folderAdapter;
    /**
     * rootView
     */
    private View rootView;
    /**
     * 锚定view，用来定位popup窗口的位置
     */
    private View anchorView;

    /**
     * 文件夹列表
     */
    private List<PhotoFolder> folders;
    private Context context;

    /**
     * popup 窗口的点击监听
     */
    private OnPopupItemClickListener itemClickListener;

    public FolderPopupWindow(@NonNull Context context, @Nullable List<PhotoFolder> folders, View anchorView) {
        // A null list becomes an empty one; otherwise the caller's own list object is kept and
        // handed to the adapter.
        this.folders = folders == null ? new ArrayList<PhotoFolder>() : folders;
        this.context = context;
        //初始化
        initPopup(anchorView);
        //监听
        bindListeners();
    }

    /**
     * 使用之前初始化
     *
     * @param anchorView
     */
    private void initPopup(View anchorView) {
        if (popupWindow == null) {
            // Takes the full width and the full display height in pixels, so the content can cover
            // the screen below the anchor.
            popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, context.getResources().getDisplayMetrics().heightPixels);
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // With clipping off, the window may extend past the screen bounds, which a
            // full-display-height window shown below an anchor can need.
            popupWindow.setClippingEnabled(false);
            // Outside touches do not close the window; it closes through a root click or an item
            // click instead.
            popupWindow.setOutsideTouchable(false);

            View contentView = LayoutInflater.from(context).inflate(R.layout.popup_media_view, null, false);
            RecyclerView folderList = contentView.findViewById(R.id.rv_folder);
            // rootView and folderAdapter must be set here because bindListeners, called next by
            // the constructor, attaches listeners to both.
            rootView = contentView.findViewById(R.id.ll_root);
            folderList.setLayoutManager(new LinearLayoutManager(context));
            folderAdapter = new PhotoFolderAdapter(folders);
            folderList.setItemAnimator(new DefaultItemAnimator());
            folderList.setAdapter(folderAdapter);

            popupWindow.setContentView(contentView);
        }
    }

    /**
     * 点击popup外部的区域时，关闭该popup
     */
    private void bindListeners() {
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        folderAdapter.setOnRecyclerItemClickListener(new PhotoSelectListAdapter.OnRecyclerItemClickListener() {
            @Override
            public void onItemClick(@NonNull View view, int pos) {
                // The listener is optional, and the popup closes after an item click whether or
                // not one is set.
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(view, pos);
                }
                dismiss();
            }
        });
    }

    /**
     * 执行窗口的动画效果
     *
     * @param isEnter 是否进入动画效果
     */
    private void animatePopup(final boolean isEnter) {
        ObjectAnimator animator;
        if (isEnter) {
            animator = ObjectAnimator.ofFloat(rootView, "translationY", -(rootView.getHeight() + anchorView.getHeight()), 0f);
        } else {
            animator = ObjectAnimator.ofFloat(rootView, "translationY", 0f, -(rootView.getHeight() + anchorView.getHeight()));
        }
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(500);
        animator.start();
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!isEnter) {
                    popupWindow.dismiss();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                if (!isEnter) {
                    popupWindow.dismiss();
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * 关闭popup
     */
    public void dismiss() {
        PopupWindow popupWindow = getPopupWindow();
        // onDismiss fires on every call, even when the window was not showing.
        popupWindow.dismiss();
        if (itemClickListener != null) {
            itemClickListener.onDismiss();
        }
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    /**
     * 在锚定view下方显示popup窗口
     *
     * @param anchorView 锚定view，用来定位popup窗口的位置
     */
    public void show(@NonNull View anchorView) {
        this.anchorView = anchorView;
        // Zero offsets place the popup directly below the anchor's bottom-left corner.
        getPopupWindow().showAsDropDown(anchorView, 0, 0);
    }

    public void setOnPopupItemClickListener(OnPopupItemClickListener itemClickListener) {
        // Replaces any earlier listener; passing null turns off both the click and the dismiss
        // callbacks.
        this.itemClickListener = itemClickListener;
    }

    /**
     * popup窗口的点击和关闭监听
     */
    public interface OnPopupItemClickListener {

        void onItemClick(@NonNull View rootView, int pos);

        void onDismiss();
    }
}
