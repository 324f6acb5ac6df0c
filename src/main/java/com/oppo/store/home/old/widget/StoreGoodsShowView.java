/*
 * Shows one product section: a title, an optional banner image, an optional "more" row and a
 * two-column product grid, all inflated from one data-bound layout. The host calls setTitleType
 * first to pick which title view is visible and which one setContent writes the name into. It then
 * calls setContent with a ProductDetailsBean. Taps on the banner, the "more" row and grid items
 * each open a deep link through DeepLinkInterpreter, and each casts the view's context to
 * Activity. The grid adapter is created on the first setContent call and kept after that.
 */
package com.oppo.store.home.old.widget;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.oppo.store.ContextGetter;
import com.oppo.store.db.entity.bean.ProductDetailsBean;
import com.oppo.store.deeplink.DeepLinkInterpreter;
import com.oppo.store.home.R;
import com.oppo.store.home.databinding.HomeStoreListShowLayoutBinding;
import com.oppo.store.home.listener.OnItemClickListener;
import com.oppo.store.home.old.adapter.StoreGoodsGridAdapter;
import com.oppo.store.imageengine.FrescoEngine;
import com.oppo.store.util.NullObjectUtil;
import com.oppo.store.util.statistics.StatisticsUtil;
import com.oppo.store.util.statistics.bean.SensorsBean;
import com.oppo.widget.GridItemDecoration;
import com.heytap.store.base.widget.recycler.CrashCatchGridLayoutManager;

public class StoreGoodsShowView extends LinearLayout {

    private SimpleDraweeView imageView;
    private RecyclerView gridView;
    private Context context;
    private StoreGoodsGridAdapter adapter;
    private LinearLayout moreLayout;
    public static final int TITLE_TYPE_NORMAL = 0;
    public static final int TITLE_TYPE_DECORATED = 1;
    public static final int TITLE_TYPE_OTHER = 2;
    /**
     * Defaults to TITLE_TYPE_NORMAL. setTitle reads it, and it is also passed to the adapter when
     * the adapter is first built.
     */
    private int titleType = 0;
    private HomeStoreListShowLayoutBinding binding;

    public StoreGoodsShowView(Context context) {
        super(context);
        initView(context);
    }

    public StoreGoodsShowView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public StoreGoodsShowView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Every constructor calls this. It inflates the layout attached to this view, caches the child
     * views, and gives the grid a two-column layout manager with a matching item decoration.
     */
    private void initView(Context context){
        this.context = context;
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.home_store_list_show_layout, this, true);
        moreLayout = binding.moreLayout;
        imageView = binding.bannerImage;
        gridView = binding.goodsGrid;
        gridView.setLayoutManager(new CrashCatchGridLayoutManager(this.context, 2));
        gridView.addItemDecoration(new GridItemDecoration(2, 2f, false));
    }


    /**
     * Writes the section name into the title view that titleType selects. Decorated titles wrap
     * the name in dashes, so "Phones" shows as "— Phones —". A null name clears the text, so an
     * earlier section's title is not left behind.
     */
    private void setTitle(@NonNull ProductDetailsBean detail){
        if (titleType == TITLE_TYPE_DECORATED) {
            if (!NullObjectUtil.isNull(detail.getName())) {
                binding.decoratedTitle.setText(String.format("— %s —", detail.getName()));
            }else {
                binding.decoratedTitle.setText("");
            }
        }else {
            if (!NullObjectUtil.isNull(detail.getName())) {
                binding.titleText.setText(detail.getName());
                binding.titleText.getPaint().setFakeBoldText(true);
            }else {
                binding.titleText.setText("");
            }
        }
    }

    public RecyclerView getGridView() {
        return gridView;
    }

    /**
     * A null detail leaves the view unchanged. The banner shows only when an image URL exists, and
     * the "more" row only when a more-link exists; the row falls back to the store_look_more
     * string when no custom text is given.
     */
    public void setContent(final ProductDetailsBean detail){
        if (!NullObjectUtil.isNull(detail)) {
            setTitle(detail);
            if (!TextUtils.isEmpty(detail.getUrl())) {
                FrescoEngine.load(detail.getUrl()).into(imageView);
                imageView.setVisibility(VISIBLE);
                imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clicking the banner opens the detail's link, not its image URL.
                        new DeepLinkInterpreter(detail.getLink()).navigation((Activity) context, null);
                    }
                });
            } else {
                imageView.setVisibility(GONE);
            }
            if (!TextUtils.isEmpty(detail.getMoreLink())) {
                if (!TextUtils.isEmpty(detail.getMoreText())) {
                    binding.moreText.setText(detail.getMoreText());
                } else {
                    binding.moreText.setText(ContextGetter.getContext().getString(R.string.store_look_more));
                }
                moreLayout.setVisibility(VISIBLE);
                moreLayout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new DeepLinkInterpreter(detail.getMoreLink()).navigation((Activity) context, null);
                        // Each tap on "more" also records a storeapp_ad_clk event tagged with the
                        // section name.
                        SensorsBean sensorsBean = new SensorsBean();
                        sensorsBean.setValue("module", detail.getName());
                        sensorsBean.setValue("adName", ContextGetter.getContext().getString(R.string.store_look_more));
                        StatisticsUtil.trackEvent("storeapp_ad_clk", sensorsBean);
                    }
                });
            } else {
                moreLayout.setVisibility(GONE);
            }

            // The "more" visibility must be settled above this point, because the adapter receives
            // it at construction. Later calls keep the first adapter with the detail and titleType
            // it was built with, and only replace its click listener.
            if (adapter == null) {
                adapter = new StoreGoodsGridAdapter(this.context, detail, titleType, moreLayout.getVisibility() == VISIBLE);
                gridView.setAdapter(adapter);
            }
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // The clicked item view's tag is read as the deep link string.
                    new DeepLinkInterpreter((String) view.getTag()).navigation((Activity) context, null);
                }
            });
        }
    }

    /**
     * TITLE_TYPE_OTHER stores the type but changes no visibility, so the title views stay as the
     * layout or an earlier call left them.
     */
    public void setTitleType(int titleType) {
        this.titleType = titleType;
        if (titleType == TITLE_TYPE_DECORATED) {
            binding.decoratedTitle.setVisibility(VISIBLE);
            binding.titleLayout.setVisibility(GONE);
        }else if(titleType == TITLE_TYPE_NORMAL){
            binding.titleLayout.setVisibility(VISIBLE);
            binding.decoratedTitle.setVisibility(GONE);
        }
    }

}
