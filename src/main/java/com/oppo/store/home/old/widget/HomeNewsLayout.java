/*
 * Shows the home headline strip: a RecyclerView driven by a BannerLayoutManager, plus an icon and
 * a more arrow that both open one deep link. setNews hides the view for null or empty input;
 * otherwise it builds the layout manager and adapter on first use, then refreshes the item count,
 * data, icon, link and arrow tint from the list and its first item. When the banner starts
 * scrolling, onNewsScrolled swaps the icon to the item after the given position. Views are looked
 * up in onFinishInflate, so setNews needs the inflated layout.
 */
package com.oppo.store.home.old.widget;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.heytap.nearx.uikit.utils.NearDarkModeUtil;
import com.oppo.store.db.entity.bean.NewsTitleDetailsBean;
import com.oppo.store.deeplink.DeepLinkInterpreter;
import com.oppo.store.deeplink.interceptor.LoginInterceptor;
import com.oppo.store.home.R;
import com.oppo.store.home.old.adapter.NewsMessageAdapter;
import com.oppo.store.home.util.ThemeInfo;
import com.oppo.store.home.util.ThemeUtils;
import com.oppo.store.imageengine.FrescoEngine;
import com.oppo.widget.recycler.BannerLayoutManager;

import java.util.List;

/**
 * 首页头条部分
 */
public class HomeNewsLayout extends ConstraintLayout implements BannerLayoutManager.OnScrollStartListener {


    private static final String TAG = "HomeNewsLayout";

    private ImageView arrowImageView;
    /**
     * Empty until setNews supplies a link; while empty, clicks do nothing.
     */
    private String moreLink = "";
    private boolean moreIsLogin = false;
    /**
     * Must be set before the first setNews call, because the layout manager is added as an
     * observer only when it is created.
     */
    private Lifecycle lifecycle;
    private NewsMessageAdapter adapter;
    private ThemeInfo themeInfo;
    private BannerLayoutManager layoutManager;
    private RecyclerView recyclerView;
    private SimpleDraweeView icon;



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
        icon = findViewById(R.id.home_news_icon);
        recyclerView = findViewById(R.id.home_news_rv);
        arrowImageView = findViewById(R.id.home_news_more_arrow);
        icon.setOnClickListener(clickListener);
        arrowImageView.setOnClickListener(clickListener);
    }




    public void setLifecycle(Lifecycle lifecycle) {
        this.lifecycle = lifecycle;
    }

    public void setNews(List<NewsTitleDetailsBean> news, ThemeInfo themeInfo) {
        this.themeInfo = themeInfo;
        // themeInfo is stored even when the list is empty, so later icon loads use the newest
        // theme.
        if (news == null || news.size() == 0) {
            setVisibility(GONE);
            return;
        }
        this.setVisibility(VISIBLE);
        if (layoutManager == null) {
            // Created once with the first list's size; later calls only update the count through
            // setItemCount.
            layoutManager = new BannerLayoutManager(getContext(), recyclerView, news.size(), 1, 0);
            layoutManager.setScrollDuration(1500F);
            layoutManager.setOnScrollStartListener(this);
            recyclerView.setLayoutManager(layoutManager);
            if (lifecycle != null) {
                //绑定生命周期
                lifecycle.addObserver(layoutManager);
            }
        }
        // On first use the adapter gets the data here and again below; later calls reach only the
        // second setData.
        if (adapter == null) {
            adapter = new NewsMessageAdapter();
            adapter.setData(news, themeInfo);
            recyclerView.setAdapter(adapter);
        }
        layoutManager.setItemCount(news.size());
        adapter.setData(news, this.themeInfo);
        // The first item supplies the icon, more link and login flag for the whole strip.
        NewsTitleDetailsBean bottomBean = news.get(0);
        //更新icon
        loadIcon(bottomBean);
        updateMoreLink(bottomBean);
        applyArrowTint();
    }



    /**
     * Returns for a null bean. Theme type "0" picks the URL from the isDarkMode value; otherwise
     * the dark URL is used only when the theme type is "2", and a null theme gets the light URL.
     */
    private void loadIcon(NewsTitleDetailsBean bootomBean) {
        if(bootomBean == null){
            return;
        }
        //跟着装修模式显示不同的图标
        if( themeInfo != null && TextUtils.equals("0", themeInfo.getThemeType())){
            boolean isDarkMode = NearDarkModeUtil.b(getContext());
            FrescoEngine.load(isDarkMode ? bootomBean.getDarkUrl() :bootomBean.getLightUrl()).into(icon);
        }else {
            boolean darkTheme = themeInfo != null &&  TextUtils.equals("2",themeInfo.getThemeType());
            FrescoEngine.load(darkTheme?bootomBean.getDarkUrl() :bootomBean.getLightUrl()).into(icon);
        }

    }



    private OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            // Does nothing until a non-empty link is set, and navigates only when the context is
            // an Activity.
            if (getContext() == null || TextUtils.isEmpty(moreLink)) {
                return;
            }
            if (getContext() instanceof Activity) {
                // A LoginInterceptor is attached only when the first item's more-is-login value
                // was 1.
                DeepLinkInterpreter interpreter = new DeepLinkInterpreter(moreLink, moreIsLogin ? new LoginInterceptor() : null);
                interpreter.navigate((Activity) getContext(), null);
            }
        }
    };

    private void updateMoreLink(NewsTitleDetailsBean bottomBean) {
        if(bottomBean == null){
            return;
        }
        moreLink = bottomBean.getMoreLink();
        moreIsLogin = bottomBean.getMoreIsLogin() == 1;
    }

    private void applyArrowTint() {
        if (themeInfo == null) return;
        // With an empty arrow color the previous color filter stays on the arrow.
        if (!TextUtils.isEmpty(themeInfo.getArrowColor())) {
            arrowImageView.setColorFilter(ThemeUtils.parseColor(themeInfo.getArrowColor()));
        }

    }

    @Override
    public void onNewsScrolled(View view, int position) {
        if(adapter==null){
            return;
        }
        // Loads the icon for the item at position + 1; loadIcon ignores a null item.
        loadIcon(adapter.getItem(position+1));
    }





}
