/*
 * Supplies the request OS header: the parent's header when no external info dispatcher is
 * registered, otherwise a CreditOsHeader created on first need and reused by this instance.
 */
package com.veldatia.credits;

import com.platform.usercenter.credits.UcCreditDispatcherManager;
import com.platform.usercenter.mcnetwork.header.IOsHeader;
import com.platform.usercenter.mcnetwork.header.UCDefaultBizHeader;

/**
 * 业务请求头：存在外部信息分发器时使用 {@link CreditOsHeader} 作为系统头信息。
 */
public final class CreditBizHeader2 extends UCDefaultBizHeader {
    public CreditOsHeader osHeader;

    @Override
    public final IOsHeader getOsHeader() {
        if (UcCreditDispatcherManager.getInstance().getExternalInfoDispatcher() == null) {
            return super.getOsHeader();
        }
        if (osHeader == null) {
            osHeader = new CreditOsHeader();
        }
        return osHeader;
    }
}
