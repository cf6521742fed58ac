/*
 * Wraps a permission callback so that, when the settings page reports success, every permission in
 * the stored list is reported as granted. A denial from the settings page is not forwarded.
 */
package app.permission.ui;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.OnPermissionPageCallback;

import java.util.List;

public class PermissionPageResultListener implements OnPermissionPageCallback {
    public final OnPermissionCallback callback;
    public final List<String> permissions;

    public PermissionPageResultListener(PermissionRationaleInterceptor receiver,OnPermissionCallback callback, List<String> permissions){
        this.callback = callback;
        this.permissions = permissions;
    }

    @Override
    public void onGranted() {
        if (callback == null) {
            return;
        }
        // The stored list is sent with allGranted set to true, even though the settings page was
        // opened only for the denied subset.
        callback.onGranted(permissions, true);
    }

    @Override
    public void onDenied() {
    }
}
