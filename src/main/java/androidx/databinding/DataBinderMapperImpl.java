package androidx.databinding;

/**
 * The app-level binding mapper that DataBindingUtil instantiates: it merges the binding mappers of
 * the modules in this tree. Each is named, and MergedDataBinderMapper loads it by name (skipping
 * one that is not in the build) the first time a layout or binding id is not found among those
 * already loaded.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper("com.braratra.core.DataBinderMapperImpl");
        addMapper("com.heytap.store.DataBinderMapperImpl");
        addMapper("com.heytap.store.business.comment.DataBinderMapperImpl");
        addMapper("com.heytap.store.business.comment.service.DataBinderMapperImpl");
        addMapper("com.heytap.store.business.component.DataBinderMapperImpl");
        addMapper("com.heytap.store.business.marketing.service.DataBinderMapperImpl");
        addMapper("com.heytap.store.business.marketingpopup.impl.DataBinderMapperImpl");
        addMapper("com.heytap.store.business.reserve.DataBinderMapperImpl");
        addMapper("com.heytap.store.business.service.DataBinderMapperImpl");
        addMapper("com.heytap.store.business.upgrade.impl.DataBinderMapperImpl");
        addMapper("com.heytap.store.business.webbrowser.service.DataBinderMapperImpl");
        addMapper("com.heytap.store.content.DataBinderMapperImpl");
        addMapper("com.heytap.store.home.DataBinderMapperImpl");
        addMapper("com.heytap.store.message.DataBinderMapperImpl");
        addMapper("com.heytap.store.platform.barcode.DataBinderMapperImpl");
        addMapper("com.heytap.store.platform.imagepicker.DataBinderMapperImpl");
        addMapper("com.heytap.store.platform.share_domestic.DataBinderMapperImpl");
        addMapper("com.heytap.store.platform.videoplayer.DataBinderMapperImpl");
        addMapper("com.heytap.store.product.DataBinderMapperImpl");
        addMapper("com.heytap.store.product_support.DataBinderMapperImpl");
        addMapper("com.heytap.store.riskcontrol.DataBinderMapperImpl");
        addMapper("com.oppo.community.core.common.DataBinderMapperImpl");
        addMapper("com.oppo.community.core.widget.DataBinderMapperImpl");
        addMapper("com.oppo.community.discovery.DataBinderMapperImpl");
        addMapper("com.oppo.community.feature.chat.DataBinderMapperImpl");
        addMapper("com.oppo.community.feature.circle.DataBinderMapperImpl");
        addMapper("com.oppo.community.feature.home.DataBinderMapperImpl");
        addMapper("com.oppo.community.feature.post.DataBinderMapperImpl");
        addMapper("com.oppo.store.DataBinderMapperImpl");
        addMapper("com.oppo.store.base.DataBinderMapperImpl");
        addMapper("com.oppo.store.category.DataBinderMapperImpl");
        addMapper("com.oppo.store.home.DataBinderMapperImpl");
        addMapper("com.oppo.store.own.DataBinderMapperImpl");
        addMapper("com.oppo.store.pay.DataBinderMapperImpl");
        addMapper("com.oppo.store.product.DataBinderMapperImpl");
        addMapper("com.oppo.store.web.browser.DataBinderMapperImpl");
        addMapper("com.oppo.store.webview.DataBinderMapperImpl");
        addMapper("com.store.tool.preview.DataBinderMapperImpl");
        addMapper("com.support.emptyview.DataBinderMapperImpl");
    }
}
