/*
 * Shows the product page's promotion and coupon rows, choosing a layout from each
 * PreferentialBean's type: 0 is a promotion text row, 1 a gift list, 4 a coupon mark, and any
 * other value a coupon card. Coupon binding derives a button state from the coupon's cashing and
 * stock fields and stores it in the bean's buttonStatus. The row's click handler reads that field
 * when tapped. A tap then asks the button listener to show usable goods, asks the item listener to
 * claim the coupon, or does nothing for a sold-out coupon, and it reports the tap as an analytics
 * event.
 */
package com.oppo.store.product.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.oppo.store.product.R;
import com.oppo.store.product.mvp.model.bean.PreferentialBean;
import com.heytap.store.product.common.data.pb.AdditionGoodsInfo;
import com.oppo.store.protobuf.productdetail.GoodsCouponsInfo;
import com.heytap.store.product.common.data.pb.PromotionDetail;
import com.oppo.store.util.DecimalFormatUtils;
import com.oppo.store.util.NullObjectUtil;
import com.oppo.store.util.exposure.ProductStatisticsUtils;
import com.oppo.store.util.statistics.bean.SensorsBean;
import com.heytap.store.base.widget.recycler.CrashCatchLinearLayoutManager;

import java.util.List;

public class CouponAdapter extends RecyclerView.Adapter {
    private List<PreferentialBean> items;
    private OnItemClickListener itemClickListener;
    /**
     * Types 0, 1 and 4 pick their own layouts; typeMore, like any unmatched value, reaches the
     * coupon card layout through the final else.
     */
    private final int typeItem1 = 0;
    private final int typeItem2 = 1;
    private final int typeMore = 2;
    private final int typeItem3 = 4;
    private OnButtonClickListener buttonClickListener;

    /**
     * Builds one analytics event from the coupon's name, its activity id when present and the
     * tapped button's label; a null coupon reports nothing.
     */
    private void reportCouponClick(GoodsCouponsInfo couponsInfo, String buttonName) {
        if (couponsInfo == null) {
            return;
        }
        SensorsBean bean = new SensorsBean();
        bean.setValue("coupon_source", "商详页领券");
        bean.setValue("coupon_name", couponsInfo.couponsName);
        if (couponsInfo.couponsActivityId != null) {
            bean.setValue("coupon_ID", couponsInfo.couponsActivityId.toString());
        }
        bean.setValue("button_name", buttonName);
        ProductStatisticsUtils.getInstance().reportEvent(bean);
    }

    /**
     * buttonStatus is the value the bind stored. A status of 2 ignores the tap, 1 or a nonzero
     * isCashing goes to the usable-goods listener, and anything else claims the coupon.
     */
    private void onCouponButtonClick(GoodsCouponsInfo couponsInfo, int buttonStatus, int position) {
        if (buttonStatus == 2) {
            return;
        }
        String name;
        // A null couponsInfo does nothing. A null isCashing counts as not cashed.
        if (couponsInfo == null) {
            return;
        }
        // Example: status 0 with isCashing 1 still takes this branch, since either condition is
        // enough.
        if (buttonStatus == 1 || (couponsInfo.isCashing != null && couponsInfo.isCashing.intValue() != 0)) {
            if (buttonClickListener != null) {
                // A null linkGoodsNumPassOne counts as true, so the listener receives false.
                boolean isONE = couponsInfo.linkGoodsNumPassOne == null ? true : couponsInfo.linkGoodsNumPassOne.booleanValue();
                buttonClickListener.onButtonClick(couponsInfo.link, !isONE);
            }
            name = "可用商品";
        } else {
            dispatchItemClick(couponsInfo, position);
            name = "领取";
        }
        reportCouponClick(couponsInfo, name);
    }

