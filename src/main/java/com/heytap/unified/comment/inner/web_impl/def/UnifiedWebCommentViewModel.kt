/*
 * Bridges JSON requests from an H5 page to a local comment database: each override parses its JSON
 * argument with JSONObject, keeping empty strings for any field when parsing fails, then reads or
 * writes through the shared dbSource. The two read methods block their caller with runBlocking
 * until a job on viewModelScope returns a string, which is empty when nothing matches. The four
 * write methods launch jobs and return at once. Comment and reply payloads pass through separate
 * converters between H5 and DB formats, and thumb records are keyed by the current uid.
 */
package com.heytap.unified.comment.inner.web_impl.def

import android.text.TextUtils
import androidx.annotation.WorkerThread
import androidx.lifecycle.viewModelScope
import com.heytap.unified.comment.android.bean.VerifyStatus
import com.heytap.unified.comment.base.common.CommentBean
import com.heytap.unified.comment.base.common.CommentBean.Reply
import com.heytap.unified.comment.base.common.CommentReplyType
import com.heytap.unified.comment.base.common.db.AbsUnifiedCommentDBSource
import com.heytap.unified.comment.base.common.utils.GsonUtils
import com.heytap.unified.comment.web.ICommentReplyDataConverter
import com.heytap.unified.comment.web.viewmodel.AbstractWebCommentViewModel
import com.heytap.unified.db.bean.CommentReplyInfo
import com.heytap.unified.db.bean.ThumbStatusInfo
import com.heytap.unified.log_kit.UnifiedLogKit
import com.heytap.unified.login_framework.UnifiedLoginProxy
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.json.JSONObject

/**
 * 统一评论WebViewModel
 * @Description 供H5对评论、回复及点赞的DB数据进行增删查
 */
class UnifiedWebCommentViewModel : AbstractWebCommentViewModel() {

  private val dbSource: AbsUnifiedCommentDBSource = UnifiedWebCommentDBSource()

  /**
   * Every job in this class runs on Dispatchers.Default with this handler, which only logs the
   * message of an exception that escapes a launched job; for async jobs the exception is rethrown
   * from await instead.
   */
  private val dispatcherContext: CoroutineContext = Dispatchers.Default +
      object : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {

        override fun handleException(context: CoroutineContext, exception: Throwable) {
          UnifiedLogKit.instance.e(TAG, "CoroutineExceptionHandler exception: ${exception.message}")
        }
      }

  /**
   * Converts one stored reply JSON string at a time, both toward H5 and toward the DB.
   */
  private val replyDataConverter: ICommentReplyDataConverter<String> by lazy { UnifiedReplyDataConverter.Factory().create() }

  /**
   * Turns the whole list of stored comment rows into one H5 string; on insert it converts a single
   * comment payload for storage.
   */
  private val commentDataConverter: ICommentReplyDataConverter<List<CommentReplyInfo>> by lazy { UnifiedCommentDataConverter.Factory().create() }

  /**
   * runBlocking parks the calling thread until the async job finishes, so a call from the main
   * thread would stall it for the whole DB read.
   */
  @WorkerThread
  override fun getAllCommentReplyFromDBByH5(json: String): String = runBlocking {
    viewModelScope.async(dispatcherContext) {
      var docId = ""
      var type = ""
      try {
        val jsonObject = JSONObject(json)
        docId = jsonObject.optString("docId")
        type = jsonObject.optString("type")
      } catch (e: Exception) {
        UnifiedLogKit.instance.e(TAG, "getAllCommentReplyFromDBByH5: parse json error: ${e.message}")
      }
      when {
        isCommentType(type) -> {
          val commentReplyInfoList = dbSource.getAllCommentReplyInfoByType(dbConfig, CommentReplyType.COMMENT.value, docId)
          commentReplyInfoList?.let { commentDataConverter.toH5Data(it) } ?: ""
        }
        isReplyType(type) -> {
          val commentReplyInfoList = dbSource.getAllCommentReplyInfoByType(dbConfig, CommentReplyType.REPLY.value, docId)
          if (commentReplyInfoList.isNullOrEmpty()) {
            ""
          } else {
            val replyList = ArrayList<CommentBean.Reply>()
            // A row is dropped when its conversion returns null or when Reply.parseFrom gives
            // null, so the result may hold fewer replies than rows.
            commentReplyInfoList.forEach {
              val json = replyDataConverter.toH5Data(it.json)
              val reply = json?.let { strJson -> Reply.parseFrom(strJson) }
              if (reply != null) {
                replyList.add(reply)
              }
            }
            // For replies r1 and r3 under c1 and r2 under c2, stored in that order, the result is
            // {"c1":[r1,r3],"c2":[r2]}.
            GsonUtils.toJson(groupRepliesByCommentId(replyList)) ?: ""
          }
        }
        else -> {
          ""
        }
      }
    }.await()
  }

