package com.heytap.store.usercenter

interface CreditCallBack {
    /**
     * 查询信用成功。
     * */
    fun onSuccess(creditEntity: CreditEntity)

    /**
     * 查询信用失败，
     * @param msg: 错误原因
     * */
    fun onFailure(msg: String)
}
