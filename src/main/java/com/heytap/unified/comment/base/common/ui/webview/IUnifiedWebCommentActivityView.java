package com.heytap.unified.comment.base.common.ui.webview;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.heytap.unified.comment.base.common.widget.IUnifiedTopicActivityBottomBarView;
import com.heytap.unified.comment.base.common.widget.title_bar.IUnifiedCommentTitleBarView;

/**
 * The views of a web comment or topic activity: its content, title bar, bottom bar and the
 * container the comment bottom bar goes into.
 */
public interface IUnifiedWebCommentActivityView {

    IUnifiedTopicActivityBottomBarView createActivityBottomBar();

    IUnifiedCommentTitleBarView createActivityTitleBar();

    /** Where the comment input bar is placed, or null when the page has none. */
    ViewGroup getCommentBottomBarContainer();

    View createContentView(FragmentActivity activity);

    void setWebCommentActivityController(IUnifiedWebCommentActivityController controller);

    /** Binds the views once the content exists. */
    void init();
}
