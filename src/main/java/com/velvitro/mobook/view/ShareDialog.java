/*
 * Share sheet that shows optional poster and target rows and forwards each tap to the caller's
 * listener. The constructors funnel into the five-argument one, which fixes the flags. onCreate
 * hides rows according to those flags and routes every row to onClick. Except for 取消, every tap
 * passes through storageReady before it reaches the listener. The sheet never dismisses itself
 * after a share or save, so closing it is left to the caller.
 */
package com.velvitro.mobook.view;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.velvitro.mobook.R;
import com.velvitro.mobook.common.util.Utils;

/**
 * Bottom share sheet, optionally under a preview of the share poster.
 * doClick1 微信好友, doClick2 朋友圈, doClick3 QQ好友, doClick4 QQ空间, doSavePic 保存图片,
 * doClick 取消 (after closing). noPic hides the poster and the save button (no poster, or not
 * logged in); miniOnly keeps only 微信好友 (mini-program share); wxOnly hides the QQ targets.
 * Where the targets write the poster to storage (API 23-28) the storage grant is asked first,
 * unless setRequiresStoragePermission(false).
 */
public class ShareDialog extends Dialog implements View.OnClickListener {

    /**
     * Request code handed to requestPermissions. The grant result is delivered to the hosting
     * Activity, not to this dialog.
     */
    private static final int REQUEST_STORAGE = 1100;

    private Context context;
    private String img;
    private boolean noPic;
    private boolean miniOnly;
    private boolean wxOnly;
    private boolean requiresStoragePermission = true;
    private ClickListenerInterface clickListenerInterface;

    public interface ClickListenerInterface {

        void doSavePic();

        void doClick();

        void doClick1();

        void doClick2();

        void doClick3();

        void doClick4();
    }

    public ShareDialog(Context context, String img) {
        this(context, img, false, false, false);
    }

    public ShareDialog(Context context, boolean noPic) {
        this(context, "", noPic, false, false);
    }

    public ShareDialog(Context context, String img, boolean noPic) {
        this(context, img, noPic, false, false);
    }

    public ShareDialog(Context context, String img, boolean noPic, boolean miniOnly) {
        this(context, img, noPic, miniOnly, false);
    }

    public ShareDialog(Context context, String img, boolean noPic, boolean miniOnly, boolean wxOnly) {
        super(context, R.style.floag_dialog);
        this.context = context;
        this.img = img;
        // A null or empty img always forces noPic. For example, ShareDialog(context, false) passes
        // "" and so still hides the poster and the 保存图片 row.
        this.noPic = noPic || TextUtils.isEmpty(img);
        this.miniOnly = miniOnly;
        this.wxOnly = wxOnly;
    }

    public void setRequiresStoragePermission(boolean requiresStoragePermission) {
        this.requiresStoragePermission = requiresStoragePermission;
    }

    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(context).inflate(R.layout.view_share_dialog, null);
        setContentView(view);
        DisplayMetrics d = context.getResources().getDisplayMetrics();

        ImageView ivPoster = view.findViewById(R.id.iv_poster);
        if (noPic) {
            ivPoster.setVisibility(View.GONE);
            view.findViewById(R.id.tv_save_pic).setVisibility(View.GONE);
        } else {
            // The poster is 55% of the screen height, so 1100 px on a 2000 px screen. Its width
            // and scaling come from the layout, and Glide loads img into it.
            ivPoster.getLayoutParams().height = (int) (d.heightPixels * 0.55);
            Glide.with(context).load(img).into(ivPoster);
        }
        // wxOnly removes only the two QQ targets. miniOnly also removes 朋友圈, which leaves 微信好友 and
        // possibly 保存图片.
        if (miniOnly || wxOnly) {
            view.findViewById(R.id.tv_share_qq).setVisibility(View.GONE);
            view.findViewById(R.id.tv_share_qzone).setVisibility(View.GONE);
        }
        if (miniOnly) {
            view.findViewById(R.id.tv_share_pyq).setVisibility(View.GONE);
        }
        view.findViewById(R.id.tv_share_wx).setOnClickListener(this);
        view.findViewById(R.id.tv_share_pyq).setOnClickListener(this);
        view.findViewById(R.id.tv_share_qq).setOnClickListener(this);
        view.findViewById(R.id.tv_share_qzone).setOnClickListener(this);
        view.findViewById(R.id.tv_save_pic).setOnClickListener(this);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);

        // Only the width is forced to the full screen. The height follows the content, which is
        // why the poster height is set on its own layout params.
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = d.widthPixels;
        window.setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Cancel dismisses first and only then notifies the listener. It skips the storage check,
        // so it works even while the permission is missing.
        if (id == R.id.tv_cancel) {
            dismiss();
            if (clickListenerInterface != null) {
                clickListenerInterface.doClick();
            }
            return;
        }
        // Every share target, WeChat included, is gated by the storage check. A refused check
        // drops the tap, and the user has to tap again once the grant is given.
        if (clickListenerInterface == null || !storageReady()) {
            return;
        }
        if (id == R.id.tv_share_wx) {
            clickListenerInterface.doClick1();
        } else if (id == R.id.tv_share_pyq) {
            clickListenerInterface.doClick2();
        } else if (id == R.id.tv_share_qq) {
            clickListenerInterface.doClick3();
        } else if (id == R.id.tv_share_qzone) {
            clickListenerInterface.doClick4();
        } else if (id == R.id.tv_save_pic) {
            clickListenerInterface.doSavePic();
        }
    }

    /**
     * On API 23-28 without the storage grant this asks for it and returns false.
     */
    private boolean storageReady() {
        // Runtime permissions do not exist below API 23, and from API 29 this check is skipped. A
        // context that is not an Activity cannot request a permission, so in that case the tap
        // goes through unchecked.
        if (!requiresStoragePermission || Build.VERSION.SDK_INT < 23 || Build.VERSION.SDK_INT >= 29
                || !(context instanceof Activity)) {
            return true;
        }
        Activity activity = (Activity) context;
        if (activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        // The request and the toast happen together and false is returned right away. The tap that
        // triggered the request is not replayed after the user answers.
        activity.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_STORAGE);
        Utils.showToast(context, "请允许存储权限后再试");
        return false;
    }
}
