/*
 * Pairs a nullable Context with a nullable Fragment in one holder.
 */
package com.heytap.unified.comment.base.common.ui

import android.content.Context
import androidx.fragment.app.Fragment

class UnifiedComponent(val context: Context?, val fragment: Fragment?)