  @WorkerThread
  override fun getThumbUpFromDBByH5(json: String): String = runBlocking {
    viewModelScope.async(dispatcherContext) {
      val uid = getCurrentUid()
      var commentId = ""
      var replyId = ""
      try {
        val jsonObject = JSONObject(json)
        commentId = jsonObject.optString("commentId")
        replyId = jsonObject.optString("replyId")
      } catch (e: Exception) {
        UnifiedLogKit.instance.e(TAG, "getThumbUpFromDBByH5: parse json error: ${e.message}")
      }

      // The lookup is keyed by uid as well as by the ids, so a different or anonymous user sees no
      // record.
      val thumbStatusInfo = dbSource.getThumbStatusInfoById(dbConfig, uid, commentId, replyId)
      if (thumbStatusInfo != null) {
        val resultJsonObject = JSONObject()
        // Status 1 is the value createThumbStatusInfo writes for a thumb up; any other stored
        // status reports false.
        resultJsonObject.put("isThumbUp", thumbStatusInfo.status == 1)
        resultJsonObject.toString()
      } else {
        UnifiedLogKit.instance.w(TAG, "getThumbUpFromDBByH5: thumbStatusInfo == null")
        ""
      }
    }.await()
  }

  override fun addCommentReplyToDBByH5(json: String) {
    viewModelScope.launch(dispatcherContext) {
      var commentId = ""
      var replyId = ""
      var docId = ""
      var data = ""
      var type = ""
      try {
        val jsonObject = JSONObject(json)
        commentId = jsonObject.optString("commentId")
        replyId = jsonObject.optString("replyId")
        docId = jsonObject.optString("docId")
        data = jsonObject.optString("data")
        type = jsonObject.optString("type")
      } catch (e: Exception) {
        UnifiedLogKit.instance.e(TAG, "addCommentReplyToDBByH5: parse json error: ${e.message}")
      }
      // A reply row is stored under its own replyId, so for type "reply" with replyId "r9" the row
      // id becomes "r9".
      if (!isCommentType(type)) {
        commentId = replyId
      }
      // Without a docId or a row id nothing is inserted and the call ends silently.
      if (docId.isEmpty() || commentId.isEmpty()) {
        return@launch
      }
      val commentReplyInfo = createCommentReplyInfo(docId, commentId, data, type)
      dbSource.insert(dbConfig, commentReplyInfo)
    }
  }

  override fun deleteCommentReplyFromDBByH5(json: String) {
    viewModelScope.launch(dispatcherContext) {
      var docId = ""
      var id = ""
      try {
        val jsonObject = JSONObject(json)
        docId = jsonObject.optString("docId")
        id = jsonObject.optString("id")
      } catch (e: Exception) {
        UnifiedLogKit.instance.e(TAG, "deleteThumbUpFromDBByH5: parse json error: ${e.message}")
      }
      // Rows are deleted by id alone.
      dbSource.deleteCommentReplyInfo(dbConfig, id)
    }
  }

