/*
 * Drives the profile screens end to end against the stub server. setUp signs in as the second
 * seeded user, makes them a VIP, builds MainActivity and switches to the Me tab, so every test
 * starts from that tab. openProfile opens PersonInfoActivity from the tab and waits until the
 * server's name has loaded, so later steps see fetched data. Edits go through EditMsgActivity and
 * are checked twice: in the stub store's users table, and back on the profile after it resumes.
 */
package com.velvitro.mobook.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.suke.widget.SwitchButton;
import com.velvitro.mobook.MBApplication;
import com.velvitro.mobook.MainActivity;
import com.velvitro.mobook.R;
import com.velvitro.mobook.activity.EditMsgActivity;
import com.velvitro.mobook.activity.LoginActivity;
import com.velvitro.mobook.activity.PersonInfoActivity;
import com.velvitro.mobook.common.view.MessageDialog;
import com.velvitro.mobook.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The "Me" tab, the profile and its settings, log out. */
public class ProfileJobsTest extends JobDriver {
    /**
     * Built once per test in setUp after sign-in and the VIP upgrade; me() and openProfile read
     * their views from it.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // commit() writes synchronously, so the flag is already in preferences when main() creates
        // the activity.
        MBApplication.sp.edit().putBoolean("teenager_mode_show", true).commit();
        signIn("13800000002");
        becomeVip();
        main = main();
        click(main.findViewById(R.id.rb2));
    }

    private View me() {
        return me(main);
    }

    /**
     * Maps a 1-based user id to its row in the stub's users list, so "2" reads index 1. That is
     * the same row meTabShowsTheUsersNamePointsAndVip reads with get(1).
     */
    private static JsonObject user(StubServer server, String id) {
        return server.store().table("users").get(Integer.parseInt(id) - 1).getAsJsonObject();
    }

    private ActivityController<PersonInfoActivity> openProfile() throws Exception {
        click(me().findViewById(R.id.rl2));
        // nextStarted gives the Intent that MainActivity asked to start. It is replayed into a
        // real controller because Robolectric only records started activities and does not launch
        // them.
        ActivityController<PersonInfoActivity> c = Robolectric.buildActivity(PersonInfoActivity.class,
                nextStarted(main, PersonInfoActivity.class)).setup();
        View root = c.get().getWindow().getDecorView();
        // The name comes from a server call, so the method polls for up to 10000 ms before any
        // caller inspects the profile.
        assertTrue(until(() -> text(root, R.id.tv_name).equals("王书香"), 10000));
        return c;
    }

    /**
     * Finds the save button by its visible text among the title bar's touchable views, not by id.
     * If no view matches, nothing is clicked, and the failure shows up only in later assertions.
     */
    private void save(EditMsgActivity edit) throws Exception {
        for (View v : edit.findViewById(R.id.title_view).getTouchables()) {
            if (v instanceof TextView && "保存".contentEquals(((TextView) v).getText())) click(v);
        }
    }

    @Test
    public void meTabShowsTheUsersNamePointsAndVip() throws Exception {
        View me = me();
        assertTrue(until(() -> text(me, R.id.tv_name).equals("王书香"), 10000));
        // Read after setUp's becomeVip, so it holds the expiry that the tab must show as is in one
        // field and after a prefix in another.
        String expire = server.store().table("users").get(1).getAsJsonObject().get("user_vip_expire").getAsString();
        assertEquals("积分：1060", text(me, R.id.tv_jf));
        assertEquals(expire, text(me, R.id.tv_type_name));
        assertEquals("会员有效期至" + expire, text(me, R.id.tv_desc));
        assertEquals(View.VISIBLE, me.findViewById(R.id.rl_hdhx).getVisibility());
    }

