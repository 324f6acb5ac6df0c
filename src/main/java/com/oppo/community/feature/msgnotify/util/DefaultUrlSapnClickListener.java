/*
 * Routes a tapped in-text link to a user center, topic page, app-info screen or post detail page,
 * depending on the url's shape, using services looked up through HTAliasRouter. User links are
 * checked first and return early. List, app-info and thread links are then tried in that order,
 * and anything else, including a null url, shows a short toast. For member, list and app-info
 * links the id is the text between the url's first '-' and its last '-'.
 */
package com.oppo.community.feature.msgnotify.util;

import com.oppo.community.core.service.util.BaseJumpUtil;
import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.heytap.store.base.core.util.DataParserUtil;
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter;
import com.oppo.community.core.service.services.PostService;
import com.oppo.community.core.service.services.TopicService;
import com.oppo.community.core.service.services.UserCenterService;

import java.io.File;

public class DefaultUrlSapnClickListener implements OnLinkClickListener {
    public static final String UID_PREFIX = "uid=";
    public static final String LIST_PREFIX = "/list-";
    public static final String APP_INFO_PREFIX = "/appInfo-";
    public static final String THREAD_PREFIX = "/thread-";
    public static final String MEMBER_PREFIX = "/member-";
    public static final String HOME_UID_PATH = File.separator + "home.php?mod=space&uid=";

    @Override
    public void onLinkClick(Context context, String url) {
        // A url counts as a user link if it contains HOME_UID_PATH anywhere, or starts with
        // MEMBER_PREFIX or UID_PREFIX. Because this test runs first, such urls never reach the
        // list or thread branches.
        if (url != null && (url.contains(HOME_UID_PATH) || url.startsWith(MEMBER_PREFIX) || url.startsWith(UID_PREFIX))) {
            long userId = 0;
            if (url.contains(HOME_UID_PATH)) {
                // The id is cut after the first occurrence of HOME_UID_PATH in the url.
                userId = DataParserUtil.parseLong(url.substring(url.indexOf(HOME_UID_PATH) + HOME_UID_PATH.length()));
            } else if (url.startsWith(MEMBER_PREFIX)) {
                // Example: "/member-123-1" has its first '-' at index 7 and its last at index 11,
                // giving "123". The url needs a second '-' after the id; with only one, the start
                // index passes the end and substring throws.
                String id=url.substring(url.indexOf("-") + 1, url.lastIndexOf("-"));
                userId = DataParserUtil.parseLong(id);
            } else if (url.startsWith(UID_PREFIX)) {
                // Example: "uid=42" yields "42".
                userId = DataParserUtil.parseLong(url.substring(UID_PREFIX.length()));
            }
            // 跳转个人中心页面
            UserCenterService userCenterService = HTAliasRouter.getInstance().getService(UserCenterService.class);
            // Without an Activity context the click is dropped, but the method still returns
            // below.
            if (userCenterService != null && context instanceof Activity) {
                userCenterService.launchUserCenter(context, userId);
            }
            // Returning here keeps user links from falling through to the toast.
            return;
        }

        if (url != null && url.startsWith(LIST_PREFIX)) {
            // Example: "/list-7-1" yields 7.
            int topicId =DataParserUtil.parseInt(url.substring(url.indexOf("-") + 1, url.lastIndexOf("-")));

            // A non-positive id does nothing and shows no toast.
            if (topicId > 0) {
                TopicService topicService = HTAliasRouter.getInstance().getService(TopicService.class);
                if (topicService != null && context instanceof Activity){
                    topicService.launchTopicPage(context,String.valueOf(topicId));
                }
            }

        } else if (url != null && url.startsWith(APP_INFO_PREFIX)) {
            // This is the only branch that checks the context for null.
            if (null == context) {
                return;
            }
            String appInfo = url.substring(url.indexOf("-") + 1, url.lastIndexOf("-"));
            // Only the exact token "jump2appInfo" acts, as in "/appInfo-jump2appInfo-x".
            if (appInfo.equals("jump2appInfo")) {
                BaseJumpUtil.jumpToAppInfo(context);
            }
        } else if (url != null && url.contains(THREAD_PREFIX)) {
            // Uses contains rather than startsWith, so the marker may appear anywhere in the url.
            // The id runs from the end of THREAD_PREFIX to the url's last '-'.
            String threadId = url.substring(url.indexOf(THREAD_PREFIX) + THREAD_PREFIX.length(), url.lastIndexOf("-"));
            PostService postService=HTAliasRouter.getInstance().getService(PostService.class);
            if (postService!=null&&context instanceof Activity){
                // Only the thread id varies; the other arguments are fixed.
                postService.launchPostDetailActivity(context,threadId,false," "," ","",false,"",false);
            }
        } else {
            // Fallback for null urls and for urls that match no known shape.
            Toast.makeText(context, "未识别内链，暂无法跳转", Toast.LENGTH_SHORT).show();
        }
    }

    public void onLinkAction(String url) {
    }

}
