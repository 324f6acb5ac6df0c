package com.heytap.store.business.comment;

import com.heytap.store.business.comment.data.entity.CommentToSubmit;
import com.heytap.store.business.comment.viewmodel.EditViewModel;
import com.oppo.store.StartedApp;

import java.util.Arrays;

/**
 * The review form's model as the comment centre's edit screen drives it (CommentResultTest and AddedReviewDeleteTest
 * take the screen's own 发布 path): it loads the goods of the received order O2412010002 (Reno11, sku 10121), the user
 * gives the stars, the text and the pictures (local file paths), and it uploads them and posts the review.
 */
final class ReviewForm {

    private ReviewForm() {
    }

    static EditViewModel post(int star, String text, String... pictures) throws InterruptedException {
        EditViewModel edit = new EditViewModel();
        edit.loadComment("O2412010002", "10121");
        StartedApp.await(() -> edit.getSubmission() != null);
        CommentToSubmit review = edit.getSubmission();
        review.setStar(star);
        review.setContent(text);
        review.setImageList(Arrays.asList(pictures));
        edit.prepareImages(review); // uploads the pictures first (none: submits at once)
        StartedApp.await(() -> edit.getSubmitState().getValue().name().matches("SUCCESS_SUBMIT|FAIL_.*"));
        return edit;
    }
}
