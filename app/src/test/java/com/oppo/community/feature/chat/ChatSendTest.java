/*
 * The test types into the chat screen's input field, taps submit and settles. It then checks three
 * places in turn: the rendered list, the row's send-state views, and the server. The server is
 * checked first through its request log, then by reading the history back through
 * ChatRemoteRepositoryImpl outside the UI. rowShowing finds the row by the text in its
 * sent-message view among the list's attached children.
 */
package com.oppo.community.feature.chat;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter;
import com.oppo.community.core.service.services.ChatService;
import com.oppo.community.feature.chat.data.ChatRemoteMessageData;
import com.oppo.community.feature.chat.data.ChatRemoteRepositoryImpl;
import com.oppo.store.ServedTest;
import com.oppo.store.StartedApp;
import com.oppo.store.app.StoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import io.reactivex.schedulers.Schedulers;

import stubs.server.StandInServer;

/** A message typed in the private chat and sent is shown in the chat and read back in the history the server holds. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class ChatSendTest extends ServedTest {

    /**
     * The chat is opened the same way as in ChatHistoryTest, through ChatService with user 20001.
     */
    @Test
    public void sendsATypedMessage() throws Exception {
        Activity main = StartedApp.startAndConsent();
        HTAliasRouter.getInstance().getService(ChatService.class).sendChatMessage(main, "20001", "", null);
        Activity chat = StartedApp.openStarted(main);
        ((EditText) chat.findViewById(R.id.et_msg_text)).setText("下周六一起去拍银河吧");
        // performClick triggers the submit handler directly, without any touch events.
        chat.findViewById(R.id.btn_submit).performClick();
        // Settling lets the send request and its reply be handled before the list is read.
        StartedApp.settle();
        List<String> shown = StartedApp.texts(chat);
        System.out.println("[chat send] " + shown);
        assertTrue(shown.toString(), shown.contains("下周六一起去拍银河吧"));
        // The row is looked up by its text so the send-state views are read from that message and
        // not from another row.
        View row = rowShowing(chat.findViewById(R.id.rv_chat_list), "下周六一起去拍银河吧");
        // Both the progress view and the retry view must be hidden once the send is answered;
        // either one showing fails the test.
        assertTrue("the server's receipt ends the on-its-way mark", row.findViewById(R.id.pb_send_loading).getVisibility() != View.VISIBLE
                && row.findViewById(R.id.retry).getVisibility() != View.VISIBLE);
        // Entries in the log start with the method and path, so only a POST to the v5 private send
        // path counts.
        assertTrue(server.served().toString(), server.served().stream()
                .anyMatch(r -> r.startsWith("POST /message/v5/private/send")));
        // A fresh repository reads user 20001's messages starting from id 0 with 20 as the last
        // argument, matching the friendUid and msgId that MiniChatTest sees in the history query.
        List<ChatRemoteMessageData> rows =
                new ChatRemoteRepositoryImpl().getMessageList(20001L, 0L, 20)
                .subscribeOn(Schedulers.io()).blockingFirst().getData().getRows();
        // The row must match both the text and the test user as sender, so a message with the same
        // text from user 20001 would not pass.
        assertTrue(rows.stream().anyMatch(m -> "下周六一起去拍银河吧".equals(m.getMsg()) && m.getFromUid() == StandInServer.TEST_UID));
    }

    /**
     * The loop covers only the children the list has attached, so the sent row has to be on
     * screen; rows without a tv_send_msg view are passed over by the null check.
     */
    private static View rowShowing(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView msg = row.findViewById(R.id.tv_send_msg);
            // contentEquals compares the CharSequence directly, with no copy into a String.
            if (msg != null && text.contentEquals(msg.getText())) return row;
        }
        // Reaching the end means no attached row shows the text, which fails the test with that
        // text in the message.
        throw new AssertionError("no row shows " + text);
    }
}
