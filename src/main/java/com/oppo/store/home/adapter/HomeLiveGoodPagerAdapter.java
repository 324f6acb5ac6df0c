/*
 * Shows live-stream goods as pages of up to four image-and-price slots, using at most eight goods.
 * setGoods trims the goods and loads them into a LoopList. Each bind then sets the list offset
 * from the page position, hides every slot and refills the slots from the window that starts at
 * that offset. With more than four goods the adapter reports Integer.MAX_VALUE pages, so paging
 * wraps through the goods without end.
 */
package com.oppo.store.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Outline;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.store.platform.imageloader.ImageLoader;
import com.oppo.store.entity.LiveGood;
import com.oppo.store.home.R;
import com.oppo.store.util.DisplayUtil;
import com.oppo.store.util.PriceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页直播分享产品视图
 */
public class HomeLiveGoodPagerAdapter extends RecyclerView.Adapter<HomeLiveGoodPagerAdapter.GoodsPagerViewHolder> {
    /**
     * Goods shown per page; it also matches the four slots built in bindGoodViews.
     */
    private static final int LOOP_WINDOW_SIZE = 4;

    /**
     * Slot views filled by bindGoodViews; index k in both arrays holds the k-th good's image and
     * its price.
     */
    private TextView[] goodPrices = null;
    private ImageView[] goodImages = null;

    private LoopList<LiveGood> loopList = new LoopList<>(LOOP_WINDOW_SIZE);
    private boolean firstBind = true;

    @Override
    @NonNull
    public GoodsPagerViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
        View itemView = layoutInflater.inflate(R.layout.home_live_good_pager_item, viewGroup, false);

        return new GoodsPagerViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        // Four or fewer goods fit on one page, so a single item is reported; an empty list also
        // gives 1.
        if (loopList == null) {
            return 0;
        } else if (loopList.size() <= LOOP_WINDOW_SIZE) {
            return 1;
        } else {
            return Integer.MAX_VALUE;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull GoodsPagerViewHolder holder, int i) {
        View view = holder.itemView;
        if (!(view instanceof ViewGroup)) {
            return;
        }

        ViewGroup viewGroup = (ViewGroup) view;

        if (firstBind) {
            firstBind = true;
            bindGoodViews(viewGroup);
        }

        // Every slot is hidden first, so slots left without a good stay hidden.
        hideGoods(viewGroup);
        // Page i starts at goods index i*4 wrapped to the list size. For example, with 6 goods
        // page 2 starts at 8 % 6 = 2 and shows goods 2, 3, 4 and 5. The long cast keeps i*4 from
        // overflowing near Integer.MAX_VALUE, and max(...,1) avoids a division by zero.
        loopList.offset = (int) ((long) i * LOOP_WINDOW_SIZE % Math.max(loopList.size(), 1));
        showGoods(viewGroup);
    }


    /**
     * 隐藏所有的goods
     */
    private void hideGoods(ViewGroup viewGroup) {
        if (goodImages == null || goodPrices == null || goodImages.length != goodPrices.length) {
            return;
        }

        for (int i = 0; i < goodPrices.length; ++i) {
            goodImages[i].setVisibility(View.GONE);
            goodPrices[i].setVisibility(View.GONE);
            // Each image slot gets an 8dp rounded outline every time the slots are hidden.
            setRoundedCorners(goodImages[i], DisplayUtil.dip2px(8.0F));
        }
    }


