package androidx.databinding;

import android.view.View;

/**
 * The app-level binding mapper that DataBindingUtil instantiates: it merges the binding mappers of
 * the modules in this tree. Each module is named by its package, and MergedDataBinderMapper loads
 * its <package>.DataBinderMapperImpl by name (skipping one that is not in the build) the first
 * time a layout or binding id is not found among those already loaded.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper("com.braratra.core");
        addMapper("com.heytap.store");
        addMapper("com.heytap.store.business.comment");
        addMapper("com.heytap.store.business.comment.service");
        addMapper("com.heytap.store.business.component");
        addMapper("com.heytap.store.business.livevideo");
        addMapper("com.heytap.store.business.marketing.service");
        addMapper("com.heytap.store.business.marketingpopup.impl");
        addMapper("com.heytap.store.business.personal");
        addMapper("com.heytap.store.business.reserve");
        addMapper("com.heytap.store.business.service");
        addMapper("com.heytap.store.business.upgrade.impl");
        addMapper("com.heytap.store.business.webbrowser.service");
        addMapper("com.heytap.store.content");
        addMapper("com.heytap.store.home");
        addMapper("com.heytap.store.message");
        addMapper("com.heytap.store.platform.barcode");
        addMapper("com.heytap.store.platform.imagepicker");
        addMapper("com.heytap.store.platform.share_domestic");
        addMapper("com.heytap.store.platform.videoplayer");
        addMapper("com.heytap.store.product");
        addMapper("com.heytap.store.product_support");
        addMapper("com.heytap.store.riskcontrol");
        addMapper("com.oppo.community.core.common");
        addMapper("com.oppo.community.core.widget");
        addMapper("com.oppo.community.discovery");
        addMapper("com.oppo.community.feature.chat");
        addMapper("com.oppo.community.feature.circle");
        addMapper("com.oppo.community.feature.home");
        addMapper("com.oppo.community.feature.post");
        addMapper("com.oppo.store");
        addMapper("com.oppo.store.base");
        addMapper("com.oppo.store.category");
        addMapper("com.oppo.store.home");
        addMapper("com.oppo.store.own");
        addMapper("com.oppo.store.pay");
        addMapper("com.oppo.store.product");
        addMapper("com.oppo.store.service");
        addMapper("com.oppo.store.web.browser");
        addMapper("com.oppo.store.webview");
        addMapper("com.store.tool.preview");
        addMapper("com.support.emptyview");
    }

    /**
     * Builds the binding class [className] by name, for the layouts of a module mapper whose binding
     * implementation is not in the build yet. Such a layout gets null, as a layout the mapper does not
     * know does, so callers fall back to plain inflation.
     */
    public static ViewDataBinding bindingIfPresent(String className, DataBindingComponent component, Object root) {
        final Class<?> bindingClass;
        try {
            bindingClass = Class.forName(className);
        } catch (ClassNotFoundException e) {
            return null;
        }
        try {
            return (ViewDataBinding) bindingClass
                    .getConstructor(DataBindingComponent.class, root instanceof View[] ? View[].class : View.class)
                    .newInstance(component, root);
        } catch (java.lang.reflect.InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            throw new RuntimeException(cause);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("No binding constructor in " + className, e);
        }
    }
}
