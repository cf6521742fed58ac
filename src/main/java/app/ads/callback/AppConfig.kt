/*
 * Holds app-wide mutable state in one singleton: launch flags, device and network facts, the
 * located city and address, calendar day lists and ad switches. It also has an enum that pairs
 * each permission with the prompt shown when it is denied. Every field is an in-memory var with a
 * default value, so values last only as long as the process. Any code can read or overwrite them,
 * and nothing here synchronizes access. LAST_LOCATION_KEY is a compile-time constant string for
 * use as a key.
 */
package app.ads.callback

import android.location.Address

// 公共配置类
object AppConfig {
    const val LAST_LOCATION_KEY = "LAST_LOCATION"

    var errorCode: Int = 0
    @JvmField
    var isFirstLaunch = true
    var lastCity = ""
    var weatherText = ""
    var requestCode: Int = 0

    var deviceId = ""
    var ipAddress = "0.0.0.0"
    var index = 0
    var isEnabled = true
    var isLocated = false
    var isOnline = false
    var hasPermission = false
    var isWifi = false
    var isNetworkAvailable = false
    var isRegistered = false
    var isInitialized = false
    @JvmField
    var lastAddress: Address? = null
    var cityName = ""
    var province = ""
    var district = ""
    var address = ""
    var pageIndex: Int = 0
    var isNightMode = false
    /**
     * The calendar's legal holidays and make-up workdays (yyyy-MM-dd), marked 休 and 班; nothing fills them.
     */
    var holidayList: ArrayList<String?> = ArrayList<String?>()
    var workdayList: ArrayList<String?> = ArrayList<String?>()
    var isLoading: Boolean = false
    var versionCode: String = "0"
    var retryCount = 0
    var isDebug = false
    var firstIntoMain = false
    /** The server's ad switch as the splash last read it; the consent dialogs load their feed ad when set. */
    @JvmField
    var isShowAd = false
    var mainLaunched = false
    var isInstall = false
    var isLocateClicked = false
    var installId = ""
    var userAgent = ""
    var androidId: String? = ""
    var riskInfo = ""

    /**
     * 权限及被拒绝时的提示文字
     */
    enum class Permission(val permission: String, message: String?) {
        WRITE_EXTERNAL(
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "你已拒绝存储权限，请在设置或安全中心里开启"
        ),
        READ_EXTERNAL(
            "android.permission.READ_EXTERNAL_STORAGE",
            "你已拒绝存储权限，请在设置或安全中心里开启"
        ),
        READ_PHONE(
            "android.permission.READ_PHONE_STATE",
            "你已拒绝获取手机设备信息权限，请在设置或安全中心里开启"
        ),
        LOCATION(
            "android.permission.ACCESS_COARSE_LOCATION",
            "你已拒绝定位权限，请在设置或安全中心里开启"
        ),
        FINE_LOCATION(
            "android.permission.ACCESS_FINE_LOCATION",
            "你已拒绝定位权限，请在设置或安全中心里开启"
        ),
        CAMERA(
            "android.permission.CAMERA",
            "你已拒绝拍照权限，请在设置或安全中心里开启"
        ),
        /**
         * ACCESS_COARSE and ACCESS_FINE repeat the permission strings of LOCATION and
         * FINE_LOCATION with other messages, so looking an entry up by its permission string can
         * match two entries.
         */
        ACCESS_COARSE(
            "android.permission.ACCESS_COARSE_LOCATION",
            "你已拒绝获取手机设备信息权限，请在设置或安全中心里开启"
        ),
        ACCESS_FINE(
            "android.permission.ACCESS_FINE_LOCATION",
            "你已拒绝获取手机设备信息权限，请在设置或安全中心里开启"
        );
    }
}
