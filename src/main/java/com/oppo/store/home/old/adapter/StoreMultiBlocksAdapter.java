/*
 * Turns a list of ProductInfosBean into RecyclerView rows of two kinds: one image filling the row,
 * or two images side by side taken from the bean's nested product list. getItemViewType picks the
 * row kind from each bean's type. onCreateViewHolder inflates a layout chosen by that kind and by
 * isSubFragment. onBindViewHolder attaches exposure data and hands the bean to the matching
 * holder. Callers set the list, tab id and block id before rows bind, because setList does not
 * notify the adapter. On a tap, each holder navigates through DeepLinkInterpreter and reports a
 * storeapp_ad_clk event.
 */
package com.oppo.store.home.old.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.oppo.store.ContextGetter;
import com.oppo.store.db.entity.bean.ProductDetailsBean;
import com.oppo.store.db.entity.bean.ProductInfosBean;
import com.oppo.store.deeplink.DeepLinkInterpreter;
import com.oppo.store.deeplink.interceptor.LoginInterceptor;
import com.oppo.store.home.R;
import com.oppo.store.util.DisplayUtil;
import com.oppo.store.util.FrescoUtil;
import com.oppo.store.util.LogUtil;
import com.oppo.store.util.NullObjectUtil;
import com.oppo.store.util.exposure.HomeExposureJson;
import com.oppo.store.util.exposure.StoreExposureUtils;
import com.oppo.store.util.statistics.StatisticsUtil;
import com.oppo.store.util.statistics.bean.SensorsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 多列板块，单列一行或者两列一行即可
 */
public class StoreMultiBlocksAdapter extends RecyclerView.Adapter {

    private static final String TAG = "StoreMultiBlocksAdapter";
    /**
     * The negative values only need to differ from each other; getItemViewType returns them and
     * onCreateViewHolder tests for TYPE_TWO_ITEM, treating every other value as one-image.
     */
    private static final int TYPE_ONE_ITEM = -5;
    private static final int TYPE_TWO_ITEM = -6;
    private String moduleTitle = "";
    private String moduleId = "";
    /**
     * Selects the sub-fragment layouts and changes the last-but-one argument given to FrescoUtil
     * image loading (24 instead of 40 in two-image rows).
     */
    private boolean isSubFragment;
    private String tabId;
    private String blockId;

    /**
     * Held by reference from setList; null is treated as an empty list.
     */
    private List<ProductInfosBean> items;

    public StoreMultiBlocksAdapter(String moduleName, String moduleId, boolean isSubFragment) {
        this.moduleTitle = moduleName;
        this.moduleId = moduleId;
        this.isSubFragment = isSubFragment;
    }
    public void setTabId(String tabId) {
        this.tabId = tabId;
    }

