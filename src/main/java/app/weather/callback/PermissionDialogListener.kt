/*
 * When the user agrees in the permission dialog, records the click, shows a loading dialog and
 * runs a reward ad through the fragment's adHelper, opening the add-city page from the ad's
 * callback.
 */
package app.weather.callback

import app.ads.callback.PrefsHelper
import app.ui.dialog.LoadingDialog
import com.nordevio.tianqi.view.activity.WNZYAddCityActivity
import com.nordevio.tianqi.view.dialog.UserPermissionDialog
import com.nordevio.tianqi.view.fragment.WNZYWeatherItemFragment

/**
 * 功能：权限对话框监听类
 * 场景：处理权限对话框的用户交互
 * 适用页面：Fragment页面
 */
class PermissionDialogListener(
    private val fragment: WNZYWeatherItemFragment
) : UserPermissionDialog.UserPermissionListener {
    /**
     * The preference flag is written first, so the click is recorded even if the ad never calls
     * back.
     */
    override fun onAgree() {
        // 记录用户已点击权限弹窗
        PrefsHelper.getInstance().putBoolean("userpermission_dialog_click", true)
        // 显示加载提示
        val loadingDialog = LoadingDialog(fragment.requireActivity(), "观看广告可解锁权益")
        loadingDialog.show()
        // 通过广告工具展示广告，回调中打开添加城市页面
        fragment.adHelper.showRewardAd(loadingDialog) {
            // The add-city page opens only when showRewardAd invokes this lambda.
            WNZYAddCityActivity.startActivity(
                fragment.requireActivity(), true
            )
        }
    }
}
