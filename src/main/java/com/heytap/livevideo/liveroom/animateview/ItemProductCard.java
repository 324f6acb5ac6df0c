/*
 * Shows a product card over the live room when setData receives goods, keeps it on screen for a
 * stay time, then shrinks it away. setData fills the views and calls slideIn. After a short delay,
 * slideIn grows the card and starts a CountDownTimer, whose onFinish calls slideOut. The end of
 * slideOut clears isAnimating, and that flag is the state all three steps share to keep one card
 * showing at a time. Tapping the card opens the goods link held in the card's tag, posts a
 * shopping command to the room through setBuying, and reports the click.
 */
package com.heytap.livevideo.liveroom.animateview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.heytap.livevideo.R;
import com.heytap.livevideo.audience.TCAudienceFragment;
import com.heytap.store.business.livevideo.bean.LiveRoomInfoForm;
import com.heytap.livevideo.common.report.LiveReportMgr;
import com.heytap.livevideo.common.util.FloatPermissionManager;
import com.heytap.livevideo.liveroom.MLVBLiveRoom;
import com.heytap.livevideo.liveroom.MLVBLiveRoomImpl;
import com.heytap.livevideo.liveroom.bean.IMCustomChannelBean;
import com.heytap.livevideo.liveroom.bean.LoginInfo;
import com.heytap.store.base.core.util.DisplayUtil;
import com.heytap.store.base.core.util.deeplink.DeepLinkInterpreter;
import com.heytap.store.base.widget.view.PriceTextView;
import com.heytap.store.platform.imageloader.ImageLoader;
import com.oppo.store.usercenter.UserCenterProxy;
import com.heytap.store.platform.ILoginCallback;

public class ItemProductCard extends BaseItem<IMCustomChannelBean.IMGoods> {

    private static final int SLIDE_IN_TIME = 1000;
    private static final int SLIDE_OUT_TIME = 1000;
    /**
     * Default stay in milliseconds (5000); setData replaces it with staySeconds * 1000 when the
     * goods carry a positive value.
     */
    private static final long DEFAULT_STAY_TIME = 5 * 1000;

    private ConstraintLayout productCard;
    private ImageView productImg;
    private TextView productNameTv;
    private PriceTextView productPriceTv;
    private TextView productBuyButton;

    /**
     * Full card height and width in pixels, set in init from 80dp and 232dp; both animations scale
     * the card between zero and these sizes.
     */
    private float maxHeight;
    private float maxWidth;

    //是否正在播放动画
    private boolean isAnimating;
    /**
     * Created anew for each card that is shown, and started only when the grow animation begins,
     * so setData must build it before slideIn runs.
     */
    private CountDownTimer timer;
    // 停留时间
    private long stayTime;
    private LiveRoomInfoForm mRoomInfoFrom;
    private  IMCustomChannelBean.IMGoods data;
    private TCAudienceFragment tcAudienceFragment;
    private ItemComing itemComing;
    /**
     * Passed to DeepLinkInterpreter on click; stays empty until setLiveRoomInfoForm gets a
     * non-null form.
     */
    private String  cardUt = "";
    private MLVBLiveRoom liveRoom;

    public ItemProductCard(View rootView, MLVBLiveRoom liveRoom, LiveRoomInfoForm infoForm, TCAudienceFragment fragment) {
        // Uses the 5-second default stay.
        this(rootView, liveRoom, DEFAULT_STAY_TIME, infoForm, fragment);
    }

    public ItemProductCard(View rootView, MLVBLiveRoom liveRoom, long stayTime, LiveRoomInfoForm infoForm, TCAudienceFragment fragment) {
        super(rootView);
        this.liveRoom = liveRoom;
        this.stayTime = stayTime;
        this.mRoomInfoFrom = infoForm;
        this.tcAudienceFragment = fragment;
        init();
    }

