package com.heytap.unified.comment.web

/**
 * Converts comment or reply data between the form the web comment page uses and the form the
 * app stores (the json of CommentReplyInfo). T is what the stored side hands over.
 * Both directions return null when the data cannot be converted.
 */
interface ICommentReplyDataConverter<T> {

    /** Web page JSON to the stored form. */
    fun convertToAndroid(json: String): String?

    /** Stored data to the web page's JSON. */
    fun convertFromAndroid(data: T): String?

    /** JSON from the web page, ready to store. */
    fun toDbData(json: String): String? = convertToAndroid(json)

    /** Stored data, ready to hand to the web page. */
    fun toH5Data(data: T): String? = convertFromAndroid(data)

    interface ICommentReplyDataConverterFactory<T> {
        fun create(): ICommentReplyDataConverter<T>
    }
}
