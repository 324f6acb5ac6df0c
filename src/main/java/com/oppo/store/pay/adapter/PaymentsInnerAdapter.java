/*
 * Binds installment options into a RecyclerView with two row kinds: items of type 1 become section
 * titles, and all other types become option rows showing the per-period amount and fee. The caller
 * fills data with setItems and marks the highlighted row with setSelectedPosition or
 * updateSelectedPosition. The click listener must be registered before rows are bound, since
 * binding attaches click handlers only when one is set. A click reports the option to the listener
 * and records in fullPaySelected whether its sxh is 1; title-row binds then use that flag to
 * highlight the matching group's title and dim the other.
 */
package com.oppo.store.pay.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.nearx.uikit.utils.NearDarkModeUtil;
import com.heytap.store.platform.tools.LogUtils;
import com.oppo.store.ContextGetter;
import com.oppo.store.pay.R;
import com.oppo.store.pay.bean.PaymentsListBean;
import com.oppo.store.util.PriceUtil;

import java.util.List;

public class PaymentsInnerAdapter extends RecyclerView.Adapter{

    private List<PaymentsListBean.DetailsBean.PaymentListFormBean.FenQiParamsFormBean> items;
    private OnInnerItemClickLitener itemClickListener;
    /**
     * Starts at 0, so the first row is highlighted until a selection is set; an index that matches
     * no row highlights none.
     */
    private int selectedPosition = 0;
    private boolean noInstallment;
    /**
     * Starts true and is changed only by the click handler, which does not redraw the list.
     */
    private boolean fullPaySelected=true;  //最近点击的项是否为 sxh==1 的项

