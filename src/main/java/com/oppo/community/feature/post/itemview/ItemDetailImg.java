/*
 * Shows one post image in a detail list, picking one of two display paths from the image size. A
 * long image is downloaded to a file by Glide and handed to a SubsamplingScaleImageView, with a
 * loading animation shown until the download ends. Any other image is loaded into an ImageView at
 * the shared content width, keeping its aspect ratio. A live image also gets a video view of the
 * same size, and playback callbacks switch between the still and the video. A GIF tag is shown on
 * either path. The static contentWidth is shared by all instances and recomputed on every setData.
 */
package com.oppo.community.feature.post.itemview;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.oplus.anim.EffectiveAnimationView;
import com.oppo.community.core.common.utils.ApplicationKt;
import com.oppo.community.core.service.util.DisplayUtil;
import com.oppo.community.core.service.util.ImageUrlConvert;
import com.oppo.community.core.service.widget.GlidePlaceholderDrawable;
import com.oppo.community.core.service.widget.video.LivePhotoVideoPlayerView;
import com.oppo.community.core.service.widget.video.LiveVideoCallback;
import com.oppo.community.feature.post.R;
import com.oppo.community.feature.post.base.BaseItem;
import com.oppo.community.feature.post.data.bean.PostImageBean;
import com.oppo.community.feature.post.utils.ImageUtil;
import com.oppo.community.feature.post.widget.longImage.ImageSource;
import com.oppo.community.feature.post.widget.longImage.SubsamplingScaleImageView;

import java.io.File;

public class ItemDetailImg extends BaseItem<PostImageBean> {
    /**
     * 内容图片区域宽度
     */
    public static int contentWidth;
    /**
     * Shows the still image for normal images. It is hidden while a live video plays or when the
     * long-image view is used.
     */
    public ImageView imageView;

    /**
     * True when the path ends in exactly ".gif" or ".GIF". Mixed case such as ".Gif" does not
     * match.
     */
    public boolean isGif;//是否是gif
    public TextView tagView;

    public LivePhotoVideoPlayerView livePhotoView;

    public View livePhotoTag;
    /**
     * Chooses between the long-image path and the ImageView path for the current bind.
     */
    private boolean isLongImage;
    /**
     * 长图控件
     */
    private SubsamplingScaleImageView longImageView;

    /**
     * Kept so that a rebind can clear the previous download before starting another.
     */
    private SimpleTarget<File> longImageTarget;

