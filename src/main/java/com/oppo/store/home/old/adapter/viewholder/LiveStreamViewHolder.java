/*
 * Shows a live-stream card: a background image, titles, a wave animation and a small product pager
 * that the code pages through on a timer instead of by touch. Binding fills the views, reloads the
 * pager adapter, then restarts the timer, which only runs when there are at least two products.
 * The timer is a main-looper Handler that posts autoScrollRunnable every AUTO_SCROLL_INTERVAL_MS.
 * Each tick calls animatePageTo, which drives the ViewPager2 through a fake drag from a
 * ValueAnimator. The autoScrolling flag is shared state: the runnable reposts itself only while it
 * is true, so stopAutoScroll ends the chain.
 */
package com.oppo.store.home.old.adapter.viewholder;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.oppo.store.ContextGetter;
import com.oppo.store.adater.BaseRViewHolder;
import com.oppo.store.db.entity.bean.ProductDetailsBean;
import com.oppo.store.deeplink.DeepLinkInterpreter;
import com.oppo.store.home.R;
import com.oppo.store.home.model.typewithvalue.TypeWithValue;
import com.oppo.store.home.old.adapter.StoreLiveStreamPagerAdapter;
import com.oppo.store.imageengine.FrescoEngine;
import com.oppo.store.util.DisplayUtil;
import com.oppo.store.util.statistics.StatisticsUtil;
import com.oppo.store.util.statistics.bean.SensorsBean;

/**
 * 直播卡片，底部商品 pager 自动轮播
 */
public class LiveStreamViewHolder extends BaseRViewHolder<TypeWithValue<ProductDetailsBean>> {
  private static final String TAG = "LiveStreamViewHolder";

  /**
   * Two-stop left-to-right gradient colours for the streaming badge background built in the
   * constructor.
   */
  int[] gradientColors = new int[]{Color.parseColor("#FF952C"), Color.parseColor("#FF355D")};
  /**
   * 页面动画执行时长
   */
  private static final long PAGE_ANIM_DURATION_MS = 250L;
  /**
   * 自动轮播间隔
   */
  private static final long AUTO_SCROLL_INTERVAL_MS = 3000L;

  /**
   * Easing curve used for every automatic page change in animatePageTo.
   */
  private static final Interpolator PAGE_INTERPOLATOR = new PathInterpolator(0.61f, 1f, 0.88f, 1f);

  private StoreLiveStreamPagerAdapter pagerAdapter;
  private SimpleDraweeView bgImage;
  private LottieAnimationView waveAnim;
  private AppCompatTextView mainTitle;
  private AppCompatTextView subTitle;
  private ViewPager2 goodsPager;
  private ViewGroup streamingIcon;
  /**
   * Pixel offset already applied by the running page animation, so each update frame drags only
   * the difference since the previous frame.
   */
  private float lastDragOffset;
  // 是否正在自动轮播直播商品
  private boolean autoScrolling = false;

  private Handler autoScrollHandler = new Handler(Looper.getMainLooper());
  /**
   * One tick of the carousel: advances one page, wrapping after the last one, then schedules the
   * next tick. With 3 items and current item 2, nextPosition becomes 3, which is >= 3, so it wraps
   * to 0.
   */
  private Runnable autoScrollRunnable = new Runnable() {
    @Override
    public void run() {
      int itemCount = goodsPager.getAdapter() == null ? 0 : goodsPager.getAdapter().getItemCount();
      // With zero or one page there is nothing to rotate, and the method returns without
      // reposting, so the loop stops here until startAutoScroll is called again.
      if (itemCount <= 1) {
        return;
      }

      int nextPosition = goodsPager.getCurrentItem() + 1;
      // 轮播
      if (nextPosition >= itemCount) {
        nextPosition = 0;
      }
      animatePageTo(nextPosition);
      // Only reposts while autoScrolling is still set, so a stopAutoScroll call during a tick is
      // respected; removing first keeps at most one pending tick in the queue.
      if (autoScrolling && autoScrollHandler != null) {
        autoScrollHandler.removeCallbacks(autoScrollRunnable);
        autoScrollHandler.postDelayed(autoScrollRunnable, AUTO_SCROLL_INTERVAL_MS);
      }
    }
  };

  public LiveStreamViewHolder(@NonNull View itemView) {
    super(itemView);
    bgImage = itemView.findViewById(R.id.live_stream_bg_img);
    waveAnim = itemView.findViewById(R.id.live_stream_wave_anim);
    mainTitle = itemView.findViewById(R.id.live_stream_main_title);
    mainTitle = itemView.findViewById(R.id.live_stream_main_title);
    subTitle = itemView.findViewById(R.id.live_stream_sub_title);
    goodsPager = itemView.findViewById(R.id.live_stream_goods_pager);
    streamingIcon = itemView.findViewById(R.id.live_stream_streaming_icon);
    // Lottie loads the wave animation's image assets from this assets subfolder.
    waveAnim.setImageAssetsFolder("images/");

    // Gradient badge with rounded corners of 3dp converted to pixels.
    GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, gradientColors);
    gradientDrawable.setCornerRadius(DisplayUtil.dpToPx(3f));
    streamingIcon.setBackground(gradientDrawable);

