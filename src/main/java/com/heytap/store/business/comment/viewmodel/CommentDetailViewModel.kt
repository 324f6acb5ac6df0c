/*
 * Holds the filters for one product's comment list (spu, sku, special tag, comment tag, sort) and
 * turns user actions into repository requests. selectTag, onlyShowCurrentSku, changeSortType and
 * reload first update these fields and then refetch. Results come back through callbacks that post
 * to single-shot events for tags, comments and errors. The tag selection flags live inside the
 * data held by tagDataLiveData, so selectTag and the name getters need a loaded tag list. Most
 * actions also send a click report built from defaultSkuId, spuId and the module constants.
 */
package com.heytap.store.business.comment.viewmodel

import com.heytap.store.business.comment.data.entity.CommentDetailCommentData
import com.heytap.store.business.comment.data.entity.CommentDetailTagData
import com.heytap.store.business.comment.data.entity.HttpResult
import com.heytap.store.business.comment.data.entity.IssueType
import com.heytap.store.business.comment.data.entity.TagDto
import com.heytap.store.business.comment.data.repo.CommentDetailRepository
import com.heytap.store.platform.mvvm.utils.SingleLiveEvent
import com.heytap.store.business.comment.utils.reportElementClick
import com.heytap.store.platform.mvvm.BaseViewModel
import io.reactivex.Observable

class CommentDetailViewModel : BaseViewModel() {

    private val tagDataLiveData = SingleLiveEvent<CommentDetailTagData>()
    private val commentLiveData = SingleLiveEvent<CommentDetailCommentData>()
    private val errorLiveData = SingleLiveEvent<Throwable>()
    /**
     * Starts at 0 and becomes the tagId of the special tag picked in selectTag; it is sent with
     * both tag and comment requests.
     */
    private var specialTagId = 0
    private var sortType = 0
    /**
     * Page count from the latest first-page load, or 0 when that result was null; queryCommentList
     * does not change it.
     */
    var totalPage = 0

    private val issueTypesLiveData = SingleLiveEvent<List<IssueType>>()

    /**
     * This sku goes into every click report, and onlyShowCurrentSku(true) copies it into skuId;
     * only setInputValue changes it.
     */
    var defaultSkuId = "514"
        private set

    var spuId = "254"

    /**
     * Empty when no comment tag is selected, otherwise the string form of the selected tag's
     * tagId.
     */
    private var commentTag = ""

    var currentPage = 1

    // sku id used to filter the comment queries; empty means all skus
    private var skuId = ""

    private var inputValue = ""

    /**
     * Requests tags for the current spu, sku and special tag, and posts them for observers and for
     * selectTag to read.
     */
    private fun loadTagData() {
        CommentDetailRepository.getCommentTagList(spuId, skuId, {
            tagDataLiveData.postValue(it)
        }, specialTagId)
    }

    private fun loadCommentContent() {
        // A non-null throwable goes to errorLiveData; otherwise the result, which may be null, is
        // posted and totalPage is updated.
        CommentDetailRepository.getCommentContentListData(spuId, skuId, specialTagId, sortType, commentTag, null, null, 1){ result, throwable->
            if (throwable != null) {
                errorLiveData.postValue(throwable)
            } else {
                commentLiveData.postValue(result)
                totalPage = result?.totalPage ?: 0
            }
        }

    }

    fun getIssueTypes(): Observable<HttpResult<List<IssueType>>> {
        return CommentDetailRepository.getReportDataList()
    }

    fun getTagDataLiveData() = tagDataLiveData

    fun getIssueTypeLiveData() = issueTypesLiveData

