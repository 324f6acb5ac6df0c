/*
 * ARouter provider interface whose isOpColorOS returns false unless an implementation overrides
 * it.
 */
package com.platform.usercenter.ac.diff.api

import com.alibaba.android.arouter.facade.template.IProvider

interface IDiffOpProvider : IProvider {

    fun isOpColorOS() = false
}
