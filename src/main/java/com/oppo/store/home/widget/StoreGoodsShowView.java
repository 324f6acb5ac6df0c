/*
 * Lays out one product section of the store home page: a title, an optional single banner image,
 * an optional "see more" link and a two-column goods grid. Every constructor inflates the binding.
 * setTitleType picks which title view is visible, and setContent fills the title, banner, more
 * link and grid from a ProductDetailsBean. Every click opens a deep link through
 * DeepLinkInterpreter with the stored context cast to Activity, so the view must be created with
 * an Activity context. Call setTitleType before the first setContent, because the grid adapter is
 * built only once and captures the title type at that moment.
 */
package com.oppo.store.home.widget;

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
import com.oppo.store.home.adapter.StoreGoodsGridAdapter;
import com.oppo.store.home.databinding.HomeStoreListShowLayoutBinding;
import com.oppo.store.home.listener.OnItemClickListener;
import com.oppo.store.imageengine.FrescoEngine;
import com.oppo.store.util.NullObjectUtil;
import com.oppo.store.util.statistics.StatisticsUtil;
import com.oppo.store.util.statistics.bean.SensorsBean;
import com.oppo.widget.GridItemDecoration;
import com.heytap.store.base.widget.recycler.CrashCatchGridLayoutManager;

public class StoreGoodsShowView extends LinearLayout {

    public static final int TITLE_STYLE_DASHED = 1;
    public static final int TITLE_STYLE_PLAIN = 0;
    public static final int TITLE_STYLE_OTHER = 2;
    private HomeStoreListShowLayoutBinding binding;
    private RecyclerView recyclerView;
    private LinearLayout moreLayout;
    private SimpleDraweeView imageView;
    private Context context;
    /**
     * Defaults to the plain style. Any value other than TITLE_STYLE_DASHED is rendered through the
     * plain title view by setTitle.
     */
    private int titleType = TITLE_STYLE_PLAIN;
    private StoreGoodsGridAdapter adapter;

    public StoreGoodsShowView(Context context) {
        super(context);
        init(context);
    }

    public StoreGoodsShowView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public StoreGoodsShowView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // Passing true attaches the inflated layout as children of this LinearLayout, and the
        // binding fields then point at those children.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.home_store_list_show_layout, this, true);
        moreLayout = binding.moreLayout;
        imageView = binding.goodsImage;
        recyclerView = binding.goodsList;
        // Two-column grid; GridItemDecoration is given the same column count of 2.
        recyclerView.setLayoutManager(new CrashCatchGridLayoutManager(this.context, 2));
        recyclerView.addItemDecoration(new GridItemDecoration(2, 2.0F, false));
    }

    private void setTitle(@NonNull ProductDetailsBean bean) {
        if (titleType == TITLE_STYLE_DASHED) {
            if (!NullObjectUtil.isNull(bean.getName())) {
                // Dashed style wraps the name in em dashes, for example "Phones" becomes "— Phones
                // —".
                binding.dashTitleText.setText(String.format("— %s —", bean.getName()));
            } else {
                // Clearing the text when there is no name keeps a reused view from showing the
                // previous section's title.
                binding.dashTitleText.setText("");
            }
        } else {
            if (!NullObjectUtil.isNull(bean.getName())) {
                binding.titleText.setText(bean.getName());
                binding.titleText.getPaint().setFakeBoldText(true);
            } else {
                binding.titleText.setText("");
            }
        }

    }

    public RecyclerView getGridView() {
        return recyclerView;
    }

    public void setContent(final ProductDetailsBean product) {
        // A null product leaves the view exactly as it was.
        if (!NullObjectUtil.isNull(product)) {
            setTitle(product);
            // A non-empty url means a single banner: it is loaded, shown and opens
            // product.getLink() when tapped. Otherwise the banner is hidden and the grid carries
            // the goods.
            if (!TextUtils.isEmpty(product.getUrl())) { // 单图片
                FrescoEngine.load(product.getUrl()).into(imageView);
                imageView.setVisibility(View.VISIBLE);
                imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DeepLinkInterpreter interpreter = new DeepLinkInterpreter(product.getLink());
                        interpreter.open((Activity) context, null);
                    }
                });
            } else { // 多商品
                imageView.setVisibility(View.GONE);
            }

            // The more row appears only when a more link exists. Its label is the bean's own text
            // or, if that is empty, the store_look_more string resource.
            if (!TextUtils.isEmpty(product.getMoreLink())) { // 显示查看更多
                if (!TextUtils.isEmpty(product.getMoreText())) {
                    binding.moreText.setText(product.getMoreText());
                } else {
                    binding.moreText.setText(ContextGetter.getContext().getString(R.string.store_look_more));
                }
                moreLayout.setVisibility(VISIBLE);
                moreLayout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DeepLinkInterpreter interpreter = new DeepLinkInterpreter(product.getMoreLink());
                        interpreter.open((Activity) context, null);
                        SensorsBean sensorsBean = new SensorsBean();
                        sensorsBean.setValue("module", product.getName());
                        // adName is always the default look-more string, even when a custom more
                        // text is displayed.
                        sensorsBean.setValue("adName", ContextGetter.getContext().getString(R.string.store_look_more));
                        StatisticsUtil.track("storeapp_ad_clk", sensorsBean);
                    }
                });
            }else {
                moreLayout.setVisibility(GONE);
            }
            // The adapter is built once, from the first product, title type and more-row
            // visibility. Later calls keep that adapter and only replace its click listener below.
            if (adapter == null) {
                adapter = new StoreGoodsGridAdapter(context, product, titleType,moreLayout.getVisibility() == VISIBLE);
                recyclerView.setAdapter(adapter);
            }
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View v, int position) {
                    // The clicked item view's tag is cast to String and used as the deep link, so
                    // the adapter must tag each item with its link.
                    DeepLinkInterpreter interpreter = new DeepLinkInterpreter((String) v.getTag());
                    interpreter.open((Activity) context, null);
                }
            });
        }

    }


    public void setTitleType(int titleType) {
        this.titleType = titleType;
        // Only the dashed and plain styles change visibility. Other values such as
        // TITLE_STYLE_OTHER are stored but leave both title views as they were.
        if (titleType == TITLE_STYLE_DASHED) {
            binding.dashTitleText.setVisibility(View.VISIBLE);
            binding.titleLayout.setVisibility(View.GONE);
        } else if (titleType == TITLE_STYLE_PLAIN) {
            binding.titleLayout.setVisibility(View.VISIBLE);
            binding.dashTitleText.setVisibility(View.GONE);
        }
    }
}
