/*
 * Wraps XXPermissions requests with an explanation. In portrait, with no ungranted special
 * permission, the request starts at once and a popup with the rationale text is laid over the top
 * of the screen 300 ms later. Otherwise a modal dialog shows the rationale, and the request starts
 * only on the positive button. The `requesting` flag and the shared `popupWindow` tie launch,
 * popup and finish together. After a denial with "don't ask again", a second dialog offers to open
 * the system settings page.
 */
package app.permission.ui;

import app.ads.callback.CoroutineKt;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.OnPermissionInterceptor;
import com.hjq.permissions.PermissionFragment;
import com.hjq.permissions.XXPermissions;
import com.nordevio.tianqi.R;

import java.util.List;

public final class PermissionRationaleInterceptor implements OnPermissionInterceptor {
    /**
     * Posts the delayed popup onto the main looper, so it runs on the UI thread.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Callers set this before a request. The popup path swaps in fixed text for values 1, 2 and 3,
     * and the dialog path only for 1. Any other value, including the default -1, keeps
     * `rationaleText`.
     */
    public int permissionType = -1;
    /**
     * True from launch until `finishPermissionRequest`. The delayed popup checks it, so a popup
     * scheduled after the request has already ended is skipped.
     */
    public boolean requesting;
    /**
     * Created on the first popup and reused for later ones. `finishPermissionRequest` dismisses
     * it.
     */
    public PopupWindow popupWindow;

    @Nullable
    public String rationaleText;

    public PermissionRationaleInterceptor(@Nullable String rationaleText) {
        this.rationaleText = rationaleText;
    }

    @Override
    public void launchPermissionRequest(@NonNull Activity activity, @NonNull List<String> allPermissions, @Nullable OnPermissionCallback callback) {
        // Set first so the popup posted below sees an active request.
        requesting = true;
        List<String> deniedPermissions = XXPermissions.getDenied(activity, allPermissions);

        if (TextUtils.isEmpty(rationaleText)) {

            // Only the names returned by this filter get a line. If it returns nothing, the text
            // stays empty and the dialog shows no message.
            List<String> rationalePermissions = CoroutineKt.filterRationalePermissions(activity, deniedPermissions);

            StringBuilder builder = new StringBuilder();
            for (String permissionName : rationalePermissions) {
                // Each line holds the name, then a string resource, then a fixed suffix, then a
                // newline.
                builder.append(permissionName)
                        .append(activity.getString(R.string.six_disable_def))
                        .append("用于 xxx 业务")
                        .append("\n");
            }
            // `trim` removes the newline after the last line.
            rationaleText = builder.toString().trim();
        }
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();

        // The loop below can only clear this flag. Landscape therefore always takes the dialog
        // path.
        boolean isPortrait = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;

        //  如果申请的权限中有一个是特殊权限的话就不弹窗（是属于授权弹窗）
        for (String permission : allPermissions) {
            // Any special permission that is not yet granted forces the dialog path, so the
            // dialog, not the popup, explains it.
            if (XXPermissions.isSpecial(permission) && !XXPermissions.isGranted(activity, permission)) {

                // Below Android 11 (API 30), MANAGE_EXTERNAL_STORAGE is skipped and does not force
                // the dialog.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R &&
                        TextUtils.equals("android.permission.MANAGE_EXTERNAL_STORAGE", permission)) {
                    continue;
                }

                isPortrait = false;
                break;
            }
        }

