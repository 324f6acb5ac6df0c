/*
 * Renders logistics nodes as a vertical timeline in a BaseQuickAdapter list. For each row, convert
 * formats the time, maps the op code through PersonalUtils to pick an icon, and shows the status
 * and a phone-linkified message. Each row is compared with the row above it, so repeated codes and
 * descriptions are blanked. The last row switches which dotted line is visible.
 */
package com.heytap.store.business.personal.own.adapter

import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.heytap.store.business.personal.R
import com.heytap.store.business.personal.own.data.entity.LogisticsNode
import com.heytap.store.business.personal.own.utils.PersonalUtils
import com.heytap.store.business.personal.own.widget.DottedLineView
import com.heytap.store.platform.tools.ResourcesUtils

class LogisticsItemAdapter(data: List<LogisticsNode>) :
    BaseQuickAdapter<LogisticsNode, BaseViewHolder>(R.layout.pf_personal_logistics_info_item_layout, data) {
    override fun convert(helper: BaseViewHolder, item: LogisticsNode) {
        // layoutPosition indexes data, both to read the previous node and to detect the last row.
        val position = helper.layoutPosition
        helper.getView<TextView>(R.id.tv_node_time).text =
            PersonalUtils.formatOrderTimeStr(item.opTime)
        var opCode =
            PersonalUtils.mapOpCode(item.opCode)
        var stateDesc = item.opDesc
        //第一个不隐藏，与上一个相同时隐藏
        if (position > 0) {
            val beforeItem: LogisticsNode = data[position - 1]
            val beforeOpCode =
                PersonalUtils.mapOpCode(beforeItem.opCode)
            // Example: if the previous node maps to the same code, opCode becomes empty, so
            // getLogisticsIcon receives an empty string.
            if (beforeOpCode.equals(opCode)) {
                opCode = ""
            }
            // A repeated description becomes empty, which later hides the status view.
            if (beforeItem.opDesc.equals(stateDesc)) {
                stateDesc = ""
            }
        }
        val iconRes = PersonalUtils.getLogisticsIcon(opCode)
        val ivIcon = helper.getView<ImageView>(R.id.iv_node_icon)
        ivIcon.setImageResource(iconRes)
        // The default icon gets no background; any other icon gets a red background when the node
        // is selected and a gray one otherwise.
        if (iconRes == R.drawable.ic_logistics_node_default) {
            ivIcon.setBackgroundResource(0)
        } else {
            ivIcon.setBackgroundResource(if (item.selected) R.drawable.pf_personal_node_red_bg else R.drawable.pf_personal_node_gray_bg)
        }
        // With five nodes, rows 0 to 3 show the first dotted line and row 4 shows only the second.
        helper.getView<DottedLineView>(R.id.dl_node_dotted_line)
            .setVisibility(if (position == data.size - 1) View.GONE else View.VISIBLE)
        helper.getView<DottedLineView>(R.id.dl_node_dotted_line2)
            .setVisibility(if (position == data.size - 1) View.VISIBLE else View.GONE)

        helper.getView<TextView>(R.id.iv_node_status).text = stateDesc
        helper.getView<TextView>(R.id.iv_node_status)
            .setTextColor(
                ResourcesUtils.getColor(
                    if (item.selected) com.heytap.store.base.core.R.color.oui_color_text_primary else com.heytap.store.base.core.R.color.oui_color_text_secondary
                )
            )
        helper.getView<TextView>(R.id.iv_node_status)
            .setVisibility(if (!TextUtils.isEmpty(stateDesc)) View.VISIBLE else View.GONE)
        val tvInfo = helper.getView<TextView>(R.id.iv_node_info)
        // A null message is treated as empty text.
        val infoStr = PersonalUtils.linkifyPhones(item.opMessage ?: "")
        tvInfo.text = infoStr
        tvInfo.highlightColor = 0 //取消点击高亮颜色
        tvInfo.movementMethod =
            LinkMovementMethod.getInstance() //产生链接时需设置才能点击
    }
}
