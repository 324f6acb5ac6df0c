/*
 * Shows a full-screen, swipeable gallery of the image URLs passed in the launching intent, opening
 * at a chosen index and closing on back, on drag-dismiss or when the list is empty. onCreate
 * inflates the views and reads the intent on an io thread, then on the main thread wires the share
 * button and builds the pager with ViewPagerAdapter; the adapter's current page view is what the
 * other actions work on. Sharing first saves the current image to the share file through
 * saveListener. If that save has not finished, a static weak handler is armed, and the listener
 * posts the chosen share id to it once saving succeeds, so the share is retried once.
 */
package com.oppo.store.photodrawee;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.oppo.store.app.BaseActivity;
import com.oppo.store.business.base.R;
import com.oppo.store.share.OnShareBtnClickListener;
import com.oppo.store.share.ShareModel;
import com.heytap.store.platform.share.bean.ShareBean;
import com.oppo.store.util.BitmapUtils;
import com.oppo.store.util.FileUtils;
import com.oppo.store.util.NullObjectUtil;
import com.oppo.store.util.PermissionUtil;
import com.oppo.store.util.ToastUtil;
import com.oppo.store.util.ViewUtil;
import com.oppo.store.util.WeakActivityHandler;
import com.oppo.store.util.connectivity.ConnectivityManagerProxy;
import com.oppo.store.util.navigationbar.SystemUiHelper;
import com.oppo.widget.photodrawee.LoadingDraweeview;
import com.oppo.widget.viewpager.ViewPager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;

