package com.bririnix.delivery;

import androidx.databinding.BindingBuildInfo;

/**
 * This class is used to trigger the data binding code generation for the application.
 * @see BR
 */
@BindingBuildInfo
public class DataBindingTriggerClass {
}
