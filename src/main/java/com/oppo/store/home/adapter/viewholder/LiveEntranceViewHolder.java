/*
 * Binds a list item to one of two cards for a live-stream room. The live card, with cover, title,
 * viewer count and either a comment panel or an auto-rotating goods pager, shows when the room
 * status is 1. The appointment card, with a countdown and an action button, shows when the status
 * is 0 and isAdvance is 1; any other state collapses the item to zero size. bindData keeps the
 * room data that the shared card click listener uses for deep-link navigation, then passes it to
 * LiveCardHolder or AppointCardHolder. Each inner holder runs its own main-thread timer, which
 * rebinding, showLiveCard and cancelCountDowns stop so a reused holder does not keep working for
 * an old room.
 */
package com.oppo.store.home.adapter.viewholder;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Outline;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.ViewStub;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.oppo.store.ContextGetter;
import com.oppo.store.adater.BaseRViewHolder;
import com.oppo.store.adater.CommentPanelAdapter;
import com.oppo.store.db.entity.bean.ProductDetailsBean;
import com.oppo.store.deeplink.DeepLinkInterpreter;
import com.oppo.store.home.R;
import com.oppo.store.home.adapter.HomeLiveGoodPagerAdapter;
import com.oppo.store.home.model.typewithvalue.TypeWithValue;
import com.oppo.store.imageengine.FrescoEngine;
import com.oppo.store.model.LiveEntranceModel;
import com.oppo.store.protobuf.LiveCommentsVT;
import com.oppo.store.protobuf.LiveInfoVT;
import com.oppo.store.protobuf.LiveRoomFormVT;
import com.oppo.store.protobuf.livehomepb.LiveComments;
import com.oppo.store.usercenter.UserCenterProxy;
import com.heytap.store.platform.ILoginCallback;
import com.oppo.store.util.CommonUtil;
import com.oppo.store.util.CountDownTimerUtil;
import com.oppo.store.util.DisplayUtil;
import com.oppo.store.util.FirstInNotifyUtil;
import com.oppo.store.util.LiveRepoMgrCommon;
import com.oppo.store.util.TimeUtil;
import com.oppo.store.util.ToastUtil;
import com.oppo.store.widget.CommentPanel;
import com.oppo.store.widget.LinearSpaceDecoration;
import com.oppo.store.widget.StoreDialogsBuilderKt;
import com.squareup.wire.internal.Internal;

import java.util.ArrayList;
import java.util.List;

public class LiveEntranceViewHolder extends BaseRViewHolder<TypeWithValue<ProductDetailsBean>> {
    public static final String BUTTON_TEXT_APPOINT = "预约";
    public static final String BUTTON_TEXT_BOOKED = "已预约";
    public static final String BUTTON_TEXT_WATCH = "去看看";
    public static final int BUTTON_STATE_APPOINT = 0;
    public static final int BUTTON_STATE_BOOKED = 1;
    public static final int BUTTON_STATE_WATCH = 2;
    public static final int ROOM_STATUS_NOT_STARTED = 0;
    public static final int ROOM_STATUS_LIVE = 1;
    public static final int PAGE_MODE_NONE = 0;
    public static final int PAGE_MODE_FIRST = 1;
    public static final int PAGE_MODE_SECOND = 2;

    public static final int LIVE_STYLE_COMMENTS = 1;
    public static final int LIVE_STYLE_GOODS = 2;

    public static final int ROOM_FORM_NONE = 0;
    public static final int ROOM_FORM_ONE = 1;

    /**
     * 提前10min可去看看
     */
    public static final long ADVANCE_WINDOW_MILLIS = 10 * 60 * 1000L;
    /**
     * 自动切换间隔
     */
    private static final long AUTO_SCROLL_DELAY_MILLIS = 3 * 1000;
    /**
     * 动画时长
     */
    private static final long ANIMATION_DURATION_MILLIS = 250;
    /**
     * Cubic Bezier from (0,0) to (1,1) with both control points at y = 1, so a page switch covers
     * most of its distance early and then eases into place.
     */
    private static final Interpolator ANIMATION_INTERPOLATOR = new PathInterpolator(0.61f, 1f, 0.88f, 1f);
    public static final String TAG = "LiveEntranceViewHolder";

