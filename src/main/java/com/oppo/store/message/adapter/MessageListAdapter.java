/*
 * Shows message rows in a RecyclerView in two layouts, chosen by each MessageBean's type: type 1
 * uses the text layout and type 2 the image layout. The adapter maps each type to a layout and
 * builds a TextHolder or ImageHolder for it, and convert passes each item to that holder's
 * bindData. Binding fills in the time, title and content, applies normal or expired styling, and
 * installs a click listener that opens the item's deep link when the message is not expired and
 * has a link. Every click, whether it opens anything or not, is reported to statistics through
 * reportItemClick with the holder's current layout position.
 */
package com.oppo.store.message.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.facebook.drawee.view.SimpleDraweeView;
import com.oppo.store.ContextGetter;
import com.oppo.store.adater.BaseMultiItemRVAdapter;
import com.oppo.store.adater.BaseRViewHolder;
import com.oppo.store.db.entity.bean.MessageBean;
import com.oppo.store.deeplink.DeepLinkInterpreter;
import com.oppo.store.message.R;
import com.oppo.store.util.FrescoUtil;
import com.oppo.store.util.TimeUtil;
import com.oppo.store.util.statistics.StatisticsUtil;
import com.oppo.store.util.statistics.bean.SensorsBean;

import java.util.List;

public class MessageListAdapter extends BaseMultiItemRVAdapter<MessageBean, BaseRViewHolder<MessageBean>> {
    /**
     * These view type values are registered in the constructor: textViewType equals TYPE_TEXT (1)
     * and imageViewType is 2. MessageBean.getType() must return one of them for a row to get a
     * specific holder.
     */
    private final int textViewType;
    private final int imageViewType;

    public final static int TYPE_TEXT = 1;

    public MessageListAdapter(@Nullable List<MessageBean> data) {
        super(data);
        textViewType = TYPE_TEXT;
        imageViewType=2;
        // Registers each view type with its layout resource; onCreateDefViewHolder later passes
        // the type to getLayoutId to get that layout back.
        addItemType(TYPE_TEXT, R.layout.item_message_list_text);
        addItemType(imageViewType, R.layout.item_message_list_image);

    }

    @Override
    protected int getDefItemViewType(int position) {
        // The view type comes straight from the bean at this position, so a type other than 1 or 2
        // matches neither branch below and falls through to the base class.
        return mData.get(position).getType();
    }

