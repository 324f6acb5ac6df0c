package com.oppo.community.feature.post.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.oppo.community.core.service.widget.PostBottomActionBar;
import com.oppo.community.feature.post.databinding.DialogBottomBarBinding;

/**
 * The comment bar of the video detail page shown as a dialog pinned to the bottom of the screen
 * (layout dialog_bottom_bar). Its owners restore the bar from the reply bar and dismiss it when the
 * page or the comment panel goes away.
 */
public class VideoBottomBarDialog extends Dialog {
    private final DialogBottomBarBinding binding;

    public VideoBottomBarDialog(@NonNull Context context) {
        super(context);
        binding = DialogBottomBarBinding.inflate(LayoutInflater.from(context));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(binding.getRoot());
        Window window = getWindow();
        if (window != null) {
            // Full width at the bottom, over a transparent window, so only the bar itself shows.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * The bar that the dialog holds (id bottom_bar).
     */
    public PostBottomActionBar getBottomActionBar() {
        return binding.bottomBar;
    }
}