    /**
     * Saved by bindData before the cards are chosen, so cardClickListener can read the link and
     * jump type of the room currently shown.
     */
    LiveRoomFormVT roomForm;
    LiveInfoVT liveInfo;

    ConstraintLayout liveCard;
    ConstraintLayout appointCard;
    LiveCardHolder liveCardHolder;
    AppointCardHolder appointCardHolder;
    Context context;

    /**
     * Only stored here; setSourceInfo also forwards the same values to appointCardHolder, which
     * uses them as tracking arguments when the appoint button is pressed.
     */
    private String sourceCode = "";
    private int sourceIndex;
    private String sourceExtra = "";
    private String sourceTag = "";


    public void setSourceInfo(String sourceCode, int index, String sourceExtra, String sourceTag) {
        this.sourceCode = sourceCode;
        this.sourceIndex = index;
        this.sourceExtra = sourceExtra;
        this.sourceTag = sourceTag;
        // AppointCardHolder stores them under different names: sourceCode becomes trackId,
        // sourceExtra becomes trackPage, and sourceTag becomes trackExtra.
        appointCardHolder.setSourceInfo(sourceCode,index,sourceExtra,sourceTag);
    }
    /**
     * Stops both timers of this holder, the appointment countdown and the goods pager auto-scroll;
     * each holder is null-checked before use.
     */
    public void cancelCountDowns(){
        if (null != appointCardHolder) {
            appointCardHolder.cancelCountDown();
        }
        if (null != liveCardHolder) {
            liveCardHolder.stopAutoScroll();
        }
    }

    /**
     * The appoint button switches to the booked look only if roomId equals the roomId of the room
     * bound to this holder.
     */
    public void refreshAppointButton(long roomId) {
        if (null != appointCardHolder) {
            appointCardHolder.refreshButtonState(roomId);
        }
    }

    public LiveEntranceViewHolder(@NonNull View itemView, Context context) {
        this(itemView, context, "");
    }

