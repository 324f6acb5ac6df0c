/*
 * Binds one home-page section made of an optional banner image, an optional title row with a
 * "more" label, and a nested grid of items. The constructor looks up the views, keeps the page
 * name, page type and style color, and builds the grid's adapter and layout manager once. Each
 * bind passes the section bean to bindProductDetails, which binds the banner, then the title row,
 * then hands the name, id and info list to the grid adapter. Banner and more-label clicks open a
 * deep link and report an ad click event, and theme color callbacks recolor the title and the more
 * label.
 */
package com.oppo.store.home.old.adapter.viewholder;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.oppo.store.ContextGetter;
import com.oppo.store.adater.BaseRViewHolder;
import com.oppo.store.db.entity.bean.ProductDetailsBean;
import com.oppo.store.deeplink.DeepLinkInterpreter;
import com.oppo.store.home.R;
import com.oppo.store.home.model.typewithvalue.TypeWithValue;
import com.oppo.store.home.old.adapter.StoreNewPartsAdapter;
import com.oppo.store.home.util.ThemeUtils;
import com.oppo.store.imageengine.FrescoEngine;
import com.oppo.store.imageengine.WrapSizeControllerListener;
import com.oppo.store.util.NullObjectUtil;
import com.oppo.store.util.exposure.StoreExposureUtils;
import com.oppo.store.util.statistics.StatisticsUtil;
import com.oppo.store.util.statistics.bean.SensorsBean;
import com.oppo.widget.GridItemDecoration;
import com.heytap.store.base.widget.recycler.CrashCatchGridLayoutManager;
import com.oppo.widget.theme.OnThemeChangedListener;
import com.oppo.widget.theme.ThemeListenerHelper;

public class NewPhonePartsViewHolder3 extends BaseRViewHolder<TypeWithValue<ProductDetailsBean>> implements OnThemeChangedListener {
    private static final String TAG = "NewPhonePartsViewHolder";
    private ViewGroup titleLayout;
    private LinearLayout moreProduct;
    private TextView leftTitle, moreTitle, moreTitle2;
    private SimpleDraweeView topImage;
    private RecyclerView gridView;
    private StoreNewPartsAdapter adapter;
    private CrashCatchGridLayoutManager layoutManager;
    /**
     * pageName and pageType go to the grid adapter and into the module name of every click event;
     * styleColor becomes the adapter's section id.
     */
    private String pageName = "";
    private String pageType = "";
    private String styleColor = "";

    /**
     * columnNumber sets both the adapter's column count and the grid's span count;
     * sharedRecycledViewPool may be null, in which case the grid keeps its own pool.
     */
    public NewPhonePartsViewHolder3(View itemView, RecyclerView.RecycledViewPool sharedRecycledViewPool,
                                    final int columnNumber, String pageName, String pageType, String styleColor) {
        super(itemView);
        titleLayout = (ViewGroup) itemView.findViewById(R.id.id_title_layout);
        leftTitle = (TextView) itemView.findViewById(R.id.id_left_title);
        topImage = (SimpleDraweeView) itemView.findViewById(R.id.id_goods_top_img);
        gridView = (RecyclerView) itemView.findViewById(R.id.id_goods_grid_view);
        moreProduct = (LinearLayout) itemView.findViewById(R.id.id_more_product);
        moreProduct.setVisibility(View.GONE);
        moreTitle = itemView.findViewById(R.id.tv_more_title);
        moreTitle2 = itemView.findViewById(R.id.tv_more_title2);
        this.pageName = pageName;
        this.pageType = pageType;
        this.styleColor = styleColor;
        initAdapter(itemView.getContext(), sharedRecycledViewPool, columnNumber);
    }

    private void initAdapter(Context context, RecyclerView.RecycledViewPool sharedRecycledViewPool,
                             final int columnNumber) {
        // Builds the adapter only when none exists, so the decoration and layout manager are
        // attached once per holder.
        if (adapter == null) {
            adapter = new StoreNewPartsAdapter(context, pageName, pageType);
            adapter.setSectionId(styleColor);
            adapter.setColumnCount(columnNumber);
            layoutManager = new CrashCatchGridLayoutManager(context, columnNumber);
            gridView.setHasFixedSize(true);
            gridView.setLayoutManager(layoutManager);
            if (sharedRecycledViewPool != null) {
                gridView.setRecycledViewPool(sharedRecycledViewPool);
                // With a shared pool, recycling children on detach returns this grid's item views
                // to that pool when the grid leaves the window, so sibling grids can reuse them.
                layoutManager.setRecycleChildrenOnDetach(true);
            }
            gridView.addItemDecoration(new GridItemDecoration(columnNumber, 6.0F, false));
            gridView.setAdapter(adapter);
        }
    }

    @Override
    public void bindData(TypeWithValue<ProductDetailsBean> data) {
        super.bindData(data);
        bindProductDetails(data.getValue(), context, 0);
    }


    public void bindProductDetails(final ProductDetailsBean bean, Context context, int position) {
        // A null bean leaves the previous banner, title and grid in place.
        if (!NullObjectUtil.isNull(bean)) {
            // bindTopImage also binds the title row, so banner and title are updated before the
            // adapter gets the new name, tab id and info list.
            bindTopImage(bean);
            if (adapter != null) {
                adapter.setModuleTitle(bean.getName());
                adapter.setTabId(String.valueOf(bean.getId()));
                adapter.setList(bean.getInfos());
            }
        }
    }


