/*
 * Shows a list of live-room goods in a RecyclerView, one row per LiveGoodsInfoVT, filled in by
 * onBindViewHolder from the list that setData appends to. The price helpers choose between the
 * text marketPrice and a formatted numeric price, and pick the currency symbol and original price
 * to match. Each row can show a countdown number based on setTotalCount. A tap on the whole row or
 * on its button goes through one shared listener. That listener reads the row position from a view
 * tag and passes the tapped item to the registered OnItemClick.
 */
package com.heytap.livevideo.common.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.livevideo.R;
import com.heytap.livevideo.common.protobuf.GoodsActivityInfoVT;
import com.heytap.livevideo.common.protobuf.LiveGoodsInfoVT;
import com.heytap.store.base.core.util.DecimalFormatUtils;
import com.heytap.store.base.core.util.DisplayUtil;
import com.heytap.store.base.core.util.NullObjectUtil;
import com.heytap.store.base.widget.view.PriceTextView;
import com.heytap.store.platform.imageloader.ImageLoader;
import com.oppo.store.widget.DiscountLabelLayout;
import com.oppo.widget.IconTextView;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;

public class GoodsListAdapter extends RecyclerView.Adapter<GoodsListAdapter.GoodsListHolder> {
    public static final int QUICK_ORDER = 1;
    /**
     * The only item store; position tags set during binding index into it, and setData only ever
     * appends to it.
     */
    private List<LiveGoodsInfoVT> goods = new ArrayList<>();
    private Context context;
    /**
     * When 1 or more, each row shows mTotalCount - position, so the first row shows the total; for
     * a total of 5, positions 0 to 4 show 5 down to 1.
     */
    private int mTotalCount;

    private OnItemClick mOnItemClick;

    /**
     * Receives either the row view or its button as view, so a listener can tell the two apart by
     * id.
     */
    public interface OnItemClick {
        void clickItem(View view, int position, LiveGoodsInfoVT detailInfo);
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        mOnItemClick = onItemClick;
    }

    public void setTotalCount(int totalCount) {
        mTotalCount = totalCount;
    }

    public GoodsListAdapter(Context context) {
        this.context = context;
        goods.clear();
    }

    /**
     * 价格前置符号
     */
    private String getCurrencySymbol(LiveGoodsInfoVT detailInfo) {
        // Returns "¥" when marketPrice is empty, because then a bare formatted number is shown, or
        // when it holds an ASCII or full-width question mark; any other marketPrice gets no symbol
        // and is shown as given.
        if (!TextUtils.isEmpty(detailInfo.marketPrice)) {
            if (detailInfo.marketPrice.contains("?") || detailInfo.marketPrice.contains("？")) {
                return "¥";
            }
        } else {
            return "¥";
        }
        return "";
    }


    /**
     * One listener instance is shared by every holder, so the position comes from the tag written
     * at bind time rather than being captured here.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getTag(R.id.key_tag_position) == null) {
                return;
            }
            int position = (int) v.getTag(R.id.key_tag_position);
            // Drops taps whose stored position no longer fits the list, for example a tag from a
            // bind made before the list changed.
            if (NullObjectUtil.isNullOrEmptyOrIndexOut(goods, position)) {
                return;
            }
            LiveGoodsInfoVT detailInfo = goods.get(position);
            if (mOnItemClick != null) {
                mOnItemClick.clickItem(v, position, detailInfo);
            }
        }
    };

    /**
     * 当前价格
     */
    private String getCurrentPrice(LiveGoodsInfoVT detailInfo) {
        // A non-empty marketPrice is used verbatim; otherwise price is formatted by
        // DecimalFormatUtils.priceFormat with false.
        if (!TextUtils.isEmpty(detailInfo.marketPrice)) {
            return detailInfo.marketPrice;
        } else {
            return DecimalFormatUtils.priceFormat(detailInfo.price, false);
        }
    }

    /**
     * 原始价格
     */
    private String getOriginalPrice(LiveGoodsInfoVT detailInfo) {
        // An original price is returned only when there is no marketPrice and originPrice is
        // non-empty; otherwise an empty string is returned.
        if (TextUtils.isEmpty(detailInfo.marketPrice) && TextUtils.isEmpty(detailInfo.originPrice) == false) {
            return detailInfo.originPrice;
        }
        return "";
    }


    @Override
    public int getItemCount() {
        return goods == null ? 0 : goods.size();
    }

