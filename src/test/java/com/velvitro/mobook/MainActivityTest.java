package com.velvitro.mobook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.velvitro.mobook.fragment.MyFragment;
import com.velvitro.mobook.stubserver.StubServer;
import com.velvitro.mobook.vollaydata.HttpUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The launcher from the manifest, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final StubServer server = StubServer.start(0);

    @After
    public void stop() {
        server.stop();
    }

    public static List<String> texts(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return out;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        }
        return out;
    }

    @Test
    public void homeShowsTheSeedAndTheMeTabShowsMyFragment() throws Exception {
        HttpUtil.BASE_URL = server.baseUrl();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_agree).performClick();
        View root = activity.getWindow().getDecorView();
        assertTrue(MainLooperWait.until(() -> texts(root, new ArrayList<>()).contains("西游记"), 10000));

        activity.findViewById(R.id.rb2).performClick();
        MainLooperWait.until(() -> false, 200);
        ViewPager vp = activity.findViewById(R.id.vp);
        assertEquals(3, vp.getCurrentItem());
        Fragment shown = activity.getSupportFragmentManager().getFragments().get(3);
        assertTrue(shown instanceof MyFragment);
        assertTrue(shown.isVisible());
    }
}
