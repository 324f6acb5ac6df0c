/*
 * At app startup, registers aliases that map deep-link URLs and web paths onto this module's
 * activity routes. Plain aliases name a single exact address, while regex aliases match patterns.
 */
package com.heytap.store.product.common.applike

import com.heytap.store.platform.applike.annotation.AppLike
import com.heytap.store.platform.applike.template.IAppLike
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter

@AppLike
class ProductAppLike : IAppLike {
    override fun onCreate() {
        // --------------[ALIAS]设置路由别名,方便解析不同模块中组件-------------------
        // 分类导购页
        HTAliasRouter.getInstance().addAlias("oppostore://www.opposhop.cn/app/store/commodity","/productcomponent/CategoryListActivity")
        // 分类导购列表页
        HTAliasRouter.getInstance().addAlias("oppostore://www.opposhop.cn/app/store/goodslist","/productcomponent/ProductListActivity")
        // 搜索页
        HTAliasRouter.getInstance().addAlias("oppostore://www.opposhop.cn/app/store/search_page","/productcomponent/SearchActivity")
        // [\s\S]* accepts any trailing characters, including newlines, so product index paths with
        // query strings still reach the detail page.
        HTAliasRouter.getInstance().addRegexAlias("/product/index[\\s\\S]*","/productcomponent/ProductDetailActivity")
        // Numeric product pages with any suffix also go to the detail activity, the same target as
        // the index path above.
        HTAliasRouter.getInstance().addRegexAlias("/products/[0-9]+.html[\\s\\S]*","/productcomponent/ProductDetailActivity")
        // 微详情页
        HTAliasRouter.getInstance().addRegexAlias("oppostore://www.opposhop.cn/app/store/microproduct","/productcomponent/ProductLiteActivity")
        //一键购详情页
        HTAliasRouter.getInstance().addAlias("oppostore://www.opposhop.cn/app/store/easybuy", "/productcomponent/ProductSKUActivity")

        HTAliasRouter.getInstance().addAlias("oppostore://www.opposhop.cn/app/store/pleasestay", "/productcomponent/PleaseStayActivity")

        // 品类页
        HTAliasRouter.getInstance().addAlias("oppostore://www.opposhop.cn/app/store/category","/productcomponent/CategoryActivity")

    }
}
