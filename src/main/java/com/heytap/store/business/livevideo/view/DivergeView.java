/*
 * Animates floating like icons: enqueue adds items to a synchronized pending list and starts a
 * worker thread running run(). Each pass launches at most one pending item per SPAWN_INTERVAL_MS
 * as a DivergeInfo, reusing recycled ones, moves every active trajectory along a curve through a
 * random control point, and calls postInvalidate. onDraw copies the active list under the view's
 * lock and draws each item's provider bitmap, fading with height. framePending, set by the worker
 * and cleared by onDraw, keeps one frame outstanding; the worker calls release() once the view is
 * hidden or detached.
 */
package com.heytap.store.business.livevideo.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.res.ResourcesCompat;

import com.heytap.store.business.livevideo.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * 点赞效果的发散控件,可通过setBitmapList,setDivergeViewProvider来自定义表情图和绘制
 */
public class DivergeView extends View implements Runnable {
    /**
     * 最大的放大倍数
     */
    public static final float MAX_SCALE = 1.7f;
    /**
     * 基准的放大倍数
     */
    public static final float BASE_SCALE = 1.05f;

    /**
     * 贝塞尔曲线参数每帧的增量
     */
    public static final float CURVE_STEP = 1 / 100f;
    /**
     * 默认起点距底部的距离
     */
    public static final int BOTTOM_OFFSET = 100;

    /**
     * 两次发射之间的最小间隔
     */
    protected static final long SPAWN_INTERVAL_MS = 200;

    protected final Random random = new Random();
    /**
     * 正在绘制的轨迹
     */
    protected ArrayList<DivergeInfo> activeInfos;
    /**
     * 各轨迹的透明度
     */
    private ArrayList<Float> activeAlphas = new ArrayList<>();
    /**
     * 绘制的图片资源
     */
    private List<Bitmap> bitmapList = new ArrayList<>();
    /**
     * 等待绘制的条目
     */
    protected List<Object> pendingItems;
    /**
     * 回收的轨迹,用于重用,这样不用每次都新建对象
     */
    protected ArrayList<DivergeInfo> recycledInfos = new ArrayList<DivergeInfo>();
    /**
     * 上次发射的时间
     */
    private long lastSpawnTime = 0;
    /**
     * 是否可见
     */
    private boolean visible = true;
    /**
     * 绘制的工作线程
     */
    private Thread thread;
    /**
     * 起点
     */
    protected PointF startPoint;
    /**
     * 终点.如果没有,会在控件宽度上随机生成一个坐标
     */
    protected PointF endPoint;
    /**
     * 画笔
     */
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 绘制的控制类
     */
    private DivergeViewProvider provider;
    /**
     * 是否有一帧正在等待绘制
     */
    private boolean framePending = false;

    public DivergeView(Context context) {
        this(context, null);
    }

