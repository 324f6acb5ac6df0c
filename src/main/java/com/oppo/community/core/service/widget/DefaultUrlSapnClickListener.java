/*
 * Routes an internal link string to a screen by matching fixed patterns in order. The order is
 * user profile (space path, member prefix or uid=), topic list, app info, thread, then the generic
 * CommunityARouter for anything else, with a toast when the link is null. Profile, topic and post
 * screens come from services looked up through HTAliasRouter. They open only when a service is
 * found and the context is an Activity.
 */
package com.oppo.community.core.service.widget;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter;
import com.oppo.community.core.service.router.CommunityARouter;
import com.oppo.community.core.service.router.CommunityDegradeServiceImpl;
import com.oppo.community.core.service.services.PostService;
import com.oppo.community.core.service.services.TopicService;
import com.oppo.community.core.service.services.UserCenterService;
import com.oppo.community.core.service.util.BaseJumpUtil;
import com.oppo.community.feature.post.utils.DataParserUtil;

import java.io.File;

public class DefaultUrlSapnClickListener implements OnLinkClickListener{
    /**
     * MEMBER_PREFIX and LIST_PREFIX are also checked by ContentUrlSpan to leave such links without
     * an icon.
     */
    public static final String MEMBER_PREFIX="/member-";
    public static final String LIST_PREFIX="/list-";
    public static final String APP_INFO_PREFIX = "/appInfo-";
    public static final String THREAD_PREFIX="/thread-";

    public static final String SPACE_PATH_PREFIX = File.separator + "home.php?mod=space&uid=";
    public static final String UID_PREFIX = "uid=";

    public void onLinkText(String text) {

    }

    @Override
    public void onLinkClick(Context context, String thread) {
        // Order matters: a link matching several patterns takes the first branch.
        if (thread != null && (thread.contains(SPACE_PATH_PREFIX)||thread.startsWith(MEMBER_PREFIX)||thread.startsWith(UID_PREFIX))) {
            String userId = "0";
            long longUserId = 0L;
            if (thread.contains(SPACE_PATH_PREFIX)) {
                // The id is everything after the space path: "/home.php?mod=space&uid=123" gives
                // "123".
                userId = thread.substring(thread.indexOf(SPACE_PATH_PREFIX) + SPACE_PATH_PREFIX.length());
                longUserId = DataParserUtil.parseLong(userId);
            } else if (thread.startsWith(MEMBER_PREFIX)) {
                // Takes the text between the first and last '-', so "/member-123-1" gives "123".
                // With a single '-', the begin index passes the end and substring throws.
                userId = thread.substring(thread.indexOf("-")+1, thread.lastIndexOf("-"));
                longUserId = DataParserUtil.parseLong(userId);
            } else if(thread.startsWith(UID_PREFIX)){
                // "uid=55" gives "55".
                userId = thread.substring(thread.indexOf("=")+1, thread.length());
                longUserId = DataParserUtil.parseLong(userId);
            }

            UserCenterService service = HTAliasRouter.getInstance().getService(UserCenterService.class);
            if (service != null) {
                if (context instanceof Activity) {
                    service.launchUserCenter(context, longUserId);
                }
            }
        } else if(thread != null && thread.startsWith(LIST_PREFIX)){
            String userId = thread.substring(thread.indexOf("-")+1, thread.lastIndexOf("-"));
            int id = DataParserUtil.parseInt(userId);
            // "/list-7-1" gives 7; the topic page opens only for a positive parsed id.
            if (id > 0) {
                TopicService service = HTAliasRouter.getInstance().getService(TopicService.class);
                if (service != null && context instanceof Activity) {
                    service.launchTopicPage(context, String.valueOf(id));
                }
            }
        } else if (thread != null && thread.startsWith(APP_INFO_PREFIX)){
            if(context == null){
                return;
            }
            String appKey = thread.substring(thread.indexOf("-")+1,thread.lastIndexOf("-"));
            // Only the key jump2appInfo acts, as in "/appInfo-jump2appInfo-1".
            if(appKey.equals("jump2appInfo")){
                BaseJumpUtil.jumpToAppInfo(context);
            }

        } else if(thread!=null  && thread.contains(THREAD_PREFIX)){
            // The id runs from the end of THREAD_PREFIX to the last '-' in the link. Example:
            // "/thread-100-1" gives "100".
            String tid = thread.substring(thread.indexOf(THREAD_PREFIX) + THREAD_PREFIX.length(), thread.lastIndexOf("-"));
            PostService service = HTAliasRouter.getInstance().getService(PostService.class);
            if (service != null && context instanceof Activity) {
                service.launchPostDetailActivity(context, tid, false, " ",
                        " ", "", false, "", false);
            }
        } else if (thread != null){
            // Any other non-null link goes to the generic router, with CommunityDegradeServiceImpl
            // passed as its degrade handler.
            CommunityARouter.Companion.getInstance().navigate(thread, context, CommunityDegradeServiceImpl.INSTANCE);
        } else {
            Toast.makeText(context, "未识别内链，暂无法跳转", Toast.LENGTH_SHORT).show();
        }
    }
}
