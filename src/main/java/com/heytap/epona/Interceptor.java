package com.heytap.epona;

/**
 * 拦截器接口，用于根据组件业务需求对Call进行拦截处理
 * <p>
 * Components interceptor，Call can be intercepted according to business logic
 */
public interface Interceptor {
    /**
     * 拦截分发的Call请求
     *
     * @param chain 将需要处理的Call请求，链式传递。详见{@link Chain}
     *
     * Intercept dispatched Call
     *
     * @param chain deliver Call request to {@link Interceptor#intercept(Chain)}
     */
    void intercept(Chain chain);

    /**
     * chain interface description for intercepted call
     */
    interface Chain {

        /**
         * Whether the Call is dispatched asynchronously
         */
        boolean isAsync();

        /**
         * 继续执行被拦截的Call请求
         *
         *  Proceed intercepted Call
         */
        void proceed();

        /**
         * Call请求的结果回调
         *
         * Result callback of the Call
         *
         * @return Call.Callback instance ，for call Component Action result
         */
        Call.Callback callback();

        /**
         * 获取请求当前链的Request
         *
         * Get Request associated with chain of {@link Chain}
         *
         * @return Request instance for Epona Call
         */
        Request request();
    }
}
