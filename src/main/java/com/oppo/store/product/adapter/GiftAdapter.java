/*
 * Binds a list of addition-goods entries to rows of the dialog_gift_item layout, showing each
 * entry's name, an optional value price with its label and currency mark, and a picture loaded
 * through Glide. Tapping a row whose entry has a non-empty link posts a "gift_jump" event on RxBus
 * carrying a GiftBean built from the entry's SKU id, link and name. The list passed to the
 * constructor is kept by reference, not copied here, and nothing in this class notifies the view
 * of changes to it.
 */
package com.oppo.store.product.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.heytap.store.base.core.util.RxBus;
import com.oppo.store.ContextGetter;
import com.oppo.store.product.R;
import com.oppo.store.product.mvp.model.bean.GiftBean;
import com.heytap.store.product.common.data.pb.AdditionGoodsInfo;
import com.oppo.store.util.NullObjectUtil;
import com.oppo.store.util.PriceUtil;

import java.util.List;

public class GiftAdapter extends RecyclerView.Adapter<GiftAdapter.Item1Holder> {
  private List<AdditionGoodsInfo> giftList;
  private OnItemClickLitener itemClickListener;

  public GiftAdapter(List<AdditionGoodsInfo> list) {
    this.giftList = list;
  }

  @Override
  public int getItemCount() {
    // A null list counts as zero rows, so the adapter can be built with null.
    return giftList == null ? 0 : giftList.size();
  }

  @Override
  public void onBindViewHolder(Item1Holder holder, int pos) {
    // When there is no item at pos the method returns at once, so a recycled holder keeps whatever
    // the previous binding left in its views.
    if (NullObjectUtil.hasNoItemAt(giftList, pos)) {
      return;
    }
    final AdditionGoodsInfo info = giftList.get(pos);
    if (info != null) {
      holder.name.setText(info.name);
      Double price = info.originalPrice;
      // Both branches set text and visibility explicitly because holders are recycled; without the
      // else branch, a row with no price reused from a priced row would still show the old label
      // and mark.
      if (price != null) {
        String priceText = PriceUtil.formatPriceDefault(price);
        holder.desc.setText(priceText);
        holder.valueLabel.setText("价值");
        holder.descMark.setText("¥");
        holder.valueLabel.setVisibility(View.VISIBLE);
        holder.descMark.setVisibility(View.VISIBLE);
      } else {
        holder.desc.setText("");
        holder.valueLabel.setVisibility(View.GONE);
        holder.descMark.setVisibility(View.GONE);
      }
      // Loads with the context from ContextGetter rather than the row's own view context.
      Glide.with(ContextGetter.getContext()).load(info.url).into(holder.picture);
      // The listener is replaced on every bind, so it always captures the entry currently shown in
      // this holder.
      holder.itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // Rows without a link stay clickable but do nothing.
          if (!TextUtils.isEmpty(info.link)) {
            GiftBean bean = new GiftBean();
            bean.setId(info.goodsSkuId);
            bean.setLink(info.link);
            bean.setTitle(info.name);
            RxBus.get().post(new RxBus.Event("gift_jump", bean));
          }
        }
      });
    }
  }

  @Override
  public Item1Holder onCreateViewHolder(ViewGroup parent, int pos) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dialog_gift_item, parent,
        false);
    Item1Holder holder = new Item1Holder(view);
    return holder;
  }

  /**
   * Looks up the five child views once per inflated row, so binding only sets their content.
   */
  static class Item1Holder extends RecyclerView.ViewHolder {
    TextView name;
    TextView desc;
    TextView descMark;
    TextView valueLabel;
    ImageView picture;

    public Item1Holder(View itemView) {
      super(itemView);
      picture = (ImageView) itemView.findViewById(R.id.gift_picter);
      name = (TextView) itemView.findViewById(R.id.gift_name);
      desc = (TextView) itemView.findViewById(R.id.gift_decs);
      descMark = (TextView) itemView.findViewById(R.id.gift_decs_mark);
      valueLabel = (TextView) itemView.findViewById(R.id.gift_value);
    }
  }

  public void setItemClickListener(OnItemClickLitener itemClickListener) {
    this.itemClickListener = itemClickListener;
  }

  public interface OnItemClickLitener {
    void onItemClick(View view, int position);
  }
}
