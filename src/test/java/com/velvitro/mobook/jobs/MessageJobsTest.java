/*
 * Checks the message list and the service WeChat page, both started directly with Robolectric. The
 * message test reads each message's read_by array from the server store. It confirms that opening
 * one message, and then marking all as read, is recorded for the signed-in user, and that the
 * row's unread dot follows. The WeChat test checks that a copy button puts the id on the system
 * clipboard and confirms with a toast.
 */
package com.velvitro.mobook.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.google.gson.JsonArray;
import com.velvitro.mobook.MBApplication;
import com.velvitro.mobook.R;
import com.velvitro.mobook.activity.MsgListActivity;
import com.velvitro.mobook.activity.ServerWXActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** In-app messages and the service WeChat ids; nothing in the app starts these, the host does. */
public class MessageJobsTest extends JobDriver {
    /**
     * Returns the read_by array of the message at the given index in the store's messages table.
     */
    private JsonArray readBy(int message) {
        return server.store().table("messages").get(message).getAsJsonObject().getAsJsonArray("read_by");
    }

    /** The unread dot of the reminder row (-1 while the list reloads). */
    private static int point(MsgListActivity msgs) {
        try {
            // row fails with an AssertionError when the reminder row is absent, and that is taken
            // to mean the list is reloading.
            return row(msgs.findViewById(R.id.rv), "借阅提醒").findViewById(R.id.riv_point).getVisibility();
        } catch (AssertionError reloading) {
            return -1;
        }
    }

    @Test
    public void messagesListAndReadingMarksThemInTheStore() throws Exception {
        signIn("13800000001");
        MsgListActivity msgs = Robolectric.buildActivity(MsgListActivity.class, new Intent(MBApplication.getContext(), MsgListActivity.class)).setup().get();
        assertTrue(shows(msgs, "您借阅的《西游记（青少版）》即将到期。"));
        assertTrue(shows(msgs, "暑期阅读季开始啦，签到领双倍积分！"));
        assertEquals(View.VISIBLE, point(msgs));

        row(msgs.findViewById(R.id.rv), "借阅提醒").performClick();
        // Both the store and the dot change asynchronously, so until polls for up to 8000 ms.
        assertTrue(until(() -> readBy(1).size() == 1 && point(msgs) == View.GONE, 8000));
        assertEquals("1", readBy(1).get(0).getAsString());
        // Only message 1 is marked by opening it. Message 0 stays unread until tv_read is clicked.
        assertEquals(0, readBy(0).size());

        msgs.findViewById(R.id.tv_read).performClick();
        assertTrue(until(() -> readBy(0).size() == 1, 8000));
    }

    @Test
    public void serviceWeChatIdsAreCopiedToTheClipboard() throws Exception {
        ServerWXActivity wx = Robolectric.buildActivity(ServerWXActivity.class, new Intent(MBApplication.getContext(), ServerWXActivity.class)).setup().get();
        assertTrue(shows(wx, "mobook_kefu"));
        assertTrue(shows(wx, "mobook_wuliu"));
        // Only the second copy button is exercised, and its id must be the one on the clipboard.
        wx.findViewById(R.id.tv_copy2).performClick();
        ClipboardManager cm = (ClipboardManager) wx.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("mobook_wuliu", cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
    }
}
