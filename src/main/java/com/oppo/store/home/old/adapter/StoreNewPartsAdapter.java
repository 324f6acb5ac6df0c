/*
 * Shows product cards in a grid, where columnCount (3 unless setColumnCount changes it) picks the
 * card layout and sets how many items are shown. getItemCount trims the list to whole rows. On
 * each bind, applyFlagInBatches walks the list in row-sized groups and sets per-item flags, so all
 * cards in a row agree on showing discount, HeyTap and extend sections. The holder then binds the
 * item and exposure data is attached. One shared click listener reads the position from the view
 * tag, navigates, and sends two tracking events.
 */
package com.oppo.store.home.old.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.util.Predicate;
import androidx.recyclerview.widget.RecyclerView;

import com.oppo.store.db.entity.bean.ProductInfosBean;
import com.oppo.store.deeplink.DeepLinkInterpreter;
import com.oppo.store.deeplink.interceptor.LoginInterceptor;
import com.oppo.store.home.R;
import com.oppo.store.util.LogUtil;
import com.oppo.store.util.exposure.HomeExposureJson;
import com.oppo.store.util.exposure.StoreExposureUtils;
import com.oppo.store.util.statistics.StatisticsUtil;
import com.oppo.store.util.statistics.bean.SensorsBean;
import com.oppo.store.util.statistics.bean.StatisticsBean;
import com.oppo.store.widget.OldProductCardViewHolder;

