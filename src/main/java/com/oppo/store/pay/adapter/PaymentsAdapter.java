/*
 * Renders one row per payment method from the payment list in PayListDetails and reports the
 * user's choices back to the host. bindPaymentItem sets the icon, name and marks from the payment
 * code and decides from the label and available credit whether the row is enabled. The row at
 * selectedPosition is expanded into a nested two-column grid of instalment plans built from the
 * plan lists. Clicks on the outer row and on inner plans both go to OnItemClickLitener with a
 * computed fqType, and the expanded row also reports an estimated height once its inner list has
 * laid out. The setters change the shared selection fields and extraTip, then trigger rebinding.
 */
package com.oppo.store.pay.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.heytap.nearx.uikit.utils.NearDarkModeUtil;
import com.heytap.store.base.core.util.DisplayUtil;
import com.heytap.store.base.core.util.NullObjectUtil;
import com.heytap.store.base.core.util.statistics.StatisticsUtil;
import com.heytap.store.base.core.util.statistics.bean.SensorsBean;
import com.oppo.store.ContextGetter;
import com.oppo.store.pay.R;
import com.oppo.store.pay.bean.PayListDetails;
import com.oppo.store.pay.bean.PaymentsListBean;
import com.oppo.store.pay.ui.PaymentsActivity;
import com.oppo.store.util.PriceUtil;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class PaymentsAdapter extends RecyclerView.Adapter {
    /**
     * Becomes true only when the selected row is the CCB bank row; setExtraTip uses it with
     * cachedPosition to refresh just that row.
     */
    private boolean hasInnerSelection = false;
    private PayListDetails payListDetails;
    /**
     * Index of the outer row that is checked and expanded; the default of 0 selects the first row
     * on the first bind.
     */
    private int selectedPosition = 0;
    private OnItemClickLitener itemClickListener;
    private TextView hintView;
    private Context context;
    /**
     * Inner plan index handed to the inner adapter; 0 also triggers the default selection of the
     * first 随心还 plan when that list exists.
     */
    private int innerSelectedIndex = 0;
    /**
     * Position of the selected CCB row as of its last bind; refreshed by setExtraTip.
     */
    private int cachedPosition = 1;
    /**
     * Guards against repeated outer clicks; -1 means no row has been clicked yet.
     */
    private int clickedPosition = -1;
    /**
     * Tip text placed in innerFirst of the selected CCB row; an empty value leaves innerFirst
     * hidden.
     */
    private String extraTip = "";


    /**
     * Estimates the full height of the expanded row. It starts from the itemView's current height
     * and adds fixed dp allowances for each visible extra view: innerFirst, innerLast and
     * payImage. It then waits for a layout pass to add the inner list height plus a 26dp gap.
     * Example at density 3 with only innerFirst visible: 200 + 120 = 320px, then an inner list of
     * 300 + 78 gives 698.
     */
    private void reportItemHeight(final PaymentsHolder holder) {
        int itemHeight = 0;
        itemHeight += holder.itemView.getHeight();
        int innerLineTextHeight = 40;// 文字行高
        int innerLastTextHeight = 24;
        if (holder.innerFirst.getVisibility() == View.VISIBLE) {
            itemHeight += DisplayUtil.dip2px(ContextGetter.getContext(), innerLineTextHeight);
        }
        if (holder.innerLast.getVisibility() == View.VISIBLE) {
            itemHeight += DisplayUtil.dip2px(ContextGetter.getContext(), innerLastTextHeight);
        }

        if (holder.payImage.getVisibility() == View.VISIBLE) {
            int huaBeiBtnHeight = 82;
            itemHeight += DisplayUtil.dip2px(ContextGetter.getContext(), huaBeiBtnHeight);
        }
        // Captured as final so the layout listener below can read it.
        final int finalItemHeight = itemHeight;

        // 测量里层的items
        holder.innerList.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed first so it fires once; each bind of the selected row registers a fresh
                // listener.
                holder.innerList.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                // Read after layout so the height reflects the grid items set during this bind.
                int innerItemHeight = holder.innerList.getHeight();

                int innerItemToParentItem = 26;
                innerItemHeight += DisplayUtil.dip2px(ContextGetter.getContext(), innerItemToParentItem);
                int totalHeight = finalItemHeight + innerItemHeight;

                if (itemClickListener != null) {
                    itemClickListener.onItemHeightMeasured(holder.itemView, totalHeight);
                }
            }
        });

    }

    /**
     * Binds one outer row. It resets reused views, builds the inner item list, applies branding
     * and marks, decides whether the row is enabled, expands the row if it is selected, and wires
     * the outer and inner click handlers. Every view state it sets depends on the values reset at
     * the top.
     */
    private void bindPaymentItem(final PaymentsHolder holder, final int position, PayListDetails payListDetails) {
        // Returns before any reset, so on empty data the recycled holder keeps whatever the
        // previous bind showed.
        if (payListDetails == null || payListDetails.getPaymentListForms() == null
                || payListDetails.getPaymentListForms().size() <= 0) {
            return;
        }

        PaymentsListBean.OtherParamsFromBean otherParams = payListDetails.getOtherParams();

        PaymentsListBean.DetailsBean.PaymentListFormBean paymentListFormBean = payListDetails
                .getPaymentListForms().get(position);
        if (paymentListFormBean == null) {
            return;
        }

        // 初始化数据
        holder.payName.setTextColor(holder.defaultNameColor);
        holder.paySelect.setEnabled(true);
        holder.itemView.setClickable(true);
        holder.innerFirst.setVisibility(View.GONE);
        holder.innerLast.setVisibility(View.GONE);
        holder.payImage.setVisibility(View.GONE);

        final String paymentCode = paymentListFormBean.getPaymentCode();
        final double amount = paymentListFormBean.getAmount();

        final double firstFee = paymentListFormBean.getFirstFee();

        String label = paymentListFormBean.getLabel();

        // 当前支付方式的可用额度
        final double heytapFqAvailableCredit = paymentListFormBean.getAvailableCredit();

        List<PaymentsListBean.DetailsBean.PaymentListFormBean.FenQiParamsFormBean> fenQiParamsForm = paymentListFormBean
                .getFenQiParamsForm();

        List<PaymentsListBean.DetailsBean.PaymentListFormBean.FenQiParamsFormBean> sxhParamsForm
                = paymentListFormBean.getSxhParamsForm(); // 随心还分期信息

        // Flat list shown in the inner grid. Example with 2 随心还 plans and 3 instalment plans:
        // [header, s1, s2, header, f1, f2, f3], with sxhSize = 2. Indices 1–2 then count as fqType
        // 1 and later indices as fqType 2.
        final List<PaymentsListBean.DetailsBean.PaymentListFormBean.FenQiParamsFormBean> items = new ArrayList<>();

        // For 欢太分期 this holds the fqType of the first plan, not a count.
        int sxhSize = -1; // 随心还集合的个数；官方分期时为第一项的分期类型

        // 欢太分期 uses only the instalment list and adds no section headers.
        if (PaymentsActivity.PAYMENT_HEYTAP_FQ.equals(paymentCode)) {
            if (!NullObjectUtil.isNullOrEmpty(fenQiParamsForm)) {
                items.addAll(fenQiParamsForm);
                sxhSize = fenQiParamsForm.get(0).getFqType();
            }
        } else {
            if (sxhParamsForm != null && sxhParamsForm.size() > 0) {
                PaymentsListBean.DetailsBean.PaymentListFormBean.FenQiParamsFormBean sxhSection
                        = new PaymentsListBean.DetailsBean.PaymentListFormBean.FenQiParamsFormBean();
                // type 1 marks a header; the span lookup gives it both grid columns.
                sxhSection.setType(1); // 随心还和按期还标签
                sxhSection.setSxh(1); // 1 表示随心还
                sxhSize = sxhParamsForm.size();
                sxhSection.setTypeName("随心还");

                items.add(sxhSection);
                for (int i = 0; i < sxhParamsForm.size(); i++) {
                    PaymentsListBean.DetailsBean.PaymentListFormBean.FenQiParamsFormBean sxhItemBean
                            = sxhParamsForm.get(i);
                    // Sets the flag on the source beans in place so the inner adapter can tell 随心还
                    // plans apart.
                    sxhItemBean.setSxh(1);
                    items.add(sxhItemBean);
                }
            }

            if (fenQiParamsForm != null && fenQiParamsForm.size() > 0) {
                // The 按期还 header is added only when a 随心还 section precedes it; otherwise the
                // instalment plans stand alone.
                if (sxhParamsForm != null && sxhParamsForm.size() > 0) {// 随心还集合不为空时添加按期还标签
                    PaymentsListBean.DetailsBean.PaymentListFormBean.FenQiParamsFormBean ayqSection
                            = new PaymentsListBean.DetailsBean.PaymentListFormBean.FenQiParamsFormBean();
                    ayqSection.setType(1);
                    ayqSection.setSxh(0);// 0 表示按期还
                    ayqSection.setTypeName("按期还");
                    items.add(ayqSection);
                }

                items.addAll(fenQiParamsForm);
            }
        }

        // Label values: "0" hides the mark, "1" disables the row (it is greyed further down), and
        // any other non-empty text is shown as the mark.
        if (!TextUtils.isEmpty(label)) {
            if (label.equals("0")) {
                holder.payMark.setVisibility(View.GONE);
            } else if (label.equals("1")) {
                // 不可点
                holder.itemView.setClickable(false);
                holder.paySelect.setEnabled(false); // 勾选按钮不可点
            } else {
                holder.payMark.setVisibility(View.VISIBLE);
                holder.payMark.setText(label);
            }
        } else {
            holder.payMark.setVisibility(View.GONE);
        }
        // Both marks are hidden before the code switch; only the two union codes and 欢太分期 turn one
        // on.
        holder.unionMark.setVisibility(View.GONE);
        holder.officialPayMark.setVisibility(View.GONE);

        // A payment code that matches no branch keeps the icon and name from the holder's previous
        // bind.
        if (PaymentsActivity.PAYMENT_ALIPAY.equals(paymentCode)) {
            holder.payIcon.setImageResource(R.drawable.pay_alipay);
            holder.payName.setText("支付宝");
        } else if (PaymentsActivity.PAYMENT_WEIXIN_JS.equals(paymentCode)) {
            holder.payIcon.setImageResource(R.drawable.pay_wechat);
            holder.payName.setText("微信支付");
        } else if (PaymentsActivity.PAYMENT_HUABEI.equals(paymentCode)) {
            holder.payIcon.setImageResource(R.drawable.alipay_fenqi);
            holder.payName.setText("花呗分期");
        } else if (PaymentsActivity.PAYMENT_GROUP_PAY.equals(paymentCode)) {
            holder.payIcon.setImageResource(R.drawable.pay_oppoer_hp);
            holder.payName.setText("花呗分期+现金");
        } else if (PaymentsActivity.PAYMENT_HUABEI_BFQ.equals(paymentCode)) {
            holder.payIcon.setImageResource(R.drawable.pay_alipay_hp);
            holder.payName.setText("花呗");
        } else if (PaymentsActivity.PAYMENT_CCBBANK.equals(paymentCode)) {
            holder.payIcon.setImageResource(R.drawable.ccbbank);
            holder.payName.setText("建设银行信用卡");
        } else if (PaymentsActivity.PAYMENT_UNION_PAY_OPPO.equals(paymentCode)) {
            holder.payIcon.setImageResource(R.drawable.union_oppo);
            holder.payName.setText("OPPO Pay");
            holder.unionMark.setVisibility(View.VISIBLE);
        } else if (PaymentsActivity.PAYMENT_UNION_PAY_YSF.equals(paymentCode)) {
            holder.payIcon.setImageResource(R.drawable.union_ysf);
            holder.payName.setText("云闪付");
            holder.unionMark.setVisibility(View.VISIBLE);
        } else if (PaymentsActivity.PAYMENT_HEYTAP_FQ.equals(paymentCode)) {
            holder.payIcon.setImageResource(R.drawable.heytap_icon);
            holder.payName.setText("欢太分期");
            holder.unionMark.setVisibility(View.GONE);
            holder.officialPayMark.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(paymentListFormBean.getSlogan())) {
            holder.payLimit.setVisibility(View.GONE);
        } else {
            holder.payLimit.setVisibility(View.VISIBLE);
            holder.payLimit.setText(paymentListFormBean.getSlogan());
        }

        // Credit text is shown only for 欢太分期 with credit ≥ 0, formatted to two decimals, so 1234.5
        // becomes "1234.50".
        if (PaymentsActivity.PAYMENT_HEYTAP_FQ.equals(paymentCode)) {
            if (heytapFqAvailableCredit >= 0) {
                holder.paySale.setVisibility(View.VISIBLE);
                holder.paySale.setText(String.format("可用额度 %.2f 元", heytapFqAvailableCredit));
            } else {
                holder.paySale.setVisibility(View.GONE);
            }
        } else {
            holder.paySale.setVisibility(View.GONE);
        }

        // 如果不可用就置灰
        boolean isEnable = true;

        // Example: with 欢太分期 credit 500 and an amount of 699, the row is disabled; a credit of -1
        // never disables the row.
        if ("1".equals(label)) {
            isEnable = false;
            holder.paySelect.setBackgroundResource(R.drawable.pay_item_gone);
            if (NearDarkModeUtil.isDarkModeEnabled(ContextGetter.getContext())) {
                holder.payName.setTextColor(Color.parseColor("#9B9B9B"));
            } else {
                holder.payName.setTextColor(Color.parseColor("#99000000"));
            }
        } else if (PaymentsActivity.PAYMENT_HEYTAP_FQ.equals(paymentCode)) {
            if (heytapFqAvailableCredit >= 0
                    && amount > heytapFqAvailableCredit) { // 额度不足时置灰这个item
                isEnable = false;

                holder.paySelect.setBackgroundResource(R.drawable.pay_item_gone);
                if (NearDarkModeUtil.isDarkModeEnabled(ContextGetter.getContext())) {
                    holder.payName.setTextColor(Color.parseColor("#9B9B9B"));
                } else {
                    holder.payName.setTextColor(Color.parseColor("#99000000"));
                }

            }
        }

        // Disabled rows stop here. The item click is removed, the checkbox is cleared and the inner
        // list hidden; the payImage listener is not set in this bind.
        if (!isEnable) {
            holder.itemView.setOnClickListener(null);
            holder.paySelect.setChecked(false);
            holder.innerList.setVisibility(View.GONE);
            return;
        }

        // Enabled rows restore the selector background because a disabled bind may have replaced
        // it.
        holder.paySelect.setBackgroundResource(R.drawable.pay_rb_selector);
        if (selectedPosition == position) {
            // paymentCode has equals called on it directly here, so the selected enabled row needs
            // a non-null code.
            if (paymentCode.equals(PaymentsActivity.PAYMENT_CCBBANK)) {
                hasInnerSelection = true;
                cachedPosition = position;

                // The CCB tip is shown even when the row has no plans; the block further down
                // covers the case with plans.
                if (!TextUtils.isEmpty(extraTip)) {
                    holder.innerFirst.setVisibility(View.VISIBLE);
                    holder.innerFirst.setText(extraTip);
                }
            } else {
                hasInnerSelection = false;
            }

            holder.paySelect.setChecked(true);
            // The inner list, the Huabei image and the step texts only appear when there are plans
            // to show.
            if (items.size() > 0) {
                holder.innerList.setVisibility(View.VISIBLE);

                // The tips image is shown only for 花呗分期 with a non-empty picture URL, loaded
                // through Glide with the context cached in onCreateViewHolder.
                if (paymentCode.equals(PaymentsActivity.PAYMENT_HUABEI) && otherParams != null) {
                    if (!TextUtils.isEmpty(otherParams.huabeiTipsPic)) {
                        holder.payImage.setVisibility(View.VISIBLE);
                        Glide.with(context).load(otherParams.huabeiTipsPic).into(holder.payImage);
                    } else {
                        holder.payImage.setVisibility(View.GONE);
                    }
                } else {
                    holder.payImage.setVisibility(View.GONE);
                }

                if (paymentCode.equals(PaymentsActivity.PAYMENT_GROUP_PAY)) {
                    holder.innerFirst.setVisibility(View.VISIBLE);
                    holder.innerLast.setVisibility(View.VISIBLE);
                    // Splits the payment: firstFee goes through Huabei and the remainder is paid
                    // in cash. Example: amount 3000 with firstFee 1000 gives 1000 in step 1 and
                    // 2000 in step 2.
                    holder.innerFirst.setText("第 1 步：花呗分期支付 ¥ " + PriceUtil.formatPriceDefault(firstFee));
                    holder.innerLast.setText("第 2 步：支付宝现金支付 ¥ " + PriceUtil.formatPriceDefault(amount - firstFee));
                } else if (paymentCode.equals(PaymentsActivity.PAYMENT_CCBBANK)) {
                    if (!TextUtils.isEmpty(extraTip)) {
                        holder.innerFirst.setVisibility(View.VISIBLE);
                        holder.innerFirst.setText(extraTip);
                    }
                } else {
                    holder.innerFirst.setVisibility(View.GONE);
                    holder.innerLast.setVisibility(View.GONE);
                }
            } else {
                holder.innerList.setVisibility(View.GONE);
                holder.payImage.setVisibility(View.GONE);
            }
            // Called after all visibilities are final so the fixed allowances match the views
            // actually shown.
            reportItemHeight(holder);

        } else {
            // 清除所有选中效果
            holder.paySelect.setChecked(false);
            holder.innerList.setVisibility(View.GONE);
            holder.payImage.setVisibility(View.GONE);
            if (hintView != null) {
                hintView.setVisibility(View.GONE);
            }
        }

        // Attached on every enabled row, but the image is visible only on the selected 花呗分期 row
        // that has a picture.
        holder.payImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null && otherParams != null) {
                    itemClickListener.onHuabeiTipsClick(otherParams.huabeiTipsButtonUrl);
                }

                SensorsBean sensorsBean = new SensorsBean();
                sensorsBean.setValue("module", "收银台-领取额度");
                StatisticsUtil.sensorsStatistics("storeapp_module_clk", sensorsBean);
            }
        });


        // 准备里层的items
        final int fqType;
        final String innerTitleText;
        final String innerChildText;
        // Each bind creates a new layout manager and inner adapter for the row.
        if (items.size() > 0) {
            // Two columns with vertical scrolling turned off, so the grid lays out all items
            // inside the outer row and its full height can be measured.
            GridLayoutManager layoutManager = new GridLayoutManager(context, 2, RecyclerView.VERTICAL, false) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };

            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // 标题行需要独占一行
                    if (items != null && items.size() > 0 && items.get(position).getType() == 1) {// type = 1
                        // 为标题的type
                        return 2;
                    }
                    return 1;
                }
            });

            final PaymentsInnerAdapter adapter = new PaymentsInnerAdapter();
            holder.innerList.setLayoutManager(layoutManager);
            holder.innerList.setAdapter(adapter);


            // The second argument tells the inner adapter that it is showing 欢太分期 plans.
            adapter.setItems(items, PaymentsActivity.PAYMENT_HEYTAP_FQ.equals(paymentCode)); // 设置里层item的数据

            adapter.setSelectedPosition(innerSelectedIndex);

            // 默认选中随心还的第一项
            String titleText = "";
            String feeContent = ""; // 随心还时为还款说明，按期还时为手续费的文字内容
            // When the 随心还 section exists, index 0 is its header, so the selection moves to 1, the
            // first 随心还 plan. Otherwise items[0] is a plan, and its qiShu and fee text become the
            // defaults.
            if (innerSelectedIndex == 0 && sxhParamsForm != null && sxhParamsForm.size() > 0) {
                adapter.updateSelectedPosition(1);
                titleText = sxhParamsForm.get(0).getQiShu(); // 表示几个月后还
                if (titleText != null) {
                    feeContent = titleText + "个月后还款";
                }
            } else {
                titleText = items.get(0).getQiShu(); // 分期期数
                feeContent = buildFeeText(items.get(0), titleText); // 加上手续费的文字内容；
            }

            // Copied into finals so the anonymous listeners can use the values computed at bind
            // time.
            fqType = sxhSize;
            innerTitleText = titleText;
            innerChildText = feeContent;

            adapter.setOnInnerItemClickListener(new PaymentsInnerAdapter.OnInnerItemClickLitener() {
                @Override
                public void onItemClick(View view, int titlePosition, double monthAmount, String titleText,
                        String childText, boolean categoryItemSelected) {
                    // -1 carries no usable plan index, so the click is ignored.
                    if (titlePosition == -1) {
                        return;
                    }

                    if (!categoryItemSelected) {
                        adapter.setSelectedPosition(titlePosition);
                    }

                    int currentFqType;

                    // For 欢太分期 the fqType comes from the clicked plan itself. Otherwise indices up
                    // to sxhSize fall in the 随心还 section; with sxhSize 2, index 2 gives 1 and
                    // index 4 gives 2.
                    if (PaymentsActivity.PAYMENT_HEYTAP_FQ.equals(paymentCode)) {
                        currentFqType = items.get(titlePosition).getFqType();
                    } else {
                        if (fqType > 0 && titlePosition <= fqType) { // 随心还
                            currentFqType = 1;
                        } else { // 按期还
                            currentFqType = 2;
                        }
                    }

                    if (itemClickListener != null) {
                        // Sends the holder's current adapter position and false, marking the
                        // selection as coming from the inner list.
                        itemClickListener
                                .onItemClick(holder.itemView, holder.getAdapterPosition(), titlePosition, paymentCode,
                                        monthAmount, titleText, childText, false, currentFqType,
                                        heytapFqAvailableCredit);
                    }
                }
            });

        } else {
            // With no plans, fqType -1 makes the outer click report 2 for every code except 欢太分期.
            fqType = -1;
            innerTitleText = "";
            innerChildText = "";
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A repeat click on the same position does nothing until clickedPosition changes
                // through another row or setClickedPosition.
                if (clickedPosition == position) {
                    return;
                }
                // Reset before fqType is computed, so the outer click always reports inner index
                // 0.
                innerSelectedIndex = 0; // 重置

                // 判断外层的分期类型
                int currentFqType;
                if (PaymentsActivity.PAYMENT_HEYTAP_FQ.equals(paymentCode)) {
                    // 欢太分期 reports the first plan's fqType, or -1 when there are no plans. Other
                    // codes report 1 only when the row has a 随心还 section, since 0 ≤ fqType
                    // whenever fqType > 0.
                    currentFqType = items.isEmpty() ? fqType : items.get(innerSelectedIndex).getFqType();
                } else {
                    if (fqType > 0 && innerSelectedIndex <= fqType) {
                        currentFqType = 1;
                    } else {
                        currentFqType = 2;
                    }
                }


                if (itemClickListener != null) {
                    // Reports the row's whole amount with the default title and fee text computed
                    // at bind time, and true for categoryItemSelected.
                    itemClickListener
                            .onItemClick(holder.itemView, holder.getAdapterPosition(), innerSelectedIndex,
                                    paymentCode, amount, innerTitleText, innerChildText, true, currentFqType,
                                    heytapFqAvailableCredit);
                }
                clickedPosition = position;
            }
        });
    }

    /**
     * textview没有数据时隐藏
     */
    private void hideIfEmpty(TextView textView) {
        // Visibility follows the text: GONE when it is empty, VISIBLE otherwise.
        if (TextUtils.isEmpty(textView.getText().toString())) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // Zero rows until setDetails has supplied details that contain a payment list.
        if (payListDetails == null) {
            return 0;
        }
        return payListDetails.getPaymentListForms() != null ? payListDetails.getPaymentListForms()
                .size() : 0;
    }

    /**
     * Builds "<formatted monthly amount> x <title>期 " when both parts are present, then adds
     * "0手续费" when the rate is 0 or the per-instalment fee otherwise. Either part is left out when
     * its value is null; a null payItem gives an empty string.
     */
    public String buildFeeText(PaymentsListBean.DetailsBean.PaymentListFormBean.FenQiParamsFormBean payItem,
            String categorySelectTitle) {
        StringBuilder innerChildText = new StringBuilder();
        try {
            if (payItem != null) {
                Double fee = payItem.getEachRate();
                Double monthAmount = payItem.getEachFee();
                if (monthAmount != null && categorySelectTitle != null) {
                    innerChildText.append(PriceUtil.formatPriceDefault(monthAmount) + " x " + categorySelectTitle + "期");
                    innerChildText.append(" ");
                }

                if (fee != null) {
                    // 手续费为0的时候
                    if (fee == 0) {
                        innerChildText.append("0手续费");
                    } else {
                        innerChildText.append("含手续费 " + "¥ " + PriceUtil.formatPriceDefault(fee) + "/期");
                    }
                }
            }
        } catch (Exception e) {
            innerChildText.append("");
        }

        return innerChildText.toString();
    }

    /**
     * Refreshes only the cached CCB row, and only if it was selected at its last bind; otherwise
     * the tip waits for the next bind.
     */
    public void setExtraTip(String extraTip) {
        this.extraTip = extraTip;
        if (hasInnerSelection) {
            notifyItemChanged(cachedPosition);
        }
    }

    /**
     * Lets the host reset the repeat-click guard; for example, -1 makes the last clicked row
     * respond again.
     */
    public void setClickedPosition(int position) {
        clickedPosition = position;
    }

    @Override
    public void onBindViewHolder(@NotNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates PaymentsHolder.
        bindPaymentItem((PaymentsHolder) holder, position, payListDetails);
    }

    @NotNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Cached for the Glide loads and grid layout managers in bindPaymentItem; RecyclerView
        // creates a holder before it binds one.
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_pay_payments, parent, false);
        return new PaymentsHolder(view);
    }

    public void setDetails(PayListDetails payListDetails) {
        this.payListDetails = payListDetails;
        // Rebinds every row because the list and its contents may both have changed.
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickLitener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Rebinds all rows so the previously expanded row collapses and the new one expands.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    /**
     * Both indices are stored before a single rebind; the child index becomes the inner adapter's
     * selection.
     */
    public void setSelectedPositions(int selectedPosition, int selectedChildPosition) {
        this.selectedPosition = selectedPosition;
        this.innerSelectedIndex = selectedChildPosition;
        notifyDataSetChanged();
    }

    public interface OnItemClickLitener {

        /**
         * Receives the estimated height in pixels of the expanded row, computed by
         * reportItemHeight.
         */
        void onItemHeightMeasured(View view, int height);

        /**
         * Both callers pass the outer row's adapter position first and the inner plan index
         * second; amount is either the whole payment amount (outer click) or the monthAmount from
         * the inner adapter (inner click).
         */
        void onItemClick(View view, int titlePosition, int categoryPosition, String paymentStyle,
                double amount, String categoryTitle, String categoryChildText,
                boolean categoryItemSelected, // categoryItemSelected 用于区分是点击外层的item还是里层的item引起的外层item的选中
                int fqType, // 分期类型，1表示随心还，2表示按期还
                double fqAvaliableCredit // 分期可用额度
        );

        /**
         * Receives huabeiTipsButtonUrl when the Huabei tips image is tapped.
         */
        void onHuabeiTipsClick(String url);
    }

    /**
     * Holds the row's views, looked up once so each rebind reuses them.
     */
    static class PaymentsHolder extends RecyclerView.ViewHolder {

        CheckBox paySelect;
        RecyclerView innerList;
        ImageView payIcon;
        TextView payName;
        TextView payLimit;
        TextView paySale;
        TextView payMark;
        TextView officialPayMark;
        TextView innerFirst;
        TextView innerLast;
        ImageView unionMark;
        ImageView payImage;
        ColorStateList defaultNameColor;

        public PaymentsHolder(View itemView) {
            super(itemView);
            paySelect = itemView.findViewById(R.id.pay_select);
            innerList = itemView.findViewById(R.id.pay_inner_list);
            payIcon = itemView.findViewById(R.id.pay_icon);
            payName = itemView.findViewById(R.id.pay_name);
            // Captured before any bind changes the colour, so each bind can restore the default
            // name colour.
            defaultNameColor = payName.getTextColors();
            payLimit = itemView.findViewById(R.id.pay_limit);
            paySale = itemView.findViewById(R.id.pay_sale);
            payMark = itemView.findViewById(R.id.pay_mark);
            officialPayMark = itemView.findViewById(R.id.official_pay_mark);
            innerFirst = itemView.findViewById(R.id.pay_inner_first);
            innerLast = itemView.findViewById(R.id.pay_inner_last);
            unionMark = itemView.findViewById(R.id.pay_union_mark);
            payImage = itemView.findViewById(R.id.pay_iamge);
        }
    }

}
