/*
 * Shows a product detail page: it reads product identifiers from the launch extras, shows a
 * preview fragment, and asks a ProductMainPresenter for the product, whose replies come back
 * through the view callbacks in this class. onProductLoaded is the central path: on a successful
 * response it swaps in the detail fragment, configures it, and feeds it an ordered list of typed
 * sections; otherwise it shows the empty fragment with the error text. A static cache keyed on the
 * joined identifiers lets a repeat visit render at once, and the later network reply is dropped
 * when it equals the entity already shown. One bottom-sheet field is shared by the
 * variant-selection sheet and the post-add-to-cart recommendation sheet, which borrows it and
 * restores it on dismiss. Flags set by refresh and reset callbacks are consumed later in
 * onProductLoaded and onResume, and the shared statistics singletons are re-set on each resume.
 */
package com.oppo.store.product.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.heytap.nearx.uikit.utils.NearDarkModeUtil;
import com.heytap.nearx.uikit.widget.panel.NearBottomSheetDialog;
import com.heytap.store.base.core.util.RxBus;
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter;
import com.heytap.store.product.service.IProductService;
import com.luojilab.router.facade.annotation.RouteNode;
import com.oppo.store.Constants;
import com.oppo.store.app.BaseActivity;
import com.oppo.store.bean.AddBuyRecommendSpuItem;
import com.oppo.store.bean.ProductDetailDataBean;
import com.oppo.store.bean.ProductEntity;
import com.oppo.store.entity.AccurateGoodsComments;
import com.oppo.store.entity.CommentStatDTO;
import com.oppo.store.entity.ProductDetailNavResponse;
import com.oppo.store.listener.IProductMainContact;
import com.oppo.store.presenter.ProductMainPresenter;
import com.oppo.store.product.R;
import com.oppo.store.product.listener.IProductRefreshRequestListener;
import com.oppo.store.product.mvp.model.bean.CommentsBean;
import com.oppo.store.product.mvp.model.bean.GoodsAdBean;
import com.oppo.store.product.mvp.model.bean.GoodsDetailBean;
import com.oppo.store.product.mvp.model.bean.GoodsParamBean;
import com.oppo.store.product.ui.view.AddBuyRecommendView;
import com.oppo.store.protobuf.Products;
import com.oppo.store.protobuf.WechatCodeForm;
import com.heytap.store.product.common.data.pb.AdditionGoodsInfo;
import com.oppo.store.protobuf.productdetail.ButtonForm;
import com.oppo.store.protobuf.productdetail.GoodsCouponsForm;
import com.oppo.store.protobuf.productdetail.GoodsDetailForm;
import com.oppo.store.protobuf.productdetail.HeytapInfo;
import com.oppo.store.protobuf.productdetail.InsuranceInfo;
import com.oppo.store.protobuf.productdetail.MarketingActivityForm;
import com.oppo.store.protobuf.productdetail.PriceTagForm;
import com.oppo.store.protobuf.productdetail.PromotionsForm;
import com.oppo.store.protobuf.productdetail.ReferFrom;
import com.oppo.store.protobuf.ResourceForm;
import com.oppo.store.protobuf.productdetail.SellParamForm;
import com.oppo.store.protobuf.productdetail.ShareInfoFrom;
import com.oppo.store.protobuf.productdetail.SkuLive;
import com.oppo.store.protobuf.productdetail.VipServiceForm;
import com.oppo.store.util.DataParserUtil;
import com.oppo.store.util.DisplayUtil;
import com.oppo.store.util.FragmentUtils;
import com.oppo.store.util.LogUtil;
import com.oppo.store.util.NullObjectUtil;
import com.oppo.store.util.SimpleLRUCache;
import com.oppo.store.util.ToastUtil;
import com.oppo.store.util.exposure.ProductStatisticsUtils;
import com.oppo.store.util.navigationbar.SystemUiHelper;
import com.oppo.store.util.statistics.IStatisticsInfo;
import com.oppo.store.util.statistics.NewStatisticsUtil;
import com.oppo.store.util.statistics.StatisticsUtil;
import com.oppo.store.util.statistics.bean.SensorsBean;
import com.oppo.store.web.listener.IChangeWebCallbackListener;
import com.oppo.store.widget.SelectProductContentView;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Reached through the router under this path, and acts as the presenter's view, the fragments'
 * refresh listener, the statistics page-name source and the web-dialog callback target.
 */