    private void bindTopImage(final ProductDetailsBean bean) {
        // An empty banner URL hides the image; any non-empty URL is loaded, shown, labelled with
        // the section name and made clickable.
        if (!TextUtils.isEmpty(bean.getUrl())) {
            FrescoEngine.load(bean.getUrl())
                    .intoWithListener(topImage, new WrapSizeControllerListener(topImage, true));
            topImage.setVisibility(View.VISIBLE);
            topImage.setContentDescription(bean.getName());
            topImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click needs the holder's context to be an Activity, otherwise the cast
                    // throws ClassCastException; after opening the bean's link it reports
                    // storeapp_ad_clk with the bean's id and name and a fixed adPosition of -1.
                    new DeepLinkInterpreter(bean.getLink()).open((Activity) context, null);
                    SensorsBean beans = new SensorsBean();
                    String tabName = bean.getName();
                    beans.setValue("module", StoreExposureUtils.buildModuleName(itemView.getContext(), pageName, tabName));
                    beans.setValue("adId", String.valueOf(bean.getId()));
                    beans.setValue("adName", bean.getName());
                    beans.setValue("adPosition", "-1");
                    StatisticsUtil.trackEvent("storeapp_ad_clk", beans);
                }
            });
        } else {
            topImage.setVisibility(View.GONE);
        }
        bindTitleAndMore(bean);
    }

    private void bindTitleAndMore(final ProductDetailsBean bean) {
        // The title shows only when showName is 1 and the name is non-empty, and the more label
        // also needs a more link; since more requires the title, the row is visible exactly when
        // the title is. Example: showName 1, a name, empty moreLink gives title shown, more
        // hidden, row shown; showName 0 hides all three even with a more link.
        boolean isTitleVisible = bean.getShowName() == 1 && !TextUtils.isEmpty(bean.getName()) ? true : false;
        boolean isMoreVisible = isTitleVisible && !TextUtils.isEmpty(bean.getMoreLink()) ? true : false;
        boolean isTitleLayoutVisible = isTitleVisible || isMoreVisible ? true : false;
        if (isTitleVisible) {
            leftTitle.setText(bean.getName());
            leftTitle.setVisibility(View.VISIBLE);
        } else {
            leftTitle.setVisibility(View.GONE);
        }
        if (isMoreVisible) {
            // An empty moreText falls back to the store_look_more string resource, read through
            // the application-level context.
            String title = TextUtils.isEmpty(bean.getMoreText()) ? ContextGetter.getContext().getString(R.string.store_look_more) : bean.getMoreText();
            moreTitle2.setText(title);
            moreTitle2.setVisibility(View.VISIBLE);
            moreTitle2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new DeepLinkInterpreter(bean.getMoreLink()).open((Activity) context, null);
                    SensorsBean beans = new SensorsBean();
                    String tabName = bean.getName();
                    beans.setValue("module", StoreExposureUtils.buildModuleName(itemView.getContext(), pageName, tabName));
                    // This event puts the store_look_more string in both adName and adId and sends
                    // no adPosition.
                    beans.setValue("adName", ContextGetter.getContext().getString(R.string.store_look_more));
                    beans.setValue("adId", ContextGetter.getContext().getString(R.string.store_look_more));
                    StatisticsUtil.trackEvent("storeapp_ad_clk", beans);
                }
            });
        } else {
            moreTitle2.setVisibility(View.GONE);
            // Clearing the listener stops a recycled holder from opening the previous section's
            // more link.
            moreTitle2.setOnClickListener(null);
        }
        titleLayout.setVisibility(isTitleLayoutVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * Stores the value and forwards it to the adapter as its section id, the same role the
     * constructor gives it at creation.
     */
    public void setStyleColor(String styleColor) {
        this.styleColor = styleColor;
        if (adapter != null) {
            adapter.setSectionId(styleColor);
        }
    }

    @Override
    public void onOriginColorChanged(String originColor) {
    }

    @Override
    public void onFinalColorChanged(String finalColor) {
        // An empty finalColor means the theme default from getDefaultColor; otherwise the given
        // color string is parsed.
        int color = TextUtils.isEmpty(finalColor) ? ThemeUtils.parseColor(getDefaultColor()) : ThemeUtils.parseColor(finalColor);
        if (leftTitle != null) {
            leftTitle.setTextColor(color);
        }
        if (moreTitle2 != null) {
            if (TextUtils.isEmpty(finalColor)) {
                // For the more label an empty finalColor uses the home_more_text_color resource
                // instead of the theme default.
                color = ContextCompat.getColor(moreTitle2.getContext(), R.color.home_more_text_color);
            }
            moreTitle2.setTextColor(color);
            // Index 2 of getCompoundDrawables is the right-hand drawable; when present it is
            // tinted to match the label text.
            if (moreTitle2.getCompoundDrawables()[2] != null) {
                moreTitle2.getCompoundDrawables()[2].setTint(color);
            }
        }
    }

    @Override
    public String getDefaultColor() {
        return ThemeListenerHelper.getDefaultColor(this);
    }
}
