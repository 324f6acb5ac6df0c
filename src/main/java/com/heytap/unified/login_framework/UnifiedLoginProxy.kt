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
    fun setLoginFactory(factory: IUnifiedLoginFactory?) {
        this.loginFactory = factory
    }

    // Shortcuts for callers that reach the login through the proxy itself; each one delegates to
    // getLogin(), so they throw like it while no factory is set.
    fun getInstance(): UnifiedLoginProxy = this

    fun isLogin(): Boolean = getLogin().isLoggedIn()

    fun isLoggedIn(): Boolean = getLogin().isLoggedIn()

    fun getUid(): String = getLogin().getUid()

    fun getSession(): String = getLogin().getSession()

    /** The session sent with feed requests: the login session. */
    fun getFeedsSession(): String = getLogin().getSession()

    fun getAgeLevel(): String = getLogin().getAgeLevel()

    fun getUserInfo(): Any = getLogin().getUserInfo()

    fun registerLoginStatusCallBack(callBack: ILoginStatusCallBack) = getLogin().addLoginStatusCallBack(callBack)

    fun login() = getLogin().login()

    fun startLogin() = getLogin().login()

    fun refresh() = getLogin().refresh()
}