public class ViewPagerActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = ViewPagerActivity.class.getSimpleName();
    /**
     * Intent extra keys read by initIntent: a string array list of image URLs, the start index, a
     * user name, and whether sharing is offered (defaults to true).
     */
    public static final String EXTRA_IMAGE_URL_STR = "extra_image_url_str";
    public static final String EXTRA_CURRENT_IMAGE_INDEX = "extra_current_image_index";
    public static final String EXTRA_USER_NAME = "extra_user_name";
    public static final String EXTRA_COULD_BE_SHARED = "extra_could_be_shared";

    private ViewPager viewPager;
    private TextView pageText;
    // left: back button
    private Button btnLeft;
    private ImageView rightImage;
    private ViewPagerAdapter adapter;
    private ShareModel shareModel;
    /**
     * Index of the page on screen; it comes from the intent, is updated by onPageSelected and
     * picks the URL that the big-image button loads.
     */
    private int currentIndex;
    private String userName;
    private ArrayList<String> imageUrls;
    /**
     * Size of imageUrls taken when the intent is read; it is the denominator of the "n/count" page
     * text and the bound for hideLeftButton.
     */
    private int imageCount;
    private boolean canBeShared = true;
    private Button shareButton;
    private SwipeViewPagerContianer swipeContainer;
    private Button bigImageButton;
    /**
     * Holds the Uri of the last finished share-image save and the share id waiting for that save,
     * with -1 meaning none is waiting.
     */
    private final CustomizeBitmapSaveListener saveListener = new CustomizeBitmapSaveListener();
    /**
     * Static, so it is shared with CustomizeBitmapSaveListener, which reads it from its static
     * context; shareImage creates it and releaseHandler drops it.
     */
    private static WeakActivityHandler<ViewPagerActivity> handler;



    public static void launch(Activity activity, int index, boolean couldBeShared) {

    }


    /**
     * Runs on an io thread from onCreate, before the main-thread observer sets up the pager from
     * the fields filled here.
     */
    private void initIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        canBeShared = intent.getBooleanExtra(EXTRA_COULD_BE_SHARED, true);
        userName = intent.getStringExtra(EXTRA_USER_NAME);
        if (intent.hasExtra(EXTRA_IMAGE_URL_STR)) {
            imageUrls = intent.getStringArrayListExtra(EXTRA_IMAGE_URL_STR);
        }
        currentIndex = intent.getIntExtra(EXTRA_CURRENT_IMAGE_INDEX, 0);
        imageCount = imageUrls == null ? 0 : imageUrls.size();
        // Out-of-range start indexes fall back to the first page: index 5 with 3 images becomes 0,
        // while index 2 stays 2.
        currentIndex = currentIndex < imageCount ? currentIndex : 0;
        if (imageCount == 0) {
            finish();
        }
    }

    private void initViews() {
        shareButton = (Button) findViewById(R.id.view_pager_share_btn);
        swipeContainer = (SwipeViewPagerContianer) findViewById(R.id.swipe_container);
        btnLeft = (Button) ViewUtil.findView(this, R.id.btn_left);
        rightImage = (ImageView) ViewUtil.findView(this, R.id.btn_right);
        bigImageButton = (Button) ViewUtil.findView(this, R.id.btn_bigimage);
        ViewUtil.setOnClickListener(this, bigImageButton, btnLeft, rightImage);

    }

    /**
     * Pairs the zoom-out exit with the half-size zoom-in that onCreate starts, for every way the
     * screen closes.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.activity_zoomout);
    }

    /**
     * Back finishes the screen. The right button stamps the user name only if the storage check
     * passes; otherwise the result arrives through onRequestPermissionsResult. With a network, the
     * big-image button hides itself and loads the current URL into the current page.
     */
    @Override
    public void onClick(View v) {
        final int viewId = v.getId();
        if (R.id.btn_left == viewId) {
            finish();
        } else if (R.id.btn_right == viewId) {
            // check permission
            if (PermissionUtil.checkStoragePermission(this)) {
                applyUserNameToCurrent();
            }
        }else if (R.id.btn_bigimage==viewId){
            if (ConnectivityManagerProxy.isNetworkAvailable(this)){
                final LoadingDraweeview currentDraweeview = adapter.getCurrentDraweeview();
                bigImageButton.setVisibility(View.GONE);
                currentDraweeview.setImagePath(imageUrls.get(currentIndex));
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        shareModel = new ShareModel(this);
        SystemUiHelper.setStatusBarColor(this, R.color.black_color);
        // Turns off the default enter transition so that only the scale animation below plays.
        overridePendingTransition(0, 0);
        setContentView(R.layout.activity_view_pager);
        SystemUiHelper.setImmersive(this);
        // Scales the content view from 0.5 to 1 on both axes over 100 ms; any failure just skips
        // the animation.
        try {
            // zoom the content in from half size
            ViewGroup decor = (ViewGroup) getWindow().getDecorView();
            FrameLayout parent = (FrameLayout) decor.findViewById(android.R.id.content);
            View view = parent.getChildAt(0);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(ObjectAnimator.ofFloat(view, "scaleX", 0.5f, 1f),
                    ObjectAnimator.ofFloat(view, "scaleY", 0.5f, 1f));
            animatorSet.setDuration(100).start();
        } catch (Exception ignore) {
        }
        // Views must be found before the observer below runs, because onNext uses shareButton,
        // viewPager and pageText.
        initViews();
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        pageText = (TextView) findViewById(R.id.tv_page);
        // The emitted value only signals that initIntent has finished; the observer on the main
        // thread then shows or hides sharing and builds the pager.
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> e) throws Exception {
                initIntent();
                e.onNext(e);
                e.onComplete();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object o) {
                        if (canBeShared) {
                            shareButton.setOnClickListener(createShareClickListener());
                        } else {
                            shareButton.setVisibility(View.GONE);
                        }
                        setupPager();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * A new save of the current page's Uri starts only when the saved Uri is missing or differs;
     * clearing it first makes shareImage treat the image as unsaved until onSaveSuccess fills it.
     * Each choice in the share dialog goes to shareImage as a first attempt.
     */
    private View.OnClickListener createShareClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // save the current image again unless it is the one already saved
                if (saveListener.getUri2() == null || !saveListener.getUri2().equals(adapter.getCurrentDraweeview().getUri())) {
                    saveListener.setUri(null);
                    BitmapUtils.saveBitmap(adapter.getCurrentDraweeview().getUri(), FileUtils.getShareImageFile().getAbsolutePath(), saveListener);
                }
                shareModel.showShareDialog("")
                        .setOnShareBtnClickListener(new OnShareBtnClickListener() {
                            @Override
                            public boolean onShareClick(int id) {
                                shareImage(id, true);
                                return true;
                            }
                        });
            }
        };
    }

    /**
     * Requires a valid index and a primary page already reported by the adapter, so it does
     * nothing before the pager has settled.
     */
    private void applyUserNameToCurrent() {
        if (currentIndex >= 0 && currentIndex < imageUrls.size() && adapter != null && adapter.getCurrentDraweeview() != null) {

            adapter.getCurrentDraweeview().setUserName(userName);
        }
    }

    /**
     * Besides releasing the share model and the list, it resets the pending share id so that a
     * save finishing later posts nothing.
     */
    @Override
    protected void onDestroy() {
        if(shareModel != null) {
            shareModel.release();
        }

        if(shareModel.getShareDialog() != null) {
            shareModel.getShareDialog().dismiss();
        }

        super.onDestroy();
        if (imageUrls != null) {
            imageUrls.clear();
            imageUrls = null;
        }
        releaseHandler();
        saveListener.setSuccessMessage(-1);
    }

    /**
     * Drops the static handler so that onSaveSuccess finds it null and sends nothing.
     */
    private void releaseHandler() {
        if (handler != null) {
            handler.removeCallbacks(null);
            handler.clear();
            handler = null;
        }
    }

    /**
     * Example: the user picks share id 3 while saving is still running. A toast shows, a handler
     * is armed and 3 is stored; onSaveSuccess then sends what=3, and the handler calls
     * shareImage(3, false), which now sees the Uri and shares the file. If the retry still finds
     * no Uri, the id is reset to -1 and no further retry happens.
     */
    @SuppressLint("HandlerLeak")
    private void shareImage(int id, final boolean firstAttemp) {

        releaseHandler();
        if (saveListener.getUri2() == null) {
            // image not saved yet: retry once the save listener posts the share id
            if(firstAttemp) {
                ToastUtil.showToast(this, R.string.upload_please_wait);
                handler = new WeakActivityHandler<ViewPagerActivity>(this) {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        if (getReference() != null) {
                            getReference().shareImage(msg.what, false);
                            clear();
                        }
                    }
                };
                saveListener.setSuccessMessage(id);
            }else{
                saveListener.setSuccessMessage(-1);
            }

        } else {
            final ShareBean shareBean = new ShareBean();
            shareBean.setImageUrl(FileUtils.getShareImageFile().getAbsolutePath());
            shareModel.share(id, shareBean);
            saveListener.setSuccessMessage(-1);
        }
    }

    /**
     * Runs on the main thread after initIntent. With index 0 of 4 images the text reads "1/4", and
     * each page change updates the index and the text.
     */
    private void setupPager() {
        adapter = new ViewPagerAdapter(imageUrls, this);
        viewPager.setAdapter(adapter);
        swipeContainer.setViewPager(viewPager);
        viewPager.setCurrentItem(currentIndex);
        pageText.setText((currentIndex + 1) + "/" + imageCount);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentIndex = position;
                pageText.setText((position + 1) + "/" + imageCount);
                hideLeftButton();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Drag progress drives fading. Below 0.7 the front view is hidden fully and above it takes
        // the progress as alpha. The root background alpha is 255 times progress, so 0.5 gives
        // 127. Negative progress changes nothing.
        swipeContainer.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismissStart() {
                finish();
            }

            @Override
            public void onDragProgress(float progress) {
                if (progress >= 0f) {
                    if (progress < 0.7) {
                        obtainView(R.id.view_front).setAlpha(0);
                    } else {
                        obtainView(R.id.view_front).setAlpha(progress);
                    }
                    obtainView(R.id.view_root).getBackground().mutate().setAlpha((int) (255 * progress));
                }
            }

            @Override
            public void onDismiss() {
                finish();
            }
        });
        hideLeftButton();
    }

    /**
     * The back button is hidden whenever the index points at a real page, so it stays visible only
     * when there is no valid page.
     */
    private void hideLeftButton() {
        if (currentIndex >= 0 && currentIndex < imageCount) {
            ViewUtil.setVisibility(btnLeft, View.GONE);
        }
    }


    /**
     * For request code 12, the first granted permission stamps the user name; if none were
     * granted, a toast explains the missing storage permission.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (12 == requestCode && !NullObjectUtil.isEmptyArray(permissions)
                && !NullObjectUtil.isEmptyIntArray(grantResults)) {
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    applyUserNameToCurrent();
                    return;
                }
            }
            // toast hint
            ToastUtil.showTextToast(this, getString(R.string.no_read_storage_permission));
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Static nested listener, so it reaches the outer static handler, not an activity instance.
     */
    private static class CustomizeBitmapSaveListener implements
            BitmapUtils.BitmapSaveSuccessListener {

        private int successMessage = -1;
        private Uri uri = null;

        public CustomizeBitmapSaveListener() {
        }

        /**
         * Always records the saved Uri, but posts the pending share id only when one is set and
         * the handler's activity is still alive.
         */
        @Override
        public void onSaveSuccess(File file, Uri uri) {
            this.uri = uri;
            if (successMessage > -1) {
                if (handler != null && handler.getReference() != null) {
                    handler.sendEmptyMessage(successMessage);
                }
            }
        }

        /**
         * Null means that no save has finished for the image now being shared.
         */
        public Uri getUri2() {
            return uri;
        }

        public int getSuccessMessage() {
            return successMessage;
        }

        public void setUri(Uri uri) {
            this.uri = uri;
        }

        public void setSuccessMessage(int successMessage) {
            this.successMessage = successMessage;
        }
    }
}
