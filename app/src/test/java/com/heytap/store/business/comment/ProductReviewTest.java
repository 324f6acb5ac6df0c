package com.heytap.store.business.comment;

import static org.junit.Assert.assertEquals;

import com.heytap.store.business.comment.viewmodel.EditViewModel;
import com.heytap.store.business.comment.viewmodel.SubmitState;
import com.heytap.store.product.productdetail.data.DataCallaBack;
import com.heytap.store.product.productdetail.data.ProductDetailRepositoryKt;
import com.heytap.store.product.productdetail.data.bean.EvaluationBean;
import com.oppo.store.ServedTest;
import com.oppo.store.StartedApp;
import com.oppo.store.app.StoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * Reviewing a received order's goods: the comment centre's edit screen model loads the goods of order O2412010002
 * (Reno11), the user gives four stars and a text, and the model submits it; the product's page then reads it back
 * in its review section, counted as a good review.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class ProductReviewTest extends ServedTest {

    private static final String TEXT = "人像模式很自然，续航一天没问题";

    @Test
    public void aSubmittedReviewShowsOnTheProductPage() throws Exception {
        StartedApp.startAndConsent();
        EditViewModel edit = ReviewForm.post(4, TEXT);
        assertEquals(SubmitState.SUCCESS_SUBMIT, edit.getSubmitState().getValue());

        List<EvaluationBean> read = new ArrayList<>();
        ProductDetailRepositoryKt.getEvaluation(1012L, new DataCallaBack<EvaluationBean>() {
            @Override
            public void onSuccess(EvaluationBean data) {
                read.add(data);
            }

            @Override
            public void onError(Throwable error) {
                throw new AssertionError(error);
            }
        });
        StartedApp.await(() -> !read.isEmpty()); // the counts follow the comments: two answers
        EvaluationBean section = read.get(0);
        assertEquals(TEXT, section.getComment().getGoodsCommentsForms().get(0).getContent());
        assertEquals(1L, section.getTags().getGoodCommentCount());
    }
}
