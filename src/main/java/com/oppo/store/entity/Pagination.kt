/*
 * Paging counters, each starting at -1 until assigned.
 */
package com.oppo.store.entity

class Pagination : IBean {
    var currentPage = -1
    var pageSize = -1
    var totalNum = -1
}
