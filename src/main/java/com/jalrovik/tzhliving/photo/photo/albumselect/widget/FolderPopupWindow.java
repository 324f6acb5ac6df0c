/*
 * Shows a list of photo folders as a full-width, screen-tall popup that drops down from an anchor
 * view. The constructor builds the popup, with a RecyclerView backed by a PhotoFolderAdapter over
 * the given folders, before it wires the click handlers. Picking a folder passes the item view and
 * position to the registered OnPopupItemClickListener and then closes the popup, and a tap on the
 * outer container also closes it. Each close made through dismiss() reports onDismiss, so a folder
 * pick reaches the listener as onItemClick followed by onDismiss. Nothing is displayed until
 * show() is called.
 */
package com.jalrovik.tzhliving.photo.photo.albumselect.widget;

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

import com.jalrovik.tzhliving.R;
import com.jalrovik.tzhliving.bean.PhotoFolder;
import com.jalrovik.tzhliving.photo.photo.albumselect.adapter.PhotoFolderAdapter;
import com.jalrovik.tzhliving.photo.photo.albumselect.adapter.PhotoSelectListAdapter;

import java.util.ArrayList;
import java.util.List;

public class FolderPopupWindow {

    private PopupWindow popupWindow;
    private View rootView;
    private PhotoFolderAdapter folderAdapter;
    private List<PhotoFolder> folders;
    private OnPopupItemClickListener itemClickListener;
    private View anchorView;

    private Context context;

    public FolderPopupWindow(@NonNull Context context, @Nullable List<PhotoFolder> data, View anchorView) {
        // A null list becomes an empty one, so the adapter is never given null.
        this.folders = data == null ? new ArrayList<>() : data;
        this.context = context;
        // This must run before bindListeners, which uses the rootView and folderAdapter that are
        // created here.
        initPopup(anchorView);
        bindListeners();
    }

    private void initPopup(View anchorView) {
        // The guard means the window, its content view and the adapter are built only once per
        // instance.
        if (popupWindow == null) {
            popupWindow = new PopupWindow(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    context.getResources().getDisplayMetrics().heightPixels);
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // With clipping off, the window may extend past the screen edges when it is dropped
            // below the anchor.
            popupWindow.setClippingEnabled(false);
            // Touches outside do not close the popup, so the only ways to close it are a click on
            // rootView or a folder pick.
            popupWindow.setOutsideTouchable(false);
            View contentView = LayoutInflater.from(context).inflate(R.layout.tzh_popup_media_view, null, false);
            RecyclerView rvFolder = contentView.findViewById(R.id.rv_folder);
            rootView = contentView.findViewById(R.id.ll_root); // 加入了外层容器layout 做弹出隐藏动画
            rvFolder.setLayoutManager(new LinearLayoutManager(context));
            folderAdapter = new PhotoFolderAdapter(folders);
            rvFolder.setItemAnimator(new DefaultItemAnimator());
            rvFolder.setAdapter(folderAdapter);
            popupWindow.setContentView(contentView);
        }
    }

    private void bindListeners() {
        // A click that lands on the container rather than on a list row closes the popup.
        rootView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                }
        );
        folderAdapter.setOnRecyclerItemClickListener(
                new PhotoSelectListAdapter.OnRecyclerItemClickListener() {
                    /**
                     * 选择了某个文件夹
                     */
                    @Override
                    public void onItemClick(@NonNull View itemView, int position) {
                        // The outer listener is optional, but the popup still closes after a pick
                        // when none is set.
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(itemView, position);
                        }
                        // Dismissing after the callback means the listener handles the selection
                        // before it receives onDismiss.
                        dismiss();
                    }
                }
        );
    }

    /**
     * 动画的使用
     */
    private void animateSlide(boolean isOpen) {
        ObjectAnimator animator;
        if (isOpen) {
            animator = ObjectAnimator.ofFloat(rootView, "translationY",
                    -(rootView.getHeight() + anchorView.getHeight()), 0f);
        } else {
            animator = ObjectAnimator.ofFloat(rootView, "translationY",
                    0f, -(rootView.getHeight() + anchorView.getHeight()));
        }
        animator.setInterpolator(new LinearInterpolator());//匀速动画
        animator.setDuration(500);
        animator.start();

        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                //do nothing
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!isOpen) {
                    popupWindow.dismiss();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                if (!isOpen) {
                    popupWindow.dismiss();
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                //do nothing
            }
        });
    }

    /**
     * Every close path in this class comes here. Calling dismiss on the window returned by
     * getPopupWindow() instead skips onDismiss.
     */
    public void dismiss() {
        popupWindow.dismiss();
        if (itemClickListener != null) itemClickListener.onDismiss();
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    /**
     * The anchor is stored, and zero offsets place the popup's top-left corner at the anchor's
     * bottom-left corner.
     */
    public void show(@NonNull View anchorView) {
        this.anchorView = anchorView;
        popupWindow.showAsDropDown(anchorView,0,0);
    }

    public void setOnPopupItemClickListener(OnPopupItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Receives a folder pick as the folder's adapter position, and receives each close made
     * through dismiss().
     */
    public interface OnPopupItemClickListener {
        //关闭
        void onDismiss();

        //点击了某个相册文件夹
        void onItemClick(@NonNull View itemView, int folderPosition);
    }
}
