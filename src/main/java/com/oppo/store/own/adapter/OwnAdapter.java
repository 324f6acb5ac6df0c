/*
 * Multi-type RecyclerView adapter for the own page. getDefItemViewType picks a type from each
 * item's class: a ProductDetailsBean supplies its own type, ProductInfosBean gives 21,
 * DeviceRecycleBean.Data gives 14 and Products gives 16. onCreateDefViewHolder turns each type
 * into a holder. Type 5 builds a loading/error view that can call CallBack.onRetry, and type 16
 * builds the nested category list. The latest category holder is kept for INestView, and
 * replaceData clears it along with firstProductPosition.
 */
package com.oppo.store.own.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.oppo.store.adater.BaseMultiItemRVAdapter;
import com.oppo.store.adater.BaseRViewHolder;
import com.oppo.store.db.entity.bean.ProductDetailsBean;
import com.oppo.store.db.entity.bean.ProductInfosBean;
import com.oppo.store.entity.DeviceRecycleBean;
import com.oppo.store.own.R;
import com.oppo.store.own.adapter.viewholder.BannerHolder;
import com.oppo.store.own.adapter.viewholder.DeviceRecycleHolder;
import com.oppo.store.own.adapter.viewholder.EmPurchaseHolder;
import com.oppo.store.own.adapter.viewholder.EntranceListHolder;
import com.oppo.store.own.adapter.viewholder.OneScrollHolder;
import com.oppo.store.own.adapter.viewholder.TwoItemHolder;
import com.oppo.store.protobuf.Products;
import com.oppo.store.util.DisplayUtil;
import com.oppo.store.util.NullObjectUtil;
import com.oppo.store.util.connectivity.ConnectivityManagerProxy;
import com.oppo.store.widget.viewholder.NestedCategoryViewHolder;
import com.oppo.widget.LoadingView;
import com.oppo.widget.recycler.INestView;
import com.oppo.widget.recyclerview.ChildRecyclerView;

import java.util.Collection;
import java.util.List;

public class OwnAdapter extends BaseMultiItemRVAdapter<Object, BaseRViewHolder<Object>> implements INestView {

    private FragmentManager fragmentManager;
    private RecyclerView recyclerView;
    private CallBack callBack;
    public LoadingView loadingView;
    /**
     * -1 means no product card has been typed yet. It is set to the first position at which
     * getDefItemViewType meets a ProductInfosBean, and replaceData resets it.
     */
    private int firstProductPosition = -1;
    /**
     * Set both when a type-16 holder is created and on every bind of one. It is null before any
     * Products row exists and after replaceData.
     */
    private NestedCategoryViewHolder categoryHolder;

    public OwnAdapter(@Nullable List data, FragmentManager fragmentManager) {
        super(data);
        this.fragmentManager = fragmentManager;
        // Types 5 and 16 have no layout registered here; onCreateDefViewHolder builds them itself.
        // Type 20 uses a plain holder with no binding logic.
        addItemType(3, R.layout.own_item_card_onescroll_layout);
        addItemType(4, R.layout.own_item_card_banner_layout);
        addItemType(20, R.layout.own_item_recommand_title);
        addItemType(21, R.layout.home_store_hot_product_card2);
        addItemType(12, R.layout.own_item_card_entrance_layout);
        addItemType(13, R.layout.own_item_card_two_layout);
        addItemType(14, R.layout.base_item_card_phonerecycle_layout);
        addItemType(15, R.layout.own_item_card_empurchase_layout);

    }

    @org.jetbrains.annotations.Nullable
    @Override
    public ChildRecyclerView getChildRecyclerView() {
        // Null until a Products row has produced a category holder, so the nesting parent has no
        // child list before then.
        if(categoryHolder != null){
            return categoryHolder.getChildRecyclerView();
        }
        return null;
    }

    @Override
    protected int getDefItemViewType(int position) {
        // For example, a ProductDetailsBean whose getType is 3 is built as a OneScrollHolder from
        // the one-scroll layout.
        Object data = mData.get(position);
        if (data instanceof ProductDetailsBean) {
            return ((ProductDetailsBean) data).getType();
          }else if(data instanceof ProductInfosBean){
            if(firstProductPosition == -1){
                firstProductPosition = position;
            }
            return 21;
        }else if (data instanceof DeviceRecycleBean.Data) {
            return 14;
        } else if (data instanceof Products) {
            return 16;
        }
        return super.getDefItemViewType(position);
    }

