/*
 * Builds in-memory sample comments and replies. Each public builder returns fresh CommentBean
 * objects made through the private builders, which share createReplies for reply arrays and
 * createOwner for one of three fixed owners. Comment ids are c1, c2, c3 and cf, all under document
 * id a1, and in every builder the value just before the reply argument equals the number of
 * replies built, with 0 paired with a null array.
 */
package com.heytap.unified.comment.inner.android_impl.mvc.model

import com.heytap.unified.comment.base.common.CommentBean

import kotlin.random.Random

object MockCommentList {

    /**
     * Built with id "cf"; its replies carry the same cmtId "cf".
     */
    fun createLastComment(): CommentBean {
        // Always uses owner index 2 and gets two replies, r1 and r2, from createReplies.
        return CommentBean(
            "cf",
            "a1",
            createOwner(2),
            "the last comment",
            arrayOf(""),
            1,
            8,
            true,
            2,
            createReplies(2, "a1", "cf"),
            1604130441,
            1604130441,
            "v1",
            arrayOf(),
            "",
            0,
            0
        )
    }

    /**
     * Has no replies: it passes 0 and a null array, as createDefaultComment does.
     */
    private fun createHappyComment(): CommentBean {
        return CommentBean(
            "c1",
            "a1",
            createOwner(0),
            "You make me feel so happy",
            arrayOf(""),
            1,
            2,
            true,
            0,
            null,
            1604130441,
            1604130441,
            "v1",
            arrayOf(),
            "",
            0,
            0
        )
    }

    /**
     * Asks for seven replies, but only three are distinct, so the array cycles r1, r2, r3, r1, r2,
     * r3, r1.
     */
    private fun createMorningComment(): CommentBean {
        return CommentBean(
            "c2",
            "a1",
            createOwner(1),
            "When I wake up in the morning",
            arrayOf(""),
            1,
            25,
            true,
            7,
            createReplies(7, "a1", "c2"),
            1604137902,
            1604137902,
            "v2",
            arrayOf(),
            "",
            0,
            0
        )
    }

    private fun createStudyComment(): CommentBean {
        return CommentBean(
            "c3",
            "a1",
            createOwner(2),
            "Good good study, day day up...",
            arrayOf(""),
            1,
            8,
            true,
            2,
            createReplies(2, "a1", "c3"),
            1604130441,
            1604130441,
            "v1",
            arrayOf(),
            "",
            0,
            0
        )
    }

    /**
     * Returns count replies taken cyclically from three templates, all tagged with the given docId
     * and cmtId. index % 3 picks r1, r2, r3 in turn, so count 2 gives r1 and r2 and count 0 gives
     * an empty array, and repeated entries are the same objects.
     */
    private fun createReplies(count: Int, docId: String, cmtId: String): Array<CommentBean.Reply> {
        val replies = mutableListOf(
            CommentBean.Reply(
                "r1",
                docId,
                cmtId,
                1,
                createOwner(0),
                "I Like this picture too!",
                arrayOf(""),
                1604315365,
                1604315365,
                "210",
                0,
                false,
                null,
                null,
                null,
                null
            ),
            CommentBean.Reply(
                "r2",
                docId,
                cmtId,
                1,
                createOwner(1),
                "Somebody don't like this",
                arrayOf(""),
                1604315500,
                1604315500,
                "211",
                0,
                false,
                null,
                null,
                null,
                null
            )
        )
        // r3 is added after the list is built so that its last argument can point at r2, the entry
        // at index 1.
        replies.add(
            CommentBean.Reply(
                "r3",
                docId,
                cmtId,
                1,
                createOwner(2),
                "You are hello world~",
                arrayOf(""),
                1604391312,
                1604391312,
                "212",
                0,
                false,
                null,
                null,
                null,
                replies[1]
            )
        )
        val size = 3
        // size.coerceAtMost(replies.size) is 3 here, because the list holds exactly three replies.
        return Array(count) { index -> replies[index % size.coerceAtMost(replies.size)] }
    }

    /**
     * Rebuilds the three owners on each call, so no two calls share an Owner instance. An index
     * from 0 to 2 picks that owner, and any other value except -1 throws
     * IndexOutOfBoundsException.
     */
    private fun createOwner(ownerStyle: Int = -1): CommentBean.Owner {
        val ownerList = mutableListOf<CommentBean.Owner>()
        ownerList.add(
            CommentBean.Owner(
                "o1",
                "owner1",
                "https://ss1.bdstatic.com/70cFvXSh_Q1YnxGkpoWK1HF6hhy/it/u=1709216491,2536617744&fm=26&gp=0.jpg"
            )
        )
        ownerList.add(
            CommentBean.Owner(
                "o2",
                "owner2",
                "https://ss0.bdstatic.com/70cFuHSh_Q1YnxGkpoWK1HF6hhy/it/u=4255547098,2077529314&fm=11&gp=0.jpg"
            )
        )
        ownerList.add(
            CommentBean.Owner(
                "o3",
                "owner3",
                "https://ss1.bdstatic.com/70cFvXSh_Q1YnxGkpoWK1HF6hhy/it/u=1959779733,683430928&fm=26&gp=0.jpg"
            )
        )
        // -1 picks a random owner
        return ownerList[if (ownerStyle == -1) Random.nextInt(3) else ownerStyle]
    }

    /**
     * Returns a new list in the order c1, c2, c3, while the comment cf is built only by
     * createLastComment.
     */
    fun createMockComments(): List<CommentBean> {
        val comments = ArrayList<CommentBean>()

        comments.add(createHappyComment())
        comments.add(createMorningComment())
        comments.add(createStudyComment())

        return comments
    }

    fun createDefaultComment(): CommentBean {
        // Same values as createHappyComment, but publicly reachable.
        return CommentBean(
            "c1",
            "a1",
            createOwner(0),
            "You make me feel so happy",
            arrayOf(""),
            1,
            2,
            true,
            0,
            null,
            1604130441,
            1604130441,
            "v1",
            arrayOf(),
            "",
            0,
            0
        )
    }
}