    /**
     * 显示goods
     */
    private void showGoods(ViewGroup viewGroup) {
        // The offset is set from the bound position before each call, so which goods appear
        // depends on position i, not on bind order.
        List<LiveGood> goods = loopList.takeWindow();
        int goodsSize = goods.size();
        // The slot count is capped at half the item view's child count as well as at the window
        // size.
        int maxGoods = viewGroup.getChildCount() / 2;
        int limit = Math.min(goodsSize, maxGoods);

        for (int i = 0; i < limit; ++i) {
            LiveGood liveGood = goods.get(i);
            // A good with no icon URL, or with neither price, is skipped and its slot stays
            // hidden.
            if (liveGood == null ||
                    TextUtils.isEmpty(liveGood.getIconUrl()) ||
                    (liveGood.getOriginPrice() == null && liveGood.getPrice() == null) ||
                    goodImages[i] == null ||
                    goodPrices == null) {
                continue;
            }

            Context context = goodImages[i].getContext();
            // Stops filling slots once the hosting activity is finishing, so no image loads start
            // for it.
            if (((Activity) context).isFinishing()) {
                return;
            }
            ImageLoader.load(liveGood.getIconUrl(), goodImages[i]);
            goodImages[i].setVisibility(View.VISIBLE);

            goodPrices[i].setText(PriceUtil.buildPriceSpannable(liveGood.getOriginPrice(), liveGood.getPrice(), 7, 10));
            goodPrices[i].setVisibility(View.VISIBLE);
        }
    }

    private void bindGoodViews(View viewGroup) {
        ImageView good1Image = viewGroup.findViewById(R.id.live_stream_goods_1);
        ImageView good2Image = viewGroup.findViewById(R.id.live_stream_goods_2);
        ImageView good3Image = viewGroup.findViewById(R.id.live_stream_goods_3);
        ImageView good4Image = viewGroup.findViewById(R.id.live_stream_goods_4);
        TextView good1Price = viewGroup.findViewById(R.id.good_price_1);
        TextView good2Price = viewGroup.findViewById(R.id.good_price_2);
        TextView good3Price = viewGroup.findViewById(R.id.good_price_3);
        TextView good4Price = viewGroup.findViewById(R.id.good_price_4);

        goodImages = new ImageView[]{good1Image, good2Image, good3Image, good4Image};
        goodPrices = new TextView[]{good1Price, good2Price, good3Price, good4Price};
    }

    public void setGoods(List<LiveGood> goods) {
        // A null or empty list is ignored and the previous goods stay shown.
        if (goods == null || goods.isEmpty()) {
            return;
        }

        // Goods past the eighth are removed from the caller's list itself, not from a copy.
        while (goods.size() > 8) {
            goods.remove(goods.size() - 1);
        }
        loopList.setItems(goods);
        notifyDataSetChanged();
    }


    /**
     * loop list
     */
    private static class LoopList<T> {
        /**
         * Start index of the next window; takeWindow advances it by windowSize, and
         * onBindViewHolder overwrites it before each use.
         */
        private int offset = 0;
        private List<T> items;
        private int windowSize = 0;

        public LoopList(int windowSize) {
            this.windowSize = windowSize;
            this.items = new ArrayList<>();
        }

        public List<T> takeWindow() {
            List<T> res = new ArrayList<>();
            // A list no longer than the window is returned whole and the offset is reset to 0.
            if (items.size() <= windowSize) {
                res.addAll(items);
                offset = 0;
                return res;
            }

            // Indices wrap modulo the list size; for example, 6 goods and offset 4 give goods 4,
            // 5, 0 and 1.
            for (int i = offset; i < (offset + windowSize); ++i) {
                res.add(items.get(i % items.size()));
            }

            offset = offset + windowSize;
            return res;
        }

        public void setItems(List<T> items) {
            // Resets the offset and copies the goods into the list this LoopList owns.
            offset = 0;
            this.items.clear();
            this.items.addAll(items);
        }

        public int size() {
            return items == null ? 0 : items.size();
        }
    }

    static class GoodsPagerViewHolder extends RecyclerView.ViewHolder {
        public GoodsPagerViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }


    private void setRoundedCorners(View view, int borderRadius) {
        if (view == null) {
            return;
        }
        // The outline is a rounded rectangle of the view's current size, and clipping to it rounds
        // the drawn image.
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(final View view, final Outline outline) {
                if (view == null || outline == null) {
                    return;
                }
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), borderRadius);
                view.setClipToOutline(true);
            }
        });
    }
}
