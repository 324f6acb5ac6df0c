/*
 * Binds one page of live-stream goods into an item layout with four image-and-price slots.
 * setGoods caps the goods and stores them in a LoopList. Each bind looks up the slot views, hides
 * every slot, points the list cursor at the page for the adapter position, and fills the slots
 * from nextPage. The slot arrays and the cursor are shared by all holders, so each bind rewrites
 * them before use.
 */
package com.oppo.store.home.old.adapter;

import android.graphics.Outline;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.oppo.store.home.R;
import com.oppo.store.imageengine.FrescoEngine;
import com.oppo.store.protobuf.LiveGoodsVT;
import com.oppo.store.util.DisplayUtil;
import com.oppo.store.util.PriceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages live-stream goods four at a time. With more than four goods the pager is endless and each
 * position shows its page of a rotating list.
 */
public class HomeLiveGoodPagerAdapter extends RecyclerView.Adapter<HomeLiveGoodPagerAdapter.GoodsPagerViewHolder> {
    private static final String TAG = "HomeLiveGoodPagerAdapter";

    /**
     * Matches the four image and price slots looked up in bindGoodsViews.
     */
    private static final int PAGE_SIZE = 4;
    private static final int MAX_GOODS = 8;

    private LoopList<LiveGoodsVT> goodsLoop;
    private boolean needBind;
    /**
     * Parallel arrays: index i holds the image view and the price view of one slot.
     */
    private SimpleDraweeView[] imageViews;
    private TextView[] priceViews;

    public HomeLiveGoodPagerAdapter() {
        goodsLoop = new LoopList<>(PAGE_SIZE);
        needBind = true;
        imageViews = null;
        priceViews = null;
    }

    private static class LoopList<T> {
        private List<T> items;
        private int pageSize;
        private int cursor;

        public LoopList(int pageSize) {
            cursor = 0;
            this.pageSize = pageSize;
            items = new ArrayList<>();
        }

        /**
         * With more items than a page, takes pageSize items starting at cursor, wrapping by
         * modulo, then advances cursor. For example, 6 items with cursor 4 and page size 4 yield
         * indices 4, 5, 0, 1. Otherwise it returns every item and resets cursor to 0.
         */
        public List<T> nextPage() {
            List<T> page = new ArrayList<>();

            if (items.size() > pageSize) {
                for (int i = cursor; i < cursor + pageSize; i++) {
                    page.add(items.get(i % items.size()));
                }
                cursor += pageSize;
            } else {
                page.addAll(items);
                cursor = 0;
            }
            return page;
        }

        public void replaceAll(List<T> list) {
            cursor = 0;
            items.clear();
            items.addAll(list);
        }

        public int size() {
            return items == null ? 0 : items.size();
        }
    }

