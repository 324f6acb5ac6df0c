package com.store.tool.kit.core

import androidx.fragment.app.Fragment

/**
 * A page of the Ost developer tool.
 */
abstract class BaseFragment : Fragment()
