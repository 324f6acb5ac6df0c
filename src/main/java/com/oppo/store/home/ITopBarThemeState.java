package com.oppo.store.home;

import androidx.fragment.app.Fragment;

/**
 * 蓝海顶部通用接口类
 */
public interface ITopBarThemeState {

    /**
     * 设置tabTitles
     * @param titles 需要设置的pageTab数据
     */
    void setTabTitles(String[] titles);

    /**
     * ActionBar重置主题
     */
    void resetTheme();

    /**
     * 点击切换fragment处理切换回调
     * @param fragment 需要切换的fragment
     * @param position 需要切换到的position
     * @param isResetScrollAlpha  alpha值是否重置
     */
    void selectFragment(Fragment fragment, int position, boolean isResetScrollAlpha);

    /**
     * 设置ActionBar透明度
     * @param alpha 透明值
     */
    void setScrollAlpha(float alpha);
}
