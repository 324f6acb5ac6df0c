/*
 * Lists add-on goods for the product detail page, each with a checkbox. Selection is tracked in
 * checkedLinks, keyed by each item's link, so the checked state survives view recycling; setData
 * replaces the list and clears that state. Binding restores the checkbox from the map with its
 * listener detached, then reattaches a listener that tells the selector listener, updates the map
 * and reports checks. Tapping the row toggles the checkbox, which runs that same listener. Tapping
 * the image opens the item's deep link.
 */
package com.oppo.store.product.adapter;

import android.app.Activity;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.heytap.store.platform.imageloader.ImageLoader;
import com.oppo.store.ContextGetter;
import com.oppo.store.deeplink.DeepLinkInterpreter;
import com.oppo.store.product.R;
import com.oppo.store.product.listener.IProductGoodsSelectorListener;
import com.heytap.store.product.common.data.pb.AdditionGoodsInfo;
import com.oppo.store.util.DecimalFormatUtils;
import com.oppo.store.util.NullObjectUtil;
import com.oppo.store.util.exposure.ProductStatisticsUtils;

import java.util.HashMap;
import java.util.List;

public class AddBuyAdapter extends RecyclerView.Adapter<AddBuyAdapter.Item1Holder> {
    /**
     * getItemCount treats a null list as empty.
     */
    private List<AdditionGoodsInfo> goods;
    private OnItemClickLitener itemClickListener;
    private IProductGoodsSelectorListener selectorListener;
    /**
     * Keys are goods links and values are always true; two goods with the same link share one
     * checked state.
     */
    private HashMap<String, Boolean> checkedLinks = new HashMap<>();

    @Override
    public int getItemCount() {
        return goods == null ? 0 : goods.size();
    }

    @Override
    public void onBindViewHolder(final Item1Holder holder, int position) {
        // Positions outside the list leave the holder as it was.
        if (NullObjectUtil.isOutOfBounds(goods, position)) {
            return;
        }
        final AdditionGoodsInfo goodsInfo = goods.get(position);
        if (goodsInfo != null) {
            ImageLoader.loadImage(goodsInfo.url, holder.image);
            holder.name.setText(goodsInfo.name == null ? "" : goodsInfo.name);
            if (goodsInfo.price != null) {
                holder.price.setText(DecimalFormatUtils.formatPrice(goodsInfo.price, false));
            } else {
                holder.price.setText("");
            }
            if (goodsInfo.originalPrice != null) {
                holder.secondPrice.setText("¥" + DecimalFormatUtils.formatPrice(goodsInfo.originalPrice, false));
            } else {
                holder.secondPrice.setText("");
            }
            // setFlags replaces every paint flag with strike-through, which drops anti-aliasing,
            // so the next line sets it again.
            holder.secondPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            holder.secondPrice.getPaint().setAntiAlias(true);
        }
        // The listener is removed before the state is restored, so setChecked does not notify the
        // selector or log a click for a recycled holder.
        holder.checkBox.setOnCheckedChangeListener(null);
        // For a null goods item the checkbox keeps whatever state the holder already had.
        if (checkedLinks != null && goodsInfo != null) {
            if (checkedLinks.containsKey(goodsInfo.link)) {
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);
            }
        }
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The selector hears every change, both checks and unchecks, before the map is
                // updated.
                if (selectorListener != null) {
                    selectorListener.onGoodsSelected(goodsInfo, isChecked);
                }
                if (checkedLinks != null) {
                    if (isChecked) {
                        checkedLinks.put(goodsInfo.link, true);
                        final String id = goodsInfo.goodsSkuId != null ? goodsInfo.goodsSkuId.toString() : "";
                        // Only checking is reported; an item with no SKU id is reported with an
                        // empty id.
                        ProductStatisticsUtils.getInstance().reportClick("超值加购", id, "加购框", "商详页");
                    } else {
                        checkedLinks.remove(goodsInfo.link);
                    }
                }
            }
        });
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(goodsInfo.link)) {
                    DeepLinkInterpreter linkInterpreter = new DeepLinkInterpreter(goodsInfo.link);
                    // The view's context must be an Activity, since it is cast directly.
                    linkInterpreter.open((Activity) v.getContext(), null);
                }
                // The click is reported even when the link is empty and nothing opens.
                final String id = goodsInfo.goodsSkuId != null ? goodsInfo.goodsSkuId.toString() : "";
                ProductStatisticsUtils.getInstance().reportClick("超值加购", id, "商祥页", "商详页");
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggling through setChecked fires the checkbox listener, so row taps get the
                // same notification and reporting as checkbox taps.
                holder.checkBox.setChecked(!holder.checkBox.isChecked());
            }
        });
    }

    @Override
    public Item1Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_add_buy_layout, parent, false);
        Item1Holder holder = new Item1Holder(view);
        return holder;
    }

    public void setItemClickListener(OnItemClickLitener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setSelectorListener(IProductGoodsSelectorListener selectorListener) {
        this.selectorListener = selectorListener;
    }

    public void setData(List<AdditionGoodsInfo> goods) {
        this.goods = goods;
        if (checkedLinks != null) {
            // Old selections are dropped so a new list starts unchecked; the selector listener is
            // not told.
            checkedLinks.clear();
        }
        notifyDataSetChanged();
    }

    static class Item1Holder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView name;
        TextView price;
        TextView priceMark;
        TextView secondPrice;
        CheckBox checkBox;

        public Item1Holder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.add_buy_image);
            name = (TextView) itemView.findViewById(R.id.add_buy_name);
            priceMark = (TextView) itemView.findViewById(R.id.add_buy_price_mark);
            price = (TextView) itemView.findViewById(R.id.add_buy_price);
            secondPrice = (TextView) itemView.findViewById(R.id.add_buy_second_price);
            checkBox = (CheckBox) itemView.findViewById(R.id.add_buy_select);
            // Each holder loads the font from assets; any failure is swallowed and the default
            // typeface stays.
            try {
                Typeface typeFace = Typeface.createFromAsset(ContextGetter.getContext().getAssets(), "fonts/Oppo_Sans_Medium.ttf");
                if (typeFace != null) {
                    price.setTypeface(typeFace);
                    priceMark.setTypeface(typeFace);
                }
            } catch (Exception e) {
            }
            // Fake bold applies whether or not the font loaded.
            price.getPaint().setFakeBoldText(true);
            priceMark.getPaint().setFakeBoldText(true);
        }
    }

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }
}
