/*
 * Holds a file-private tag constant, exposed on the JVM under the class name
 * IntegralRespositoryKt.
 */
@file:JvmName("IntegralRespositoryKt")

package com.heytap.store.business.marketing.repo

private const val REPOSITORY_TAG = "IntegralRepository"