    @Override
    protected BaseRViewHolder<MessageBean> onCreateDefViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_TEXT) {
            return new TextHolder(getItemView(getLayoutId(viewType), parent));
        } else if (viewType==imageViewType){
            return new ImageHolder(getItemView(getLayoutId(viewType), parent));
        }
        // Any view type other than the two registered ones is left to the base adapter.
        return super.onCreateDefViewHolder(parent, viewType);
    }

    @Override
    protected void convert(BaseRViewHolder<MessageBean> helper, MessageBean item) {
        // All binding happens inside the holders; convert only forwards the item.
        helper.bindData(item);
    }

    /**
     * Holder for the image layout; the view references are looked up once in the constructor and
     * reused on every bind.
     */
    class ImageHolder extends BaseRViewHolder<MessageBean> {
        LinearLayout rootLayout;
        TextView timeView;
        TextView timeOutView;
        RelativeLayout contentLayout;
        SimpleDraweeView imageView;
        TextView titleView;
        TextView subTitleView;

        public ImageHolder(View itemView) {
            super(itemView);
            timeView=itemView.findViewById(R.id.message_image_time);
            timeOutView=itemView.findViewById(R.id.message_image_time_out);
            contentLayout=itemView.findViewById(R.id.message_ll_image_content);
            imageView=itemView.findViewById(R.id.message_image);
            titleView=itemView.findViewById(R.id.message_image_title);
            subTitleView=itemView.findViewById(R.id.message_image_sub_title);
            rootLayout=itemView.findViewById(R.id.message_root_image_ll);
        }

        @Override
        public void bindData(MessageBean entity) {
            super.bindData(entity);
            timeView.setText(TimeUtil.formatTime(ContextGetter.getContext(), entity.getSendTime() / 1000));//显示发送时间
            // A null image clears the view with a null Uri, so a recycled holder does not keep
            // showing the previous row's picture.
            if (entity.getImage() != null) {
                FrescoUtil.loadImage(entity.getImage(), imageView);
            } else {
                imageView.setImageURI((Uri) null);
            }
            // A null title or content becomes an empty string, so a reused view drops the old
            // row's text.
            titleView.setText(entity.getTitle() == null ? "" : entity.getTitle());
            subTitleView.setText(entity.getContent() != null ? entity.getContent() : "");
            // The null check must come first, because comparing a null Integer with 1 would unbox
            // it and throw. Both branches set every visibility, color, enabled state and alpha,
            // because a reused holder may still carry the other state from its last row. For
            // example, an expired row that is bound again with a live message gets its alpha back
            // to 1 and its content re-enabled.
            if (entity.getIsDead() != null && entity.getIsDead() == 1) {
                timeOutView.setVisibility(View.VISIBLE);
                titleView.setTextColor(itemView.getContext().getResources().getColor(R.color.message_item_time_out_title));
                subTitleView.setTextColor(itemView.getContext().getResources().getColor(R.color.message_item_time_out_title));
                contentLayout.setEnabled(false);
                imageView.setAlpha(0.6f);
            } else {
                timeOutView.setVisibility(View.GONE);
                titleView.setTextColor(itemView.getContext().getResources().getColor(R.color.message_item_title));
                subTitleView.setTextColor(Color.parseColor("#999999"));
                contentLayout.setEnabled(true);
                imageView.setAlpha(1f);

            }
            // Fake bold is set on the title's own paint at every bind.
            TextPaint paint = titleView.getPaint();
            paint.setFakeBoldText(true);//加粗
            // Each bind installs a new listener that replaces the previous one. It reads data when
            // the click happens and repeats the expired and empty-link checks, so a disabled row
            // or a row without a link opens nothing.
            contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String link = data.getLink();
                    if ((data.getIsDead() == null || data.getIsDead() != 1) && !TextUtils.isEmpty(link)) {//消息未过期且链接不为空
                        //点击进入详情页
                        DeepLinkInterpreter deepLinkInterpreter = new DeepLinkInterpreter(link);
                        // The view's context is cast to Activity, so the list must sit in a view
                        // tree whose context is an Activity; otherwise the cast throws
                        // ClassCastException.
                        deepLinkInterpreter.open((Activity) view.getContext(), null);
                    }

                    // The click is reported even when nothing was opened. getLayoutPosition is
                    // read at click time, so it reflects the current layout rather than the
                    // position at bind time.
                    reportItemClick((MessageBean) data, getLayoutPosition());
                }
            });
        }
    }


    /**
     * Holder for the text layout; unlike the image holder, it shows a details area and a divider
     * line depending on the link, and it leaves alpha unchanged for expired rows.
     */
    class TextHolder extends BaseRViewHolder<MessageBean> {
        LinearLayout rootLayout;
        TextView timeView;
        TextView timeOutView;
        TextView titleTimeOutView;
        RelativeLayout contentLayout;
        TextView titleView;
        TextView subTitleView;
        LinearLayout detailsLayout;
        View lineView;

        public TextHolder(View itemView) {
            super(itemView);
            timeView = itemView.findViewById(R.id.message_text_time);
            timeOutView = itemView.findViewById(R.id.message_text_time_out);
            titleTimeOutView = itemView.findViewById(R.id.message_text_title_time_out);
            titleView = itemView.findViewById(R.id.message_text_title);
            subTitleView = itemView.findViewById(R.id.message_text_sub_title);
            detailsLayout = itemView.findViewById(R.id.message_text_details);
            rootLayout = itemView.findViewById(R.id.message_root_text_ll);
            contentLayout = itemView.findViewById(R.id.message_ll_text_content);
            lineView = itemView.findViewById(R.id.message_text_line);
        }

        @Override
        public void bindData(MessageBean entity) {
            super.bindData(entity);
            timeView.setText(TimeUtil.formatTime(ContextGetter.getContext(), entity.getSendTime() / 1000));//显示发送时间
            titleView.setText(entity.getTitle() == null ? "" : entity.getTitle());
            subTitleView.setText(entity.getContent() != null ? entity.getContent() : "");

            TextPaint paint = titleView.getPaint();
            paint.setFakeBoldText(true);//加粗
            // The details area and its divider line appear only when there is a link to open; for
            // example, a null or empty link hides both. Both branches set the visibility because
            // holders are recycled.
            if (TextUtils.isEmpty(data.getLink())) {
                detailsLayout.setVisibility(View.GONE);
                lineView.setVisibility(View.GONE);
            } else {
                detailsLayout.setVisibility(View.VISIBLE);
                lineView.setVisibility(View.VISIBLE);
            }

            // Same expired styling as the image holder, minus the alpha change; the null check
            // again guards the Integer unboxing.
            if (entity.getIsDead() != null && entity.getIsDead() == 1) {
                timeOutView.setVisibility(View.VISIBLE);
                titleView.setTextColor(itemView.getContext().getResources().getColor(R.color.message_item_time_out_title));
                subTitleView.setTextColor(itemView.getContext().getResources().getColor(R.color.message_item_time_out_title));
                contentLayout.setEnabled(false);
            } else {
                timeOutView.setVisibility(View.GONE);
                titleView.setTextColor(itemView.getContext().getResources().getColor(R.color.message_item_title));
                subTitleView.setTextColor(Color.parseColor("#999999"));
                contentLayout.setEnabled(true);
            }

            // Same click behavior as ImageHolder: the deep link opens only for a live message with
            // a link, and the click is then reported in every case.
            contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String link = data.getLink();
                    if ((data.getIsDead() == null || data.getIsDead() != 1) && !TextUtils.isEmpty(link)) {//消息未过期且链接不为空
                        //点击进入详情页
                        DeepLinkInterpreter deepLinkInterpreter = new DeepLinkInterpreter(link);
                        deepLinkInterpreter.open((Activity) view.getContext(), null);
                    }

                    reportItemClick(data, getLayoutPosition());
                }
            });

        }
    }

    /**
     * Builds one statistics event named storeapp_ad_clk. The message id and title go in as adId
     * and adName, the module label comes from a string resource, and the position is sent as
     * adPosition, so a click on the third row sends "2". String.valueOf turns the id and the
     * position into text.
     */
    private void reportItemClick(MessageBean message, int position) {
        SensorsBean sensorsBean = new SensorsBean();
        sensorsBean.setValue("module", ContextGetter.getContext().getString(R.string.statistics_message_item_click));
        sensorsBean.setValue("adId", String.valueOf(message.getId()));
        sensorsBean.setValue("adName", message.getTitle());
        sensorsBean.setValue("adPosition", String.valueOf(position));
        StatisticsUtil.trackEvent("storeapp_ad_clk", sensorsBean);
    }
}
