/*
 * Walks one user through family sharing: from the home page to FamilyShareActivity and then
 * FamilyTeamActivity, where members are added by mobile and the owner finally leaves. After each
 * tap the test compares the toast and the shown texts with the families table of the StubServer.
 * It also edits that table directly to reach the member cap without extra requests.
 */
package com.velvitro.mobook.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.velvitro.mobook.MainActivity;
import com.velvitro.mobook.R;
import com.velvitro.mobook.activity.FamilyShareActivity;
import com.velvitro.mobook.activity.FamilyTeamActivity;
import com.velvitro.mobook.common.view.MessageDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Family sharing. */
public class FamilyJobsTest extends JobDriver {
    @Test
    public void aFamilyIsMadeByAddingAMemberAndLeftByExiting() throws Exception {
        // Signing in with this mobile gives it a users row. The row at index 4 is taken as its id,
        // so the mobile can be added as a member later.
        signIn("13800000009");
        String newcomer = server.store().table("users").get(4).getAsJsonObject().get("id").getAsString();
        signIn("13800000001");
        MainActivity main = meTab();
        // Goes back from the Me tab to the bar's first button, so the home page that holds rl5 is
        // the one shown.
        main.findViewById(R.id.rb0).performClick();
        pump(50);
        FamilyShareActivity share = click(main, home(main, R.id.rl5), FamilyShareActivity.class);
        assertTrue(shows(share, "创建我的家庭"));
        assertTrue(shows(share, "全家一起读书，共享会员"));
        assertTrue(shows(share, "小王子导读"));

        FamilyTeamActivity team = click(share, share.findViewById(R.id.tv_team), FamilyTeamActivity.class);
        assertTrue(shows(team, "还没有家庭"));
        team.findViewById(R.id.tv_add).performClick();
        pump(50);
        // With an empty mobile field, the refusal toast is there after only a 50 ms pump, and the
        // families table keeps its two rows.
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertEquals(2, server.store().table("families").size());
        ((EditText) team.findViewById(R.id.et_phone)).setText("13900000000");
        team.findViewById(R.id.tv_add).performClick();
        // A well-formed but unregistered mobile goes to the server; until waits up to 8 s of real
        // time for the refusal toast.
        assertTrue(until(() -> "该手机号尚未注册".equals(ShadowToast.getTextOfLatestToast()), 8000));
        assertEquals(2, server.store().table("families").size());

        ((EditText) team.findViewById(R.id.et_name)).setText("小书妈妈");
        ((EditText) team.findViewById(R.id.et_phone)).setText("13800000009");
        team.findViewById(R.id.tv_add).performClick();
        assertTrue(until(() -> "小书妈妈已加入家庭".equals(ShadowToast.getTextOfLatestToast()), 8000));
        assertTrue(shows(team, "家庭成员（2）"));
        assertTrue(shows(team, "13800000009"));
        // The new family is the third row. Its owner "1" is the signed-in user, and its members
        // list the owner first, then the newcomer.
        JsonObject family = server.store().table("families").get(2).getAsJsonObject();
        JsonArray members = family.getAsJsonArray("members");
        assertEquals("1", family.get("owner").getAsString());
        assertEquals("[\"1\",\"" + newcomer + "\"]", members.toString());
        // The array is the store's own row, so adding ids under the store's lock fills the family
        // to five members without a request.
        synchronized (server.store()) {
            for (String id : new String[] {"2", "3", "4"}) members.add(id);
        }
        ((EditText) team.findViewById(R.id.et_phone)).setText("13800000003");
        team.findViewById(R.id.tv_add).performClick();
        // With five members, a sixth add is refused and the array stays at five.
        assertTrue(until(() -> "一个家庭最多5位成员".equals(ShadowToast.getTextOfLatestToast()), 8000));
        assertEquals(5, members.size());

        team.findViewById(R.id.tv_exit).performClick();
        pump(50);
        // Leaving asks for confirmation in a MessageDialog, and its tv_comfire confirms.
        dialog(MessageDialog.class).findViewById(R.id.tv_comfire).performClick();
        assertTrue(until(() -> "已退出家庭".equals(ShadowToast.getTextOfLatestToast()), 8000));
        assertTrue(team.isFinishing());
        // After the owner leaves, the other four members keep their order.
        assertEquals("[\"" + newcomer + "\",\"2\",\"3\",\"4\"]", members.toString());
    }
}