    /**
     * Passes the coupon to the item listener with fallbacks: a null couponMid becomes a single
     * space and a null activity id becomes 1, and the id is boxed to Long for the listener.
     */
    private void dispatchItemClick(GoodsCouponsInfo couponsInfo, int position) {
        if (couponsInfo == null) {
            return;
        }
        String tempCouponId =  couponsInfo.couponMid != null ? couponsInfo.couponMid : " ";
        long couponActivityId = couponsInfo.couponsActivityId == null ? 1 : couponsInfo.couponsActivityId;
        if (itemClickListener != null) {
            itemClickListener.onItemClick(tempCouponId, couponActivityId, position);
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // An out-of-range position or a null bean falls back to the default type 0, which binds as
        // a promotion row and draws nothing for a null bean.
        if (NullObjectUtil.isOutOfBounds(items, position)) {
            return super.getItemViewType(position);
        }
        PreferentialBean bean = items.get(position);
        if (bean != null) {
            return bean.type;
        }
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (NullObjectUtil.isOutOfBounds(items, position)) {
            return;
        }
        if (holder instanceof Item1Holder) {
            // A null bean or promotionDetail leaves the row's views unchanged.
            PromotionDetail bean = items.get(position) == null ? null : items.get(position).promotionDetail;
            if (bean != null) {
                ((Item1Holder) holder).name.setText(bean.title == null ? "" : bean.title);
                ((Item1Holder) holder).content.setText(bean.desc == null ? "" : bean.desc);
                // A null or empty subDesc hides the second line and any other value shows it, so a
                // recycled row never keeps a stale visibility.
                if (TextUtils.isEmpty(bean.subDesc)) {
                    ((Item1Holder) holder).subContent.setVisibility(View.GONE);
                } else {
                    ((Item1Holder) holder).subContent.setVisibility(View.VISIBLE);
                    ((Item1Holder) holder).subContent.setText(bean.subDesc);
                }
            }
        } else if (holder instanceof Item2Holder) {
            PreferentialBean bean = items.get(position);
            if (bean != null) {
                // A new layout manager and GiftAdapter are created on every bind, so a recycled
                // row always shows this bean's gifts.
                List<AdditionGoodsInfo> goods = bean.gifts;
                ((Item2Holder) holder).name.setText("赠品");
                ((Item2Holder) holder).list.setLayoutManager(new CrashCatchLinearLayoutManager(holder.itemView.getContext()));
                ((Item2Holder) holder).list.setAdapter(new GiftAdapter(goods));
            }
        } else if (holder instanceof Item3Holder) {
            PreferentialBean bean = items.get(position);
            if (bean != null) {
                String mark = bean.couponMark;
                if (!TextUtils.isEmpty(mark)) {
                    ((Item3Holder) holder).nameMark.setText(mark);
                }
            }
        } else{
            PreferentialBean bean = items.get(position);
            // Coupon card branch: every view type not matched above ends here.
            GoodsCouponsInfo couponsInfo = bean.couponsInfo;
            if (couponsInfo != null) {
                MoreHolder moreHolder = ((MoreHolder) holder);
                moreHolder.title.setText(couponsInfo.useBrief == null ? "" : couponsInfo.useBrief);
                if (couponsInfo.discountFee != null) {
                    moreHolder.price.setText(DecimalFormatUtils.formatAmount(couponsInfo.discountFee));
                }
                if (!TextUtils.isEmpty(couponsInfo.couponsName)) {
                    moreHolder.secondName.setText(couponsInfo.couponsName);
                }
                if (!TextUtils.isEmpty(couponsInfo.effectUseTime)) {
                    moreHolder.description.setText(couponsInfo.effectUseTime);
                }
                // With a null isCashing no state is computed, and buttonStatus keeps its current
                // value.
                if (couponsInfo.isCashing != null) {
                    TextView button = moreHolder.getButton;
                    // Sold out means a status already 2 or a stock of zero or less, since && binds
                    // tighter than ||, and it applies unless isCashing is exactly 1. Example:
                    // isCashing 0 with surplusCount 0 gives 2; isCashing 1 with surplusCount 0
                    // fails this test and the next one and gives 1.
                    if ((bean.buttonStatus == 2 || couponsInfo.surplusCount != null && couponsInfo.surplusCount <= 0)
                            && couponsInfo.isCashing.intValue() != 1) {
                        // 已抢光
                        button.setText("已抢光");
                        button.setTextColor(button.getResources().getColor(R.color.base_desc_color));
                        button.setBackground(ContextCompat.getDrawable(button.getContext(), R.drawable.coupons_button_bg_shape));
                        bean.buttonStatus = 2;
                    } else if (couponsInfo.isCashing.intValue() == 0 && bean.buttonStatus != 1) {
                        // 可领取
                        button.setText("领取");
                        button.setTextColor(button.getResources().getColor(R.color.product_coupon_button_color_white));
                        button.setBackground(ContextCompat.getDrawable(button.getContext(), R.drawable.coupons_botton_bg_shape_red));
                        // Claimable only when isCashing is 0 and the bean is not already marked 1,
                        // so a coupon claimed earlier stays on the usable-goods button even if
                        // isCashing still reads 0.
                        bean.buttonStatus = 0;
                    } else {
                        //已领取
                        button.setText("可用商品");
                        button.setTextColor(button.getResources().getColor(R.color.base_title_color));
                        button.setBackground(ContextCompat.getDrawable(button.getContext(), R.drawable.coupons_button_bg_shape));
                        // Every other case, such as isCashing 1 or a status already 1, ends here.
                        bean.buttonStatus = 1;
                    }
                }
            }
            // The lambda reads bean.buttonStatus at tap time, not bind time, so a status changed
            // on the bean after binding decides what the tap does.
            holder.itemView.setOnClickListener(v -> {
                onCouponButtonClick(couponsInfo, bean.buttonStatus, position);
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Each holder class matches one layout, and onBindViewHolder picks its branch by holder
        // class rather than by view type.
        if (viewType == typeItem1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dialog_preferential_item, parent, false);
            holder = new Item1Holder(view);
        } else if (viewType == typeItem2) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dialog_preferential_item2, parent, false);
            holder = new Item2Holder(view);
        } else if (viewType == typeItem3) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dialog_preferential_item3, parent, false);
            holder = new Item3Holder(view);
        }else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_coupons_item, parent, false);
            holder = new MoreHolder(view);
        }
        return holder;
    }

    public void setData(List<PreferentialBean> items) {
        // Replaces the list and redraws every row; a null list shows none.
        this.items = items;
        notifyDataSetChanged();
    }

    static class Item1Holder extends RecyclerView.ViewHolder {
        TextView name;
        TextView content;
        TextView subContent;

        public Item1Holder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.dialog_item_name);
            content = itemView.findViewById(R.id.dialog_item_content);
            subContent = itemView.findViewById(R.id.dialog_item_content2);
        }
    }

    static class Item2Holder extends RecyclerView.ViewHolder {
        TextView name;
        RecyclerView list;

        public Item2Holder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.dialog_item2_name);
            list = itemView.findViewById(R.id.dialog_item2_list);
        }
    }

    static class Item3Holder extends RecyclerView.ViewHolder {
        TextView nameMark;

        public Item3Holder(View itemView) {
            super(itemView);
            nameMark = itemView.findViewById(R.id.dialog_name_mark);
        }
    }

    /**
     * Coupon card views; getButton shows the state styling, but the click listener is set on the
     * whole row, not on this button.
     */
    static class MoreHolder extends RecyclerView.ViewHolder {
        TextView price;
        TextView secondName;
        TextView title;
        TextView description;
        TextView getButton;

        public MoreHolder(View itemView) {
            super(itemView);
            price = (TextView) itemView.findViewById(R.id.coupon_price);
            secondName = (TextView) itemView.findViewById(R.id.coupon_second_name);
            title = (TextView) itemView.findViewById(R.id.coupons_title);
            description = (TextView) itemView.findViewById(R.id.coupons_despcrite);
            getButton = (TextView) itemView.findViewById(R.id.coupons_get);
        }
    }

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        this.buttonClickListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public interface OnButtonClickListener {
        /**
         * goodsNum receives the negation of linkGoodsNumPassOne, and false when that field is
         * null.
         */
        void onButtonClick(String link, boolean goodsNum);
    }

    public interface OnItemClickListener {
        void onItemClick(String id, Long couponsActivityId, int position);
    }

}
