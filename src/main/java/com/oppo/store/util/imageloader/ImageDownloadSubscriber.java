/*
 * Saves an encoded image from the Fresco pipeline to a file and reports progress, success or
 * failure through three empty hooks that subclasses override. Once the final result arrives, a
 * path ending in gif gets the raw bytes. Any other path gets the image decoded, optionally
 * watermarked, and re-encoded in the chosen format. The pooled buffer, bitmap, streams and data
 * source are released after every attempt, whether it succeeds or fails.
 */
package com.oppo.store.util.imageloader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;

import androidx.annotation.WorkerThread;

import com.facebook.common.memory.PooledByteBuffer;
import com.facebook.common.memory.PooledByteBufferInputStream;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.oppo.store.ContextGetter;
import com.oppo.store.util.DisplayUtil;
import com.oppo.store.util.IOUtils;
import com.oppo.store.util.LogUtil;
import com.oppo.store.util.R;

import java.io.File;
import java.io.FileOutputStream;

public class ImageDownloadSubscriber extends BaseDataSubscriber<CloseableReference<PooledByteBuffer>> {
    private final File file;
    /**
     * Volatile because progress and the final result can arrive on different threads. Once set,
     * later progress updates are dropped.
     */
    private volatile boolean finished;
    private Bitmap.CompressFormat format = Bitmap.CompressFormat.PNG;
    private String watermarkText;

    public ImageDownloadSubscriber(String savePath) {
        file = new File(savePath);
    }

    public ImageDownloadSubscriber(String savePath, String watermarkText) {
        this(savePath);
        this.watermarkText = watermarkText;
    }

    /**
     * Does not take watermark text, so files saved through this constructor get no watermark.
     */
    public ImageDownloadSubscriber(String savePath, Bitmap.CompressFormat format) {
        this.file = new File(savePath);
        this.format = format;
    }

    @Override
    public void onProgressUpdate(DataSource<CloseableReference<PooledByteBuffer>> dataSource) {
        if (finished) {
            return;
        }
        int progress = (int) (dataSource.getProgress() * 100);
        onSaveProgress(progress);
    }

    @Override
    protected void onFailureImpl(DataSource<CloseableReference<PooledByteBuffer>> dataSource) {
        finished = true;
        // The pipeline's own failure cause is not passed on, only this fixed exception.
        onSaveError(new RuntimeException("onFailureImpl"));
    }

    @Override
    protected void onNewResultImpl(DataSource<CloseableReference<PooledByteBuffer>> dataSource) {
        // Results that are not yet final are ignored, and only the finished result is written.
        CloseableReference<PooledByteBuffer> result = dataSource.isFinished() ? dataSource.getResult() : null;
        if (result == null) {
            return;
        }
        PooledByteBufferInputStream byteBuffer = null;
        FileOutputStream outputStream = null;
        Bitmap bitmap = null;
        try {
            byteBuffer = new PooledByteBufferInputStream(result.get());
            String absolutePath = file.getAbsolutePath();
            outputStream = new FileOutputStream(file);
            // Only the lowercase and uppercase suffixes match, so a path ending in "Gif" goes
            // through the decode path.
            if (absolutePath.endsWith("gif") || absolutePath.endsWith("GIF")) {
                //保存结果是.gif 图片
                IOUtils.copyLarge(byteBuffer, outputStream);
                LogUtil.debug(getClass().getName(), "使用IOUtils.copy方式保存图片");
            } else {
                // Decoding and re-encoding a non-GIF image lets the watermark be drawn and the
                // output format be set by format.
                bitmap = BitmapFactory.decodeStream(byteBuffer);
                if(watermarkText != null) {
                    Bitmap watermarked = addWatermark(bitmap,
                            BitmapFactory.decodeResource(ContextGetter.getContext().getResources(), R.drawable.icon_watermark),
                            20, 20);
                    // The source is recycled after the watermarked copy is drawn. The copy is then
                    // the bitmap compressed and later recycled.
                    bitmap.recycle();
                    bitmap = watermarked;
                }

                // Quality 100 applies to lossy formats such as JPEG. PNG ignores it.
                bitmap.compress(format, 100, outputStream);
                LogUtil.debug(getClass().getName(), "使用bitmap.compress方式保存图片");
            }
            finished = true;
            file.exists();
            onSaveSuccess(file);
            return;
        } catch (Throwable e2) {
            LogUtil.debug(getClass().getName(), "保存图片失败");
            e2.printStackTrace();
            onSaveError(e2);
        } finally {
            // Runs on success and failure alike, and also when the success hook throws, in which
            // case onSaveError is called as well.
            if (bitmap != null) {
                bitmap.recycle();
            }
            IOUtils.closeInputQuietly(byteBuffer);
            CloseableReference.closeSafely(result);
            IOUtils.closeOutputQuietly(outputStream);
            if (dataSource != null) {
                dataSource.close();
            }
        }
    }

    @WorkerThread
    protected void onSaveSuccess(File file) {

    }

    @WorkerThread
    protected void onSaveError(Throwable throwable) {

    }

    @WorkerThread
    protected void onSaveProgress(int progress) {

    }

    private Bitmap addWatermark(Bitmap src, Bitmap watermark, int paddingRight, int paddingBottom) {
        if (src == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        //根据原图的宽度计算放大/缩小的倍数
        float scale = Math.min(src.getWidth() / 1080f, 1);
        // Scale is min(width/1080, 1): a 540 px wide image gives 0.5, and 1080 px or wider gives
        // 1, so the mark only ever shrinks.
        matrix.postScale(scale, scale);
        watermark = Bitmap.createBitmap(watermark, 0, 0, watermark.getWidth(), watermark.getHeight(), matrix, true);

        int x = (int) (DisplayUtil.dpToPx(ContextGetter.getContext(), paddingRight) * scale);
        // Places the mark at the bottom left. For example, with a 1000 px tall image, a 40 px
        // mark, scale 1 and 20 dp equal to 60 px, y is 1000 − 40 − 60 = 900.
        int y = (int) (src.getHeight() - watermark.getHeight() - DisplayUtil.dpToPx(ContextGetter.getContext(), paddingBottom) * scale);

        // RGB_565 has no alpha channel, so transparent areas of the source are flattened in the
        // output.
        Bitmap result = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(src, 0, 0, null);
        canvas.drawBitmap(watermark, x, y, null);
        Paint paint = new Paint();
        paint.setTextSize(DisplayUtil.dpToPx(ContextGetter.getContext(), 13.0F) * scale);
        paint.setColor(0x3f000000);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1);
        paint.setAntiAlias(true);
        Paint.FontMetricsInt metricsInt = paint.getFontMetricsInt();
        // Centres the text baseline on the mark (top is negative). With a 40 px mark, top −30 and
        // bottom 8, (40 − 8 + 30)/2 gives 31.
        int textStartY = (watermark.getHeight() - metricsInt.bottom - metricsInt.top) / 2;
        // The text is drawn twice at the same spot: first a faint translucent outline, then white
        // fill over it.
        canvas.drawText(watermarkText, x + watermark.getWidth() + 10 * scale, y + textStartY, paint);
        paint.setTextSize(paint.getTextSize());
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawText(watermarkText, x + watermark.getWidth() + 10 * scale, y + textStartY, paint);
        canvas.save();
        watermark.recycle();
        return result;
    }
}
