/*
 * Supplies the pages of an image preview pager and builds one view per ImagePreviewBean.
 * instantiateItem picks the kind of view by checks in a fixed order: GIF, long image, live photo,
 * and otherwise a subsampling view filled from a downloaded file. Each view is added to the
 * container and recorded in itemViews by position, and destroyItem drops both. setPrimaryItem
 * starts live-photo playback when a live page becomes current, using currentLiveView so the same
 * page is not restarted. Image content arrives asynchronously, after the view has been returned.
 */
package com.oppo.community.core.service.preview.image.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.net.Uri;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.heytap.store.apm.util.DataReportUtilKt;
import com.heytap.store.base.core.util.DisplayUtil;
import com.heytap.store.platform.imageloader.ImageLoader;
import com.heytap.store.platform.imagepicker.picker.widget.longimage.ImageSource;
import com.heytap.store.platform.imagepicker.picker.widget.longimage.ImageViewState;
import com.heytap.store.platform.imagepicker.picker.widget.longimage.SubsamplingScaleImageView;
import com.oppo.community.core.service.R;
import com.oppo.community.core.service.data.article.ViewPagerResizeBean;
import com.oppo.community.core.service.data.preview.ImagePreviewBean;
import com.oppo.community.core.service.widget.video.LivePhotoVideoPlayerView;
import com.oppo.community.core.service.widget.video.LiveVideoCallback;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {
    private Context context;
    /**
     * May be null, and getCount then reports zero pages. instantiateItem and setPrimaryItem index
     * into it directly, so they need it non-null.
     */
    private List<ImagePreviewBean> previewBeans;
    private int mode;

    public ViewPagerAdapter(List<ImagePreviewBean> list, Context context, int mode) {
        this.previewBeans = list;
        this.context = context;
        this.mode = mode;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Forget the view first so getItemView no longer returns a detached page for this
        // position.
        itemViews.remove(position);
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return previewBeans == null ? 0 : previewBeans.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // instantiateItem returns the page view itself as its key, so an identity comparison is
        // enough.
        return arg0 == arg1;
    }

    //是否允许显示video view
    public boolean isVideoAllowed() {
        // The answer is fixed at false, whatever the data or mode.
        return false;
    }

    //验证是否为GIF
    private boolean isGifUrl(String url) {
        // Only an all-uppercase or all-lowercase extension matches; a mixed case such as "Gif"
        // does not.
        return url.endsWith("GIF") || url.endsWith("gif");
    }

    //验证是否为极端长图
    private boolean isExtremeLongImage() {
        if (previewBeans != null && !previewBeans.isEmpty()) {
            // Applies only to a one-image preview; with several images every page falls through to
            // the other checks.
            if (previewBeans.size() != 1) {
                return false;
            }
            ImagePreviewBean imagePreviewBean = previewBeans.get(0);
            // Integer division truncates: 1000x300 gives 3 and counts as long, while 500x200 gives
            // 2 (not 2.5) and does not. Zero sizes are rejected first, so the division can't fail.
            return (imagePreviewBean.getWidght() > 0) && (imagePreviewBean.getHeight() > 0) && ((imagePreviewBean.getWidght()/imagePreviewBean.getHeight() >= 3) || (imagePreviewBean.getHeight()/imagePreviewBean.getWidght() >= 3));
        }
        return false;
    }

    /**
     * 判断是否为极端长宽比图片
     * @param width
     * @param height
     * @return true:是极端长宽比图片，false:非极端长宽比图片
     */
    private boolean isExtremeRatio(int width, int height) {
        // Uses float division, and the longer side must also reach 1600. So 1600x500 gives 3.2 and
        // qualifies, while 1200x300 has a ratio of 4 but is too small.
        return Math.max(width, height) >= 1600 && ((float) width / height >= 3 || (float) height / width >= 3);
    }

    private ImageView loadImageView(ViewGroup container, String url) {
        ImageView imageView = new ImageView(context);
        try {
            // The view joins the container before loading starts. If loading throws, the error is
            // reported and the view is still returned.
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
                ImageLoader.load(url).scaleType(ImageView.ScaleType.FIT_CENTER).into(imageView);
        } catch (Exception e) {
            DataReportUtilKt.reportException(e);
            e.printStackTrace();
        }
        return imageView;
    }

    private ZoomImageView createZoomImageView(ViewGroup container, String url) {
        // Same flow as loadImageView, but with a ZoomImageView as the target.
        ZoomImageView imageView = new ZoomImageView(context);
        try {
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
                ImageLoader.load(url).scaleType(ImageView.ScaleType.FIT_CENTER).into(imageView);
        } catch (Exception e) {
            DataReportUtilKt.reportException(e);
            e.printStackTrace();
        }

        return imageView;
    }

    private View createLivePhotoView(ViewGroup container, ImagePreviewBean previewBean) {
        View livePhotoContainer = LayoutInflater.from(context).inflate(R.layout.post_live_preview, null);
        ImageView imageRoot = livePhotoContainer.findViewById(R.id.image_root);
        View liveTagContainer = livePhotoContainer.findViewById(R.id.live_tag_container);
        LottieAnimationView loadingView = livePhotoContainer.findViewById(R.id.video_loading);
        // The loading animation runs until onPlaybackStart stops it.
        loadingView.playAnimation();
        ViewGroup.LayoutParams layoutParams = imageRoot.getLayoutParams();
        // Height follows the image's aspect ratio at full screen width: a 1080x1920 image on a
        // 1080-pixel-wide screen gets 1920. A zero width falls back to MATCH_PARENT.
        layoutParams.height = previewBean.getWidght() > 0 ? (int) ((previewBean.getHeight() * 1f / (float) previewBean.getWidght()) * DisplayUtil.getScreenWidth(context)) : ViewGroup.LayoutParams.MATCH_PARENT;
        imageRoot.setLayoutParams(layoutParams);

        ImageLoader.load(previewBean.getUrl(), imageRoot);
        LivePhotoVideoPlayerView livePhotoView = livePhotoContainer.findViewById(R.id.live_photo_video);
        // Playback start hides the live tag and the spinner and shows the video. Playback stop
        // shows the tag again and hides the video.
        livePhotoView.prepare(previewBean.getVideoSource(), new LiveVideoCallback() {
            @Override
            public void onPlaybackStart() {
                liveTagContainer.setVisibility(View.GONE);
                livePhotoView.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.GONE);
                loadingView.cancelAnimation();
            }

            @Override
            public void onPlaybackStop() {
                liveTagContainer.setVisibility(View.VISIBLE);
                livePhotoView.setVisibility(View.GONE);
            }
        }, false);
        // The inflated layout is added to the container last, sized to match the parent.
        container.addView(livePhotoContainer, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return livePhotoContainer;
    }

    @SuppressLint("CheckResult")
    private SubsamplingScaleImageView createLongImageView(ViewGroup container, String url) {
        SubsamplingScaleImageView imageView = new SubsamplingScaleImageView(context);
        try {
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            // Glide downloads the file first, and sizing and display happen in its callback. The
            // view is therefore returned empty and filled later.
            Glide.with(context)
                    .load(url)
                    .downloadOnly(new SimpleTarget<File>(){

                        @Override
                        public void onResourceReady(@NonNull File file, @Nullable Transition<? super File> transition) {

                            // Screen height is captured here so the long-image test in onNext can
                            // compare against it.
                            WindowManager wm = ContextCompat.getSystemService(context, WindowManager.class);
                            int screenHeight = wm.getDefaultDisplay().getHeight();
                            int width = wm.getDefaultDisplay().getWidth();

                            Observable.create(new ObservableOnSubscribe<ViewPagerResizeBean>() {

                                @Override
                                public void subscribe(ObservableEmitter<ViewPagerResizeBean> emitter) {

                                    // Decoding the whole bitmap runs on the io scheduler chosen by
                                    // subscribeOn below, keeping it off the main thread.
                                    Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());

                                    int height = bitmap.getHeight();
                                    int width = bitmap.getWidth();
                                    ViewPagerResizeBean viewPagerResizeBean = new ViewPagerResizeBean();
                                    // The bean's width field gets the bitmap height and its height
                                    // field the bitmap width. So in onNext, width holds the bitmap
                                    // height.
                                    viewPagerResizeBean.setWidth(height);
                                    viewPagerResizeBean.setHeight(width);
                                    emitter.onNext(viewPagerResizeBean);
                                }
                            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ViewPagerResizeBean>() {

                                @Override
                                public void onSubscribe(Disposable d) {

                                }

                                @Override
                                public void onNext(ViewPagerResizeBean viewPagerResizeBean) {

                                    // Example on a 2400-pixel-high screen: a 1080x4000 bitmap
                                    // gives width 4000 and height 1080. 4000 >= 2400 and 4000/1080
                                    // truncates to 3, so it is shown as a long image with initial
                                    // scale 0.5 and center point (0, 0).
                                    int width = viewPagerResizeBean.getWidth();
                                    int height = viewPagerResizeBean.getHeight();
                                    // 超过屏幕高度且长宽比不小于3时按长图显示
                                    if ((width >= screenHeight) && (width/height >= 3)) {
                                        imageView.setMinimumScaleType(2);
                                        imageView.setImage(ImageSource.uri(Uri.fromFile(file)), new ImageViewState(0.5f, new PointF(0, 0), 0));
                                    } else {
                                        // Anything else gets minimum scale type 3 and double-tap
                                        // style 3, with no saved view state.
                                        imageView.setMinimumScaleType(3);
                                        imageView.setImage(ImageSource.uri(Uri.fromFile(file)));
                                        imageView.setDoubleTapZoomStyle(3);
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // A file BitmapFactory can't decode ends up here and gets the
                                    // same settings as a normal image.
                                    imageView.setMinimumScaleType(3);
                                    imageView.setImage(ImageSource.uri(Uri.fromFile(file)));
                                    imageView.setDoubleTapZoomStyle(3);
                                }

                                @Override
                                public void onComplete() {

                                }
                            });


                        }
                    });

        } catch (Exception e) {
            // Exceptions thrown while adding the view or starting the request are reported, and
            // the empty view is still returned.
            DataReportUtilKt.reportException(e);
            e.printStackTrace();
        }

        return imageView;
    }

    private SubsamplingScaleImageView createUriImageView(ViewGroup container, String url) {
        final SubsamplingScaleImageView imageView = new SubsamplingScaleImageView(context);
        // Loads straight from the URL string, with no download or measuring step. The click
        // listener only records the click for analytics.
        container.addView(imageView, new ViewGroup.MarginLayoutParams(
                ViewGroup.MarginLayoutParams.MATCH_PARENT, ViewGroup.MarginLayoutParams.MATCH_PARENT));
        imageView.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The initial state is scale 0 with center point (0, 0).
        imageView.setImage(ImageSource.uri(url), new ImageViewState(0, new PointF(0, 0), 0));
        imageView.setMinimumScaleType(2);
        return imageView;
    }

    /**
     * Page views by position, filled by instantiateItem and cleared by destroyItem. getItemView
     * returns null for pages not currently instantiated.
     */
    private SparseArray<View> itemViews = new SparseArray<View>();
    /**
     * The live page most recently made primary. setPrimaryItem compares against it so repeated
     * calls for the same page don't restart playback.
     */
    private View currentLiveView;
    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Runs only for live beans whose stored page is a ViewGroup, which is the inflated live
        // layout.
        if (itemViews.get(position) instanceof ViewGroup && previewBeans.get(position).isLive()) {
            ViewGroup currentView = (ViewGroup) itemViews.get(position);
            if (currentLiveView != currentView) {
                // Playback starts only if the layout's second child is the player view.
                if (currentView.getChildAt(1) instanceof LivePhotoVideoPlayerView) {
                    ((LivePhotoVideoPlayerView) (currentView.getChildAt(1))).playVideo();
                }
            }
            // Only live pages update this. Paging from a live page to a non-live one and back
            // leaves it unchanged, so the video is not played again.
            currentLiveView = currentView;
        }
    }


    public View getItemView(int position) {
        return itemViews.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Order matters: the GIF test wins over long, and long wins over live. So a live bean
        // flagged as long is shown as a long image.
        ImagePreviewBean imagePreviewBean = previewBeans.get(position);
        View itemView;
        if (imagePreviewBean.isGif() || isGifUrl(imagePreviewBean.getUrl())) {
            ImageView imageView = loadImageView(container, imagePreviewBean.getUrl());
            itemView = imageView;
        } else if (imagePreviewBean.isLong() || isExtremeLongImage()) {
            SubsamplingScaleImageView longImageView = createLongImageView(container, imagePreviewBean.getUrl());
            itemView = longImageView;
        } else {
            if (imagePreviewBean.isLive()) {
                View livePhotoView = createLivePhotoView(container, imagePreviewBean);
                itemView = livePhotoView;
            } else {
                // Ordinary images also take the download-and-measure path, which chooses long or
                // normal display from the real bitmap size.
                SubsamplingScaleImageView longImageView = createLongImageView(container, imagePreviewBean.getUrl());
                itemView = longImageView;
            }
        }
        // Recorded so that setPrimaryItem and getItemView can reach the page later.
        itemViews.put(position, itemView);
        return itemView;
    }



}