    public LiveEntranceViewHolder(@NonNull View itemView, Context context, String sourceTag) {
        super(itemView);
        this.context = context;
        liveCard = itemView.findViewById(R.id.card_live);
        appointCard = itemView.findViewById(R.id.card_appoint);
        // Both cards share one listener. Clicks on the appoint button that are not bookings are
        // also forwarded to appointCard, so they reach this listener as well.
        liveCard.setOnClickListener(cardClickListener);
        appointCard.setOnClickListener(cardClickListener);
        liveCard.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // Returning early leaves the outline unset for this pass rather than throwing.
                if (view == null || outline == null) {
                    return;
                }
                // Clips the live card to a rounded rectangle over its full size, using the radius
                // returned by DisplayUtil.b(12), so the cover image and pager inside share the
                // rounded corners.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), DisplayUtil.b(12));
                view.setClipToOutline(true);
            }
        });

        liveCardHolder = new LiveCardHolder(itemView, context, liveCard);
        appointCardHolder = new AppointCardHolder(itemView, context, appointCard, sourceTag);
    }

    /**
     * Fills the live card. On first use it inflates one of two ViewStubs, the comment panel or the
     * goods pager, depending on liveStyle, and while the goods pager shows it runs a repeating
     * main-thread task that advances it.
     */
    static class LiveCardHolder {

        /**
         * 展示直播间实时弹幕
         */
        CommentPanel commentPanel = null;

        HomeLiveGoodPagerAdapter goodsAdapter;
        CommentPanelAdapter commentAdapter;

        /**
         * 轮播商品列表
         */
        ViewPager2 goodsPager = null;

        LottieAnimationView waveAnim;
        SimpleDraweeView coverImage;

        TextView viewCountView;
        TextView titleView;

        ViewStub commentStub;
        ViewStub goodsStub;

        int pendingIndex;
        String pendingTag = "";

        Context context;
        ViewGroup parent;
        LiveRoomFormVT roomForm;


        private boolean autoScrolling = false;
        private float lastDragOffset;
        /**
         * Bound to the main looper, so the auto-scroll task and the delayed wave call run on the
         * UI thread, where ViewPager2 must be touched.
         */
        private Handler handler = new Handler(Looper.getMainLooper());
        private Runnable autoScrollTask = new Runnable() {
            @Override
            public void run() {
                // The task stops rescheduling itself when there are fewer than two pages. For
                // example, with one item the pager stays put and the chain ends here.
                int itemCount = goodsPager.getAdapter() == null ? 0 : goodsPager.getAdapter().getItemCount();
                if (itemCount <= 1) {
                    return;
                }

                int currentIndex = goodsPager.getCurrentItem();
                int nextIndex = currentIndex + 1;
                // Wraps around to the first page. With 3 items and current item 2, nextIndex
                // becomes 3, which is not below 3, so it resets to 0.
                if (nextIndex >= itemCount) {
                    nextIndex = 0;
                }
                scrollToPage(nextIndex);
                // Reschedules only while autoScrolling is set. stopAutoScroll clears the flag and
                // removes pending posts, so a run already in progress cannot revive the loop.
                if (autoScrolling && handler != null) {
                    handler.removeCallbacks(autoScrollTask);
                    handler.postDelayed(autoScrollTask, AUTO_SCROLL_DELAY_MILLIS);
                }
            }
        };

        public LiveCardHolder(@NonNull View itemView, Context context, ViewGroup parent) {
            this.context = context;
            this.parent = parent;
            waveAnim = itemView.findViewById(R.id.live_stream_wave_anim);
            coverImage = itemView.findViewById(R.id.live_img);
            titleView = itemView.findViewById(R.id.live_title_2);
            commentStub = itemView.findViewById(R.id.vs_live_comment_list);
            goodsStub = itemView.findViewById(R.id.vs_live_goods_pager);
            viewCountView = itemView.findViewById(R.id.view_num);
        }

        /**
         * Copies nickname and content from each view-type comment into a LiveComments. A null
         * input returns null rather than an empty list, and bind treats both as having no
         * comments.
         */
        private List<LiveComments> toComments(List<LiveCommentsVT> commentsVTS) {
            if (commentsVTS == null) {
                return null;
            }

            List<LiveComments> comments = new ArrayList<>();
            for (LiveCommentsVT commentsVT : commentsVTS) {
                LiveComments liveComments = new LiveComments(commentsVT.nickName, commentsVT.content);
                comments.add(liveComments);
            }
            return comments;
        }

        /**
         * 以动画的方式切换至指定 item
         *
         * @param newIndex
         */
        private void scrollToPage(int newIndex) {
            int position = goodsPager.getCurrentItem();
            // The animated value runs from 0 to the total pixel distance to travel. With a width
            // of 300, current page 2 and target 0, it goes to -600, two pages back.
            ValueAnimator valueAnimator = ValueAnimator.ofInt(0, goodsPager.getWidth() * (newIndex - position));

            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator value) {
                    int currValue = (int) value.getAnimatedValue();
                    // fakeDragBy takes the step since the last frame, not the running total, so
                    // lastDragOffset holds the previous value and each frame drags only the
                    // difference. The minus sign makes a positive distance drag toward higher
                    // pages.
                    float delta = currValue - lastDragOffset;
                    goodsPager.fakeDragBy(-delta);
                    lastDragOffset = currValue;
                }
            });

            valueAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // The offset must reset before each animation, or the first frame would
                    // subtract the final value left over from the previous switch.
                    lastDragOffset = 0;
                    goodsPager.beginFakeDrag();
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Ending the fake drag lets ViewPager2 settle on the page closest to where the
                    // drag stopped, which is the target page once the full distance is covered.
                    goodsPager.endFakeDrag();
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            valueAnimator.setInterpolator(ANIMATION_INTERPOLATOR);
            valueAnimator.setDuration(ANIMATION_DURATION_MILLIS);
            valueAnimator.start();
        }

        /**
         * Chooses the panel by liveStyle first, then fills the cover, count and title from
         * roomFormVT, then shows comments or goods only if the chosen style has data for them.
         * When roomFormVT is null, only the panel choice is applied.
         */
        public void bind(LiveInfoVT liveInfoVT, LiveRoomFormVT roomFormVT) {
            roomForm = roomFormVT;
            // Sets the assets folder from which the Lottie wave animation loads its images.
            waveAnim.setImageAssetsFolder("images/");
            // waveAnim.y() runs 500 ms after binding, on the main-thread handler.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    waveAnim.y();
                }
            }, 500);

            // 直播间展示格式
            switch (liveInfoVT.liveStyle) {
                // 展示直播间评论列表
                case LIVE_STYLE_COMMENTS:
                    if (goodsPager != null) {
                        goodsPager.setVisibility(View.GONE);
                    }
                    // A ViewStub has a parent only until it is inflated, because inflation
                    // replaces it in the layout. This check therefore inflates the comment panel
                    // once per holder, and later binds reuse the saved commentPanel.
                    if (commentStub.getParent() != null) {
                        View stubParent = commentStub.inflate();
                        commentPanel = stubParent.findViewById(R.id.comment_list);
                        commentPanel.addItemDecoration(new LinearSpaceDecoration(DisplayUtil.b(5)));
                        commentPanel.c(2);
                    }
                    if (commentPanel != null) {
                        commentPanel.setVisibility(View.VISIBLE);
                    }
                    break;

                // 展示直播商品展示
                case LIVE_STYLE_GOODS:
                    if (commentPanel != null) {
                        commentPanel.setVisibility(View.GONE);
                    }
                    // Same one-time inflation as the comment stub. goodsPager stays null until the
                    // first bind with the goods style.
                    if (goodsStub.getParent() != null) {
                        View stubParent = goodsStub.inflate();
                        goodsPager = stubParent.findViewById(R.id.live_goods_pager);
                    }

                    if (goodsPager != null) {
                        goodsPager.setVisibility(View.VISIBLE);
                    }
                    break;
            }

            if (roomFormVT == null) {
                return;
            }

            if (roomFormVT.listPicUrl != null && coverImage != null) {
                // Loads the cover through the FrescoEngine chain. It is skipped when there is no
                // URL or no image view.
                FrescoEngine.j(roomFormVT.listPicUrl).t(true).w(coverImage);
            }
            if (viewCountView != null && roomFormVT.viewNum != null) {
                viewCountView.setText(CommonUtil.f(roomFormVT.viewNum));
            }

            if (roomFormVT.title != null && titleView != null) {
                titleView.setText(roomFormVT.title);
            }

            // 直播中视图展示
            List<LiveComments> comments = toComments(roomFormVT.comments);
            // 展示弹幕逻辑
            boolean hasComments = liveInfoVT.liveStyle == LIVE_STYLE_COMMENTS && comments != null && !comments.isEmpty();
            // The comment adapter is created and attached once. Later binds reuse it, and if no
            // comments show, the panel is hidden.
            if (hasComments && commentPanel != null) {
                if (commentAdapter == null) {
                    commentAdapter = new CommentPanelAdapter(context);
                    commentAdapter.k(true);
                    commentPanel.setAdapter(commentAdapter);
                }

                // With more than 3 comments, the adapter and panel are reconfigured through
                // l(true) and e(getItemCount()); with 3 or fewer this step is skipped.
                if (comments.size() > 3) {
                    commentAdapter.l(true);
                    commentPanel.e(commentAdapter.getItemCount());
                }
            } else if (commentPanel != null) {
                commentPanel.setVisibility(View.GONE);
            }

            List<?> goods = Internal.f(roomFormVT.goods);

            // 展示商品轮播逻辑
            boolean hasGoods = liveInfoVT.liveStyle == LIVE_STYLE_GOODS && goodsPager != null && goods != null && !goods.isEmpty();
            if (hasGoods) {
                // The adapter is set once, and user swiping is disabled so pages change only
                // through the auto-scroll animation.
                if (goodsAdapter == null) {
                    goodsAdapter = new HomeLiveGoodPagerAdapter();
                    goodsPager.setAdapter(goodsAdapter);
                    goodsPager.setUserInputEnabled(false);
                }
                // Stops any earlier loop before deciding to restart, so rebinding never leaves two
                // scroll tasks posted. Auto-scroll runs only when the adapter has more than one
                // item.
                stopAutoScroll();
                if (goodsAdapter.getItemCount() > 1) {
                    startAutoScroll();
                }
            } else {
                if (goodsPager != null) {
                    goodsPager.setVisibility(View.GONE);
                }
            }
        }

        /**
         * Does nothing before the goods pager exists. Otherwise it sets the flag and replaces any
         * pending post with one that fires after 3 s.
         */
        public void startAutoScroll() {
            if (goodsPager == null) {
                return;
            }
            autoScrolling = true;
            handler.removeCallbacks(autoScrollTask);
            handler.postDelayed(autoScrollTask, AUTO_SCROLL_DELAY_MILLIS);
        }


        public void stopAutoScroll() {
            autoScrolling = false;
            handler.removeCallbacks(autoScrollTask);
        }
    }

    /**
     * Fills the appointment card and runs its countdown. The action button shows one of three
     * states, appoint, booked or watch, and a click decides what to do from the button's current
     * text.
     */
    static class AppointCardHolder {

        /**
         * Tracking values passed to LiveRepoMgrCommon when booking. trackId starts as the
         * constructor's sourceTag until setSourceInfo replaces it.
         */
        private String trackId = "";
        private String trackPage = "";
        private String trackExtra = "";
        private int sourceIndex;


        SimpleDraweeView icon;
        TextView titleView;
        TextView dateView;

        Button actionButton;
        TextView stateView;
        CountDownTimerUtil countDownTimer;

        private Context context;
        private ViewGroup parent;
        private LiveEntranceModel model;
        private LiveRoomFormVT roomForm;
        /**
         * The dialog currently on screen, if any. Each dialog button dismisses it and clears this
         * field.
         */
        private Dialog dialog;

        public AppointCardHolder(@NonNull View itemView, Context context, ViewGroup parent) {
            this(itemView, context, parent, "");
        }

        public AppointCardHolder(@NonNull View itemView, Context context, ViewGroup parent, String sourceTag) {
            icon = itemView.findViewById(R.id.live_icon);
            titleView = itemView.findViewById(R.id.live_title_1);
            dateView = itemView.findViewById(R.id.live_date);
            actionButton = itemView.findViewById(R.id.live_bt);
            stateView = itemView.findViewById(R.id.live_state);
            model = new LiveEntranceModel();

            this.context = context;
            this.parent = parent;

            trackId = sourceTag;
        }

        /**
         * Picks the initial button state from the server times. If planStartTime minus nowTime is
         * 5 min, 300000 is below 600000 and the button shows watch. If it is 30 min, the button
         * shows booked only when isBooked is 1 and UserCenterProxy.j().Q() returns true, and
         * appoint otherwise.
         */
        private void bindButton(Button buttonView) {
            if (roomForm == null) {
                return;
            }
            // Callers in this class reach here only after bind has checked both times for null and
            // has set roomForm.
            long timeGap = roomForm.planStartTime - roomForm.nowTime;

            // 距离直播小于10min
            if (timeGap < ADVANCE_WINDOW_MILLIS) {
                setButtonState(buttonView, BUTTON_STATE_WATCH);
            } else {
                if (roomForm.isBooked == 1 && UserCenterProxy.j().Q()) {
                    setButtonState(buttonView, BUTTON_STATE_BOOKED);
                } else {
                    setButtonState(buttonView, BUTTON_STATE_APPOINT);
                }
            }
            buttonView.setOnClickListener(buttonClickListener);
        }

        private void setButtonState(Button buttonView, int state) {
            // Without a context, colors and drawables cannot be resolved, so the button keeps its
            // previous look.
            if (context == null) {
                return;
            }
            switch (state) {
                // Appoint and watch share the same text color and background and differ only in
                // text. Booked uses its own color and background.
                case BUTTON_STATE_APPOINT:
                    buttonView.setText(BUTTON_TEXT_APPOINT);
                    buttonView.setTextColor(ContextCompat.getColor(context, R.color.no_ap));
                    buttonView.setBackground(context.getDrawable(R.drawable.ap_bt_bg_appoint));
                    break;
                case BUTTON_STATE_BOOKED:
                    buttonView.setText(BUTTON_TEXT_BOOKED);
                    buttonView.setTextColor(ContextCompat.getColor(context, R.color.done_ap));
                    buttonView.setBackground(context.getDrawable(R.drawable.ap_bt_bg_noappoint));
                    break;
                case BUTTON_STATE_WATCH:
                    buttonView.setText(BUTTON_TEXT_WATCH);
                    buttonView.setTextColor(ContextCompat.getColor(context, R.color.no_ap));
                    buttonView.setBackground(context.getDrawable(R.drawable.ap_bt_bg_appoint));
                    break;
            }
        }

        private void showAppointDialog(Context context) {
            // Building the dialog needs an Activity. For any other context, nothing is shown and
            // the dialog field is left as it was.
            if (!(context instanceof Activity)) {
                return;
            }
            dialog = StoreDialogsBuilderKt.a((Activity) context, (dialog, which) -> {
                        if (this.dialog != null) {
                            this.dialog.dismiss();
                            this.dialog = null;
                        }
                        // Only the first button of this dialog calls FirstInNotifyUtil.a with the
                        // context. The second one just dismisses it.
                        FirstInNotifyUtil.a(context);
                    },
                    (dialog, which) -> {
                        if (this.dialog != null) {
                            this.dialog.dismiss();
                            this.dialog = null;
                        }
                    });
            if (dialog != null) {
                dialog.show();
            }
        }

        private void showBookedDialog(Context context) {
            if (!(context instanceof Activity)) {
                return;
            }
            dialog = StoreDialogsBuilderKt.b((Activity) context, (dialog, which) -> {
                if (this.dialog != null) {
                    this.dialog.dismiss();
                    this.dialog = null;
                }
            });
            if (dialog != null) {
                dialog.show();
            }
        }

        public void cancelCountDown() {
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
        }

        /**
         * Cancels the previous countdown before anything else, so a holder rebound to another room
         * stops ticking for the old one, even when the new room data is null.
         */
        public void bind(LiveInfoVT liveInfoVT, LiveRoomFormVT roomFormVT) {
            roomForm = roomFormVT;
            cancelCountDown();
            if (roomFormVT == null) {
                return;
            }

            if (roomFormVT.title != null && titleView != null) {
                titleView.setText(roomFormVT.title);
            }
            // Only advance rooms with both times present get a date and countdown. If the start
            // time has passed, the card shows the live text and the state view is hidden.
            if (roomFormVT.isAdvance == ROOM_FORM_ONE && roomFormVT.planStartTime != null && roomFormVT.nowTime != null) {
                if (roomFormVT.planStartTime > roomFormVT.nowTime) {
                    // The countdown is created only when TimeUtil.a returns 1. Otherwise the date
                    // text from TimeUtil.h is set once and does not update.
                    if (TimeUtil.a(roomFormVT.planStartTime, roomFormVT.nowTime) == 1) {
                        dateView.setText(TimeUtil.h(roomFormVT.planStartTime, roomFormVT.nowTime));
                        // The clock is held in a one-element array so the anonymous listener can
                        // advance it. It counts from the server's nowTime, not the device clock,
                        // adding 1000 ms per tick.
                        long[] suspendedTime = {roomFormVT.nowTime};
                        cancelCountDown();
                        countDownTimer = new CountDownTimerUtil(roomFormVT.planStartTime - roomFormVT.nowTime, 1000, new CountDownTimerUtil.OnCounterDownListener() {

                            @Override
                            public void onFinishCallBack() {
                                dateView.setText("正在直播中");
                                stateView.setVisibility(View.GONE);
                                setButtonState(actionButton, BUTTON_STATE_WATCH);
                            }

                            @Override
                            public void onTickCallBack(Long millisUntilFinished) {
                            }

                            @Override
                            public void onTickCallBack() {
                                suspendedTime[0] += 1000;
                                dateView.setText(TimeUtil.i(roomFormVT.planStartTime, suspendedTime[0]));
                                // With a 15-minute gap, the timer runs 900000 ms. After 300 ticks
                                // the gap is exactly 600000, not below the limit; on tick 301 it
                                // is 599000 and the button switches to watch.
                                if ((roomFormVT.planStartTime - suspendedTime[0]) < ADVANCE_WINDOW_MILLIS) {
                                    // 可以去看看了
                                    setButtonState(actionButton, BUTTON_STATE_WATCH);
                                }
                            }
                        });
                        countDownTimer.start();
                    } else {
                        dateView.setText(TimeUtil.h(roomFormVT.planStartTime, roomFormVT.nowTime));
                    }
                    // Runs after the timer is set up, so the button starts in the state matching
                    // the current gap and gets its click listener.
                    bindButton(actionButton);
                } else {
                    dateView.setText("正在直播中");
                    stateView.setVisibility(View.GONE);
                    bindButton(actionButton);
                }
            } else {
                //非预约直播,显示去看看
                setButtonState(actionButton, BUTTON_STATE_WATCH);
                // bindData never reaches this branch, because it routes only isAdvance == 1 rooms
                // here. INVISIBLE hides the date but keeps its layout space.
                actionButton.setOnClickListener(buttonClickListener);
                stateView.setVisibility(View.GONE);
                dateView.setVisibility(View.INVISIBLE);
            }

        }

        public void setSourceInfo(String sourceCode, int sourceIndex, String sourceExtra, String sourceTag) {
            this.trackId = sourceCode;
            this.sourceIndex = sourceIndex;
            this.trackPage = sourceExtra;
            this.trackExtra = sourceTag;
        }


        public void refreshButtonState(long roomId) {
            // Reads roomForm directly, so it needs a prior bind with non-null data.
            if (roomId == roomForm.roomId) {
                //当前直播间的按钮状态修改为"已预约"
                if (actionButton != null) {
                    setButtonState(actionButton, BUTTON_STATE_BOOKED);
                }
            }
        }

        private View.OnClickListener buttonClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v instanceof Button) {
                    // The action depends on the button's current text. Only the appoint text
                    // starts booking; booked and watch forward the click to the card, which opens
                    // the room link.
                    if (BUTTON_TEXT_APPOINT.equals(((Button) v).getText())) {
                        // The ids are turned into strings by appending an empty string before
                        // being passed along with the tracking fields.
                        LiveRepoMgrCommon.a(roomForm.link, roomForm.title, roomForm.roomId + "", roomForm.steamId + "", trackId
                                , "0", trackPage, trackExtra);
                        // The login callback reports its result to the model through f(true) or
                        // f(false), independently of the booking request below.
                        UserCenterProxy.j().u(new ILoginCallback() {
                            @Override
                            public void onLoginSuccessed() {
                                model.f(true);
                            }

                            @Override
                            public void onLoginFailed() {
                                model.f(false);
                            }
                        });
                        if (context == null || roomForm == null || roomForm.streamCode == null || model == null) {
                            return;
                        }

                        // Result code 10 switches this button to booked, reports again and shows
                        // the booked dialog. Code 1 shows the appoint dialog, code 2 shows a
                        // failure toast, and any other code does nothing.
                        model.g(roomForm.streamCode, resultCode -> {
                            switch (resultCode){
                                case 10:
                                    //成功,则按钮从"预约"变成"已预约"
                                    setButtonState((Button) v, BUTTON_STATE_BOOKED);
                                    //"预约"成功,"预约"按钮的点击事件上报
                                    LiveRepoMgrCommon.b(roomForm.link, roomForm.title, roomForm.roomId + " "
                                            , roomForm.steamId + " ", trackId, "0", trackPage, trackExtra);
                                    showBookedDialog(context);
                                    break;
                                case 1:
                                    showAppointDialog(context);
                                    break;
                                case 2:
                                    ToastUtil.h(ContextGetter.d(), "预约失败，请稍后重试");
                                    break;
                            }
                        });
                    } else {
                        if (parent != null) {
                            // parent is the appoint card, so callOnClick runs cardClickListener
                            // and opens the room.
                            parent.callOnClick();
                        }
                    }
                }
            }
        };
    }

    private View.OnClickListener cardClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(roomForm == null){
                return;
            }
            // jumpType 1 navigates to the room's own link. Any other value, or a missing liveInfo,
            // uses liveInfo.link and returns without action when that link is null. In both cases
            // the context is cast to Activity.
            if (liveInfo != null && liveInfo.jumpType == 1) {
                new DeepLinkInterpreter(roomForm.link)
                        .q((Activity) context, null);
            } else {
                if (liveInfo == null || liveInfo.link == null) {
                    return;
                }
                new DeepLinkInterpreter(liveInfo.link)
                        .q((Activity) context, null);
            }
        }
    };


    @Override
    public void Y(final TypeWithValue<ProductDetailsBean> item) {
        super.Y(item);
        // Unwraps the item and takes the live info and room form it carries.
        bindData(item.getValue().getLiveInfoVT(), item.getValue().liveRoomFormVT);
    }

    public void bindData(LiveInfoVT liveInfoVT, LiveRoomFormVT roomFormVT) {
        // The status must be non-null because it decides the card below. Missing data collapses
        // the whole item instead of showing a half-filled card.
        if (liveInfoVT == null || roomFormVT == null || roomFormVT.status == null) {
            setViewVisibility(itemView, View.GONE);
            return;
        }
        liveInfo = liveInfoVT;
        roomForm = roomFormVT;
        setViewVisibility(itemView, View.VISIBLE);
        // Status 1 shows the live card. Status 0 shows the appointment card only for advance
        // rooms, and any other combination, including status 2, hides the item.
        if (roomFormVT.status == ROOM_STATUS_LIVE) {
            showLiveCard(liveInfoVT, roomFormVT);
        } else if (roomFormVT.status == ROOM_STATUS_NOT_STARTED && roomFormVT.isAdvance == ROOM_FORM_ONE){
            showAppointCard(liveInfoVT, roomFormVT);
        } else {
            setViewVisibility(itemView, View.GONE);
        }
    }


    public void showAppointCard(LiveInfoVT liveInfoVT, LiveRoomFormVT roomFormVT) {
        liveCard.setVisibility(View.GONE);
        appointCard.setVisibility(View.VISIBLE);
        appointCardHolder.bind(liveInfoVT, roomFormVT);
    }

    public void showLiveCard(LiveInfoVT liveInfoVT, LiveRoomFormVT roomFormVT) {
        appointCard.setVisibility(View.GONE);
        liveCard.setVisibility(View.VISIBLE);
        // Stops any countdown left from an earlier appointment bind, since the appointment card is
        // now hidden.
        appointCardHolder.cancelCountDown();
        liveCardHolder.bind(liveInfoVT, roomFormVT);
    }

    /**
     * GONE alone would leave the item's size in the layout parameters, so width and height are
     * also set to 0. VISIBLE restores MATCH_PARENT by WRAP_CONTENT. Other visibility values only
     * reapply the unchanged parameters, and a view without layout parameters is left untouched.
     */
    public void setViewVisibility(View view, int visibility) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams == null) {
            return;
        }
        switch (visibility) {
            case View.GONE:
                view.setVisibility(View.GONE);
                layoutParams.width = 0;
                layoutParams.height = 0;
                break;

            case View.VISIBLE:
                view.setVisibility(View.VISIBLE);
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                break;
        }
        view.setLayoutParams(layoutParams);
    }

    /**
     * Maps status 0, 1 and 2 to Chinese labels for not started, live and ended. A null room form
     * or any other status gives an empty string.
     */
    private String getStatusText(LiveRoomFormVT liveRoomFormVT) {
        if (liveRoomFormVT == null) {
            return "";
        }
        switch (liveRoomFormVT.status) {
            case ROOM_STATUS_NOT_STARTED:
                return "未开始";
            case ROOM_STATUS_LIVE:
                return "直播中";
            case 2:
                return "已结束";
        }
        return "";
    }

}
