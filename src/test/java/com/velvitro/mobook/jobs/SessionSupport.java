package com.velvitro.mobook.jobs;

import android.app.Dialog;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.velvitro.mobook.MBApplication;
import com.velvitro.mobook.MainActivity;
import com.velvitro.mobook.MainLooperWait;
import com.velvitro.mobook.R;
import com.velvitro.mobook.fragment.MyFragment;
import com.velvitro.mobook.entity.LoginInfo;
import com.velvitro.mobook.stubserver.StubServer;
import com.velvitro.mobook.view.YHXYDialog;
import com.velvitro.mobook.vollaydata.VollayInterface;
import com.velvitro.mobook.vollaydata.VollayRequest;

import org.robolectric.shadows.ShadowDialog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Test helpers for the start, sign-in, profile and address jobs. */
final class SessionSupport {
    private SessionSupport() {
    }

    /** The code the server last printed for this mobile, or null. */
    static String lastCode(StubServer server, String mobile) {
        Matcher m = Pattern.compile("SMS " + mobile + " code (\\d+)").matcher(server.output());
        String code = null;
        while (m.find()) code = m.group(1);
        return code;
    }

    /** Logs in through the server paths and stores the token as BindPhoneActivity does. */
    static void signIn(StubServer server, String mobile) throws Exception {
        Object[] got = new Object[1];
        VollayInterface.AsynCallBack cb = new VollayInterface.AsynCallBack() {
            @Override
            public void onSuccess(Object o) {
                got[0] = o;
            }

            @Override
            public void onFiled(Object o) {
                got[0] = "failed " + o;
            }
        };
        VollayRequest.getVCode(mobile, cb);
        MainLooperWait.until(() -> got[0] != null, 10000);
        got[0] = null;
        VollayRequest.UserLoginRegister(mobile, lastCode(server, mobile), "", "", "", cb);
        MainLooperWait.until(() -> got[0] != null, 10000);
        MBApplication.sp.edit().putString("token", ((LoginInfo) got[0]).getToken()).commit();
    }

    /** Becomes a member as a user does: the app's VIP order request, then the test's own markPaid. */
    static void becomeVip(StubServer server) throws Exception {
        Object[] id = new Object[1];
        VollayRequest.buyNewVip("1001", new VollayInterface.AsynCallBack() {
            @Override
            public void onSuccess(Object o) {
                id[0] = o;
            }

            @Override
            public void onFiled(Object o) {
                id[0] = "";
            }
        });
        MainLooperWait.until(() -> id[0] != null, 10000);
        if (!server.markPaid(String.valueOf(id[0]))) throw new AssertionError("VIP order not paid: " + id[0]);
    }

    /** The showing dialog of that class, or null. */
    static <T extends Dialog> T shown(Class<T> c) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (c.isInstance(d) && d.isShowing()) return c.cast(d);
        }
        return null;
    }

    /** A first start of the app shows the user agreement: the user taps 同意. */
    static void agree() {
        YHXYDialog xy = shown(YHXYDialog.class);
        if (xy != null) xy.findViewById(R.id.tv_agree).performClick();
    }

    /** The view of the "Me" tab (MyFragment) once it is created. */
    static View meTab(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyFragment) return f.getView();
        }
        throw new AssertionError("no MyFragment");
    }
}
