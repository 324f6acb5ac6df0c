/*
 * Lifecycle hook for the message component. onCreate registers its UI routes under the name
 * "message" and puts a MessageServiceImpl into the shared Router, keyed by IMessageService's
 * simple class name, where other components can look it up. onStop undoes both steps with the same
 * name and key, so the two methods must stay in step.
 */
package com.oppo.store.message.component.applike;

import com.luojilab.component.componentlib.applicationlike.IApplicationLike;
import com.luojilab.component.componentlib.router.Router;
import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.oppo.store.component.service.IMessageService;
import com.oppo.store.message.component.service.MessageServiceImpl;

public class MessageAppLike implements IApplicationLike {
    private final Router router = Router.getInstance();
    private final UIRouter uiRouter = UIRouter.getInstance();
    private static final String COMPONENT_NAME = "message";

    @Override
    public void onCreate() {
        uiRouter.registerUI(COMPONENT_NAME);
        /*
            添加服务,方便其他组件查找该组件的服务
         */
        router.addService(IMessageService.class.getSimpleName(), new MessageServiceImpl());
    }

    @Override
    public void onStop() {
        uiRouter.unregisterUI(COMPONENT_NAME);
        /*
            删除此组件的服务
         */
        router.removeService(IMessageService.class.getSimpleName());
    }
}