    // On API 29 and above, force-dark is turned off for the badge so the system's dark mode does
    // not recolour the gradient.
    if (Build.VERSION.SDK_INT >= 29) {
      streamingIcon.setForceDarkAllowed(false);
    }

    initPager();
  }

  /**
   * Installs the product pager adapter and disables swiping, so pages change only through the fake
   * drags in animatePageTo.
   */
  private void initPager() {
    pagerAdapter = new StoreLiveStreamPagerAdapter();
    goodsPager.setAdapter(pagerAdapter);
    // 禁止用户手动滑动，只由轮播切换
    goodsPager.setUserInputEnabled(false);
  }

  /**
   * Returns the text after the last "=" in the link, for the tracking event. "a=b=c" gives "c", a
   * link without "=" is returned whole, and an empty or null link gives "". Because String.split
   * drops trailing empty strings, "x=" gives "x" and "=" gives an empty array, which the length
   * check turns into "".
   */
  private String extractLastSegment(String link) {
    if (TextUtils.isEmpty(link)) {
      return "";
    }
    String[] parts = link.split("=");
    // 只取最后一个"="之后的内容
    return parts.length > 0 ? parts[parts.length - 1] : "";
  }

  /**
   * 滚至指定页，带动画
   */
  private void animatePageTo(final int targetPage) {
    int currentPage = goodsPager.getCurrentItem();
    // Animates a total pixel distance equal to the pager width times the number of pages to move.
    // For width 1000, current 2 and target 0 (a wrap) it runs from 0 to -2000 and drags back two
    // pages in one sweep.
    ValueAnimator animator = ValueAnimator.ofInt(0, goodsPager.getWidth() * (targetPage - currentPage));
    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator animation) {
        float currentValue = (int) animation.getAnimatedValue();
        float dragOffset = currentValue - lastDragOffset;
        // fakeDragBy moves content by the given pixels, so the delta is negated: a positive
        // animated distance must drag the content toward the left to reach later pages.
        goodsPager.fakeDragBy(-dragOffset);
        lastDragOffset = currentValue;
      }
    });
    animator.addListener(new Animator.AnimatorListener() {
      @Override
      public void onAnimationStart(Animator animation) {
        // Resets the shared offset before each run; otherwise the first frame would subtract the
        // final value of the previous animation.
        lastDragOffset = 0;
        goodsPager.beginFakeDrag();
      }

      @Override
      public void onAnimationEnd(Animator animation) {
        // Ending the fake drag lets ViewPager2 settle onto the nearest page and update its current
        // item for the next tick.
        goodsPager.endFakeDrag();
      }

      @Override
      public void onAnimationCancel(Animator animation) {
      }

      @Override
      public void onAnimationRepeat(Animator animation) {
      }
    });
    animator.setInterpolator(PAGE_INTERPOLATOR);
    animator.setDuration(PAGE_ANIM_DURATION_MS);
    animator.start();
  }

  @Override
  public void bindData(TypeWithValue<ProductDetailsBean> data) {
    super.bindData(data);
    bind(data.getValue(), 0, "");
  }

  /**
   * position and sourceId are not read here. Every bind restarts the carousel from a stopped
   * state, so a recycled holder never keeps the previous item's timer or ends up with two pending
   * ticks.
   */
  public void bind(ProductDetailsBean item, int position, String sourceId) {
    // Solid background colour used as the Fresco placeholder while the background image loads.
    ColorDrawable emptyImage = new ColorDrawable(ContextGetter.getContext().getResources().getColor(R.color.home_live_stream_view_bg));

    // 页面数据设置
    mainTitle.setText(item.getName() == null ? "" : item.getName());
    subTitle.setText(item.getMoreText() != null ? item.getMoreText() : "");
    FrescoEngine.createStringLoadStep(item.getUrl()).display(bgImage);
    bgImage.getHierarchy().setPlaceholderImage(emptyImage);

    // 小商品图 pager
    pagerAdapter.setData(item.getInfos());
    stopAutoScroll();
    // Starts the timer only when the new data has more than one product; the first page change
    // happens one interval after binding.
    if (pagerAdapter.getItemCount() > 1) {
      startAutoScroll();
    }

    itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The deep link opens only when the clicked view's context is an Activity, but the click
        // event below is tracked in every case.
        if (v.getContext() instanceof Activity) {
          new DeepLinkInterpreter(item.getLink()).open((Activity) itemView.getContext(), null);
        }
        SensorsBean sensorsBean = new SensorsBean();
        sensorsBean.setValue("module", "首页-直播卡片");
        sensorsBean.setValue("toolid", "000");
        // 埋点取链接的最后一段
        sensorsBean.setValue("attach", extractLastSegment(item.getLink()));
        StatisticsUtil.trackEvent("storeapp_module_clk", sensorsBean);
      }
    });
  }

  /**
   * 开始自动轮播
   */
  public void startAutoScroll() {
    autoScrolling = true;
    autoScrollHandler.removeCallbacks(autoScrollRunnable);
    autoScrollHandler.postDelayed(autoScrollRunnable, AUTO_SCROLL_INTERVAL_MS);
  }

  /**
   * 停止自动轮播
   */
  public void stopAutoScroll() {
    autoScrolling = false;
    autoScrollHandler.removeCallbacks(autoScrollRunnable);
  }
}