@RouteNode(path = "/product_detail_page")
public class ProductDetailActivity extends BaseActivity
        implements IProductMainContact.View, IProductRefreshRequestListener, IStatisticsInfo, IChangeWebCallbackListener {
    /**
     * Starts as the launch goods id, but onProductLoaded overwrites it with the response's sku id,
     * so later detail requests and the leave report use the server's id.
     */
    public String goodsId = "";
    private static final String TAG = "ProductDetailActivity";
    private String spuId = "";
    private String skuId = "";
    private String pageSource = "";
    private String sourceTag = "";
    public String activityId = "";
    /**
     * Kept from the last showSelectProductDialog call; the selection view built in that method
     * receives the same value.
     */
    public int wakeType = 0;
    /**
     * Set by onRefresh and cleared by refreshIfPending, which runs only inside a successful
     * onProductLoaded; it stays set until an entity that differs from the current one arrives.
     */
    private boolean pendingRefresh;
    /**
     * Holds the subscription from subscribeProductData so that only the most recent product-data
     * request stays subscribed.
     */
    private Disposable disposable;
    /**
     * Set by onRequestReset; the next onResume requests the product detail again and clears it.
     */
    private boolean vipRefreshPending = false;
    /**
     * Fragment most recently installed by replaceFragment; onFailure and onKeyDown branch on it.
     */
    private Fragment currentFragment;

    private ProductEmptyFragment emptyFragment;
    private ProductDetailFragment detailFragment;
    private ProductPreviewFragment previewFragment;

    private ImageView backButton;

    private ProductEntity productEntity;
    private ProductMainPresenter presenter;

    private NearBottomSheetDialog bottomSheetDialog;
    private SelectProductContentView selectContentView;
    private GoodsDetailForm goodsDetailForm;
    /**
     * Live-stream tag captured when the page is created, so onResume can put it back into
     * StatisticsUtil if another page changed it in the meantime.
     */
    private String cacheLiveUt = "";
    /**
     * Key under which a loaded entity is cached; it stays empty when no goods id was supplied.
     */
    private String productCacheKey = "";

    /**
     * Static, so it outlives this activity and is shared by every instance. Keys are the four ids
     * joined with no separator: goodsId "100", spuId "", skuId "7", activityId "" give "1007".
     */
    private static SimpleLRUCache<String, ProductEntity> productCache = new SimpleLRUCache<>(32);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViewById and before the fragment transaction that
        // targets product_detail_layout.
        setContentView(R.layout.product_main_activity);

        SystemUiHelper.setupStatusBar(this);
        // May be null; every id field then keeps its "" default and initIntent goes to the empty
        // fragment.
        Bundle bundle = getIntent().getExtras();
        cacheLiveUt = StatisticsUtil.liveUt;
        LogUtil.logDebugTagged(TAG, "onCreate 当前商品的直播标识 cacheLiveUt : " + cacheLiveUt);
        try {
            if (bundle != null) {
                goodsId = bundle.getString(Constants.KEY_GOODS_ID, "");
                activityId = bundle.getString(Constants.KEY_ACTIVITY_ID, "");
                spuId =  bundle.getString(Constants.KEY_SPU_ID, "");
                skuId = bundle.getString(Constants.KEY_SKU_ID, "");
                this.pageSource = bundle.getString(Constants.KEY_PAGE_SOURCE, "");
                this.sourceTag = bundle.getString(Constants.KEY_SOURCE_TAG, "");
                ProductStatisticsUtils.getInstance().setSourceTag(sourceTag);

                // The statistics helper is a shared instance, so the activity-page flag is set
                // here from whether an activity id came in, and set again in onResume.
                ProductStatisticsUtils.getInstance().setActivityPage(!TextUtils.isEmpty(activityId));
            }
        } catch (Exception e) {

        }

        // mSystemBarTintManager is inherited from BaseActivity; it is created here only if the
        // base class has not already made one.
        if (mSystemBarTintManager == null) {
            mSystemBarTintManager = new SystemBarTintManager(this);
        }

        backButton = findViewById(R.id.iv_back);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) backButton.getLayoutParams();
        // Insets the back button 18dp from the left and 10dp below the status bar, so it is not
        // drawn under a translucent status bar.
        layoutParams.setMargins(DisplayUtil.dpToPx(18), DisplayUtil.getStatusBarHeight(this) + DisplayUtil.dpToPx(10), 0, 0);
        // Must run before initIntent, which calls replaceFragment, and replaceFragment
        // dereferences previewFragment.
        initFragments(bundle);
        initIntent();

        // The enter event carries zero timings; the matching leave event in onDestroy carries the
        // load and stay times.
        NewStatisticsUtil.getInstance().reportPage("300", "商品详情页", goodsId, "", "enter", 0L, 0L);
    }

    /**
     * Each fragment is created once per activity; only the detail fragment receives the launch
     * extras.
     */
    private void initFragments(Bundle bundle) {
        detailFragment = ProductDetailFragment.createInstance(bundle);
        previewFragment = ProductPreviewFragment.newInstance();
        emptyFragment = ProductEmptyFragment.newInstance();
    }

    /**
     * Attaches the presenter before any request is issued and shows the preview first, so
     * something is on screen while loading. A cached entity is rendered immediately, yet both
     * network requests are still sent; when the fresh reply equals the cached entity,
     * onProductLoaded returns early.
     */
    private void initIntent() {
        presenter = new ProductMainPresenter();
        presenter.attachMvpView(this);
        replaceFragment(previewFragment);
        if (!TextUtils.isEmpty(goodsId)) {
            String cacheKey = goodsId + spuId + skuId + activityId;
            productCacheKey = cacheKey;
            ProductEntity cachedProduct = productCache.get(cacheKey);
            if (cachedProduct != null) {
                onProductLoaded(cachedProduct);
            }
            presenter.requestProductDetail(goodsId, spuId, skuId, activityId);
            presenter.requestGoodsInfo(goodsId);
        } else {
            replaceFragment(emptyFragment);
        }
    }

    /**
     * Clears the flag after resubmitting, so one onRefresh causes at most one resubmission.
     */
    private void refreshIfPending() {
        if (pendingRefresh) {
            submitProductEntity();
            pendingRefresh = false;
        }
    }

    /**
     * Records the fragment for onFailure and onKeyDown, and releases the preview whenever any
     * other fragment takes its place. The status bar is restyled only for the empty fragment: the
     * dark-mode bar when NearDarkModeUtil.b returns true, the light one otherwise.
     */
    private void replaceFragment(Fragment fragment) {
        currentFragment = fragment;
        if (fragment != previewFragment) {
            previewFragment.release();
        }
        if (fragment == emptyFragment) {
            if (NearDarkModeUtil.b(this)) {
                SystemUiHelper.setDarkModeStatusBar(this);
            } else {
                SystemUiHelper.setLightModeStatusBar(this);
            }
        }
        FragmentUtils.replaceFragment(this, R.id.product_detail_layout, fragment, false);
    }

    /**
     * Does nothing until onProductLoaded has stored an entity.
     */
    public void submitProductEntity() {
        if (productEntity != null) {
            presenter.requestWithProduct(productEntity);
        }
    }

    /**
     * Needs a loaded form and a live presenter. A missing referer sends an empty refer id, and a
     * missing sku id sends an empty sku string.
     */
    public void loadGoodsSkuReferrer() {
        if (goodsDetailForm != null && presenter != null) {
            String referId = goodsDetailForm.referer != null ? goodsDetailForm.referer.referId : "";
            presenter.requestSkuReferrer(goodsDetailForm.goodsSkuId != null ? goodsDetailForm.goodsSkuId.toString() : "", referId);
        }
    }

    /**
     * Returns null until showSelectProductDialog has built the selection view, so callers must
     * handle null; the price-JSON getter below returns "" in the same case.
     */
    public List<InsuranceInfo> getSelectedInsurances() {
        if (selectContentView != null) {
            return selectContentView.getSelectedIns();
        }

        return null;
    }

    public String getSelectedInsurancePriceJson() {
        if (selectContentView != null) {
            return selectContentView.getSelectedInsPriceJson();
        }
        return "";
    }

    /**
     * Disposes the previous subscription first, so a reply to an older spu/sku pair cannot still
     * be delivered through it.
     */
    public void subscribeProductData(String spuId, String skuId) {
        if (disposable != null) {
            disposable.dispose();
        }
        disposable = presenter.requestProductData(spuId, skuId);
    }

    //弹出加购后的推荐商品
    public void showAddBuyRecommendDialog(String cartId, List<AddBuyRecommendSpuItem> list) {
        NearBottomSheetDialog dialog = bottomSheetDialog != null && bottomSheetDialog.isShowing() ? bottomSheetDialog : createBottomSheetDialog();

        final AddBuyRecommendView view = (AddBuyRecommendView) LayoutInflater.from(this)
                .inflate(R.layout.product_dialog_add_buy_recomend_view, (ViewGroup) getWindow().getDecorView(), false);
        view.setCartId(cartId);
        view.setData(list);

        View contentView = dialog.getContentView();
        // The original content and its parent are kept so the dismiss listener can detach that
        // view and reinstall it.
        final ViewGroup contentViewParent = contentView != null ? (ViewGroup) contentView.getParent() : null;
        dialog.setContentView(view);

        NearBottomSheetDialog finalDialog = dialog;
        // Both buttons tag the view before dismissing, so the dismiss listener can tell a button
        // close from any other close.
        View.OnClickListener listener = v -> {
            view.setTag(R.id.product_detail_bottom_sheet_dismiss_by_click_button, true);
            finalDialog.dismiss();
        };
        view.setContinueShoppingBtnClickListener(listener);
        view.setJumpToCartBtnClickListener(listener);

        dialog.setOnDismissListener(dialogInterface -> {
            Boolean result = (Boolean) view.getTag(R.id.product_detail_bottom_sheet_dismiss_by_click_button);
            // An absent tag counts as false, so closing the sheet without a button is reported as
            // a tap on the dimmed background.
            boolean isDismissByClickButton = result == null ? false : result;

            // 非点击按钮关闭回调，目前默认为蒙层点击回调
            if (!isDismissByClickButton) {
                SensorsBean sensorsBean = new SensorsBean();
                sensorsBean.setValue("page_id", "300");
                sensorsBean.setValue("page_name", "商品详情页");

                sensorsBean.setValue("module_id", "10");
                sensorsBean.setValue("module", "加购浮层弹窗");
                sensorsBean.setValue("position_id", "10");
                sensorsBean.setValue("element_id", "3001010");
                sensorsBean.setValue("element_name", "加购浮层蒙层点击");
                StatisticsUtil.trackEvent("ElementClick", sensorsBean);
            }

            // Removes itself first, so later dismissals of a reused sheet do not repeat this
            // restore and reporting.
            finalDialog.setOnDismissListener(null);
            view.release();
            // The saved content is detached from its old parent and reinstalled only if it is then
            // free, returning the selection view to the shared sheet for the next
            // showSelectProductDialog.
            if (contentViewParent != null) {
                contentViewParent.removeView(contentView);
            }
            if (contentView != null && contentView.getParent() == null) {
                finalDialog.setContentView(contentView);
            }
            // Applied again after the content swap, since setContentView runs just before it.
            hideDragView(finalDialog);
        });

        hideDragView(dialog);

        playAddCartAnimation(view);
        // A reused sheet is already showing, and show is called only when it is not.
        if (!dialog.isShowing()) {
            dialog.show();
        }

        // An exposure event is sent each time the recommendation sheet is presented, reused or
        // new.
        SensorsBean sensorsBean = new SensorsBean();
        sensorsBean.setValue("page_id", "300");
        sensorsBean.setValue("page_name", "商品详情页");

        sensorsBean.setValue("module_id", "10");
        sensorsBean.setValue("module", "加购浮层弹窗");
        sensorsBean.setValue("element_id", "pop3001001");
        sensorsBean.setValue("element_name", "商详加购浮层展示");
        StatisticsUtil.trackEvent("PopView", sensorsBean);
    }

    private void playAddCartAnimation(AddBuyRecommendView view) {
        ConstraintLayout layout = view.findViewById(R.id.animated_cover_layout);
        TextView ghostView = view.findViewById(R.id.add_cart_success_title_ghost);

        // Runs after layout so getTop returns the measured offset; before layout it would be 0 and
        // the move would do nothing.
        ghostView.post(() -> {
            // 字号放大
            ObjectAnimator scale = ObjectAnimator.ofFloat(ghostView, "textSize", 8f, 16f).setDuration(500);
            // Moves the ghost title up by its own top offset, to the top of its parent: a getTop
            // of 120px animates translationY from 0 to -120.
            ObjectAnimator translation = ObjectAnimator.ofFloat(ghostView, "translationY", 0f, -ghostView.getTop()).setDuration(400);
            // 拉幕
            ObjectAnimator fade = ObjectAnimator.ofFloat(layout, "alpha", 1f, 0f).setDuration(600);

            fade.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // The cover becomes GONE once faded, so it no longer covers the content
                    // beneath it.
                    layout.setVisibility(View.GONE);
                }
            });

            AnimatorSet set = new AnimatorSet();
            // Runs one after another: 500ms scale, then 400ms move, then 600ms fade, 1500ms in
            // all.
            set.playSequentially(scale, translation, fade);
            set.start();
        });
    }

    @Override
    public void onProductLoaded(ProductEntity productEntity) {
        // Covers the cached-then-network case: an equal entity changes nothing and is not rendered
        // twice.
        if (this.productEntity != null && this.productEntity.equals(productEntity)) {
            return;
        }

        // pageLoadTime is inherited and is recorded only once, on the first load, as the time
        // elapsed since enterTime.
        if (pageLoadTime == 0) {
            pageLoadTime = System.currentTimeMillis() - enterTime;
        }

        this.productEntity = productEntity;
        // Hidden on every load; onFailure shows it again only while the preview fragment is
        // current.
        backButton.setVisibility(View.GONE);

        goodsDetailForm = productEntity.getGoodsDetailForm();
        GoodsDetailForm goodsDetailForm = productEntity.getGoodsDetailForm();
        // Success needs a non-empty entity, a form, and meta.code 200; anything else goes to the
        // empty fragment with the entity's error message.
        if (!productEntity.isEmpty() && goodsDetailForm != null &&
                goodsDetailForm.meta.code == 200) {
            PriceTagForm priceTagForm = goodsDetailForm.priceTag;
            // An entity is cached only when no timing is set: the price tag is absent or has
            // neither start nor end time, and the form has no startTime. If priceTag.endTime is
            // set, the entity is not cached, so a timed price is always rendered from a fresh
            // response.
            boolean isPriceEmpty = true;
            if (priceTagForm != null) {
                isPriceEmpty = priceTagForm.startTime == null && priceTagForm.endTime == null;
            }
            isPriceEmpty = goodsDetailForm.startTime == null && isPriceEmpty;

            if (isPriceEmpty) {
                productCache.put(productCacheKey, this.productEntity);
            }

            // SPU and SKU lookups are sent only when the response carries an spu id; the launch
            // ids are parsed to longs for the SKU lookup.
            if (goodsDetailForm.goodsSpuId != null) {
                presenter.requestSpuInfo(goodsDetailForm.goodsSpuId.toString());
                presenter.requestSkuInfo(goodsDetailForm.goodsSkuId,
                        DataParserUtil.parseLong(spuId), DataParserUtil.parseLong(skuId), DataParserUtil.parseLong(activityId));
            }

            LogUtil.logDebugTagged(TAG, "onResponseData: " + goodsDetailForm.toString());
            // Pushes the new form into the selection sheet if it was already built; a sheet built
            // later gets the form at construction.
            updateSelectContent();

            if (detailFragment != null) {

                replaceFragment(detailFragment);
                detailFragment.setRecommendId(activityId);
                detailFragment.setActivityId(pageSource);

                // From here on goodsId is the response's sku id, used by later detail requests,
                // requestSkuDetail and the leave report.
                if (goodsDetailForm.goodsSkuId != null) {
                    goodsId = goodsDetailForm.goodsSkuId.toString();
                    detailFragment.setProductId(goodsDetailForm.goodsSkuId.toString());
                }
                if (!TextUtils.isEmpty(skuId)) {
                    detailFragment.setRecommendTitle(skuId);
                }
                if (!TextUtils.isEmpty(spuId)) {
                    detailFragment.setProductCode(spuId);
                }

                if (goodsDetailForm.goodsSpuId != null) {
                    detailFragment.setSkuId(goodsDetailForm.goodsSpuId.toString());
                }

                boolean hideCartView = false;

                Integer switchFlag = this.goodsDetailForm.shareSwitch;
                // In restricted mode the fragment is set to position 0 and the cart is hidden,
                // because hideCartView is false. Otherwise the position comes from shareSwitch,
                // and the cart and its count are requested and shown.
                if (ProductStatisticsUtils.getInstance().isRestricted()) {
                    detailFragment.setSelectedPosition(0);

                    detailFragment.setShoppingCartVisible(hideCartView);
                } else {
                    detailFragment.setSelectedPosition(switchFlag);

                    detailFragment.requestAddToCart();

                    ReferFrom referFrom = goodsDetailForm.referer;
                    detailFragment.setReferFrom(referFrom);
                    String couponCode;
                    // A null jsdEnable is sent as "0"; otherwise its decimal string is sent, so 1
                    // gives "1".
                    Integer temp = goodsDetailForm.jsdEnable;
                    if (temp == null) {
                        couponCode = "0";
                    } else {
                        couponCode = temp + "";
                    }
                    detailFragment.setCouponCode(couponCode);
                    detailFragment.requestCartCount();

                    detailFragment.setShoppingCartVisible(true);
                }

                detailFragment.setReturnHomeVisible(!TextUtils.isEmpty(goodsDetailForm.creditsHomePageUrl));
                detailFragment.setCustomServiceVisible(!TextUtils.isEmpty(goodsDetailForm.customerServicePage));

                String shopWindowAdUrl = goodsDetailForm.shopWindowAdUrl;
                detailFragment.setGalleryText(!TextUtils.isEmpty(shopWindowAdUrl) ? shopWindowAdUrl : "");

                List<ResourceForm> galleryList = goodsDetailForm.galleryResource;
                detailFragment.showResources(galleryList);

                String slogan = goodsDetailForm.slogan;
                Long startTime = goodsDetailForm.startTime;
                Long nowTime = goodsDetailForm.nowTime;
                String name = goodsDetailForm.name;
                String marketPrice = goodsDetailForm.marketPrice;
                Double originalPrice = goodsDetailForm.originalPrice;
                Double price = goodsDetailForm.price;
                HeytapInfo heytapInfo = goodsDetailForm.heytapInfo;
                List<AdditionGoodsInfo> additionGoodsInfo = goodsDetailForm.packageList;
                MarketingActivityForm marketingActivityForm = goodsDetailForm.activity;
                ButtonForm buttonForm = goodsDetailForm.button;
                PromotionsForm promotionsForm = goodsDetailForm.promotions;
                PriceTagForm priceTagForm2 = goodsDetailForm.priceTag;
                List<SellParamForm> sellParameters = goodsDetailForm.sellParameters;
                VipServiceForm vipServiceForm = goodsDetailForm.vipSerForm;

                ShareInfoFrom shareInfoFrom = goodsDetailForm.shareInfo;
                detailFragment.setShareInfo(shareInfoFrom);
                detailFragment.setButtonForm(buttonForm);
                detailFragment.setGoodsDetailForm(goodsDetailForm);
                detailFragment.bindButtonForm(buttonForm);

                // Section order is fixed: type 0 (product parameters), 1 (comments), 3 (ad), then
                // one entry per detail resource, 6 for images and 4 for videos, then a closing 8.
                // The comment callbacks below rely on the comments entry being at index 1.
                List<ProductDetailDataBean> dataList = new ArrayList<>();

                GoodsParamBean productMsgBean = new GoodsParamBean();
                productMsgBean.setSellParameters(sellParameters);
                productMsgBean.setVipSerForm(vipServiceForm);
                productMsgBean.setPriceTagForm(priceTagForm2);
                productMsgBean.setPromotionsForm(promotionsForm);
                productMsgBean.setSlogan(slogan);
                productMsgBean.setName(name);
                productMsgBean.setHeytapInfo(heytapInfo);
                productMsgBean.setStartTime(startTime);
                productMsgBean.setNowTime(nowTime);
                productMsgBean.setPrice(price);
                productMsgBean.setOriginalPrice(originalPrice);
                productMsgBean.setMarketPrice(marketPrice);
                productMsgBean.setAdditionGoodsInfo(additionGoodsInfo);
                productMsgBean.setMaxReducedPrice(goodsDetailForm.totalSaveMoney);
                productMsgBean.setMarketingActivityForm(marketingActivityForm);
                productMsgBean.setCopyProductLink(goodsDetailForm.copyProductLink);
                detailFragment.setReturnHomeVisible(!TextUtils.isEmpty(goodsDetailForm.creditsHomePageUrl));
                //积分中
                if (buttonForm != null && buttonForm.mainStatus != null
                        && buttonForm.mainStatus == 25) {

                    productMsgBean.setJfActivityProcessing(true);
                }

                productMsgBean.setGoodsDetailForm(goodsDetailForm);
                dataList.add(new ProductDetailDataBean(0, productMsgBean));

                CommentsBean commentsBean = new CommentsBean();
                if (goodsDetailForm.goodsSpuId != null) {
                    commentsBean.setSpuId(goodsDetailForm.goodsSpuId.toString());
                }
                dataList.add(new ProductDetailDataBean(1, commentsBean));
                // Runs after this.productEntity was replaced, so a refresh started by onRefresh
                // resubmits the newly received entity.
                refreshIfPending();

                GoodsAdBean goodsAdBean = new GoodsAdBean();
                dataList.add(new ProductDetailDataBean(3, goodsAdBean));

                GoodsDetailBean goodsDetailBean = new GoodsDetailBean();
                goodsDetailBean.setGoodsDetailForm(goodsDetailForm);
                List<ResourceForm> detailResource = goodsDetailForm.detailResource;
                // Collects the list index each video entry lands at, taken as the size just before
                // adding. If three entries precede a first video resource, it lands at 3.
                ArrayList<Integer> selectedIds = new ArrayList<>();
                for (ResourceForm resourceForm : detailResource) {
                    // Images that carry a jsonUrl are skipped; resource types other than img and
                    // video add nothing.
                    if ("img".equals(resourceForm.type)) {
                        if (!TextUtils.isEmpty(resourceForm.jsonUrl)) {
                            continue;
                        }
                        dataList.add(new ProductDetailDataBean(6, resourceForm));
                    } else if ("video".equals(resourceForm.type)) {
                        selectedIds.add(dataList.size());
                        dataList.add(new ProductDetailDataBean(4, goodsDetailBean));
                    }
                }
                GoodsDetailBean downGoodDet = new GoodsDetailBean();
                downGoodDet.setGoodsDetailForm(goodsDetailForm);
                dataList.add(new ProductDetailDataBean(8, goodsDetailBean));

                detailFragment.setSelectedIds(selectedIds);

                // The layout is marked pending only when packageAndParams holds more than one
                // entry; one entry or none clears the flag.
                if ((this.goodsDetailForm != null
                        && !NullObjectUtil.isNullOrEmpty(this.goodsDetailForm.packageAndParams)
                        && this.goodsDetailForm.packageAndParams.size() > 1)) {
                    detailFragment.setLayoutPending(true);
                } else {
                    detailFragment.setLayoutPending(false);
                }

                detailFragment.showDetailData(dataList);

                // SKU detail is requested only when statistics are not restricted, the same check
                // used above for the cart.
                boolean hideStatistics = ProductStatisticsUtils.getInstance().isRestricted();
                if (!hideStatistics) {
                    detailFragment.requestSkuDetail(goodsId);
                }
            }
        } else {
            // The error text comes from the entity, and the goods id is passed through as the
            // fragment's section name.
            if (emptyFragment != null) {
                emptyFragment.updateEmptyText(productEntity.getErrorMessage());
                emptyFragment.setSectionName(goodsId);
                replaceFragment(emptyFragment);
            }
        }
    }

    @Override
    public void onShopInfoCoupons(@NotNull GoodsCouponsForm goodsCouponsForm) {
        LogUtil.logDebugTagged(TAG, "onResponseShopInfoCoupons = " + goodsCouponsForm.toString());
    }

    /**
     * Stores the comments in the index-1 bean, so a rebind of that section keeps them. The bean is
     * skipped when the list is shorter than two or index 1 does not hold a CommentsBean; the
     * fragment is told either way.
     */
    @Override
    public void onAccurateComments(@NotNull AccurateGoodsComments comments) {
        if (detailFragment != null) {
            List<ProductDetailDataBean> products = detailFragment.getProductDetailList();
            if (!NullObjectUtil.isIndexOutOfRange(products, 1)) {
                ProductDetailDataBean bean = products.get(1);
                Object object = bean.getData();
                if (object instanceof CommentsBean) {
                    CommentsBean commentsBean = (CommentsBean) object;
                    commentsBean.setComments(comments);
                }
            }
            detailFragment.showAccurateComments(comments);
        }
    }

    /**
     * Same in-place update as onAccurateComments, storing the comment statistics as the bean's
     * tags.
     */
    @Override
    public void onCommentStatLoaded(@NotNull CommentStatDTO statDTO) {
        if (detailFragment != null) {
            List<ProductDetailDataBean> products = detailFragment.getProductDetailList();
            if (!NullObjectUtil.isIndexOutOfRange(products, 1)) {
                ProductDetailDataBean bean = products.get(1);
                Object object = bean.getData();
                if (object instanceof CommentsBean) {
                    CommentsBean commentsBean = (CommentsBean) object;
                    commentsBean.setCommentsTag(statDTO);
                }
            }
            detailFragment.showCommentStat(statDTO);
        }
    }

    /**
     * The code's image string is passed both as the second title and as the key for the coupon
     * query.
     */
    @Override
    public void onWechatCodeLoaded(@NotNull WechatCodeForm wechatCodeForm) {
        if (detailFragment != null) {
            detailFragment.setTitle2(wechatCodeForm.imageStr);
            detailFragment.queryCoupons(wechatCodeForm.imageStr);
        }
    }

    @Override
    public void onSkuLive(@NotNull SkuLive skuLive) {

    }

    @Override
    public void onNavResponse(ProductDetailNavResponse detailNavResponse) {
        if (detailFragment != null) {
            detailFragment.showNavigation(detailNavResponse);
        }
    }

    /**
     * Enables exchange and pushes it into the selection view if one exists; if not,
     * showSelectProductDialog applies the flag when it builds the sheet.
     */
    @Override
    public void onRequestLoadMore() {
        exchangeEnable = true;
        if (selectContentView != null) {
            LogUtil.logDebugTagged(TAG, "onRefreshExchangeEnable: " + exchangeEnable);
            selectContentView.setExchangeEnable(exchangeEnable);
        }
    }

    @Override
    public void onRequestRetry() {
        if (detailFragment != null) {
            detailFragment.refreshProductDetail();
        }
    }

    @Override
    public void onProductsLoaded(@NotNull Products products) {
        if (detailFragment != null) {
            detailFragment.updateProductAd(products);
        }
    }

    /**
     * An empty recommendation list only shows a success toast and closes the selection sheet;
     * otherwise the recommendation sheet is shown.
     */
    @Override
    public void onAddCartRecommend(@NotNull String cartId, @NotNull List<AddBuyRecommendSpuItem> list) {
        if (list.isEmpty()) {
            ToastUtil.show(this, R.string.product_add_cart_success);
            dismissBottomSheet();
        } else {
            showAddBuyRecommendDialog(cartId, list);
        }
    }

    @Override
    public void onRequestReset() {
        vipRefreshPending = true;
    }

    // 是否可兑换
    boolean exchangeEnable = false;

    /**
     * The sheet and selection view are built on the first call, with the form loaded at that time;
     * later calls only update the wake type. The sheet is not shown while the activity is
     * finishing.
     */
    public void showSelectProductDialog(int wakeType) {
        this.wakeType = wakeType;
        if (bottomSheetDialog == null) {
            bottomSheetDialog = createBottomSheetDialog();
            bottomSheetDialog.getBehavior().setDraggable(false);

            selectContentView = new SelectProductContentView(this, goodsDetailForm, wakeType);
            selectContentView.setPage("商详页");

            bottomSheetDialog.setContentView(selectContentView);
            hideDragView(bottomSheetDialog);
        } else if (selectContentView != null) {
            selectContentView.setWakeType(wakeType);
        }
        selectContentView.setExchangeEnable(exchangeEnable);
        if (!isFinishing()) {
            bottomSheetDialog.show();
        }
    }

    /**
     * Every sheet made here has dragging turned off, including the one reused for recommendations.
     */
    private NearBottomSheetDialog createBottomSheetDialog() {
        NearBottomSheetDialog dialog = new NearBottomSheetDialog(this, com.oppo.store.business.base.R.style.BottomSheetDialog);
        dialog.getBehavior().setDraggable(false);
        return dialog;
    }

    /**
     * Hides the drag handle only when the layout and its handle both exist, so it can be called
     * after any content change.
     */
    private void hideDragView(NearBottomSheetDialog dialog) {
        if (dialog.getDragableLinearLayout() != null && dialog.getDragableLinearLayout().getDragView() != null) {
            dialog.getDragableLinearLayout().getDragView().setVisibility(View.GONE);
        }
    }

    /**
     * Closes the selection sheet if it exists; the sheet itself is kept, so a later
     * showSelectProductDialog reuses it.
     */
    public void dismissBottomSheet() {
        if (bottomSheetDialog != null) {
            bottomSheetDialog.dismiss();
        }
    }

    /**
     * Results are forwarded so the detail fragment can handle requests started through the
     * activity.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (detailFragment != null) {
            detailFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * The presenter is destroyed and nulled, so onRefresh's null check skips requests after this
     * point. The leave event carries the load and stay times, then the shared tracking data and
     * the product service state are reset.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.onDestroy();
            presenter = null;
        }
        if (selectContentView != null) {
            selectContentView = null;
        }
        if (bottomSheetDialog != null) {
            bottomSheetDialog.dismiss();
            bottomSheetDialog = null;
        }
        if (previewFragment != null) {
            previewFragment.release();
        }
        // 离开商详页埋点
        NewStatisticsUtil.getInstance().reportPage("300", "商品详情页", goodsId, "", "leave", pageLoadTime, pageStayTime);

        SensorsBean.Companion.reset();

        IProductService productService = HTAliasRouter.getInstance().getService(IProductService.class);
        if (null != productService) {
            productService.reset();
        }
    }

    @Override
    protected void onResume() {
        // The statistics helper is shared, so its activity-page flag, form and redirect state are
        // re-set each time this page comes back to the front.
        super.onResume();
        if (!TextUtils.isEmpty(activityId)) {
            ProductStatisticsUtils.getInstance().setActivityPage(true);
        }else{
            ProductStatisticsUtils.getInstance().setActivityPage(false);
        }

        if (productEntity != null) {
            ProductStatisticsUtils.getInstance().setGoodsDetailForm(productEntity.getGoodsDetailForm());
            ProductStatisticsUtils.getInstance().setRedirect(productEntity.is_redirect());
        }
        if(vipRefreshPending){
            LogUtil.logDebugTagged(TAG,"onRefresh:isVipRefresh");
            // Runs once per onRequestReset, because the flag is cleared right after the request is
            // sent.
            presenter.requestProductDetail(goodsId, spuId, skuId, activityId);
            vipRefreshPending = false;
        }
        // Restores the captured live tag unless it is empty or "direct".
        if(!TextUtils.isEmpty(cacheLiveUt) && !"direct".equals(cacheLiveUt)) {
            LogUtil.logDebugTagged(TAG, "onResume 当前商品的直播标识 cacheLiveUt : " + cacheLiveUt);
            StatisticsUtil.setLiveUt(cacheLiveUt);
        }
    }

    /**
     * Acts only while the preview is current: the back button is shown so the page can still be
     * left, and the preview shows the error when one is given.
     */
    @Override
    public void onFailure(@Nullable Throwable throwable) {
        if (currentFragment instanceof ProductPreviewFragment) {
            backButton.setVisibility(View.VISIBLE);
            if (throwable != null) {
                ((ProductPreviewFragment) currentFragment).showError(throwable);
            }
        }
    }

    @Override
    public void onRefresh() {
        if (presenter != null) {
            LogUtil.logDebugTagged(TAG, "onRefresh: ");
            presenter.requestProductDetail(goodsId, spuId, skuId, activityId);
            // Marks a resubmission for the next successful onProductLoaded whose entity differs
            // from the current one, and posts a video event on the bus.
            pendingRefresh = true;

            RxBus.get().post(new RxBus.Event("VIDEO_TAG", 2));
        }
    }

    /**
     * Takes a View so it can serve as a click handler, and simply closes the page.
     */
    public void finish(View view) {
        finish();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The detail fragment is told about focus changes, both gained and lost.
        if (detailFragment != null) {
            detailFragment.setCommentReady(hasFocus);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key events go to the detail fragment only while it is the current fragment, and its
        // return value decides whether the event is consumed.
        if (detailFragment != null && currentFragment != null &&
                currentFragment == detailFragment)
            return detailFragment.handleBackKey(keyCode, event);
        else
            return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Permission results are forwarded to the detail fragment after the base class has handled
        // them.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (detailFragment != null) {
            detailFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * No-op until the selection sheet has been built.
     */
    public void updateSelectContent() {
        if (selectContentView != null) {
            selectContentView.updateGoodsDetail(goodsDetailForm);
        }
    }

    /**
     * Web-view navigation requests go straight to the detail fragment, which must exist.
     */
    @Override
    public void customWebviewNavigation(float width, boolean autoScroll) {
        if (detailFragment != null) {
            detailFragment.navigateWebview(width, autoScroll);
        }
    }

    @Override
    public String getStatisticsInfo() {
        // Page name this activity supplies to statistics.
        return "商详";
    }

    /**
     * Closing the custom web dialog goes to the detail fragment's buy-click handler with the given
     * view.
     */
    @Override
    public void closecustomWebviewDialog(View view) {
        if (detailFragment != null) {
            detailFragment.onBuyClick(view);
        }
    }
}