    private void init() {
        maxHeight = DisplayUtil.dip2px(context, 80);
        maxWidth = DisplayUtil.dip2px(context, 232);
        productCard = rootView.findViewById(R.id.cl_lr_product_card);
        productImg = rootView.findViewById(R.id.iv_lr_product_img);
        productNameTv = rootView.findViewById(R.id.tv_lr_product_name);
        productPriceTv = rootView.findViewById(R.id.tv_lr_product_price);
        productBuyButton = rootView.findViewById(R.id.tv_lr_product_button);
        productBuyButton.setVisibility(View.GONE);
        productCard.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        // Returns 0; init looks up the card views in the rootView given to the constructor.
        return 0;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cl_lr_product_card) {
            if (tcAudienceFragment == null){
                return;
            }
            // If openFloatWindow returns true, the link is opened at once below; the same
            // navigation and buying message are also run from the listener's onCancel.
            Boolean isOpen = tcAudienceFragment.openFloatWindow(true, new FloatPermissionManager.RequestFloatPermissionListener() {
                @Override
                public void onCancel() {
                    // The tag holds the skuUrl of the latest goods, set in setData even when that
                    // goods was not displayed.
                    String url = (String) v.getTag();

                    new DeepLinkInterpreter(url,cardUt).operate((Activity) context, null);
                    setBuying();//发送IM消息：正在去买
                }
            });
            if (isOpen){
                String url = (String) v.getTag();
                new DeepLinkInterpreter(url,cardUt).operate((Activity) context, null);
                setBuying();//发送IM消息：正在去买
            }
            //点击商品卡片-上报
            if (mRoomInfoFrom != null && data != null)
            LiveReportMgr.reportLBProductClick(mRoomInfoFrom.title,
                    mRoomInfoFrom.roomId == null ? "" : mRoomInfoFrom.roomId + "",
                    "商品卡片", data.skuId + "", data.skuName, "",
                    mRoomInfoFrom.steamId == null ? "" : mRoomInfoFrom.steamId.toString());

        }
    }

    /**
     * Builds the viewer's display name, cut to its first 11 characters plus "..." when longer. For
     * example, a 14-character name keeps 11 characters and gains "...", and the suffix is appended
     * at send time. The name is read only when liveRoom is an MLVBLiveRoomImpl with a non-null
     * userName; otherwise the sent text is just the suffix.
     */
    public void setBuying() {
        if (liveRoom != null){
            StringBuilder sb = new StringBuilder();
            if (liveRoom instanceof MLVBLiveRoomImpl){
                LoginInfo loginInfo = ((MLVBLiveRoomImpl) liveRoom).getSelfAccountInfo();
                if (loginInfo != null && loginInfo.userName != null) {
                    if (loginInfo.userName.length() > 11) {
                        sb.append(loginInfo.userName.substring(0, 11)).append("...");
                    }else {
                        sb.append(loginInfo.userName);
                    }
                }
            }
            // The room message is sent only from onLoginSuccessed of this callback; onLoginFailed
            // sends nothing.
            UserCenterProxy.k().u(new ILoginCallback() {
                @Override
                public void onLoginSuccessed() {
                    liveRoom.sendRoomCustomMsg(IMCustomChannelBean.IM_COMMAND,IMCustomChannelBean.IM_COMMAND_SHOPPING,sb.append(" 正在去买").toString(),null);

                }

                @Override
                public void onLoginFailed() {
                }
            });

        }
    }

    /**
     * Also rebuilds cardUt from the room and stream ids, with null ids becoming empty; for
     * example, roomId 123 and steamId 45 give "kapian,123,45". A null form leaves the previous
     * cardUt in place.
     */
    public void setLiveRoomInfoForm(LiveRoomInfoForm infoForm) {
        mRoomInfoFrom = infoForm;
        if (mRoomInfoFrom == null){
            return;
        }
        String roomId = mRoomInfoFrom.roomId == null ? "" : mRoomInfoFrom.roomId.toString();
        String steamId = mRoomInfoFrom.steamId == null ? "" : mRoomInfoFrom.steamId.toString();
        cardUt ="kapian,"+roomId+","+steamId;

    }

    @Override
    public void setData(IMCustomChannelBean.IMGoods data) {
        super.setData(data);
        this.data = data;
        // Goods arriving while a card is shown are kept in the field, which the click report
        // reads, and in the click link, but are not displayed and get no timer.
        if (productCard != null) {
            productCard.setTag(data.skuUrl);
        }
        if (isAnimating || productCard == null) {
            return;
        }
        isAnimating = true;
        // 设置停留时间
        if (data.staySeconds > 0) {
            // A positive staySeconds overwrites the field, so later goods that carry 0 keep this
            // stay; for example, 8 gives an 8000 ms countdown.
            stayTime = data.staySeconds * 1000;
        }
        // 设置停留定时器
        timer = new CountDownTimer(stayTime, 1000) {

            // Per-second ticks are ignored; only the end of the stay matters.
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                // Ends the stay by shrinking the card away, which also frees isAnimating for the
                // next goods.
                slideOut();
            }
        };

        // 填入数据
        ImageLoader.m(data.iconUrl).m(R.drawable.item_product_card_img_bg).j(productImg);
        productNameTv.setText(data.skuName);
        String priceStr = String.valueOf(data.price);
        //价格为整数时去掉小数部分
        if (data.price - Math.floor(data.price) == 0) {
            // String.valueOf on a whole float ends in ".0", so 99.0 gives "99.0", which is cut
            // here to "99"; 99.5 stays "99.5".
            priceStr = priceStr.substring(0,priceStr.indexOf("."));
        }
        String originPrice = "";
        // A null or empty originPrice is passed on as an empty string.
        if (data.originPrice != null&&!data.originPrice.isEmpty()) {
            originPrice = data.originPrice;
        }
        productPriceTv.update(priceStr,
                context.getResources().getColor(R.color.base_color_red_stroke),
                true,
                originPrice,
                context.getResources().getColor(R.color.base_origin_price_color),
                true,
                true,
                null,
                null,
                null,
                null,
                DisplayUtil.sp2px(context, 10),
                0.8f,
                null,
                "\u00A5",
                null);
        // 滑入
        slideIn();

        /**
         * 曝光上报
         */
        if (mRoomInfoFrom == null || data == null) {
            // Exposure is reported only when a card actually starts showing; goods dropped by the
            // early return above are never reported.
            return;
        }
        LiveReportMgr.reportLBProductExp(mRoomInfoFrom.title,
                mRoomInfoFrom.roomId == null ? "" : mRoomInfoFrom.roomId + "",
                "商品卡片", data.skuId + "", data.skuName,mRoomInfoFrom.steamId+"");
    }


    /**
     * After a 350 ms delay, runs two animations together. Alpha goes from 0.4 to 1 over 75 ms,
     * starting 75 ms in. Height grows from 0 to maxHeight over 150 ms, with width kept in the same
     * proportion. With maxHeight 80dp and maxWidth 232dp, at a height of 40dp the fraction is 0.5
     * and the width is 116dp.
     */
    public void slideIn() {
        if(productCard == null){
            return;
        }
        /** 透明度从0.4到1 */
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(productCard, "alpha", 0.4f, 1.0f);
        animator1.setStartDelay(75);
        animator1.setDuration(75);

        /**卡片大小从0到最大*/
        final ValueAnimator animator2 = ValueAnimator.ofFloat(0, maxHeight).setDuration(150);
        animator2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float mCurrentValue = (float) animation.getAnimatedValue();
                float radios = mCurrentValue / maxHeight;
                productCard.getLayoutParams().height = (int) mCurrentValue;
                productCard.getLayoutParams().width = (int)(radios * maxWidth);
                productCard.requestLayout();
            }
        });

        animator2.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // The card becomes visible and the stay timer starts only when growth begins, so
                // the stay is counted from when the card appears, not from setData.
                productCard.setVisibility(View.VISIBLE);
                // isAnimating is already true from setData, before the 350 ms delay below, and
                // turns back to false when slideOut ends.
                timer.start();
                isAnimating = true;
            }
        });

        final AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animator1, animator2);

        // 延迟后滑入卡片
        productCard.postDelayed(new Runnable() {
            @Override
            public void run() {
                animatorSet.start();
            }
        }, 350);
    }

    /**
     * Shrinks the height from maxHeight to 0 over SLIDE_OUT_TIME / 4, which is 250 ms. Width is
     * scaled by the same fraction, and that fraction is also used as alpha, so at half height the
     * card is half transparent.
     */
    public void slideOut() {
        ViewGroup view = productCard;
        if(view == null){
            return;
        }
        view.setVisibility(View.VISIBLE);

        final ValueAnimator animator = ValueAnimator.ofFloat(maxHeight, 0).setDuration(SLIDE_OUT_TIME / 4);
        animator.start();
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float mCurrentValue = (float) animation.getAnimatedValue();
                float radios = mCurrentValue / maxHeight;
                productCard.getLayoutParams().height = (int) mCurrentValue;
                productCard.getLayoutParams().width = (int) (radios * maxWidth);
                // 高度缩小为0，逐渐消失
                productCard.setAlpha(radios);
                rootView.requestLayout();
            }
        });

        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Clearing the flag here lets the next setData show a new card; setting GONE
                // removes the card from the layout until then.
                isAnimating = false;
                if (productCard != null) {
                    productCard.setVisibility(View.GONE);
                }
            }
        });
    }

}
