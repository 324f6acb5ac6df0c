/*
 * Fetches an activity's products, by numeric id with paging or by activity code, and then decides
 * how to show them along with a top image. Both load paths end in loadEntityImage. That method
 * downloads the first product's image if it has a URL and falls back to a bundled drawable sized
 * by showTopImage. The imageReady flag is shared across every load on this presenter. Once one
 * download succeeds, later loads only refresh the product list and leave the top image as it is.
 */
package com.oppo.store.action.presenter;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.heytap.store.platform.imageloader.DownloadListener;
import com.heytap.store.platform.imageloader.ImageLoader;
import com.oppo.http.HttpResultSubscriber;
import com.oppo.store.ContextGetter;
import com.oppo.store.action.R;
import com.oppo.store.action.model.ActionEntity;
import com.oppo.store.action.model.ActionModel;
import com.oppo.store.mvp.presenter.BaseMvpPresenter;
import com.oppo.store.util.DisplayUtil;
import com.oppo.store.util.LogUtil;

import java.io.File;

public class ActionPresenter extends BaseMvpPresenter<IActionContact.View> implements IActionContact.Presenter {

    private ActionModel model = new ActionModel();
    /**
     * Only a successful download sets this to true, and nothing resets it, so it holds for the
     * rest of the presenter's life.
     */
    private boolean imageReady = false;

    @Override
    public void loadActionById(int actionId, int page, int pageSize) {
        if (model != null) {
            // The page and page size are passed through unchanged, and the result follows the same
            // image path as a load by code.
            model.loadSpuCredits(actionId, page, pageSize, new HttpResultSubscriber<ActionEntity>() {
                @Override
                protected void onSuccess(ActionEntity actionEntity) {
                    loadEntityImage(actionEntity, actionId);
                }

                @Override
                protected void onFailure(Throwable e) {
                    super.onFailure(e);
                    if (getMvpView() != null) {
                        getMvpView().onFailure(e);
                    }
                }
            });
        }
    }

    @Override
    public void loadActionByCode(String activitiesCode, int actionId) {
        // An empty activity code skips the request silently, so the view receives no callback at
        // all.
        if (model != null && !TextUtils.isEmpty(activitiesCode)) {
            model.loadAction(activitiesCode, actionId, new HttpResultSubscriber<ActionEntity>() {
                @Override
                protected void onSuccess(ActionEntity actionEntity) {
                    loadEntityImage(actionEntity, actionId);
                }

                @Override
                protected void onFailure(Throwable e) {
                    super.onFailure(e);
                    if (getMvpView() != null) {
                        getMvpView().onFailure(e);
                    }
                }
            });
        }
    }

    /**
     * The actionId selects the fallback: 2 always uses the product drawable, 3 uses the integral
     * drawable only while imageReady is false, and any other value hides the top image by sending
     * null and zeros. If a download fails and the entity has no product list, nothing is sent to
     * the view.
     */
    public void loadEntityImage(final ActionEntity entity, final int actionId) {
        String topImgUrl = null;
        // Only the first product's URL is considered, so products later in the list never supply
        // the top image.
        if (entity.getFirstProduct() != null && entity.getFirstProduct().getUrl() != null) topImgUrl = entity.getFirstProduct().getUrl();
        // After one successful download, this branch skips both the download and any top image
        // call.
        if (imageReady) {
            LogUtil.logDebugTagged("ActionFragment", "loadImage: ");
            if(getMvpView() != null) getMvpView().showProducts(entity.getProducts());
        } else if (!TextUtils.isEmpty(topImgUrl)) {
            ImageLoader.downloadImage(topImgUrl, new DownloadListener() {
                @Override
                public void onFailure(Throwable error) {
                    if (entity.getProducts() != null && getMvpView() != null) {
                        getMvpView().showProducts(entity.getProducts());
                        // type 2 always, type 3 only while no remote top image is loaded, uses the bundled top image
                        if(actionId == 2
                                || (actionId == 3 && !imageReady)){
                            showTopImage(entity,actionId);
                        }else{
                            getMvpView().showTopImage(null,0,0,0,false);
                        }
                    }
                }

                @Override
                public void onReady(File file) {
                    if (getMvpView() != null) {
                        // The flag is set only while a view is attached, so a download that
                        // finishes after detach does not block later downloads.
                        imageReady = true;
                        getMvpView().showProducts(entity.getProducts());
                        // A downloaded image is reported as 1,1,1 with the name hidden, instead of
                        // the real measured sizes that the bundled image path sends.
                        getMvpView().showTopImage(entity.getFirstProduct(),1,1,1,false);
                    }
                }
            });
        } else {
            // Reached when the first product has no URL. The display matches the download failure
            // path, except that the product list is not checked for null here.
            if(getMvpView() != null) {
                getMvpView().showProducts(entity.getProducts());
                if(actionId == 2
                        || (actionId == 3 && !imageReady)){
                    showTopImage(entity,actionId);
                }else{
                    getMvpView().showTopImage(null,0,0,0,false);
                }
            }
        }
    }

    /**
     * The view must be attached before this runs, because the method calls getMvpView without a
     * null check and relies on its callers to have checked. The drawable is scaled to fill the
     * screen width. For example, a 1080 px screen and a 540x300 drawable give a scale of 2.0, a
     * scaled height of 600, a padding of 300 and a topHeight of 900.
     */
    private void showTopImage(ActionEntity entity,int actionId){
        int screenWidth = DisplayUtil.getScreenWidth(ContextGetter.getContext());
        Resources resources = ContextGetter.getContext().getResources();
        int topHeight = 0;
        int paddingTop = 0;
        Drawable topImageDrawable;
        if (actionId == 2) {
            topImageDrawable = resources.getDrawable(R.drawable.action_product_top_img);
        } else {
            topImageDrawable = resources.getDrawable(R.drawable.action_integral_top_img);
        }
        int width = topImageDrawable.getIntrinsicWidth();
        int height = topImageDrawable.getIntrinsicHeight();
        float scale = (float) screenWidth / width;
        // A zero screen width gives a scale of 0, and resetting it to 1 keeps the height and
        // padding at the drawable's own size instead of collapsing to 0.
        if (scale == 0) {
            scale = 1f;
        }
        int scaledHeight = (int) (height * scale);
        // The 150 units of top padding grow with the same scale as the image, so the offset keeps
        // its proportion on any screen width.
        paddingTop = (int) (150 * scale);
        topHeight = scaledHeight + paddingTop;
        // The width sent is the drawable's intrinsic width, unscaled, while the height is the
        // scaled one.
        getMvpView().showTopImage(entity.getFirstProduct(),width,scaledHeight,topHeight,true);
    }
}
