/*
 * An ARouter IProvider service contract that attaches to a Fragment and plays an omoji file onto a
 * TextureView, reporting success.
 */
package com.dormefen.usercenter.account.userinfo.api

import android.view.TextureView
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.template.IProvider

interface IOmojiProvider : IProvider {

    fun attachToFragment(targetFragment: Fragment)

    fun playOmojiOnTexture(omojiPath: String, mTextureView: TextureView): Boolean
}
