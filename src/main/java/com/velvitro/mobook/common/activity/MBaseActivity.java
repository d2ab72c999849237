/*
 * Runs the same sequence as BaseActivity, preceded by window setup. That setup lets the content
 * draw under the status bar and makes the bar transparent, with dark icons where the platform
 * supports them. The window is configured before setContentView, so the first layout already sees
 * the final system-bar setup.
 */
package com.velvitro.mobook.common.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;

import com.velvitro.mobook.MBApplication;

import butterknife.ButterKnife;

/**
 * Like BaseActivity, but the content is laid out under a transparent status bar (dark icons);
 * screens make room for it themselves (TitleView.setStatusBarVisible, Utils.getStatusBarHeight).
 */
public abstract class MBaseActivity extends FragmentActivity {
    protected Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // Translucent status is cleared and system-bar backgrounds are enabled so that
        // setStatusBarColor below takes effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // LAYOUT_FULLSCREEN lays the content under the status bar; LAYOUT_STABLE keeps the insets
        // reported to the layout steady.
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        // Dark status-bar icons exist only from API 23; on older versions the icons stay light
        // over the transparent bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        window.getDecorView().setSystemUiVisibility(flags);
        window.setStatusBarColor(Color.TRANSPARENT);

        setContentView(getLayoutResId());
        context = this;
        ButterKnife.bind(this);
        if (MBApplication.getContext() != null) {
            MBApplication.getContext().getActivityManage().addActivity(this);
        }
        doFlow();
    }

    @Override
    protected void onDestroy() {
        if (MBApplication.getContext() != null) {
            MBApplication.getContext().getActivityManage().removeActivity(this);
        }
        super.onDestroy();
    }

    protected abstract int getLayoutResId();

    public abstract void doFlow();
}