    /**
     * tagType 0 toggles a comment tag; any other type, or an empty comment tag list, picks a
     * special tag. It returns false only when the tapped special tag is already active. Otherwise
     * it republishes the tags, reloads comments and returns true.
     */
    fun selectTag(position: Int, tagType: Int): Boolean {
        var specialTagIdChanged = false
        val commentTagsList = tagDataLiveData.value?.commentTags
        val specialTagsList = tagDataLiveData.value?.specialTags
        val extParamList = mutableListOf<Pair<String, String?>?>()
        extParamList.add(Pair("sku_id", defaultSkuId))
        extParamList.add(Pair("spu_id", spuId))
        if (tagType == 0 && commentTagsList != null && commentTagsList.isNotEmpty()) {
            val tagNow = commentTagsList.getOrNull(position)
            val isSelectedNew = tagNow?.isSelected
            commentTagsList.forEach {
                it.isSelected = false
            }
            // A tag that was unselected becomes selected. A selected tag, or a position out of
            // range (tagNow is null), leaves every comment tag cleared and commentTag empty.
            val isSelected = isSelectedNew == false
            if (!isSelected) {
                commentTag = ""
            } else {
                commentTag = tagNow?.tagId.toString()
            }
            tagNow?.isSelected = isSelected
            if (tagNow != null) {
                extParamList.add(kotlin.Pair("evaluate_words", tagNow.tagName))
                reportElementClick(reportLogType,
                    reportPageName,
                    reportModuleId,
                    reportModuleName,
                    tagNow.positionId,
                    tagNow.elementId,
                    tagNow.elementName,
                    extParamList
                )
            }

        } else if (specialTagsList != null && specialTagsList.isNotEmpty() && specialTagsList.getOrNull(position) != null) {
            // Special tags act as a single choice, so tapping the active one skips the reload.
            specialTagIdChanged = specialTagId != specialTagsList[position].tagId.toInt()
            if (!specialTagIdChanged) {
                return false
            }
            specialTagsList.forEach { it.isSelected = false }
            specialTagsList[position].isSelected = true
            specialTagId = specialTagsList[position].tagId.toInt()
            reportElementClick(reportLogType,
                reportPageName,
                reportModuleId,
                reportModuleName,
                specialTagsList[position].positionId,
                specialTagsList[position].elementId,
                specialTagsList[position].elementName,
                extParamList
            )

        }
        // The lists were changed in place, and publishing a copy lets observers redraw the
        // selection without fetching tags again.
        tagDataLiveData.value = tagDataLiveData.value?.copy(commentTagsList, specialTagsList)
        loadCommentContent()
        return true
    }

    fun setInputValue(value: String) {
        inputValue = value
        // Only stores the sku; nothing reloads until onlyShowCurrentSku copies it into skuId.
        defaultSkuId = inputValue
    }

    fun onlyShowCurrentSku(check: Boolean) {
        skuId = if (check) defaultSkuId else ""
        // Keeps the special tag and sort but clears the comment tag. For example, check=true with
        // defaultSkuId "514" reloads tags and comments for that sku alone.
        reload(skuId = skuId, commentTag = "")
        val extParamList = mutableListOf<Pair<String, String?>?>()
        extParamList.add(Pair("sku_id", defaultSkuId))
        extParamList.add(Pair("spu_id", spuId))
        reportElementClick(reportLogType,
            reportPageName,
            reportModuleId,
            reportModuleName,
            "06",
            "3001806",
            "只看当前商品",
            extParamList
        )
    }

    // type 1 sorts by newest, anything else is the default order
    fun changeSortType(type: Int) {
        sortType = type
        // Only comments are refetched, because loadTagData does not take the sort.
        loadCommentContent()
        val extParamList = mutableListOf<Pair<String, String?>?>()
        extParamList.add(Pair("sku_id", defaultSkuId))
        extParamList.add(Pair("spu_id", spuId))
        reportElementClick(reportLogType,
            reportPageName,
            reportModuleId,
            reportModuleName,
            if (type == 1) "07" else "08",
            if (type == 1) "3001807" else "3001808",
            if (type == 1) "点击最新排序" else "点击默认排序",
            extParamList
        )
    }

    fun submitIssueReport(issueId: Int, commentId: Long): Observable<HttpResult<String>> {
        return CommentDetailRepository.submitReport(issueId = issueId, commentId = commentId)
    }

    fun getSpecialTagName(): String {
        val specialTagList = tagDataLiveData.value?.specialTags
        // Falls back to the first special tag's name, or to "" when there are no tags.
        return specialTagList?.firstOrNull { it.isSelected == true }?.tagName
            ?: specialTagList?.firstOrNull()?.tagName ?: ""
    }

    fun getCommentTagName(): String {
        val commentTagList = tagDataLiveData.value?.commentTags
        return commentTagList?.firstOrNull { it.isSelected == true }?.tagName
            ?: ""
    }

    /**
     * Builds a paged request from the current filters without subscribing to it; the currentPage
     * parameter shadows the field and is not stored.
     */
    fun queryCommentList(
        currentPage: Int,
        pageSize: Int,
        worth: Int
    ): Observable<HttpResult<CommentDetailCommentData>> {
        return CommentDetailRepository.getCommentContentList(
            spuId,
            skuId,
            specialTagId,
            sortType,
            commentTag,
            pageSize,
            currentPage,
            worth
        )
    }


    /**
     * The defaults take the current state, so callers pass only what changes. All fields are
     * assigned before either load runs, so both requests use the same filters.
     */
    fun reload(
        skuId: String = this.skuId,
        specialTag: Int = specialTagId,
        commentTag: String = this.commentTag,
        desc: Int = sortType,
        spuId: String = this.spuId
    ) {
        this.skuId = skuId
        this.specialTagId = specialTag
        this.commentTag = commentTag
        this.sortType = desc
        this.spuId = spuId

        loadTagData()
        loadCommentContent()
    }

    fun getCommentLiveData() = commentLiveData

    fun getErrorLiveData() = errorLiveData

}
