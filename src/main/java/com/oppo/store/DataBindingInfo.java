/*
 * Empty class whose only job is to carry the data binding BindingBuildInfo annotation.
 */
package com.oppo.store;

import androidx.databinding.BindingBuildInfo;

@BindingBuildInfo
public class DataBindingInfo {
}
