/*
 * Drives the main activity-page RecyclerView: each ProductDetailsBean becomes one single-image,
 * product-list or product-grid row, and one footer row follows the data. The footer shows either a
 * loading tip or a no-more-data message. setList swaps the whole data list, setFooter updates the
 * footer alone, and setMode fixes the style and, for modes other than 3, forces the footer into
 * its finished state. The style is read both when holders are created and when they are bound, so
 * holders made before a later setMode keep the style they were given.
 */
package com.oppo.store.action.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.oppo.store.ContextGetter;
import com.oppo.store.action.R;
import com.oppo.store.action.adapter.viewholder.ActionProductGridViewHolder;
import com.oppo.store.action.adapter.viewholder.ActionProductListViewHolder;
import com.oppo.store.action.adapter.viewholder.SingleActionViewHolder;
import com.oppo.store.action.adapter.viewholder.SingleProductViewHolder;
import com.oppo.store.db.entity.bean.ProductDetailsBean;
import com.oppo.store.db.entity.bean.ProductInfosBean;

import java.util.ArrayList;
import java.util.List;

public class ActionMainAdapter extends RecyclerView.Adapter {

    private static final int TYPE_SINGLE_ACTION = 1;
    private static final int TYPE_PRODUCT_LIST = 2;
    private static final int TYPE_PRODUCT_GRID = 3;
    private static final int TYPE_SINGLE_PRODUCT = 4;
    private static final int TYPE_NO_MORE = -1;

    private final LayoutInflater inflater;
    private RecyclerView recyclerView;

    private int style = 1;

    //是否有更多 设置底部footer
    private boolean hasMore = true;

    /**
     * Non-null by default, so a fresh adapter reports one item, the footer.
     */
    List<ProductDetailsBean> productDetails = new ArrayList<>();

    private String emptyTip = "";

    public ActionMainAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // One extra slot is kept for the footer: 3 details give 4 items, with position 3 as the
        // footer, and a null list gives 0 items.
        return productDetails != null ? productDetails.size() + 1 : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The position just past the data is the footer. Bean type 4 maps to the single-image row,
        // type 2 to the grid row and every other type to the list row.
        if (position == productDetails.size()) {
            return TYPE_NO_MORE;
        }
        if (productDetails.get(position).getType() == TYPE_SINGLE_PRODUCT) {
            return TYPE_SINGLE_ACTION;
        } else if (productDetails.get(position).getType() == 2) {
            return TYPE_PRODUCT_GRID;
        } else {
            return TYPE_PRODUCT_LIST;
        }
    }

    /**
     * Rebinds only the footer slot, whose index equals the data size.
     */
    public void setFooter(String tip, boolean hasMore) {
        this.hasMore = hasMore;
        emptyTip = tip;
        notifyItemChanged(productDetails.size());
    }


    /**
     * Mode 3 leaves the footer state untouched. Every other mode sets the no-more-data text from
     * resources and clears hasMore.
     */
    public void setMode(int mode) {
        if (mode != 3) {
            emptyTip = ContextGetter.d().getString(R.string.store_no_more_data);
            hasMore = false;
        }
        this.style = mode;
    }


    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Nothing is bound while the list is empty, the footer included, so it then shows only
        // what its layout and constructor set up.
        if (productDetails != null && productDetails.size() > 0) {
            if (holder instanceof SingleActionViewHolder) {
                ((SingleActionViewHolder) holder).bindData(productDetails.get(position), position);
            } else if (holder instanceof SingleProductViewHolder) {
                ((SingleProductViewHolder) holder).setContent((ProductInfosBean) productDetails.get(position).getInfos().get(0));
            } else if (holder instanceof ActionProductGridViewHolder) {
                ((ActionProductGridViewHolder) holder).bindData(productDetails.get(position), style);
            } else if (holder instanceof ActionProductListViewHolder) {
                ((ActionProductListViewHolder) holder).bindData(productDetails.get(position), style);
            } else if (holder instanceof NoMoreViewHolder) {
                // A style 2 footer also gets a background colour; every style shows the load state.
                if (style == 2) {
                    holder.itemView.setBackgroundColor(Color.parseColor("#F7F8FA"));
                }
                ((NoMoreViewHolder) holder).bindState(emptyTip, hasMore);

            }
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Grid rows inflate the same layout as list rows; they differ in holder class, and the
        // grid holder receives the style only at bind time.
        if (viewType == TYPE_SINGLE_ACTION) {
            return new SingleActionViewHolder(
                    inflater.inflate(R.layout.action_single_image_item, parent, false));
        } else if (viewType == TYPE_SINGLE_PRODUCT) {
            return new SingleProductViewHolder(
                    inflater.inflate(R.layout.action_single_product_item, parent, false));
        } else if (viewType == TYPE_PRODUCT_LIST) {
            return new ActionProductListViewHolder(
                    inflater.inflate(R.layout.action_product_item, parent, false), style);
        } else if (viewType == TYPE_NO_MORE) {
            return new NoMoreViewHolder(
                    inflater.inflate(R.layout.footer_load_or_no_more_item, parent, false), style);
        } else {
            return new ActionProductGridViewHolder(
                    inflater.inflate(R.layout.action_product_item, parent, false));
        }
    }

    public void setList(List<ProductDetailsBean> productDetails) {
        this.productDetails = productDetails;
        notifyDataSetChanged();
    }

    /**
     * Footer holder with two alternative views: a loading tip and an end tip that carries the
     * text.
     */
    static class NoMoreViewHolder extends RecyclerView.ViewHolder {
        View tipsView;
        TextView endTipsView;

        public NoMoreViewHolder(View itemView, int mode) {
            super(itemView);
            tipsView = itemView.findViewById(R.id.tv_load_tips);
            endTipsView = itemView.findViewById(R.id.tv_load_end_tips);
            // Mode 2 starts with the end tip showing in place of the loading tip.
            if (mode == 2) {
                tipsView.setVisibility(View.GONE);
                endTipsView.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Exactly one of the two views is visible afterwards. The tip text is set only when
         * hasMore is false, so the end tip keeps its last text while hidden.
         */
        public void bindState(String tip, boolean hasMore) {
            if (hasMore) {
                endTipsView.setVisibility(View.GONE);
                tipsView.setVisibility(View.VISIBLE);
            } else {
                endTipsView.setVisibility(View.VISIBLE);
                tipsView.setVisibility(View.GONE);
                endTipsView.setText(tip);
            }
        }
    }
}