    public void setBlockId(String blockId) {
        this.blockId = blockId;
    }
    /**
     * Keeps beans whose url is not exactly the empty string, in their original order; a null url
     * still passes, since "".equals(null) is false. The bean and its infos list must be non-null,
     * or the loop throws.
     */
    private List<ProductInfosBean> getValidInfos(ProductDetailsBean detailsBean){
        List<ProductInfosBean> data = detailsBean.getInfos();
        List<ProductInfosBean> list = new ArrayList<>();
        for(ProductInfosBean bean : data){
            if(!"".equals(bean.getUrl())){
                list.add(bean);
            }
        }
        return list;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A null type or type 1 gives a one-image row, and type 2 gives two images; any other
        // type, a null bean or a null list falls through to two images (type 3 gives
        // TYPE_TWO_ITEM).
        if (items != null && items.get(position) != null) {
            if (items.get(position).getType() == null) {
                return TYPE_ONE_ITEM;
            }
            if (items.get(position).getType() == 1) {
                return TYPE_ONE_ITEM;
            }
            if (items.get(position).getType() == 2) {
                return TYPE_TWO_ITEM;
            }
        }
        return TYPE_TWO_ITEM;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The guard makes out-of-range positions and an empty or null list bind nothing, leaving
        // the recycled holder unchanged.
        if (items != null && items.size() > 0 && position >= 0 && position < items.size()) {
            final ProductInfosBean detailsBean = items.get(position);
            if (detailsBean != null) {
                    // Exposure uses the adapter position and the row bean's own sku and title,
                    // even for two-image rows whose images come from the nested list.
                    HomeExposureJson json = new HomeExposureJson();
                    json.setModule(StoreExposureUtils.getModule(holder.itemView.getContext(), moduleTitle,tabId));
                    json.setToolid("0000");
                    json.setAdPosition(String.valueOf(position));
                    json.setAdId(String.valueOf(detailsBean.getSkuId()));
                    json.setAdName(detailsBean.getTitle());
                    json.setAddetail(StoreExposureUtils.getAdDetail(detailsBean));
                    json.setAttach("");
                    StoreExposureUtils.bindExposure(holder.itemView, json, null);
                // Holder classes match the view types created in onCreateViewHolder, so exactly
                // one branch runs for a well-formed holder.
                if(holder instanceof OneItemViewHolder) {
                    ((OneItemViewHolder) holder).bindData(detailsBean, position, items.size(), tabId, blockId);
                }else if(holder instanceof TwoItemViewHolder){
                    ((TwoItemViewHolder) holder).bindData(detailsBean, position, items.size(), tabId, blockId);
                }
            }
        }
    }

    /**
     *
     * 根据类型创建单列一行或两列一行布局
     *
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Two-image rows inflate against the parent with attachToRoot false, so the root's layout
        // attributes are resolved by the RecyclerView.
        if (viewType == TYPE_TWO_ITEM) {
            if(isSubFragment) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_child_multi_block_item2_sub_fragment, parent, false);
                return new TwoItemViewHolder(view,moduleTitle,moduleId,isSubFragment);
            }else{
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_child_multi_block_item2, parent, false);
                return new TwoItemViewHolder(view, moduleTitle, moduleId,isSubFragment);
            }
        }
        if(isSubFragment) {
            // View.inflate with a null root ignores the item layout's root layout attributes.
            // OneItemViewHolder casts itemView to SimpleDraweeView, so these layouts' root must be
            // that view.
            return new OneItemViewHolder(View.inflate(parent.getContext(), R.layout.home_child_multi_block_item1_sub_fragment, null), moduleTitle, moduleId,isSubFragment);
        }else{
            return new OneItemViewHolder(View.inflate(parent.getContext(), R.layout.home_child_multi_block_item1, null), moduleTitle, moduleId,isSubFragment);
        }
    }

    /**
     *  两列一行
     */
    static class TwoItemViewHolder extends RecyclerView.ViewHolder {

        private SimpleDraweeView leftImage, rightImage;

        private String moduleTitle = "";
        private String moduleId = "";
        private boolean isSubFragment;

        /**
         * Both image views are looked up once here; bindData only reloads images and swaps
         * listeners on them.
         */
        public TwoItemViewHolder(View itemView, String moduleName, String moduleId, boolean isSubFragment) {
            super(itemView);
            this.leftImage = itemView.findViewById(R.id.iv_item1);
            this.rightImage = itemView.findViewById(R.id.iv_item2);
            moduleTitle = moduleName;
            this.moduleId = moduleId;
            this.isSubFragment = isSubFragment;
        }