    public void setData(List<LiveGoodsInfoVT> infoList) {
        // Adds to the existing rows rather than replacing them, so passing the same list twice
        // shows each item twice; a null list makes addAll throw.
        goods.addAll(infoList);
        // Redraws every row, since the range that was added is not reported.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull GoodsListHolder holder, int position) {
        if (NullObjectUtil.isNullOrEmpty(goods)) {
            return;
        }
        LiveGoodsInfoVT data = goods.get(position);
        if (data == null) {
            return;
        }
        // Both tags must be rewritten on every bind, because a recycled holder would otherwise
        // report the position it had before.
        holder.mDialogGoodsListItemTogo.setTag(R.id.key_tag_position, position);
        holder.itemView.setTag(R.id.key_tag_position, position);
        ImageLoader.m(data.iconUrl)
                .o(R.color.dialog_goods_item_img_bg)
                .c(DisplayUtil.dip2px(8f))
                .j(holder.mDialogGoodsListItemImg);
        Boolean temb = true;

        // The current price comes from getCurrentPrice and the original price from
        // getOriginalPrice, which is empty whenever marketPrice is set; the symbol comes from
        // getCurrencySymbol.
        holder.mDialogGoodsListItemPrice.update(getCurrentPrice(data),
                context.getResources().getColor(R.color.base_color_red_stroke),
                temb, getOriginalPrice(data),
                context.getResources().getColor(R.color.base_origin_price_color), temb, temb,
                data.pricePrefix,
                context.getResources().getColor(R.color.base_color_red_stroke), null, null,
                DisplayUtil.sp2px(context, 16f), 0.75f,
                0.125f,
                getCurrencySymbol(data),
                3);
        //设置商品名称
        if (!TextUtils.isEmpty(data.nameLabel)) {
            // A non-empty nameLabel is passed to the title view together with skuName; otherwise
            // the title is just skuName as text.
            holder.mDialogGoodsListItemTitle.a(data.nameLabel, data.skuName);
        } else {
            holder.mDialogGoodsListItemTitle.setText(data.skuName);
        }

        // A count of zero or less hides the number on every row.
        if (mTotalCount < 1) {
            holder.mDialogGoodsListItemCount.setVisibility(View.GONE);
        } else {
            holder.mDialogGoodsListItemCount.setText(String.valueOf(mTotalCount - position));
            holder.mDialogGoodsListItemCount.setVisibility(View.VISIBLE);
        }

        String text = data.buttonText;
        holder.mDialogGoodsListItemTogo.setText(text);

        // The sell point is hidden when empty, so a recycled row does not keep an earlier item's
        // text.
        if (!TextUtils.isEmpty(data.sellPoint)) {
            holder.mDialogGoodsListSellPoint.setText(data.sellPoint);
            holder.mDialogGoodsListSellPoint.setVisibility(View.VISIBLE);
        } else {
            holder.mDialogGoodsListSellPoint.setVisibility(View.GONE);
        }
        // 商品优惠活动文案
        List<Pair<Integer, String>> activityInfoList = new ArrayList<>();
        // Entries are built in this order: scarce first with type 100, then each activity with its
        // own type and text, in list order.
        if (!TextUtils.isEmpty(data.scarce)) {
            activityInfoList.add(new Pair<>(100, data.scarce));
        }
        if (data.activityList != null && data.activityList.size() > 0) {
            for (int i = 0; i < data.activityList.size(); i++) {
                GoodsActivityInfoVT iActivityInfo = data.activityList.get(i);
                activityInfoList.add(new Pair<>(iActivityInfo.type, iActivityInfo.activityInfo));
            }
        }
        // The list is passed even when it is empty, so each bind sets this row's labels afresh.
        holder.mDialogGoodsListItemDiscount.g(activityInfoList);
    }

    @NonNull
    @Override
    public GoodsListHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with the parent but without attaching gives the row the parent's layout params
        // and leaves attaching to RecyclerView.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.dialog_goods_list_item, parent, false);
        GoodsListHolder goodsListHolder = new GoodsListHolder(inflate);
        // The listener is set once per holder at creation; which item it acts on is decided at tap
        // time from the tag.
        goodsListHolder.setOnClickListener(onClickListener);
        return goodsListHolder;
    }

    /**
     * Holds the row's views, looked up once per inflated layout.
     */
    static class GoodsListHolder extends RecyclerView.ViewHolder {
        ImageView mDialogGoodsListItemImg;
        TextView mDialogGoodsListItemCount;
        IconTextView mDialogGoodsListItemTitle;
        TextView mDialogGoodsListSellPoint;
        DiscountLabelLayout mDialogGoodsListItemDiscount;
        PriceTextView mDialogGoodsListItemPrice;
        TextView mDialogGoodsListItemTogo;


        public GoodsListHolder(@NonNull View itemView) {
            super(itemView);
            mDialogGoodsListItemImg = itemView.findViewById(R.id.dialog_goods_list_item_img);
            mDialogGoodsListItemCount = itemView.findViewById(R.id.dialog_goods_list_item_count);
            mDialogGoodsListItemTitle = itemView.findViewById(R.id.dialog_goods_list_item_title);
            mDialogGoodsListSellPoint = itemView.findViewById(R.id.live_product_sell_point);
            mDialogGoodsListItemDiscount = itemView.findViewById(R.id.dialog_goods_discount_label);
            mDialogGoodsListItemPrice = itemView.findViewById(R.id.dialog_goods_list_item_price);
            mDialogGoodsListItemTogo = itemView.findViewById(R.id.dialog_goods_list_item_togo);
        }

        /**
         * Either view missing from the layout is skipped, and a click on the other one still
         * works.
         */
        public void setOnClickListener(View.OnClickListener onClickListener) {
            if (mDialogGoodsListItemTogo != null) {
                mDialogGoodsListItemTogo.setOnClickListener(onClickListener);
            }
            if (itemView != null) {
                itemView.setOnClickListener(onClickListener);
            }
        }
    }
}
