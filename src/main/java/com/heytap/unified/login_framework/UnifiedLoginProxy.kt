package com.heytap.unified.login_framework

object UnifiedLoginProxy {
    private var loginFactory: IUnifiedLoginFactory? = null

    /**
     * Synchronized lazy, so concurrent first calls share one instance. An unset factory throws,
     * and the next call retries.
     */
    private val loginInstance: Lazy<IUnifiedLogin> = lazy {
        if (loginFactory == null) {
            error("loginFactory of Type IUnifiedLoginFactory not set!!!")
        }
        loginFactory!!.createLogin()
    }

    fun getLogin(): IUnifiedLogin {
        return loginInstance.value
    }

    /**
     * Must be set before the first getLogin; later factories are ignored.
     */
    fun setLoginFactory(factory: IUnifiedLoginFactory) {
        this.loginFactory = factory
    }
}