        // Example: in portrait, with only normal runtime permissions, the request launches now and
        // the popup appears 300 ms later, but only if `finishPermissionRequest` has not run in
        // between.
        if (isPortrait) {
            PermissionFragment.launch(activity, allPermissions, this, callback);
            mainHandler.postDelayed(() -> showPopupWindow(activity, allPermissions, decorView), 300);
        } else {

            Log.e("tttt", "allPermissions:" + allPermissions);
            Log.e("tttt", "type:" + permissionType);
            String title = "权限说明";
            // Type 1 replaces both the message and the title here. Because the message is stored
            // in the field, later requests keep it.
            if (permissionType == 1) {
                rationaleText = "由于发送数据需要相应照片、媒体内容、文件、应用列表以及联系人权限，缺失权限将导致数据写入失败，请给予权限";
                title = "权限使用说明";
            }

            // The dialog cannot be cancelled, so one of the two buttons must close it.
            new AlertDialog.Builder(activity)
                    .setTitle(title)
                    .setMessage(rationaleText)
                    .setCancelable(false)
                    .setPositiveButton(R.string.common_permission_granted, (dialog, which) -> {
                        dialog.dismiss();
                        // The request starts only after the user accepts, with this interceptor
                        // passed again so the finish and result callbacks come back here.
                        PermissionFragment.launch(activity, allPermissions, PermissionRationaleInterceptor.this, callback);
                    })
                    .setNegativeButton(R.string.common_permission_denied, (dialog, which) -> {
                        dialog.dismiss();
                        if (callback == null) {
                            return;
                        }
                        // Reports the permissions that were denied before the dialog, with
                        // doNotAskAgain false, and never launches the request.
                        callback.onDenied(deniedPermissions, false);
                    })
                    .show();
        }
    }



    @Override
    public void finishPermissionRequest(@NonNull Activity activity, @NonNull List<String> allPermissions, boolean skipRequest, @Nullable OnPermissionCallback callback) {
        // Cleared before the dismissal, so a popup still pending on the handler returns early.
        requesting = false;

        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public void showPopupWindow(Activity activity, List<String> allPermissions, ViewGroup decorView) {
        // The request may have finished during the 300 ms delay, or the activity may be closing.
        // In either case nothing is shown.
        if (!requesting) {
            return;
        }
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        String desc = "权限说明";
        Log.e("tttt", "showPopupWindow allPermissions:" + allPermissions);
        Log.e("tttt", "type:" + permissionType);
        // These branches overwrite `rationaleText` itself, so the chosen text persists on this
        // instance.
        if (permissionType == 1) {
            rationaleText = "由于发送数据需要相应照片、媒体内容、文件、应用列表以及联系人权限，缺失权限将导致数据写入失败，请给予权限";
            desc = "权限使用说明";
        } else if (permissionType == 2) {
            rationaleText = "由于发送数据需要相应照片、媒体内容、文件、应用列表以及联系人权限，缺失权限将导致数据写入失败，请给予权限";
            desc = "权限使用说明";
        } else if (permissionType == 3) {
            rationaleText = "由于接收数据需要相应存储权限，摄像头权限，联系人权限，缺失权限将导致数据写入失败，请给予权限";
            desc = "权限使用说明";
        }
        // Inflated against the decor view for layout parameters, but not attached to it. The
        // window is full width and wraps its content.
        if (popupWindow == null) {
            View contentView = LayoutInflater.from(activity).inflate(R.layout.layout_permission_popup_window, decorView, false);
            popupWindow = new PopupWindow(activity);
            popupWindow.setContentView(contentView);
            popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            popupWindow.setTouchable(true);
            popupWindow.setOutsideTouchable(true);
        }


        // The `iv_title` view receives `rationaleText` and the `tv_content` view receives `desc`.
        TextView title = (TextView) popupWindow.getContentView().findViewById(R.id.iv_title);
        TextView content = (TextView) popupWindow.getContentView().findViewById(R.id.tv_content);

        title.setText(rationaleText);
        content.setText(desc);
        // Anchored at the top edge of the decor view, with no offset.
        popupWindow.showAtLocation(decorView, Gravity.TOP, 0, 0);
    }

    @Override
    public void grantedPermissionRequest(@NonNull Activity activity, @NonNull List<String> allPermissions, @NonNull List<String> grantedPermissions, boolean allGranted, @Nullable OnPermissionCallback callback) {
        if (callback == null) {
            return;
        }
        // Passes the granted subset and the all-granted flag through unchanged.
        callback.onGranted(grantedPermissions, allGranted);
    }

    @Override
    public void deniedPermissionRequest(@NonNull Activity activity, @NonNull List<String> allPermissions, @NonNull List<String> deniedPermissions, boolean doNotAskAgain, @Nullable OnPermissionCallback callback) {
        // The callback hears about the denial before any settings dialog appears, whatever the
        // user does next.
        if (callback != null) {
            callback.onDenied(deniedPermissions, doNotAskAgain);
        }
        if (doNotAskAgain) {
            // No settings dialog when the only denied permission is ACCESS_MEDIA_LOCATION.
            if (deniedPermissions.size() == 1 && "android.permission.ACCESS_MEDIA_LOCATION".equals(deniedPermissions.get(0))) {
                return;
            }
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            String message = null;

            List<String> rationalePermissions = CoroutineKt.filterRationalePermissions(activity, deniedPermissions);
            // Example: if only ACCESS_BACKGROUND_LOCATION is denied and the filter keeps it, the
            // message is the background-location string filled with the system's label for the
            // background option. Otherwise the names are joined with "、" into the generic
            // required-permission string.
            if (!rationalePermissions.isEmpty()) {
                if (deniedPermissions.size() == 1) {
                    String permission = deniedPermissions.get(0);
                    if ("android.permission.ACCESS_BACKGROUND_LOCATION".equals(permission)) {
                        message = activity.getString(R.string.permission_rationale_location_background, getBackgroundPermissionLabel(activity));
                    } else if ("android.permission.BODY_SENSORS_BACKGROUND".equals(permission)) {
                        message = activity.getString(R.string.permission_rationale_sensors_background, getBackgroundPermissionLabel(activity));
                    }
                }
                if (TextUtils.isEmpty(message)) {
                    message = activity.getString(R.string.permission_rationale_required,
                            rationalePermissions.isEmpty() ?
                                    activity.getString(R.string.permission_rationale_none) :
                                    TextUtils.join("、", rationalePermissions));
                }
            } else {
                // When the filter keeps none of the denied permissions, a fixed background message
                // is used.
                message = activity.getString(R.string.permission_rationale_background);
            }
            new AlertDialog.Builder(activity)
                    .setTitle(R.string.common_permission_hint)
                    .setMessage(message)
                    .setPositiveButton(R.string.common_permission_go_to_the_settings, (dialog, which) -> {
                        dialog.dismiss();
                        // Opens the settings page for the denied permissions only. The listener
                        // later reports the full original list as granted.
                        XXPermissions.startPermissionActivity(activity, deniedPermissions,
                                new PermissionPageResultListener(PermissionRationaleInterceptor.this, callback, allPermissions));
                    })
                    .show();
        } else {

                if (deniedPermissions.size() == 1) {
                    String permission = deniedPermissions.get(0);
                    String permissionName = getBackgroundPermissionLabel(activity);
                    if ("android.permission.ACCESS_BACKGROUND_LOCATION".equals(permission)) {
                        return;
                    }
                    "android.permission.BODY_SENSORS_BACKGROUND".equals(permission);
                }
        }
    }

    /**
     * On Android 11 (API 30) and above, asks the package manager for the system label of the
     * background option. Older versions, or an empty label, fall back to the app's own string.
     */
    @NonNull
    public final String getBackgroundPermissionLabel(Context context) {
        String backgroundPermissionOptionLabel = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            backgroundPermissionOptionLabel = String.valueOf(context.getPackageManager().getBackgroundPermissionOptionLabel());
        }
        return TextUtils.isEmpty(backgroundPermissionOptionLabel) ? context.getString(R.string.common_permission_background) : backgroundPermissionOptionLabel;
    }
}
