/*
 * Builds a UserCenterViewModel on the real repository and a FollowStateHandler bound to it. It
 * seeds the state's user with a follow count, feeds the handler one follow-state bean per step,
 * and reads the count back from the model's current state after each one.
 */
package com.oppo.community.feature.usercenter.viewmodel;

import static org.junit.Assert.assertEquals;

import com.oppo.community.core.service.data.article.FollowRelation;
import com.oppo.community.core.service.data.user.UserFollowStateBean;
import com.oppo.community.feature.usercenter.data.UserCenterRepositoryImpl;
import com.oppo.community.feature.usercenter.data.bean.UserInfoBean;
import com.oppo.store.app.StoreApplication;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The user centre's follow count moves with each follow change: up on follow, down on unfollow, else kept. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class FollowStateHandlerTest {

    @Test
    public void followChangesMoveTheFollowCount() {
        UserCenterViewModel model = new UserCenterViewModel(new UserCenterRepositoryImpl());
        FollowStateHandler handler = new FollowStateHandler(model);
        // Keeps the current result and replaces the user; its last argument, 5, is the count that
        // the first step raises to 6.
        model.setState(s -> s.copy(s.getResult(), new UserInfoBean(1L, "", "", "", "", 5), 0, null));
        // Each pair is a relation ordinal and the count expected after it: ACTIVE 5→6, EACH 6→7,
        // NONE 7→6, PASSIVE 6→5, then SELF and the unknown ordinal -1 keep 5.
        int[][] steps = {
                {FollowRelation.FOLLOW_ACTIVE.ordinal(), 6}, {FollowRelation.FOLLOW_EACH.ordinal(), 7},
                {FollowRelation.FOLLOW_NONE.ordinal(), 6}, {FollowRelation.FOLLOW_PASSIVE.ordinal(), 5},
                {FollowRelation.FOLLOW_SELF.ordinal(), 5}, {-1, 5}};
        for (int[] step : steps) {
            handler.invoke(new UserFollowStateBean(7L, step[0], false));
            assertEquals(step[1], model.getCurrentState().getUser().getFollowed());
        }
        // With uid 0 instead of 7, an ACTIVE relation leaves the count at 5.
        handler.invoke(new UserFollowStateBean(0L, FollowRelation.FOLLOW_ACTIVE.ordinal(), false));
        assertEquals(5, model.getCurrentState().getUser().getFollowed());
    }
}
