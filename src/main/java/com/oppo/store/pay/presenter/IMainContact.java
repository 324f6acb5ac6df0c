package com.oppo.store.pay.presenter;

import com.heytap.store.base.core.data.IconDetailsForms;
import com.oppo.store.bean.AnnounceDialogBean;
import com.oppo.store.bean.BottomNavigationNetBean;
import com.heytap.store.homemodule.data.HomeDataBean;
import com.oppo.store.pay.model.ImgEntity;
import com.oppo.store.protobuf.TypeCountDetail;

import java.util.List;

public interface IMainContact {
    /**
     * Rendering side of the main screen. MainPresenter passes null to showHomeData,
     * showBottomNavigation and showCartCount when a request fails or returns nothing usable, so
     * implementations must accept null.
     */
    interface View {
        /**
         * The two codes are distinct so a returned result can be matched to the login or the pay
         * flow.
         */
        int LOGIN_REQUEST_CODE = 10000;
        int PAY_REQUEST_CODE = 10001;

        /**
         * 展示底部tab
         *
         * @param bottomNavigationNetBean 底部tab数据
         */
        void showBottomNavigation(BottomNavigationNetBean bottomNavigationNetBean);

        /**
         * 展示首页数据
         *
         * @param data 首页数据
         */
        void showHomeData(HomeDataBean data);

        /**
         * 展示公告位
         *
         * @param imgUrl 图片链接
         * @param id     公告ID
         * @param title  公告标题
         * @param linkUrl  公告跳转链接
         */
        void showAdvertisement(String imgUrl, String id, String title, String linkUrl);

        /**
         * 展示购物车数量
         *
         * @param typeCountDetail 购物车统计数据
         */
        void showCartCount(TypeCountDetail typeCountDetail);

        void showEmpty();

        /**
         * MainPresenter delivers both the popup image and every per-tab image through this one
         * method.
         */
        void onImgEntityClick(ImgEntity loadTabIcons);

        void showLoading();

        Boolean showAnnounce(AnnounceDialogBean firstAnnounce, AnnounceDialogBean secondAnnounce, boolean show);

        /**
         * 展示热词列表
         *
         * @param iconDetails 热词列表数据
         */
        void showIconDetails(List<IconDetailsForms> iconDetails);

        /** Whether the screen shows its app bar. */
        boolean isAppBarEnabled();

        /** Asks the presenter to load the announcement again. */
        void refreshAnnounce();

        /** Reloads the top bar: hot words and icons. */
        void refreshTopBar();
    }

    interface Presenter {
        /**
         * 加载底部tab
         */
        void loadBottomNavigation();

        /**
         * 加载首页数据
         */
        void loadHomeData();

        /**
         * 未初始化时初始化应用
         */
        void ensureAppInit();

        /**
         * 加载公告位
         */
        void loadBanners();

        /**
         * 加载热词
         */
        void loadHotWords();

        void onResume();

        /**
         * 检测登录并加载购物车数量等信息
         */
        void checkLoginAndLoadCart();

        /**
         * 加载图标
         */
        void loadIcons();

        /**
         * 展示空界面
         */
        void showEmptyState();

        /**
         * 加载图片
         */
        void loadPopupImage();

        void onPause();

        /**
         * In MainPresenter this only puts the view into its loading state; it starts no request
         * itself.
         */
        void reloadHome();

        void getCalendarDescription();
    }
}
