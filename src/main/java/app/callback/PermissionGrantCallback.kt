/*
 * Whenever permissions are granted, even partly, posts RxBusEvent("1") on the default EventBus,
 * while denials are ignored.
 */
package app.callback

import app.event.RxBusEvent
import org.greenrobot.eventbus.EventBus
import com.hjq.permissions.OnPermissionCallback

class PermissionGrantCallback : OnPermissionCallback {
    override fun onGranted(permissions: List<String>, allGranted: Boolean) {
        // 发送事件通知权限已被授予
        EventBus.getDefault().post(RxBusEvent("1"))
    }

    override fun onDenied(permissions: List<String>, doNotAskAgain: Boolean) {
    }
}