    /**
     * Made visible when a long-image download starts, and hidden again in both its success and
     * failure callbacks.
     */
    public EffectiveAnimationView loadingView;
    public ItemDetailImg(ViewGroup parent) {
        super(parent);
        imageView = (ImageView) findView(R.id.sdv_img);
        livePhotoView = (LivePhotoVideoPlayerView) findView(R.id.live_photo_video);
        tagView = (TextView) findView(R.id.imag_tag);
        longImageView = (SubsamplingScaleImageView) findView(R.id.sub_sc_iv_long_image);
        livePhotoTag = findView(R.id.live_photo_tag);
        loadingView = (EffectiveAnimationView) findView(R.id.color_loading_view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_view_paike_img;
    }

    @Override
    public void setData(final PostImageBean data) {
        super.setData(data);
        // Screen width minus a 24dp margin on each side. For example, a 1080 px wide screen at
        // density 3 gives 1080 - 72*2 = 936.
        contentWidth = ApplicationKt.application.getResources().getDisplayMetrics().widthPixels - DisplayUtil.dp2px(ApplicationKt.application.getApplicationContext(), 24) * 2;
        isLongImage = ImageUtil.isLongImage(data.getWidth(), data.getHeight());
        isGif = data.getPath().endsWith(".gif") || data.getPath().endsWith(".GIF");
        // Long images take the subsampling view, and all other views are hidden so a recycled item
        // shows nothing from its last bind.
        if (isLongImage) {
            //长图处理
            imageView.setVisibility(View.GONE);
            livePhotoTag.setVisibility(View.GONE);
            livePhotoView.setVisibility(View.GONE);
            longImageView.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams params = longImageView.getLayoutParams();
            params.width = contentWidth;
            // The height follows the image's aspect ratio at content width. For example, a
            // 1000x5000 image at 936 px width gives 936 * 5 = 4680.
            params.height = (int) (params.width * (data.getHeight() / (float) data.getWidth()));
            longImageView.setLayoutParams(params);
            // The converted URL is fetched as a file rather than a bitmap, because the subsampling
            // view decodes from a file path.
            loadLongImage(ImageUrlConvert.INSTANCE.convertImageUrl(data.getPath(), 720));
        } else {
            // A zero dimension falls back to contentWidth. For example, width 0 and height 600
            // with contentWidth 936 gives a 936x600 box, and both zero gives a square.
            int width = data.getWidth() == 0 ? contentWidth : data.getWidth();
            int height = data.getHeight() == 0 ? contentWidth : data.getHeight();
            imageView.setVisibility(View.VISIBLE);
            longImageView.setVisibility(View.GONE);
            ViewGroup.LayoutParams params = imageView.getLayoutParams();
            params.width = contentWidth;
            params.height = (int) (params.width * (height / (float) width));
            // override makes Glide decode at the computed box size. A 500 ms cross-fade is
            // applied, a placeholder shows while loading, and the same drawable is used on error.
            Glide.with(context).load(ImageUrlConvert.INSTANCE.convertImageUrl(data.getPath(), 720)).override(params.width, params.height).transition(DrawableTransitionOptions.withCrossFade(500)).placeholder(new GlidePlaceholderDrawable(context.getResources(), R.drawable.post_ic_image_placeholder)).error(ContextCompat.getDrawable(context, R.drawable.post_ic_image_placeholder)).into(imageView);
            if (data.isLiveImage()) {
                livePhotoTag.setVisibility(View.VISIBLE);
                // The video view gets the same box as the still image so that swapping between
                // them does not shift the layout.
                FrameLayout.LayoutParams params1 = (FrameLayout.LayoutParams) livePhotoView.getLayoutParams();
                params1.width = contentWidth;
                params1.height = (int) (params1.width * (height / (float) width));
                livePhotoView.setLayoutParams(params1);
                livePhotoView.prepare(data.getLiveImageVideoPath(), new LiveVideoCallback() {
                    @Override
                    public void onPlaybackStart() {
                        // While the video plays, the still image and the live tag are hidden.
                        imageView.setVisibility(View.GONE);
                        livePhotoTag.setVisibility(View.GONE);
                        livePhotoView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onPlaybackStop() {
                        // When playback stops, the still image comes back, and the tag is restored
                        // only if the bean is still a live image.
                        imageView.setVisibility(View.VISIBLE);
                        if (data.isLiveImage()) {
                            livePhotoTag.setVisibility(View.VISIBLE);
                        } else {
                            livePhotoTag.setVisibility(View.GONE);
                        }
                        livePhotoView.setVisibility(View.GONE);
                    }
                }, true);
            } else {
                // Non-live images hide the video view and tag left over from any earlier bind of
                // this recycled item.
                livePhotoView.setVisibility(View.GONE);
                livePhotoTag.setVisibility(View.GONE);
            }
        }

        // The GIF tag is set after both branches, so it applies to long images as well as normal
        // ones.
        if (isGif) {
            tagView.setVisibility(View.VISIBLE);
            tagView.setText(context.getString(com.oppo.community.core.widget.R.string.post_gif));
            tagView.setBackgroundResource(R.drawable.ic_page_image_tag_blue);
        } else {
            tagView.setVisibility(View.GONE);
        }
    }


    @SuppressLint("CheckResult")
    private void loadLongImage(String path) {
        loadingView.setVisibility(View.VISIBLE);
        loadingView.D();
        // Clearing the old target stops an earlier download from delivering its file into
        // longImageView after a rebind.
        if (longImageTarget != null) {
            Glide.with(longImageView).clear(longImageTarget);
        }
        longImageTarget = Glide.with(longImageView).load(path).downloadOnly(new SimpleTarget<File>() {
            @Override
            public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> glideAnimation) {
                // Zoom is turned off, and a maximum scale of 10 is set once the image is in place.
                longImageView.setZoomEnabled(false);
                longImageView.setImage(ImageSource.uri(resource.getAbsolutePath()));
                longImageView.setMaxScale(10);
                loadingView.setVisibility(View.GONE);
                loadingView.m();
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                loadingView.setVisibility(View.GONE);
                loadingView.m();
            }
        });
    }
}
