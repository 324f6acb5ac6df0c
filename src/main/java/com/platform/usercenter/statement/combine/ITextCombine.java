package com.platform.usercenter.statement.combine;

/**
 * 内容合并
 *
 */
@Deprecated
interface ITextCombine {

    /**
     * 输出内容
     *
     * @return 内容
     */
    CharSequence outputContent();
}