        /**
         * 两列一行的数据处理
         * @param detailsBean
         */
        private void bindData(ProductInfosBean detailsBean, int position, int size, String tabId, String blockId) {
            // The row needs at least two nested products; only the first two are shown, and any
            // extra entries are ignored.
            if (detailsBean == null) {
                return;
            }
            final List<ProductInfosBean> productInfos = detailsBean.getProductInfosBean();
            if (productInfos == null || productInfos.size() < 2) {
                return;
            }
            LogUtil.debug(TAG, "setContent: 两个左边 " + productInfos.get(0).getHomeCubePosition());
            LogUtil.debug(TAG, "setContent: 两个右边 " + productInfos.get(1).getHomeCubePosition());
            String leftUrl = productInfos.get(0).getUrl();
            final String leftLink = productInfos.get(0).getLink();
            String rightUrl = productInfos.get(1).getUrl();
            final String rightLink = productInfos.get(1).getLink();
            // Images, descriptions and listeners change only when both urls are non-empty;
            // otherwise the views keep what this holder last showed.
            if (!TextUtils.isEmpty(leftUrl) && !TextUtils.isEmpty(rightUrl)) {

                if(isSubFragment) {
                    // The loader is given the screen width; the 24 versus 40 argument is the only
                    // difference between sub-fragment and main layouts.
                    FrescoUtil.loadImageWithWidth(leftUrl, leftImage, true, 4, DisplayUtil.getScreenWidth(ContextGetter.getContext()), 24, true);
                }else{
                    FrescoUtil.loadImageWithWidth(leftUrl, leftImage, true, 4, DisplayUtil.getScreenWidth(ContextGetter.getContext()), 40, true);
                }
                leftImage.setContentDescription(productInfos.get(0).getTitle());
                // The old listener is cleared first, so a recycled view whose new product has no
                // link does not open the previous product's link.
                leftImage.setOnClickListener(null);
                if (!TextUtils.isEmpty(leftLink)) {
                    leftImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The view's context is cast to Activity without a check, so these
                            // rows must live in an Activity context.
                            new DeepLinkInterpreter(leftLink).navigate((Activity) v.getContext(), null);
                            // The reported adPosition is the nested product's homeCubePosition,
                            // not the adapter position.
                            if (!NullObjectUtil.isNullAt(productInfos, 0)) {
                                SensorsBean sensorsBean = new SensorsBean();
                                sensorsBean.setValue("module", StoreExposureUtils.getModule(itemView.getContext(), moduleTitle, tabId));
                                sensorsBean.setValue("adId", String.valueOf(productInfos.get(0).getSkuId()));
                                sensorsBean.setValue("adName", productInfos.get(0).getTitle());
                                sensorsBean.setValue("adPosition", String.valueOf(productInfos.get(0).getHomeCubePosition()));
                                StatisticsUtil.trackEvent("storeapp_ad_clk", sensorsBean);
                            }
                        }
                    });
                }

