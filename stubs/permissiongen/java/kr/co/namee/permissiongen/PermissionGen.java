// Stand-in for PermissionGen (kr.co.namee.permissiongen), written from the app's calls; not the real library.
// request() answers at once through the target's onRequestPermissionsResult, with each permission's
// current state per ContextCompat.checkSelfPermission (no system dialog is shown).
package kr.co.namee.permissiongen;

import android.app.Activity;
import android.content.Context;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

public class PermissionGen {
    private final Object target;
    private int requestCode;
    private String[] permissions = new String[0];

    private PermissionGen(Object target) {
        this.target = target;
    }

    public static PermissionGen with(Activity activity) {
        return new PermissionGen(activity);
    }

    public static PermissionGen with(Fragment fragment) {
        return new PermissionGen(fragment);
    }

    public PermissionGen addRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public PermissionGen permissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public void request() {
        Context context = target instanceof Fragment ? ((Fragment) target).requireContext() : (Activity) target;
        int[] results = new int[permissions.length];
        for (int i = 0; i < permissions.length; i++) {
            results[i] = ContextCompat.checkSelfPermission(context, permissions[i]);
        }
        if (target instanceof Fragment) {
            ((Fragment) target).onRequestPermissionsResult(requestCode, permissions, results);
        } else {
            ((Activity) target).onRequestPermissionsResult(requestCode, permissions, results);
        }
    }
}