    @NonNull
    @Override
    public HomeLiveGoodPagerAdapter.GoodsPagerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GoodsPagerViewHolder(LayoutInflater
                .from(parent.getContext()).inflate(R.layout.home_live_good_pager_item,
                        parent, false));
    }

    /**
     * Resets every slot to hidden and reapplies the 8dp rounded outline, so slots the current page
     * leaves empty stay hidden. Does nothing until the slot arrays exist with matching lengths.
     */
    private void hideGoods(@NonNull ViewGroup parent) {
        if ((imageViews == null) || (priceViews == null) || (imageViews.length != priceViews.length)) {
            return;
        }
        for (int i = 0; i < priceViews.length; i++) {
            imageViews[i].setVisibility(View.GONE);
            priceViews[i].setVisibility(View.GONE);
            setRoundedCorners(imageViews[i], DisplayUtil.dip2px(8));
        }
    }

    private void bindGoodsViews(View parent) {
        SimpleDraweeView goodsImage1 = (SimpleDraweeView) parent.findViewById(R.id.live_stream_goods_1);
        SimpleDraweeView goodsImage2 = (SimpleDraweeView) parent.findViewById(R.id.live_stream_goods_2);
        SimpleDraweeView goodsImage3 = (SimpleDraweeView) parent.findViewById(R.id.live_stream_goods_3);
        SimpleDraweeView goodsImage4 = (SimpleDraweeView) parent.findViewById(R.id.live_stream_goods_4);

        TextView goodsPrice1 = (TextView) parent.findViewById(R.id.good_price_1);
        TextView goodsPrice2 = (TextView) parent.findViewById(R.id.good_price_2);
        TextView goodsPrice3 = (TextView) parent.findViewById(R.id.good_price_3);
        TextView goodsPrice4 = (TextView) parent.findViewById(R.id.good_price_4);

        imageViews = new SimpleDraweeView[]{goodsImage1, goodsImage2, goodsImage3, goodsImage4};
        priceViews = new TextView[]{goodsPrice1, goodsPrice2, goodsPrice3, goodsPrice4};
    }

    /**
     * The outline reads the view's size each time it is queried, so the rounding follows later
     * size changes.
     */
    private void setRoundedCorners(final View view, final int radius) {
        if (view == null)
            return;

        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                if (view == null || outline == null)
                    return;
                int width = view.getWidth();
                int height = view.getHeight();
                outline.setRoundRect(0, 0, width, height, radius);
                view.setClipToOutline(true);
            }
        });
    }

    private void bindGoodsData(@NonNull ViewGroup parent) {
        // The cursor is set from the adapter position before each call, so binding the same
        // position twice shows the same goods.
        List<LiveGoodsVT> goodsList = goodsLoop.nextPage();
        // Binds no more slots than the page has goods or the layout has child pairs. For example,
        // 8 children give 4 pairs, and a page of 3 goods binds 3.
        int bindNum = Math.min(goodsList.size(), parent.getChildCount() / 2);
        for (int i = 0; i < bindNum; i++) {
            LiveGoodsVT goods = goodsList.get(i);
            // Skipped goods leave their slot hidden from hideGoods.
            if (goods == null || goods.iconUrl.isEmpty()
                    || (goods.originPrice == null && goods.price == null)
                    || imageViews[i] == null || priceViews == null)
                continue;
            FrescoEngine.createStringLoadStep(goods.iconUrl).display(imageViews[i]);
            imageViews[i].setVisibility(View.VISIBLE);
            CharSequence priceText = PriceUtil.buildPriceSpannable(goods.originPrice, goods.price, 7, 10);
            priceViews[i].setText(priceText);
            priceViews[i].setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull HomeLiveGoodPagerAdapter.GoodsPagerViewHolder holder, int position) {
        View itemView = holder.itemView;
        if (!(itemView instanceof ViewGroup))
            return;
        ViewGroup parent = (ViewGroup) itemView;

        // needBind stays true, so the slot views are looked up again on every bind and always
        // belong to the holder being bound.
        if (needBind) {
            needBind = true;
            bindGoodsViews(parent);
        }

        hideGoods(parent);
        // Starts the page at position times four, wrapped by the goods count. For example, 6 goods
        // at position 2 give 8 % 6 = 2, showing goods 2 to 5. The long product keeps positions
        // near Integer.MAX_VALUE from overflowing, and max with 1 avoids modulo by zero when the
        // list is empty.
        goodsLoop.cursor = (int) ((long) position * PAGE_SIZE % Math.max(goodsLoop.size(), 1));
        bindGoodsData(parent);
    }

    /**
     * Four goods or fewer, including none, give one static page. More give Integer.MAX_VALUE, so
     * the pager can keep scrolling.
     */
    @Override
    public int getItemCount() {
        if (goodsLoop == null)
            return 0;
        else if (goodsLoop.size() <= PAGE_SIZE)
            return 1;
        else
            return Integer.MAX_VALUE;
    }

    /**
     * Null or empty input is ignored and keeps the current goods. The caller's list is trimmed in
     * place to eight by removing from the end before being copied in; for example, ten goods lose
     * the last two.
     */
    public void setGoods(List<LiveGoodsVT> goods) {
        if (goods == null || goods.isEmpty())
            return;
        while (goods.size() > MAX_GOODS) {
            goods.remove(goods.size() - 1);
        }
        goodsLoop.replaceAll(goods);
        notifyDataSetChanged();
    }

    static class GoodsPagerViewHolder extends RecyclerView.ViewHolder {
        public GoodsPagerViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