                if(isSubFragment) {
                    FrescoUtil.loadImageWithWidth(rightUrl, rightImage, true, 4, DisplayUtil.getScreenWidth(ContextGetter.getContext()), 24, true);
                }else{
                    FrescoUtil.loadImageWithWidth(rightUrl, rightImage, true, 4, DisplayUtil.getScreenWidth(ContextGetter.getContext()), 40, true);
                }
                rightImage.setContentDescription(productInfos.get(1).getTitle());
                rightImage.setOnClickListener(null);
                if (!TextUtils.isEmpty(rightLink)) {
                    rightImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // This mirrors the left image with nested index 1, including clearing
                            // the listener first and reporting homeCubePosition.
                            new DeepLinkInterpreter(rightLink).navigate((Activity) v.getContext(), null);
                            if (!NullObjectUtil.isNullAt(productInfos, 1)) {
                                SensorsBean sensorsBean = new SensorsBean();
                                sensorsBean.setValue("module", StoreExposureUtils.getModule(itemView.getContext(), moduleTitle, tabId));
                                sensorsBean.setValue("adId", String.valueOf(productInfos.get(1).getSkuId()));
                                sensorsBean.setValue("adName", productInfos.get(1).getTitle());
                                sensorsBean.setValue("adPosition", String.valueOf(productInfos.get(1).getHomeCubePosition()));
                                StatisticsUtil.trackEvent("storeapp_ad_clk", sensorsBean);
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     *  同一行的一个板块
     */
    static class OneItemViewHolder extends RecyclerView.ViewHolder {

        SimpleDraweeView image;
        private String moduleTitle = "";
        private String moduleId = "";
        /**
         * Filled in by bindData and read later by the click listener; it holds the bean's
         * homeCubePosition, not the adapter position.
         */
        private int position;
        private String tabId;
        private String blockId;
        private boolean isSubFragment;

        public OneItemViewHolder(View itemView, String moduleName, String moduleId, boolean isSubFragment) {
            super(itemView);
            this.isSubFragment = isSubFragment;
            image = (SimpleDraweeView) itemView;
            moduleTitle = moduleName;
            this.moduleId = moduleId;
            //itemview的点击回调
            itemView.setOnClickListener(v -> {
                // The listener is attached once per holder and reads the current bean from the
                // view tag, so a click before the first bind does nothing.
                if (v.getTag() != null && v.getTag() instanceof ProductInfosBean) {
                    final ProductInfosBean info = (ProductInfosBean) v.getTag();
                    //处理跳转
                    if (v.getContext() instanceof Activity && (!TextUtils.isEmpty(info.getLink()))) {
                        // A LoginInterceptor is added only when the bean requires login;
                        // navigation is skipped for a non-Activity context or an empty link, but
                        // the click is still reported below.
                        new DeepLinkInterpreter(info.getLink(), info.getIsLogin()?new LoginInterceptor():null).navigate((Activity) v.getContext(), null);
                    }
                    //处理统计信息
                    SensorsBean sensorsBean = new SensorsBean();
                    sensorsBean.setValue("module", StoreExposureUtils.getModule(itemView.getContext(), moduleTitle, tabId));
                    sensorsBean.setValue("adId", String.valueOf(info.getSkuId()));
                    sensorsBean.setValue("adName", info.getTitle());
                    sensorsBean.setValue("adPosition", String.valueOf(position));
                    StatisticsUtil.trackEvent("storeapp_ad_clk", sensorsBean);
                }
            });
        }

        private void bindData(ProductInfosBean detailsBean, int position, int size, String tabId, String blockId) {
            if (detailsBean == null) {
                return;
            }
            LogUtil.debug(TAG, "setContent: 一个 " + detailsBean.getHomeCubePosition());
            // With an empty url, the image keeps its previous content, but the tag and fields
            // below are still updated.
            if (!TextUtils.isEmpty(detailsBean.getUrl()) && image != null) {
                image.setContentDescription(detailsBean.getTitle());
                if(isSubFragment) {
                    // Sub-fragment rows load with the screen width; main rows use the plain loader
                    // with 2 as its third argument.
                    FrescoUtil.loadImageWithWidth(detailsBean.getUrl(), image, true, 2, DisplayUtil.getScreenWidth(ContextGetter.getContext()), 24, true);
                }else{
                    FrescoUtil.loadImage(detailsBean.getUrl(), image, 2);
                }
            }
            // Setting the tag and the fields here is what the constructor's click listener reads,
            // so they must follow every bind.
            itemView.setTag(detailsBean);
            this.tabId = tabId;
            this.position = detailsBean.getHomeCubePosition();
            this.blockId = blockId;
        }
    }

    /**
     * Each radius is converted from dp to px; radius4 is passed third and radius3 fourth to
     * setCornersRadii. A new hierarchy is built, replacing the view's current one.
     */
    private static void setRoundedCorners(SimpleDraweeView view, int radius1, int radius2, int radius3, int radius4) {
        RoundingParams roundingParams = new RoundingParams();
        roundingParams.setCornersRadii(DisplayUtil.dpToPx(ContextGetter.getContext(), radius1), DisplayUtil.dpToPx(ContextGetter.getContext(), radius2),
                DisplayUtil.dpToPx(ContextGetter.getContext(), radius4), DisplayUtil.dpToPx(ContextGetter.getContext(), radius3));

        GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(ContextGetter.getContext().getResources())
                .build();
        hierarchy.setRoundingParams(roundingParams);
        hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.a);
        view.setHierarchy(hierarchy);
    }

    /**
     * No notify call is made here, so the caller must refresh the adapter after replacing the
     * list.
     */
    public void setList(List<ProductInfosBean> items) {
        this.items = items;
    }
}
