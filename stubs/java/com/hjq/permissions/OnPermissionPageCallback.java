// Stand-in for XXPermissions' settings-page callback (com.hjq.permissions, not served): the answer
// once the user comes back from the app's settings page.
package com.hjq.permissions;

public interface OnPermissionPageCallback {
    void onGranted();

    default void onDenied() {
    }
}
