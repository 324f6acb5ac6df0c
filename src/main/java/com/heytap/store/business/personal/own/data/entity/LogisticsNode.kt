/*
 * Models one step of a shipment's tracking history, with a required status code, optional text
 * fields and a mutable selected flag that defaults to false when not passed.
 */
package com.heytap.store.business.personal.own.data.entity

import androidx.annotation.Keep

@Keep
data class LogisticsNode(
    /**
     * 物流节点状态码
     */
    var opCode: String,

    /**
     * 物流信息描述
     */
    var opDesc: String?,

    /**
     * 物流时间
     */
    var opTime: String?,

    var opMessage: String?,

    /**
     * 快递单号
     */
    val logisticsNo: String?,

    /**
     * 订单号
     */
    val orderId: String?,

    /**
     * 是否已选中
     */
    var selected: Boolean = false
) {
    /**
     * Each constant's value equals its own name, so codes are matched by exact, case-sensitive
     * string equality.
     */
    companion object {
        const val DELIVERING = "DELIVERING"

        /**
         * 已揽件
         */
        const val ACCEPT = "ACCEPT"

        /**
         * 已签收
         */
        const val SIGN = "SIGN"

        const val C_RECEIVED = "C_RECEIVED"

        const val CONSIGN = "CONSIGN"

        /**
         * 退件
         */
        const val REJECT = "REJECT"

        /**
         * 代签收
         */
        const val AGENT_SIGN = "AGENT_SIGN"

        const val FAILED = "FAILED"

        /**
         * 订单已创建
         */
        const val CREATED = "CREATED"

        /**
         * 转运中
         */
        const val TRANSPORT = "TRANSPORT"

        /**
         * 已被仓库接单
         */
        const val WAREHOUSE_ACCEPT = "WAREHOUSE_ACCEPT"

        /**
         * 仓库拣货中
         */
        const val WAREHOUSE_PROCESS = "WAREHOUSE_PROCESS"

        /**
         * 出库已完成
         */
        const val WAREHOUSE_CONFIRMED = "WAREHOUSE_CONFIRMED"

        const val PUSH = "PUSH"

        /**
         * Spelled without the underscore that other multi-word codes such as WAREHOUSE_ACCEPT use.
         */
        const val CONSIGNACCEPT = "CONSIGNACCEPT"
    }
}