    public PaymentsInnerAdapter(){

    }
    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // With no items the default type 0 is returned, which onCreateViewHolder maps to an option
        // row.
        if (items != null && items.size() > 0) {
            return items.get(position).getType();
        } else {
            return super.getItemViewType(position);
        }
    }

    /**
     * The selected position and fullPaySelected are kept, so an old index still applies to the new
     * list.
     */
    public void setItems(List<PaymentsListBean.DetailsBean.PaymentListFormBean.FenQiParamsFormBean> items,boolean noInstallment){
        this.items = items;
        this.noInstallment = noInstallment;
        this.notifyDataSetChanged();
    }

    public void setOnInnerItemClickListener(OnInnerItemClickLitener listener){
        this.itemClickListener = listener;
    }

    /**
     * 设置选中位置并刷新列表
     * @param seletedPositin
     */
    public void setSelectedPosition(int seletedPositin){
        this.selectedPosition = seletedPositin;
        this.notifyDataSetChanged();
    }

    /**
     * 更新选中位置，不刷新列表
     * @param seletedPositin
     */
    public void updateSelectedPosition(int seletedPositin){
        // The new index shows only when rows are next bound.
        this.selectedPosition = seletedPositin;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder1, final int position) {
        if (viewHolder1 instanceof PaymentsInnerHolder){
            final PaymentsInnerHolder viewHolder = (PaymentsInnerHolder) viewHolder1;
            if (items!=null && items.get(position)!=null){
                final PaymentsListBean.DetailsBean.PaymentListFormBean.FenQiParamsFormBean item = items.get(position);
                if (this.selectedPosition==position){
                    viewHolder.container.setBackgroundResource(R.drawable.pay_inner_bg_valid);
                    viewHolder.detailText.setTextColor(Color.parseColor("#F45136"));  //红字
                    viewHolder.detailMarkText.setTextColor(Color.parseColor("#F45136"));
                    viewHolder.poundageText.setTextColor(Color.parseColor("#F45136"));
                }else{
                    // Dark mode is read at bind time, so a theme change shows only after rows are
                    // rebound.
                    viewHolder.container.setBackgroundResource(R.drawable.pay_inner_bg_avail);
                    //夜间模式切换适配
                    if(NearDarkModeUtil.isDarkModeEnabled(ContextGetter.getContext())){
                        viewHolder.detailText.setTextColor(Color.parseColor("#ffffff"));
                        viewHolder.detailMarkText.setTextColor(Color.parseColor("#ffffff"));
                    }else{
                        viewHolder.detailText.setTextColor(Color.parseColor("#000000"));
                        viewHolder.detailMarkText.setTextColor(Color.parseColor("#000000"));
                    }
                    viewHolder.poundageText.setTextColor(Color.parseColor("#B5B6B7"));
                }
                //根据数据进行数据填充
                final Double eachRate = item.getEachRate();   //手续费每期
                final Double eachFee = item.getEachFee();
                final Double totalFee = item.getTotalFee();
                final String qiShu = item.getQiShu();
                final int sxh = item.getSxh();

                // The main text is the no-installment label when noInstallment is set and qiShu is
                // "1", and "<qiShu>个月后还款" when sxh is 1. Otherwise it is the formatted eachFee + "
                // x " + qiShu + "期"; for example, eachFee 100.5 and qiShu "3" give
                // formatPriceDefault(100.5) + " x 3期". A null eachFee or qiShu leaves the reused
                // view's text and mark visibility unchanged.
                if(eachFee!=null && qiShu!=null){
                   if(noInstallment && "1".equals(qiShu)){
                       viewHolder.detailText.setText("不分期");
                       viewHolder.detailMarkText.setVisibility(View.GONE);
                   } else{
                       if (sxh==1){
                           viewHolder.detailText.setText(qiShu+"个月后还款");
                           viewHolder.detailMarkText.setVisibility(View.GONE);
                       }else{
                           viewHolder.detailText.setText(PriceUtil.formatPriceDefault(eachFee)+" x "+qiShu+"期");
                           viewHolder.detailMarkText.setVisibility(View.VISIBLE);
                       }
                   }
                }

                if (eachRate !=null){
                    // The Double is unboxed, so 0.0 matches and shows the zero-fee label; other
                    // values are formatted per period, and a null eachRate leaves the label
                    // unchanged.
                    if (eachRate ==0){
                        viewHolder.poundageText.setText("0手续费");
                    }else{
                        viewHolder.poundageText.setText("含手续费 ¥ "+PriceUtil.formatPriceDefault(eachRate)+"/期");
                    }
                }

                //拿到item 展示的内容 ：每期费用 手续费
                StringBuilder builder = new StringBuilder();
                // This reads back the texts just set, so it must follow the setText calls. Rows
                // with sxh 1 omit the fee, giving for example "3个月后还款 " with a trailing space.
                builder.append(viewHolder.detailText.getText()).append(" ");
                if (sxh!=1){
                    builder.append(viewHolder.poundageText.getText());
                }
                final StringBuilder detailBuilder = builder;

                if (itemClickListener!=null){
                    viewHolder1.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Uses the position at click time, not bind time; a null totalFee is
                            // sent as 0, and isLast is always false here.
                            itemClickListener.onItemClick(viewHolder1.itemView,viewHolder1.getAdapterPosition(),
                                    totalFee != null ? totalFee : 0d,qiShu, detailBuilder.toString(),false);
                            LogUtils.INSTANCE.log("pay_debug","holder.getAdapterPosition()=="+ viewHolder1.getAdapterPosition());
                            // Titles recolor from this flag only when the caller next refreshes
                            // the list, for example via setSelectedPosition.
                            if(item.getSxh()==1){
                                fullPaySelected = true;
                            }else{
                                fullPaySelected = false;
                            }
                        }
                    });
                }
            }

        }else if (viewHolder1 instanceof PaymentsInnerSecondHolder){
            // The title text is set only for a non-empty typeName; otherwise the reused view keeps
            // its old text.
            final PaymentsInnerSecondHolder viewHolder = (PaymentsInnerSecondHolder) viewHolder1;
            if (items!=null && items.get(position)!=null){
                String def = items.get(position).getTypeName();
                int sxh = items.get(position).getSxh();
                if (!TextUtils.isEmpty(def)){
                    viewHolder.titleText.setText(def);
                }
                // A title is highlighted when its group matches the last clicked one. With
                // fullPaySelected true, a title with sxh 1 gets the dark-mode-dependent color and
                // one with sxh 3 is dimmed; after a click on a row whose sxh is not 1, this
                // reverses.
                if(fullPaySelected){
                    if(sxh==1){
                        if(NearDarkModeUtil.isDarkModeEnabled(ContextGetter.getContext())){
                            viewHolder.titleText.setTextColor(Color.parseColor("#ffffff"));
                        }else{
                            viewHolder.titleText.setTextColor(Color.parseColor("#000000"));
                        }
                    }else{
                        viewHolder.titleText.setTextColor(Color.parseColor("#6B6B6B"));
                    }
                }else{
                    if(sxh!=1){
                        if(NearDarkModeUtil.isDarkModeEnabled(ContextGetter.getContext())){
                            viewHolder.titleText.setTextColor(Color.parseColor("#ffffff"));
                        }else{
                            viewHolder.titleText.setTextColor(Color.parseColor("#000000"));
                        }
                    }else{
                        viewHolder.titleText.setTextColor(Color.parseColor("#6B6B6B"));
                    }
                }
            }
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        // Every type except 1, including the default 0, gets the option layout.
        if (type==1){
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_pay_second_title,viewGroup,false);
            return new PaymentsInnerSecondHolder(view);
        }else{
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_inner_pay_payments,viewGroup,false);
            return new PaymentsInnerHolder(view);
        }
    }

    static class PaymentsInnerHolder extends RecyclerView.ViewHolder{
        ConstraintLayout container;
        TextView detailText;
        TextView poundageText;
        TextView detailMarkText;

        public PaymentsInnerHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.pay_fenqi_bg);
            detailText = itemView.findViewById(R.id.pay_item_dateail);
            poundageText = itemView.findViewById(R.id.pay_item_poundage);
            detailMarkText = itemView.findViewById(R.id.pay_item_dateail_mark);

        }
    }

    static class PaymentsInnerSecondHolder extends RecyclerView.ViewHolder{
        TextView titleText;

        public PaymentsInnerSecondHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.item_title);
        }
    }

    /**
     * The adapter passes totalFee as totalPrice, qiShu as hb and the built summary as
     * detailMessage.
     */
    public interface  OnInnerItemClickLitener{

        void onItemClick(View view, int position, double totalPrice, String hb,String detailMessage,boolean isLast);
    }
}
