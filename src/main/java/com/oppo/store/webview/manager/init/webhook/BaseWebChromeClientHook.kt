package com.oppo.store.webview.manager.init.webhook

/**
 * Base Web ChromeClient hook.
 */
class BaseWebChromeClientHook : SimpleWebHook()
