/*
 * A home-page news strip made of an icon, an auto-scrolling list of news entries and a "more"
 * arrow. bindNews reads the first detail's NewsTitleForm and hides the strip when there is no
 * news. Otherwise it creates the BannerLayoutManager and NewsMessageAdapter once and refreshes
 * their data on every bind. setLifecycle and setTabName only take effect if called before the
 * first bindNews. Each scroll start swaps the icon to the next entry's light or dark image, and
 * tapping the icon or arrow opens the stored more link through a deep-link interpreter.
 */
package com.oppo.store.home.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.heytap.nearx.uikit.utils.NearDarkModeUtil;
import com.oppo.store.deeplink.DeepLinkInterpreter;
import com.oppo.store.deeplink.interceptor.LoginInterceptor;
import com.oppo.store.entity.HomeDataBean;
import com.oppo.store.entity.NewsTitleForm;
import com.oppo.store.home.R;
import com.oppo.store.home.adapter.NewsMessageAdapter;
import com.oppo.store.util.StringUtil;
import com.oppo.widget.recycler.BannerLayoutManager;

import java.util.List;

public class HomeNewsLayout extends ConstraintLayout implements BannerLayoutManager.OnScrollStartListener {
    private static final String TAG = "HomeNewsLayout";
    private ImageView newsIcon;
    private RecyclerView newsRecyclerView;
    private ImageView moreArrow;

    private String moreLink = "";
    private boolean moreIsLogin = false;
    private String tabName = "";
    private NewsMessageAdapter adapter;
    private BannerLayoutManager layoutManager;
    private Lifecycle lifecycle;

    /**
     * Does nothing without a link or when the context is not an Activity, because navigation needs
     * an Activity. A login interceptor is added only when the form asked for one.
     */
    private final View.OnClickListener clickListener = view -> {
        if (getContext() == null) {
            return;
        }
        if (TextUtils.isEmpty(moreLink) || !(getContext() instanceof Activity)) {
            return;
        }

        DeepLinkInterpreter interpreter = new DeepLinkInterpreter(moreLink,
                moreIsLogin ? new LoginInterceptor() : null);
        interpreter.navigate((Activity) getContext(), null);
    };

    public HomeNewsLayout(Context context) {
        super(context);
    }

    public HomeNewsLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeNewsLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Opts out of system forced dark on API 29 and above; dark mode is instead handled by
        // loadNewsIcon choosing the dark URL.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            setForceDarkAllowed(false);
        }
        newsIcon = findViewById(R.id.home_news_icon);
        newsRecyclerView = findViewById(R.id.home_news_rv);
        moreArrow = findViewById(R.id.home_news_more_arrow);
        // Mutating first keeps the tint from spreading to other views that share the same drawable
        // resource.
        moreArrow.getDrawable().mutate();
        moreArrow.getDrawable().setTint(StringUtil.Companion.parseColor("#CCCCCC", -16777216));
        newsIcon.setOnClickListener(clickListener);
        moreArrow.setOnClickListener(clickListener);
    }

    public void setLifecycle(Lifecycle lifecycle) {
        this.lifecycle = lifecycle;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }

    /**
     * Only the first detail's form is used. A missing form or an empty news list hides the whole
     * strip.
     */
    public void bindNews(HomeDataBean itemBean, String pageName) {
        if (itemBean == null || itemBean.getDetails() == null || itemBean.getDetails().isEmpty() || itemBean.getDetails().get(0).getNewsTitleForm() == null
                || itemBean.getDetails().get(0).getNewsTitleForm().getNewsDetailss() == null
                || itemBean.getDetails().get(0).getNewsTitleForm().getNewsDetailss().isEmpty()) {
            setVisibility(GONE);
            return;
        }
        NewsTitleForm newsTitleForm = itemBean.getDetails().get(0).getNewsTitleForm();
        if (newsTitleForm == null) {
            return;
        }
        List<NewsTitleForm.Detail> detailList = newsTitleForm.getNewsDetailss();
        if (detailList == null) {
            return;
        }
        setVisibility(VISIBLE);
        if (layoutManager == null) {
            // The count given here is the number of details; setItemCount below replaces it with
            // the number of news entries.
            layoutManager = new BannerLayoutManager(getContext(), newsRecyclerView, itemBean.getDetails().size(), 1, 0);
            layoutManager.setSpeed(1500f);
            layoutManager.setOnScrollStartListener(this);
            newsRecyclerView.setLayoutManager(layoutManager);
            if (lifecycle != null) {
                lifecycle.addObserver(layoutManager);
            }
        }
        // The adapter is built only once, so tabName is read only on the first bind.
        if (adapter == null) {
            adapter = new NewsMessageAdapter(tabName);
            adapter.setData(detailList, pageName, String.valueOf(itemBean.getId()));
            newsRecyclerView.setAdapter(adapter);
        }
        // The count and data are refreshed on every bind, so a reused layout shows the new list.
        layoutManager.setItemCount(detailList.size());
        adapter.setData(detailList, pageName, String.valueOf(itemBean.getId()));
        loadNewsIcon(detailList.get(0));
        updateMoreLink(newsTitleForm);
    }

    private void loadNewsIcon(NewsTitleForm.Detail item) {
        if (item == null) {
            return;
        }
        // Chooses between the dark and light icon URL by the current dark-mode state.
        boolean isDarkMode = NearDarkModeUtil.b(getContext());
        Glide.with(newsIcon.getContext())
                .load(isDarkMode ? item.getDarkUrl() : item.getLightUrl())
                .into(newsIcon);
    }

    private void updateMoreLink(NewsTitleForm newsTitleForm) {
        if (newsTitleForm == null) {
            return;
        }
        moreLink = newsTitleForm.getMoreLink();
        // Only the value 1 means the link needs login.
        moreIsLogin = newsTitleForm.getMoreIsLogin() == 1;
    }

    @Override
    public void onScrollStart(View itemView, int position) {
        if (adapter == null) {
            return;
        }
        // Shows the icon of the entry after the given position, not the one at it.
        loadNewsIcon(adapter.getItem(position + 1));
    }
}
