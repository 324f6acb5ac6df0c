/*
 * Routes a tapped in-post link by the shape of its URL. User-space, member and uid links open a
 * user center, list links a topic page, appInfo links the app info screen, and thread links a post
 * detail. Any other non-null URL goes to CommunityARouter, and a null URL shows a toast. Branches
 * are tested in that order, so the first matching form wins. Services come from HTAliasRouter and
 * are launched only when present and when the context is an Activity.
 */
package com.oppo.community.feature.post.widget;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter;
import com.oppo.community.core.service.router.CommunityARouter;
import com.oppo.community.core.service.router.CommunityDegradeServiceImpl;
import com.oppo.community.core.service.services.PostService;
import com.oppo.community.core.service.services.TopicService;
import com.oppo.community.core.service.services.UserCenterService;
import com.oppo.community.feature.post.utils.BaseJumpUtil;
import com.oppo.community.feature.post.utils.DataParserUtil;

import java.io.File;

/**
 * 默认的点击
 */
public class DefaultUrlSapnClickListener implements OnLinkClickListener {
    public static final String MEMBER_PATH = "/member-";

    public static final String UID_PARAM = "uid=";
    public static final String LIST_PATH = "/list-";
    public static final String APP_INFO_PATH = "/appInfo-";
    public static final String THREAD_PATH = "/thread-";

    public static final String SPACE_PATH = File.separator + "home.php?mod=space&uid=";

    public void skipUrl(String mUrl) {
    }

    @Override
    public void handleLink(Context context, String mUrl) {

        // 用户主页跳转
        if (mUrl != null && (mUrl.contains(SPACE_PATH) || mUrl.startsWith(MEMBER_PATH) || mUrl.startsWith(UID_PARAM))) {
            long uid = 0;
            if (mUrl.contains(SPACE_PATH)) {
                // Everything after the marker is parsed, so "...space&uid=123" gives 123; trailing
                // parameters make parsing fail, and uid stays 0, which is still passed on.
                uid = DataParserUtil.parseLong(mUrl.substring(mUrl.indexOf(SPACE_PATH) + SPACE_PATH.length()));
            } else if (mUrl.startsWith(MEMBER_PATH)) {
                // Takes the text between the first and last '-', so "/member-55-1" gives 55. A URL
                // with only one '-' makes substring throw StringIndexOutOfBoundsException.
                uid = DataParserUtil.parseLong(mUrl.substring(mUrl.indexOf("-") + 1, mUrl.lastIndexOf("-")));
            } else if (mUrl.startsWith(UID_PARAM)) {
                uid = DataParserUtil.parseLong(mUrl.substring(UID_PARAM.length()));
            }

            UserCenterService service = HTAliasRouter.getInstance().getService(UserCenterService.class);
            if (service != null && context instanceof Activity) {
                service.launchUserCenter(context, uid);
            }

        } else if (mUrl != null && mUrl.startsWith(LIST_PATH)) {
            int tid = DataParserUtil.parseInt(mUrl.substring(mUrl.indexOf("-") + 1, mUrl.lastIndexOf("-")));
            // An unparseable id yields 0 and skips the launch.
            if (tid > 0) {
                TopicService service = HTAliasRouter.getInstance().getService(TopicService.class);
                if (service != null && context instanceof Activity) {
                    service.launchTopicPage(context, String.valueOf(tid));
                }
            }

        } else if (mUrl != null && mUrl.startsWith(APP_INFO_PATH)) {
            if (null == context) {
                return;
            }
            // "/appInfo-jump2appInfo-" gives "jump2appInfo", the only action that jumps; any other
            // action does nothing.
            String action = mUrl.substring(mUrl.indexOf("-") + 1, mUrl.lastIndexOf("-"));
            if (action.equals("jump2appInfo"))
                BaseJumpUtil.jumpToAppInfo(context);

        } else if (mUrl != null && mUrl.contains(THREAD_PATH)) {
            // THREAD_PATH may appear anywhere in the URL; the slice runs from the end of
            // THREAD_PATH to the last '-'; "/thread-42-1.html" gives "42".
            String tid = mUrl.substring(mUrl.indexOf(THREAD_PATH) + THREAD_PATH.length(), mUrl.lastIndexOf("-"));

            PostService service = HTAliasRouter.getInstance().getService(PostService.class);
            if (service != null && context instanceof Activity) {
                service.launchPostDetailActivity(context, tid, false, " ", " ", "", false, "", false);
            }

        } else if (mUrl != null) {
            // Any other non-null URL is handed to the router along with
            // CommunityDegradeServiceImpl.INSTANCE.
            CommunityARouter.Companion.getInstance().navigate(mUrl, context, CommunityDegradeServiceImpl.INSTANCE);

        } else {
            Toast.makeText(context, "未识别内链，暂无法跳转", Toast.LENGTH_SHORT).show();
        }
    }
}
