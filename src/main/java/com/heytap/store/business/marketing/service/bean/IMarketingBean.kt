/*
 * A marker interface with no members, which marketing data classes can implement to share one
 * common type.
 */
package com.heytap.store.business.marketing.service.bean

interface IMarketingBean