    @Test
    public void editMsgChangesAFieldOnTheServerAndTheProfileShowsIt() throws Exception {
        ActivityController<PersonInfoActivity> profile = openProfile();
        View root = profile.get().getWindow().getDecorView();
        assertTrue(texts(root).containsAll(List.of("女", "wang@example.com", "书香成长", "活动专员")));

        click(root.findViewById(R.id.rl_name));
        Intent i = nextStarted(profile.get(), EditMsgActivity.class);
        // The extra tells EditMsgActivity which field to edit, and "1" is what the name row sends.
        assertEquals("1", i.getStringExtra("bean_id"));
        EditMsgActivity edit = Robolectric.buildActivity(EditMsgActivity.class, i).setup().get();
        EditText et = edit.findViewById(R.id.et_content);
        assertEquals("王书香", et.getText().toString());
        // An empty name must be refused with a toast and leave the activity open; only then is a
        // valid value saved.
        et.setText("");
        save(edit);
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        et.setText("王小香");
        save(edit);
        assertTrue(until(edit::isFinishing, 10000));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("王小香", user(server, "2").get("user_realname").getAsString());
        // The email is checked unchanged to show that the save touched only the edited field.
        assertEquals("wang@example.com", user(server, "2").get("user_email").getAsString());

        click(root.findViewById(R.id.rl_email));
        EditMsgActivity email = Robolectric.buildActivity(EditMsgActivity.class, nextStarted(profile.get(), EditMsgActivity.class)).setup().get();
        ((EditText) email.findViewById(R.id.et_content)).setText("wang.at.example");
        save(email);
        assertEquals("请输入正确的邮箱", ShadowToast.getTextOfLatestToast());

        click(root.findViewById(R.id.rl_sex));
        EditMsgActivity sex = Robolectric.buildActivity(EditMsgActivity.class, nextStarted(profile.get(), EditMsgActivity.class)).setup().get();
        assertTrue(((android.widget.RadioButton) sex.findViewById(R.id.rb_woman)).isChecked());
        click(sex.findViewById(R.id.rb_man));
        save(sex);
        assertTrue(until(sex::isFinishing, 10000));
        assertEquals("男", user(server, "2").get("user_sex").getAsString());

        // The profile must pick up server-side changes on resume, and the wait below allows for
        // that reload.
        profile.pause().resume();
        assertTrue(until(() -> texts(root).containsAll(List.of("王小香", "男")), 10000));
    }

    @Test
    public void noticeSwitchPostsChangeAppNoticeAndTeenagerModeToggles() throws Exception {
        PersonInfoActivity profile = openProfile().get();
        SwitchButton notice = profile.findViewById(R.id.sb);
        assertTrue(notice.isChecked());
        // SwitchButton.toggle's argument is the animate flag, not the target state, so each call
        // flips the switch. Here the notice switch goes from on to off.
        notice.toggle(false);
        // The flip must reach the server as notice_close 1 on user 2 and be mirrored locally as
        // isclose.
        held("users", "id", "2", "notice_close", "1");
        assertEquals(1, MBApplication.sp.getInt("isclose", 0));

        SwitchButton teen = profile.findViewById(R.id.sb_teenager);
        teen.toggle(false);
        assertTrue(MBApplication.sp.getBoolean("teenager_mode", false));
        // A second flip turns teenager mode back off. Reading with a default of true proves the
        // stored value is false rather than missing.
        teen.toggle(false);
        assertFalse(MBApplication.sp.getBoolean("teenager_mode", true));
    }

    @Test
    public void logOutClearsTheTokenAndTheTabShowsTheLoggedOutState() throws Exception {
        assertTrue(until(() -> text(me(), R.id.tv_name).equals("王书香"), 10000));
        ActivityController<PersonInfoActivity> profile = openProfile();
        click(profile.get().findViewById(R.id.tv_loginout));
        MessageDialog dialog = dialog(MessageDialog.class);
        click(dialog.findViewById(R.id.tv_comfire));
        // The default "x" shows the token is still present but cleared to an empty string, not
        // removed.
        assertEquals("", MBApplication.sp.getString("token", "x"));
        nextStarted(profile.get(), LoginActivity.class);

        profile.pause().stop().destroy();
        // Closing the profile and returning to MainActivity lets the tab redraw, and it must then
        // show the logged-out label and zero points.
        comeBack(main);
        assertEquals("点击登录", text(me(), R.id.tv_name));
        assertEquals("积分：0", text(me(), R.id.tv_jf));
    }
}