    public DivergeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DivergeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Only VISIBLE counts; INVISIBLE or GONE ends the worker loop in run(), which then
        // releases all queues.
        visible = visibility == View.VISIBLE;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaching ends the worker loop, and since visible is set true only by
        // onWindowVisibilityChanged, later workers exit at once until that happens.
        visible = false;
    }

    /**
     * 随机生成一个控制点
     *
     * @param xDivide 随机范围的除数
     * @param yDivide 偏移量的除数
     * @return PointF
     */
    private PointF randomPoint(int xDivide, int yDivide) {
        PointF ret = new PointF();
        // x is random in [0, (width - paddingRight + paddingLeft) / xDivide) plus width / yDivide;
        // e.g. width 900, no padding, (2, 3) gives nextInt(450) + 300, so 300 to 749. Math.max
        // keeps the bound at least 1, since nextInt(0) throws IllegalArgumentException before
        // measurement.
        ret.x = random.nextInt(Math.max((this.getMeasuredWidth() - getPaddingRight() + getPaddingLeft()) / xDivide, 1)) + this.getMeasuredWidth() / yDivide;
        // y uses the same divisors on height, so a height of 1600 gives 533 to 1332.
        ret.y = random.nextInt(Math.max((this.getMeasuredHeight() - getPaddingBottom() + getPaddingTop()) / xDivide, 1)) + this.getMeasuredHeight() / yDivide;
        return ret;
    }

    protected DivergeInfo createInfo(Object item) {
        // Without a set end point each trajectory ends at a random x across the width at y = 0,
        // the top edge; Math.max again avoids nextInt(0).
        PointF end = endPoint != null ? endPoint : new PointF(random
                .nextInt(Math.max(this.getMeasuredWidth(), 1)), 0);
        // The start point is computed once from the measured size and then kept, e.g. 900 x 1600
        // gives (450, 1500); release() nulls it so the next item recomputes it.
        if (startPoint == null) {
            startPoint = new PointF(this.getMeasuredWidth() / 2, this.getMeasuredHeight() - BOTTOM_OFFSET);
        }
        return new DivergeInfo(startPoint.x, startPoint.y, randomPoint(2, 3),
                end, item);
    }

    public void loadBitmaps(List<Bitmap> bitmapList) {

        // Appends five fixed drawables to the list passed in, not to the bitmapList field; each
        // must be a BitmapDrawable or the cast throws ClassCastException.
        Bitmap temp_1 = ((BitmapDrawable) ResourcesCompat.getDrawable(getResources(), R.drawable.pf_livevideo_lr_praise_sm2, null)).getBitmap();
        bitmapList.add(temp_1);
        Bitmap temp_2 = ((BitmapDrawable) ResourcesCompat.getDrawable(getResources(), R.drawable.pf_livevideo_lr_praise_sm3, null)).getBitmap();
        bitmapList.add(temp_2);
        Bitmap temp_3 = ((BitmapDrawable) ResourcesCompat.getDrawable(getResources(), R.drawable.pf_livevideo_lr_praise_sm4, null)).getBitmap();
        bitmapList.add(temp_3);
        Bitmap temp_4 = ((BitmapDrawable) ResourcesCompat.getDrawable(getResources(), R.drawable.pf_livevideo_lr_praise_sm5, null)).getBitmap();
        bitmapList.add(temp_4);
        Bitmap temp_5 = ((BitmapDrawable) ResourcesCompat.getDrawable(getResources(), R.drawable.pf_livevideo_lr_praise_sm6, null)).getBitmap();
        bitmapList.add(temp_5);
    }

    public boolean isVisible() {
        return visible;
    }

    /**
     * Runs on the worker thread when run() exits. enqueue recreates the active, pending and
     * recycled lists.
     */
    public void release() {
        clearQueues();
        // Nulling the points drops any set through setStartPoint or setEndPoint, so createInfo
        // falls back to its defaults.
        endPoint = null;
        startPoint = null;
        activeInfos = null;
        activeAlphas.clear();
        pendingItems = null;
        recycledInfos = null;
    }

    /**
     * for view customization
     **/
    @SuppressWarnings("rawtypes")
    public List getBitmapList() {
        return bitmapList;
    }

    /**
     * for view customization
     **/
    public PointF getStartPoint() {
        return startPoint;
    }

    /**
     * trying to add item to the queue for processing
     *
     * @param item 待绘制的条目
     */
    public void enqueue(Object item) {
        if (activeInfos == null) {
            activeInfos = new ArrayList<DivergeInfo>(30);
        }
        if (pendingItems == null) {
            // Synchronized because enqueue and the worker thread's launchNext both add and remove
            // entries.
            pendingItems = Collections.synchronizedList(new ArrayList<>(30));
        }
        if (recycledInfos == null) {
            recycledInfos = new ArrayList<DivergeInfo>();
        }
        pendingItems.add(item);
        // A new worker is started whenever no worker is running.
        if (thread == null || !thread.isAlive()) {
            // If visible is already false, run() skips its loop and calls release(), which
            // discards the item just added.
            thread = new Thread(this);
            thread.start();
        }
    }

    /**
     * Empties the lists without nulling them; the null checks cover the state left by release().
     */
    public void clearQueues() {
        if (activeInfos != null) {
            activeInfos.clear();
        }
        if (activeAlphas != null) {
            activeAlphas.clear();
        }
        if (pendingItems != null) {
            pendingItems.clear();
        }
        if (recycledInfos != null) {
            recycledInfos.clear();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Exceptions are caught so they never leave onDraw, and framePending is still cleared
        // below.
        try {
            if (visible && provider != null) {
                ArrayList<DivergeInfo> infos = activeInfos;
                if (infos != null) {
                    ArrayList<DivergeInfo> snapshot;
                    // Copying under the view's lock, which advanceInfos and launchNext also hold,
                    // lets the loop draw while the worker mutates activeInfos without a
                    // ConcurrentModificationException.
                    synchronized (this) {
                        snapshot = new ArrayList<>(infos);
                    }
                    for (DivergeInfo info2 : snapshot) {
                        // Alpha scales with height, 255 at the start point and 0 at y = 0; e.g. a
                        // start y of 1500 and y 750 give 127.
                        int alpha = (int) (info2.y * 255 / startPoint.y);
                        paint.setAlpha(alpha);
                        Bitmap bitmap = null;
                        try {
                            bitmap = provider.getBitmap2(bitmapList, info2.item);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (bitmap != null) {
                            canvas.drawBitmap(bitmap, info2.x, info2.y, paint);
                        }
                    }
                }
            }

        } catch (Exception ignored) {

        }
        // Clearing the flag lets run() compute the next frame, so the worker advances at most one
        // step per draw.
        framePending = false;
    }

    /**
     * Moves each active trajectory one CURVE_STEP along a quadratic Bezier-style blend of the
     * current startPoint, its control point and its end point, weighted by one minus the old
     * progress and by the new progress.
     */
    private synchronized void advanceInfos() {
        for (int i = 0; i < activeInfos.size(); i++) {
            DivergeInfo info = activeInfos.get(i);
            float percentage = 1 - info.progress;
            info.progress = info.progress + CURVE_STEP;
            info.x = percentage * percentage * startPoint.x + 2 * percentage * info.progress * info.controlPoint.x + info.progress * info.progress * info.endPoint.x;
            info.y = percentage * percentage * startPoint.y + 2 * percentage * info.progress * info.controlPoint.y + info.progress * info.progress * info.endPoint.y;
            // Once y reaches the end point's height the info moves to recycledInfos; activeAlphas
            // is removed at the same index to stay parallel, and i-- keeps the next element from
            // being skipped.
            if (info.y <= info.endPoint.y) {
                activeInfos.remove(i);
                activeAlphas.remove(i);
                recycledInfos.add(info);
                i--;
            }
        }
    }

    /**
     * Launches at most one item per call and only if over SPAWN_INTERVAL_MS (200 ms) have passed
     * since the last launch, so a burst of enqueues leaves at about five per second.
     */
    private synchronized void launchNext() {
        long now = System.currentTimeMillis();
        if (pendingItems.size() > 0 && now - lastSpawnTime > DivergeView.SPAWN_INTERVAL_MS) {
            lastSpawnTime = System.currentTimeMillis();
            DivergeInfo info = null;
            if (recycledInfos.size() > 0) {
                // A reused info keeps its original control and end points, so it repeats an
                // earlier path with a new item.
                info = recycledInfos.get(0);
                recycledInfos.remove(0);
            }
            if (info == null) {
                info = createInfo(pendingItems.get(0)); // create if recycle queue is empty
            }
            // reset() returns progress to 0 and the position to the info's own origin; a fresh
            // info is already there.
            info.reset();
            info.item = pendingItems.get(0); // replace, in case of recycled
            activeInfos.add(info);
            activeAlphas.add(1.0f);
            pendingItems.remove(0);
        }
    }

    @Override
    public void run() {
        // The loop lasts while the window is visible; a null provider, pending list or active list
        // makes it poll every 50 ms.
        while (visible) {
            if (provider == null) {
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                continue;
            }
            if (pendingItems == null) {
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                continue;
            }
            // While a posted frame is undrawn the loop spins again at once without sleeping, until
            // onDraw clears the flag.
            if (framePending) {
                continue;
            }
            if (activeInfos == null) {
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                continue;
            }
            launchNext();
            // With nothing active the worker polls every 50 ms instead of posting empty frames.
            if (activeInfos.size() == 0) {
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                continue;
            }
            advanceInfos();
            framePending = true;

            // postInvalidate may be called from this non-UI thread and schedules onDraw on the UI
            // thread.
            postInvalidate();
            try {
                Thread.sleep(16); // 60 fps
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

        }
        release();
    }

    public void setBitmapList(List<Bitmap> bitmapList) {
        this.bitmapList = bitmapList;
    }

    public void setDivergeViewProvider(DivergeViewProvider provider) {
        this.provider = provider;
    }

    public void setEndPoint(PointF endPoint) {
        this.endPoint = endPoint;
    }

    /**
     * This point is also the base for alpha in onDraw and for every trajectory's curve in
     * advanceInfos.
     */
    public void setStartPoint(PointF startPoint) {
        this.startPoint = startPoint;
    }

    /**
     * 绘制器
     */
    public interface DivergeViewProvider {
        /**
         * 用来获取bitmap
         *
         * @param bitmapList 需要绘制的集合
         * @param item       需要绘制的条目
         * @return Bitmap
         */
        Bitmap getBitmap2(List<Bitmap> bitmapList, Object item);
    }

    /**
     * 默认绘制器
     */
    public static class Provider implements DivergeViewProvider {
        /**
         * 按条目中的下标获取 bitmap 用于后续的绘制
         */
        @Override
        public Bitmap getBitmap2(List<Bitmap> bitmapList, Object item) {
            // item must be an Integer index into bitmapList: an out-of-range index yields null so
            // nothing is drawn, and a non-Integer or null item throws here and is caught in
            // onDraw.
            Bitmap temp;
            try {
                if (bitmapList != null)
                    temp = bitmapList.get((Integer) item);
                else
                    temp = null;
            } catch (IndexOutOfBoundsException e) {
                temp = null;
            }
            return temp;
        }

    }

    /**
     * 绘制轨迹
     */
    public class DivergeInfo {
        public float progress;
        public float x;
        public float y;
        /**
         * originX and originY keep the start position captured at construction so reset() can
         * return there.
         */
        public float originX;
        public float originY;
        public Object item;
        public PointF controlPoint;
        public PointF endPoint;

        public DivergeInfo(float x, float y, PointF control, PointF end, Object item) {
            progress = 0;
            endPoint = end;
            originX = this.x = x;
            originY = this.y = y;
            controlPoint = control;
            this.item = item;
        }

        /**
         * 重置,用于回收池,在回收后,需要重置当前的数据
         */
        public void reset() {
            progress = 0;
            x = originX;
            y = originY;
        }
    }
}
