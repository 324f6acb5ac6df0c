/*
 * Shows one thumbnail of an image picked for upload, together with a close button, inside an
 * inflated layout. showUploadCameraImage either decodes and shows the image and makes the whole
 * layout visible, or clears the image and hides the layout. Both paths end by telling the
 * registered listener whether an image is now shown. That check uses the ImageView's drawable, so
 * hasImgContent and the listener agree.
 */
package com.oppo.community.core.service.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Keep;

import com.oppo.community.core.service.R;

@Keep
public class ShowUploadImageLayout extends RelativeLayout {

    private ImageView mImgCamera;
    private ImageView mImgCameraClose;

    public ShowUploadImageLayout(Context context) {
        super(context);
        init(context);
    }

    public ShowUploadImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ShowUploadImageLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Inflating with this as the root attaches the views to this layout, so findViewById finds
        // them here.
        LayoutInflater.from(context).inflate(R.layout.layout_replytoolbar_upload_img, this);
        mImgCamera = (ImageView) findViewById(R.id.img_camera);
        mImgCameraClose = (ImageView) findViewById(R.id.img_camera_close);
    }

    /**
     * The close button only forwards clicks; clearing the image is up to the caller, for example
     * through setCommitComplete.
     */
    public void setDeleteClickListener(OnClickListener deleteClickListener) {
        mImgCameraClose.setOnClickListener(deleteClickListener);
    }

    public boolean hasImgContent() {
        return hasBitmapInImageView(mImgCamera);
    }

    public void setCommitComplete() {
        // 设置完成之后的图片全部清空
        showUploadCameraImage(null);
    }

    public void showUploadCameraImage(String imgPath) {
        // A null or empty path clears the thumbnail, hides both views and then, through
        // shouldHideSelf, the layout.
        if (TextUtils.isEmpty(imgPath)) {
            // 未设置状态
            mImgCamera.setImageBitmap(null);
            mImgCamera.setVisibility(GONE);
            mImgCameraClose.setVisibility(GONE);
            shouldHideSelf();
        } else {
            // The layout itself is made visible because the clearing path may have hidden it.
            this.setVisibility(VISIBLE);
            mImgCamera.setVisibility(VISIBLE);
            mImgCameraClose.setVisibility(VISIBLE);

            Bitmap bitmap = BitmapHandler.getInstance().decodeScaledBitmap(imgPath, 30 * 1024); // 30k的大小
            mImgCamera.setImageBitmap(bitmap);
        }

        onContentChanged();
    }

    private void shouldHideSelf() {
        // Hides the whole layout only while the thumbnail view is gone.
        if (mImgCamera.getVisibility() == View.GONE) {
            // 隐藏整个视图
            this.setVisibility(GONE);
        }
    }

    private IContentChangedListener mContentChangedListener;

    private void onContentChanged() {

        if (mContentChangedListener == null) {
            return;
        }

        mContentChangedListener.onImageStateChanged(hasBitmapInImageView(mImgCamera));
    }

    private boolean hasBitmapInImageView(ImageView imageView) {
        // No drawable, or a drawable with no positive intrinsic width, counts as no image.
        return (imageView != null)
                && (imageView.getDrawable() != null)
                && (imageView.getDrawable().getIntrinsicWidth() > 0);
    }

    public void setContentChangedListener(IContentChangedListener contentChangedListener) {
        this.mContentChangedListener = contentChangedListener;
    }

    public interface IContentChangedListener {
        void onImageStateChanged(boolean hasImg);
    }
}
