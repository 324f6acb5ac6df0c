/*
 * Declares two private file-level integer constants, 1 and 2, under JVM class name
 * HomeSubViewModelKt.
 */
@file:JvmName("HomeSubViewModelKt")

package com.heytap.store.homemodule.viewmodel

private const val firstValue = 1
private const val secondValue = 2