  @WorkerThread
  override fun addThumbUpToDBByH5(json: String) {
    viewModelScope.launch(dispatcherContext) {
      var commentId = ""
      var replyId = ""
      var isThumbUp = false
      try {
        val jsonObject = JSONObject(json)
        commentId = jsonObject.optString("commentId")
        replyId = jsonObject.optString("replyId")
        isThumbUp = jsonObject.optBoolean("isThumbUp")
      } catch (e: Exception) {
        UnifiedLogKit.instance.e(TAG, "deleteThumbUpFromDBByH5: parse json error: ${e.message}")
      }
      // The record is written even when both ids are empty after a parse failure.
      val thumbStatusInfo = createThumbStatusInfo(commentId, replyId, isThumbUp)
      dbSource.insertThumb(dbConfig, thumbStatusInfo)
    }
  }

  override fun deleteThumbUpFromDBByH5(json: String) {
    viewModelScope.launch(dispatcherContext) {
      val uid = getCurrentUid()
      var commentId = ""
      var replyId = ""
      try {
        val jsonObject = JSONObject(json)
        commentId = jsonObject.optString("commentId")
        replyId = jsonObject.optString("replyId")
      } catch (e: Exception) {
        UnifiedLogKit.instance.e(TAG, "deleteThumbUpFromDBByH5: parse json error: ${e.message}")
      }
      // An empty commentId deletes by uid and replyId only; otherwise all three keys must match.
      if (commentId.isEmpty()) {
        dbSource.deleteThumbStatusByReplyId(dbConfig, uid, replyId)
      } else {
        dbSource.deleteThumbStatusById(dbConfig, uid, commentId, replyId)
      }
    }
  }

  private fun createCommentReplyInfo(docId: String, commentId: String, data: String, type: String): CommentReplyInfo {
    // The payload is converted to the DB format chosen by type; an unknown type or a null
    // conversion stores "".
    val json = when {
      isCommentType(type) -> commentDataConverter.toDbData(data) ?: ""
      isReplyType(type) -> replyDataConverter.toDbData(data) ?: ""
      else -> ""
    }
    // Each new row is stamped with the current time and starts in the CHECKPEND verify status.
    return CommentReplyInfo(
        docId = docId,
        id = commentId,
        type = convertToCommentReplyType(type),
        createTime = System.currentTimeMillis(),
        verifiedType = VerifyStatus.CHECKPEND.value,
        json = json
    )
  }

  private fun createThumbStatusInfo(commentId: String, replyId: String, isThumbUp: Boolean): ThumbStatusInfo {
    return ThumbStatusInfo(
        commentId = commentId,
        uid = getCurrentUid(),
        replyId = replyId,
        status = if (isThumbUp) 1 else 2
    )
  }

  /**
   * Maps the H5 strings to the enum values kept in the DB; any other string is logged and becomes
   * "".
   */
  private fun convertToCommentReplyType(type: String): String {
    return if (type == "reply") {
      CommentReplyType.REPLY.value
    } else if (type == "comment") {
      CommentReplyType.COMMENT.value
    } else {
      UnifiedLogKit.instance.w(TAG, "convertToCommentReplyType: wrong type = $type")
      ""
    }
  }

  private fun groupRepliesByCommentId(replyList: List<Reply>): Map<String, List<Reply>> {
    // LinkedHashMap keeps comment ids in the order their first reply appears in the list.
    val groupMap = LinkedHashMap<String, ArrayList<Reply>>()
    replyList.forEach {
      val commentId = it.commentId
      // The list for a comment id is created the first time that id is seen and reused afterwards.
      groupMap[commentId] = groupMap[commentId] ?: ArrayList()
      groupMap[commentId]?.add(it)
    }
    return groupMap
  }

  private fun isCommentType(type: String) = type == "comment"

  private fun isReplyType(type: String) = type == "reply"

  /**
   * Thumb records use the logged-in uid; when the user is not logged in or the uid is empty, every
   * such call shares "anonymous_user".
   */
  private fun getCurrentUid(): String {
    var targetUid: String? = null
    if (UnifiedLoginProxy.getLogin().isLoggedIn()) {
      targetUid = UnifiedLoginProxy.getLogin().getUid()
    }
    if (TextUtils.isEmpty(targetUid)) {
      targetUid = "anonymous_user"
    }
    return targetUid ?: ""
  }

  companion object {

    private const val TAG = "UnifiedWebCommentViewModel"
  }
}
