/*
 * Drives CommentDetailPagingHelper with a loader lambda that records each request and answers with
 * whatever next holds. Together, the two show how the helper advances the worth and folded page
 * counters, when it shows the fold entry, and how a failed refresh resets it.
 */
package com.heytap.store.business.comment.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.heytap.store.business.comment.adapter.CommentDetailContentListAdapter;
import com.heytap.store.business.comment.data.entity.Comment;
import com.heytap.store.business.comment.widgets.CommentDetailFooterLoadMoreView;
import io.reactivex.Observable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import kotlin.Triple;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Product review list paging: worth pages, then folded pages after "more", fold entry, refresh failure. */
@RunWith(RobolectricTestRunner.class)
public class ReviewListPagingTest {

    /**
     * Each loader call is recorded as page/size/worth; worth is 1 for the worth list and 0 for the
     * folded list, as the expected request list shows.
     */
    private final List<String> asked = new ArrayList<>();
    /**
     * Holds the answer for the following loader call, so every step sets it before it triggers a
     * load.
     */
    private Observable<Triple<Integer, List<Comment>, Long>> next;

    private static List<Comment> rows(int n) {
        List<Comment> l = new ArrayList<>();
        for (int i = 0; i < n; i++) l.add(new Comment());
        return l;
    }

    /**
     * The Triple carries the list type (1 worth, 0 folded, as used here), the rows and the fold
     * count.
     */
    private Observable<Triple<Integer, List<Comment>, Long>> page(int type, int n, long fold) {
        return Observable.just(new Triple<>(type, rows(n), fold));
    }

    @Test
    public void pagesAdvancePerTypeAndFoldEntryShowsAtEndOfWorthList() {
        CommentDetailContentListAdapter adapter = new CommentDetailContentListAdapter();
        CommentDetailFooterLoadMoreView footer = new CommentDetailFooterLoadMoreView();
        CommentDetailPagingHelper h = new CommentDetailPagingHelper(RuntimeEnvironment.getApplication(), adapter,
                (p, size, worth) -> { asked.add(p + "/" + size + "/" + worth); return next; }, 1, 10, footer);

        // Ten rows fill a page of size 10, so the head page moves to 2 and the fold entry stays
        // hidden because more worth rows may follow.
        h.setComments(rows(10), 3);
        assertEquals(2, h.getHeadPage());
        assertFalse(footer.getShowFold());
        next = page(1, 4, 3);
        h.loadData(false);
        // The helper applies the loaded page only once the main looper is idled, so the checks
        // come after this.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, h.getHeadPage());
        assertEquals(14, adapter.getData().size());
        // Four rows fall short of 10, so the worth list ends: the head page is 3, there are 10 + 4
        // = 14 rows, and the fold entry shows.
        assertTrue(footer.getShowFold());

        next = page(0, 10, 3);
        // Tapping more starts the folded list at page 1 (request 1/10/0); its full page of 10
        // brings the list to 24 rows.
        footer.getOnMoreClick().invoke();
        shadowOf(Looper.getMainLooper()).idle();
        next = page(0, 2, 3);
        h.loadData(false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[2/10/1, 1/10/0, 2/10/0]", asked.toString());
        assertEquals(3, h.getTailPage());
        // The short folded page of 2 ends the list: 24 + 2 = 26 rows, the tail page is 3 and the
        // fold entry goes.
        assertEquals(26, adapter.getData().size());
        assertFalse(footer.getShowFold());

        // A failed refresh drops the rows and restarts both page counters.
        next = Observable.error(new RuntimeException("down"));
        // True asks for a refresh, which here fails with the error set above.
        h.loadData(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, adapter.getData().size());
        assertEquals(1, h.getHeadPage());
        assertEquals(1, h.getTailPage());

        // No worth reviews but some folded: one empty placeholder row, ending with the fold entry.
        h.setComments(Collections.emptyList(), 5);
        assertEquals(1, adapter.getData().size());
        assertTrue(adapter.getData().get(0).getCommentEmpty());
        assertTrue(footer.getShowFold());
        // The fold count is the second argument of setComments.
        assertEquals(5, footer.getFoldCount());
    }
}
