/*
 * Tests the agent application form and the partner page as user 1. form opens DoDLActivity from
 * the me tab, pickType chooses a cooperation type in its list dialog, and submit fills the four
 * fields, taps send and returns the latest toast. The server's applies table shows what was
 * actually sent.
 */
package com.velvitro.mobook.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.webkit.WebView;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.velvitro.mobook.MainActivity;
import com.velvitro.mobook.R;
import com.velvitro.mobook.activity.DoDLActivity;
import com.velvitro.mobook.activity.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Agent application and the partner form. */
public class AgentJobsTest extends JobDriver {
    @Before
    public void signInFirst() throws Exception {
        signIn("13800000001");
    }

    private DoDLActivity form() throws Exception {
        MainActivity main = meTab();
        // The form is reached through the me tab's rl_dl row.
        return click(main, me(main, R.id.rl_dl), DoDLActivity.class);
    }

    /** Picks a type in the picker stand-in (its list dialog). */
    private static void pickType(DoDLActivity dl, int index) throws Exception {
        dl.findViewById(R.id.tv_type).performClick();
        pump(50);
        shadowOf(dialog(AlertDialog.class)).clickOnItem(index);
        pump(50);
    }

    private static String submit(DoDLActivity dl, String name, String phone, String job, String sex) throws Exception {
        ((EditText) dl.findViewById(R.id.et_name)).setText(name);
        ((EditText) dl.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) dl.findViewById(R.id.et_jop)).setText(job);
        ((EditText) dl.findViewById(R.id.et_sex)).setText(sex);
        dl.findViewById(R.id.btn_do).performClick();
        // A refused submit shows its toast at once, so the returned text is the validation
        // message; a sent one is answered later and is waited for separately.
        pump(50);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void agentApplicationIsKeptByTheServer() throws Exception {
        DoDLActivity dl = form();
        // Item 1 shows 推广合作 and is stored as apply_type "2".
        pickType(dl, 1);
        assertTrue(shows(dl, "推广合作"));
        submit(dl, "林小书", "13800000001", "教师", "女");
        assertTrue(until(() -> "申请已提交，我们会尽快与您联系".equals(ShadowToast.getTextOfLatestToast()), 8000));
        JsonObject a = server.store().table("applies").get(0).getAsJsonObject();
        assertEquals("2", a.get("apply_type").getAsString());
        assertEquals("林小书 13800000001 教师 女", a.get("name").getAsString() + " " + a.get("phone").getAsString() + " "
                + a.get("job").getAsString() + " " + a.get("sex").getAsString());
    }

    @Test
    public void emptyOrWrongFieldsAreRefusedBeforeSending() throws Exception {
        DoDLActivity dl = form();
        // The checks run type, name, phone, then sex; an empty job passes.
        assertEquals("请选择合作类型", submit(dl, "林小书", "13800000001", "", ""));
        pickType(dl, 0);
        assertEquals("姓名未填写", submit(dl, "", "13800000001", "", ""));
        assertEquals("填写正确的手机号", submit(dl, "林小书", "", "", ""));
        // Any text other than an accepted sex is refused, for example "未知".
        assertEquals("请填写正确的性别", submit(dl, "林小书", "13800000001", "", "未知"));
        // None of the refused attempts reached the server.
        assertEquals(0, server.store().table("applies").size());
    }

    @Test
    public void thePartnerFormOpensInAWebView() throws Exception {
        MainActivity main = meTab();
        // rb0 switches to the home tab, where rl1 opens the partner page.
        main.findViewById(R.id.rb0).performClick();
        pump(50);
        WebViewActivity web = click(main, home(main, R.id.rl1), WebViewActivity.class);
        assertTrue(shows(web, "合伙人"));
        String url = shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl();
        assertEquals(server.baseUrl() + "/api-other-agentForm", url);
        // The page is fetched straight from the stub to check its content, since the Robolectric
        // WebView only records the URL it was given.
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("合伙人申请"));
        }
    }
}
