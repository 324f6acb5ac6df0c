/*
 * These tests feed hand-built rows to three DataConvertUtil converters. One turns stored rows into
 * UI messages, one turns UI messages back into rows for the cache, and one merges a server page
 * against what is already shown. The UI type a message receives depends on two things: whether its
 * sender equals the user id passed last, and whether it carries a post. Each test therefore mixes
 * both senders. The third test builds its shown list with toUiMessages, so it also relies on the
 * ids that the first converter keeps.
 */
package com.oppo.community.feature.chat.utils;

import static org.junit.Assert.assertEquals;

import com.oppo.community.feature.chat.data.ChatRemoteMessageData;
import com.oppo.community.feature.chat.data.ThreadMsgVO;
import com.oppo.community.feature.chat.data.UIChatMessage;
import com.oppo.community.feature.chat.data.db.LocalMsgEntity;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DataConvertUtilTest {

    /**
     * Only the id, sender and thread text vary; the third field is id times ten so it never equals
     * the id.
     */
    private static LocalMsgEntity local(long id, long from, String thread) {
        // The message text holds HTML markup so the tests can tell the display text from the
        // stored raw text.
        return new LocalMsgEntity(id, 9L, id * 10, from, "<b>hi</b>", thread, 2L, 1, 200);
    }

    @Test
    public void storedMessagesGetSideAndPostTypes() {
        String post = "{\"tid\":5}";
        // With user 1 as the current user: rows 1 and 2 are the user's own, rows 3 and 4 come from
        // user 2, and rows 2 and 4 carry thread JSON.
        List<UIChatMessage> ui = DataConvertUtil.INSTANCE.toUiMessages(Arrays.asList(
                local(1, 1L, ""), local(2, 1L, post), local(3, 2L, ""), local(4, 2L, "{\"tid\":0}")), 1L);
        // Own text gives 3 and own post gives 4, while user 2's text gives 5.
        assertEquals(3, ui.get(0).getType());
        assertEquals(4, ui.get(1).getType());
        assertEquals(5, ui.get(2).getType());
        // User 2's row whose thread has tid 0 also gets 5, so a zero tid counts as having no post.
        assertEquals(5, ui.get(3).getType());
        // The display text drops the markup, so <b>hi</b> shows as hi.
        assertEquals("hi", ui.get(0).getText().toString());
        // The remote data keeps the raw markup unchanged.
        assertEquals("<b>hi</b>", ui.get(0).getRemoteData().getMsg());
        // The thread JSON is parsed into a ThreadMsgVO whose tid is 5.
        assertEquals(5L, ui.get(1).getRemoteData().getThreadMsg().getTid());
    }

    @Test
    public void onlyTheNewestThirtySentMessagesAreCached() {
        List<UIChatMessage> ui = new ArrayList<>();
        for (int i = 1; i <= 40; i++) {
            UIChatMessage m = new UIChatMessage();
            ChatRemoteMessageData data = new ChatRemoteMessageData();
            data.setId(i == 40 ? 0 : i);
            data.setMsg(null);
            m.setRemoteData(data);
            m.setSendStatus(i == 39 ? 500 : 200);
            ui.add(m);
        }
        // 9L is passed as the session for every cached row.
        List<LocalMsgEntity> rows = DataConvertUtil.INSTANCE.toLocalMessagesBatch(ui, 9L);
        // Dropping the id-0 and status-500 messages leaves ids 1 to 38, and only the 30 with the
        // highest ids, 9 to 38, are kept.
        assertEquals(30, rows.size());
        // Rows come out newest first, so the first row is 38 and the thirtieth is 9.
        assertEquals(38L, rows.get(0).getMsgId());
        assertEquals(9L, rows.get(29).getMsgId());
        // A null message text is stored as an empty string.
        assertEquals("", rows.get(0).getMsg());
        assertEquals(9L, rows.get(0).getSessionId());
    }

    /**
     * The message text is m followed by the id, so the assertions can trace each output back to
     * its input.
     */
    private static ChatRemoteMessageData remote(long id, long from, int type, ThreadMsgVO thread) {
        ChatRemoteMessageData data = new ChatRemoteMessageData();
        data.setId(id);
        data.setFromUid(from);
        data.setType(type);
        data.setThreadMsg(thread);
        data.setMsg("m" + id);
        return data;
    }

    @Test
    public void serverPageSkipsShownMessagesAndSidesBySender() {
        // The shown list holds id 2 from user 1, built through the first converter.
        List<UIChatMessage> shown = DataConvertUtil.INSTANCE.toUiMessages(Arrays.asList(local(2, 1L, "")), 1L);
        // Server ids 1 to 5 with user 1 as current: ids 1, 2 and 4 are the user's own, ids 3 and 5
        // are user 2's, id 3 carries thread tid 5, and id 4 has server type 3.
        List<UIChatMessage> fresh = DataConvertUtil.INSTANCE.filterNewUiMessages(shown, Arrays.asList(
                remote(1, 1L, 1, null), remote(2, 1L, 1, null), remote(3, 2L, 1, new ThreadMsgVO(5L)),
                remote(4, 1L, 3, null), remote(5, 2L, 1, null)), 1L);
        // Id 2 is already shown, so only 4 of the 5 messages come back, still in server order.
        assertEquals(4, fresh.size());
        // Own text gives 3, user 2's post gives 6, the own type-3 message gives 4, and user 2's
        // text gives 5.
        int[] types = {3, 6, 4, 5};
        long[] ids = {1, 3, 4, 5};
        for (int i = 0; i < 4; i++) {
            assertEquals(types[i], fresh.get(i).getType());
            assertEquals(ids[i], fresh.get(i).getRemoteData().getId());
            // Every message that came from the server gets status 200.
            assertEquals(200, fresh.get(i).getSendStatus());
        }
        // Server text needs no markup stripping, so m1 shows as is.
        assertEquals("m1", fresh.get(0).getText().toString());
    }
}
