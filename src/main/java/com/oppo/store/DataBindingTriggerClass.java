package com.oppo.store;

import androidx.databinding.BindingBuildInfo;

/**
 * Placeholder class annotated with @BindingBuildInfo.
 */
@BindingBuildInfo
public class DataBindingTriggerClass {
}
