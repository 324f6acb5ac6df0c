package com.store.tool.kit.network.bean

/**
 * One network call seen by the Ost debug tool's interceptors, handed to OstCallBack.onNetworkRecord.
 * No caller reads its contents yet, so it carries none.
 */
class NetworkRecord
