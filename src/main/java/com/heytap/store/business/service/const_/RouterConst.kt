/*
 * Router paths under /servicecomponent and mallapp scheme URLs; ServiceAppLike maps the
 * repair-model URL to the repair-model activity path.
 */
package com.heytap.store.business.service.const_

const val SERVICE_SERVICE_PATH = "/servicecomponent/serviceservice"

const val SERVICE_ACTIVITY_PATH = "/servicecomponent/ServiceActivity"

const val REPAIR_MODEL_ACTIVITY_PATH = "/servicecomponent/RepairModelActivity"

const val SERVICE_PAGE_SCHEME_URL = "mallapp://www.mall.example/app/store/service_page"

const val REPAIR_MODEL_SCHEME_URL = "mallapp://www.mall.example/app/store/repairModel"