import io.reactivex.functions.BiConsumer;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class StoreNewPartsAdapter extends RecyclerView.Adapter<OldProductCardViewHolder> {

    private static final String LOG_TAG = "StoreNewPartsAdapter";
    private String moduleTitle;
    private String moduleId = "";
    private String tabId;
    private String blockId = "";
    private String sectionId = "";


    private Context context;
    private List<ProductInfosBean> items;
    private final int smallColumnCount = 2;
    private final int largeColumnCount = 3;
    /**
     * onCreateViewHolder reads this value, so setColumnCount should come before holders are
     * created; existing holders keep their layout.
     */
    private int columnCount = largeColumnCount;

    public StoreNewPartsAdapter(Context context, String moduleId, String blockId) {
        this.context = context;
        this.blockId = blockId;
        this.moduleId = moduleId;
    }

    @Override
    public int getItemCount() {
        if (items == null) {
            return 0;
        }
        int size = items.size();
        // Only full rows are counted: 7 items with 3 columns gives 7 - 1 = 6, with 2 columns gives
        // 6, and fewer items than columns gives 0. A columnCount of 0 would throw on the modulo.
        int remainder = size % columnCount;
        size = size - remainder;
        return size;
    }

    /**
     * 应用每n个一批的布尔标志
     * @param batchSize      每批的大小
     * @param list           子类项目列表
     * @param condition      判断每个元素是否满足条件的 Predicate
     * @param setFlagMethod  设置布尔标志的方法
     */
    private void applyFlagInBatches(int batchSize, List<ProductInfosBean> list, Predicate<ProductInfosBean> condition, BiConsumer<ProductInfosBean, Boolean> setFlagMethod) {
        if (list == null || list.isEmpty()) {
            return;
        }

        // Only complete batches are visited, matching getItemCount: with 7 items and a batch of 3,
        // i takes 0 and 3, and item 6 keeps its old flags.
        for (int i = 0; i + batchSize - 1 < list.size(); i += batchSize) {
            boolean commonFlag = false;

            // 判断当前批次中是否有满足条件的元素
            for (int j = i; j < i + batchSize && j < list.size(); j++) {
                // Null elements never satisfy the condition; one match is enough to mark the whole
                // batch true.
                if (list.get(j) != null && condition.test(list.get(j))) {
                    commonFlag = true;
                    break; // 找到一个满足条件的元素即可，无需继续遍历
                }
                commonFlag = false;
            }

            // 设置当前批次元素的布尔标志
            for (int k = i; k < i + batchSize && k < list.size(); k++) {
                try {
                    // A null element makes the method reference throw; the exception is caught and
                    // logged, and the rest of the batch still gets its flag.
                    setFlagMethod.accept(list.get(k), commonFlag);
                } catch (Exception e) {
                    // 设置标志出现异常时打印日志并忽略错误
                    LogUtil.e(LOG_TAG, "preSetIfNeedLayoutFlag error = " + e);
                }
            }
        }
    }

    @Override
    public void onBindViewHolder(OldProductCardViewHolder holder, int position) {
        if (items != null && items.size() > 0 && position < items.size() && position >= 0) {
            // The shared click listener reads this tag back as the item's position.
            holder.itemView.setTag(position);
            // 按批次预先设置各标签布局是否需要展示
            applyFlagInBatches(columnCount, items, bean -> bean.getActivityList() != null && !bean.getActivityList().isEmpty(), ProductInfosBean::setNeedDiscountLayout);
            applyFlagInBatches(columnCount, items, bean -> !TextUtils.isEmpty(bean.getHeytapInfos()), ProductInfosBean::setNeedHeyTapLayout);
            applyFlagInBatches(columnCount, items, bean -> columnCount == smallColumnCount && bean.getExtendList() != null && !bean.getExtendList().isEmpty(), ProductInfosBean::setNeedExtendLayout);
            final ProductInfosBean item = items.get(position);
            if (item != null) {
                holder.bind(item);
                HomeExposureJson json = new HomeExposureJson();
                json.setModule(StoreExposureUtils.getModule(holder.itemView.getContext(), moduleId, moduleTitle));
                json.setToolid("0000");
                json.setAdPosition(String.valueOf(position));
                if (item != null) {
                    json.setAdId(String.valueOf(item.getSkuId()));
                    json.setAdName(item.getTitle());
                }
                json.setAddetail(StoreExposureUtils.getAdDetail(item));
                json.setAttach("");
                // Recommendation fields are sent only after setSectionId gives a non-empty value;
                // the default empty sectionId leaves them out.
                if (!TextUtils.isEmpty(sectionId)) {
                    String sku = String.valueOf(item.getSkuId());
                    json.setItem_id(sku);
                    if (!TextUtils.isEmpty(sku)) {
                        json.setItem_type("goods");
                    } else {
                        json.setItem_type("others");
                    }
                    json.setWeight(item.getWeight());
                    json.setIs_recommendation(false);
                    json.setSection_id(sectionId);
                    json.setScene_id(item.getSceneId());
                    json.setExp_id(item.getExpId());
                    json.setStrategy_id(item.getStrategyId());
                    json.setRetrieve_id(item.getRetrieveId());
                    json.setLog_id(item.getLogId());
                }


                StoreExposureUtils.bindExposure(holder.itemView, json, null);
            }
        }
    }

    @NotNull
    @Override
    public OldProductCardViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        OldProductCardViewHolder old;
        if (columnCount == largeColumnCount) {
            // Exactly three columns uses the three-card layout; any other count gets the two-card
            // layout.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_store_hot_product_card3, null, false);
            old = new OldProductCardViewHolder(view, columnCount);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_store_hot_product_card2, null, false);
            old = new OldProductCardViewHolder(view, columnCount);
        }
        // One listener instance serves every holder; it finds its item through the position tag
        // set in onBindViewHolder.
        old.itemView.setOnClickListener(itemClickListener);
        return old;
    }

    public void setColumnCount(int column) {
        this.columnCount = column;
    }

    public void setModuleTitle(String moduleTitle) {
        this.moduleTitle = moduleTitle;
    }

    public void setTabId(String tabId) {
        this.tabId = tabId;
    }

    public void setSectionId(String sectionId) {
        this.sectionId = sectionId;
    }

    /**
     * Unlike the multi-block adapter, this setter refreshes the adapter itself.
     */
    public void setList(List<ProductInfosBean> list) {
        this.items = list;
        notifyDataSetChanged();
    }


    private final View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag must have been set by onBindViewHolder and items must still hold that
            // position. The stored context is cast to Activity, so the adapter must be built with
            // an Activity.
            int position = (int) v.getTag();
            ProductInfosBean detailsBean = items.get(position);
            new DeepLinkInterpreter(detailsBean.getLink(), detailsBean.getIsLogin()?new LoginInterceptor():null).navigate(((Activity) context), null);
            // A StatisticsBean event with the product id is sent first, then a SensorsBean event
            // with the sku, which mirrors the exposure fields.
            new StatisticsBean("301108", "802")
                    .setType("0")
                    .setTabId(tabId)
                    .setPosition(String.valueOf(position))
                    .setProductId(String.valueOf(detailsBean.getId()))
                    .send();

            SensorsBean sensorsBean = new SensorsBean();
            sensorsBean.setValue("module", StoreExposureUtils.getModule(v.getContext(), moduleId, moduleTitle));
            String sku2 = String.valueOf(detailsBean.getSkuId());
            sensorsBean.setValue("adId", sku2);
            sensorsBean.setValue("adName", detailsBean.getTitle());
            sensorsBean.setValue("adPosition", String.valueOf(position));
            sensorsBean.setValue("addetail", StoreExposureUtils.getAdDetail(detailsBean));
            // Like the exposure data, item and weight fields are added only when a section id is
            // set.
            if (!TextUtils.isEmpty(sectionId)) {
                sensorsBean.setValue("item_id", sku2);
                if (!TextUtils.isEmpty(sku2)) {
                    sensorsBean.setValue("item_type", "goods");
                } else {
                    sensorsBean.setValue("item_type", "others");
                }
                sensorsBean.setValue("weight", detailsBean.getWeight());
                sensorsBean.setValue("is_recommendation", false);
            }
            StatisticsUtil.trackEvent("storeapp_ad_clk", sensorsBean);
        }
    };
}