    @Override
    protected BaseRViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 3:
                return new OneScrollHolder(getItemView(getLayoutId(viewType), parent));
            case 4:
                return new BannerHolder(getItemView(getLayoutId(viewType), parent));
            case 5:
                // Each type-5 holder replaces the public loadingView. The background is
                // transparent and the top padding is 73dp.
                loadingView = new LoadingView(parent.getContext());
                loadingView.setBackgroundColor(0);
                loadingView.setPadding(0,DisplayUtil.dpToPx(73f),0,0);
                loadingView.showLoadingFragmentNetworkError(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With no network the tap is ignored. Otherwise the spinner is shown first
                        // and then the caller is asked to reload.
                        if (!ConnectivityManagerProxy.isNetworkConnected(mContext)) {
                            return;
                        }
                        loadingView.showLoading();
                        if (callBack != null)
                            callBack.onRetry();
                    }
                });
                // Built in code without a parent, so width and height are set explicitly here.
                loadingView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return new BaseRViewHolder<>(loadingView);
            case 20:
                return new BaseRViewHolder<>(getItemView(getLayoutId(viewType), parent));
            case 12:
                return new EntranceListHolder(getItemView(getLayoutId(viewType), parent));
            case 13:
                return new TwoItemHolder(getItemView(getLayoutId(viewType), parent));
            case 14:
                return new DeviceRecycleHolder(getItemView(getLayoutId(viewType), parent));
            case 15:
                return new EmPurchaseHolder(getItemView(getLayoutId(viewType), parent));
            case 16:
                // Uses its own layout, and height is forced to MATCH_PARENT so the nested list
                // fills the viewport of the outer RecyclerView.
                categoryHolder = new NestedCategoryViewHolder(getItemView(R.layout.recommend_category_include_layout, parent),fragmentManager);
                ViewGroup.LayoutParams params = categoryHolder.itemView.getLayoutParams();
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                categoryHolder.itemView.setLayoutParams(params);
                categoryHolder.setTrackInfo("我的-为你推荐","mine_personalized");
                return categoryHolder;
        }
        return super.onCreateDefViewHolder(parent, viewType);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    protected void convert(BaseRViewHolder holder, Object item) {
        // Only type 16 creates this holder, and type 16 comes only from Products items, so the
        // cast holds. Only the first detail's infos are bound, and empty details leave the holder
        // unbound.
        if (holder instanceof NestedCategoryViewHolder) {
            Products products = (Products) item;
            categoryHolder = (NestedCategoryViewHolder) holder;
            if (!NullObjectUtil.isNullOrEmpty(products.details)){
                holder.bindData(products.details.get(0).infos);
            }
        } else {
            holder.bindData(item);
        }
    }

    @Override
    public void replaceData(@NonNull Collection<?> data) {
        // The old holder and product position belong to the replaced list, so they are cleared
        // after the base class swaps the data.
        super.replaceData(data);
        categoryHolder = null;
        firstProductPosition = -1;

    }

    public void refreshNestedCategories() {
        // Does nothing before attachment. Only currently attached children are scanned, so
        // category holders that are scrolled away or recycled are not refreshed.
        if (recyclerView != null) {
            int childCount = recyclerView.getChildCount();
            for (int i = 0; i < childCount; i++) {
                RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(recyclerView.getChildAt(i));
                if (holder instanceof NestedCategoryViewHolder) {
                    NestedCategoryViewHolder categoryViewHolder = (NestedCategoryViewHolder) holder;
                    categoryViewHolder.refresh();
                }
            }
        }
    }

    public interface CallBack {
        void onRetry();
    }

    public void setCallBack(CallBack callBack){
        this.callBack = callBack;
    }

    /**
     * Can return null; see categoryHolder.
     */
    public NestedCategoryViewHolder getCategoryHolder(){
        return categoryHolder;
    }
}
