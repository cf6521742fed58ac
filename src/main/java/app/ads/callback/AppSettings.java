/*
 * Exposes app settings as static getters and setters over the shared PrefsHelper store, each fixed
 * to one preference key. Reads supply a default when the key is absent: strings come back empty
 * and the stored time comes back as zero. Every setter goes through PrefsHelper, which commits the
 * change to disk before returning.
 */
package app.ads.callback;

public class AppSettings {

    public static String getRiseId() {
        return PrefsHelper.getInstance().getStringWithDefault("riseId", "");
    }

    public static String getApkInstallationTime() {
        String related = PrefsHelper.getInstance().getString2("apk_installation_time");
        return related == null ? "" : related;
    }

    public static String getDjId() {
        String tempDjId = PrefsHelper.getInstance().getString2("djId");
        return tempDjId == null ? "" : tempDjId;
    }

    /**
     * isCheckFlag, isFirstTime and isFirstNormal read as true until false is stored, while
     * isShowAd and isUserPermissionDialogClicked read as false until true is stored.
     */
    public static Boolean isCheckFlag() {
        return PrefsHelper.getInstance().getBoolean2("is_check_flag", true);
    }

    public static void setAutomaticCooling(String value) {
        PrefsHelper.getInstance().putString("automatic_cooling", value);
    }

    public static void setCheckFlag(boolean value) {
        PrefsHelper.getInstance().putBoolean("is_check_flag", value);
    }

    public static void setAutomaticPowerSaving(String value) {
        PrefsHelper.getInstance().putString("automatic_power_saving", value);
    }

    /**
     * This returns whatever getString2 gives, which is an empty string when the key was never
     * written.
     */
    public static String getCurrChannel() {
        return PrefsHelper.getInstance().getString2("is_curr_channel");
    }

    public static Boolean isFirstTime() {
        return PrefsHelper.getInstance().getBoolean2("is_first_time", true);
    }

    public static void setCurrChannel(String value) {
        PrefsHelper.getInstance().putString("is_curr_channel", value);
    }

    public static Boolean isFirstNormal() {
        return PrefsHelper.getInstance().getBoolean2("is_first_normal", true);
    }

    public static void setFirstNormal(boolean value) {
        PrefsHelper.getInstance().putBoolean("is_first_normal", value);
    }

    public static void setLockScreenInformation(String value) {
        PrefsHelper.getInstance().putString("lock_screen_information", value);
    }

    public static Boolean isShowAd() {
        return PrefsHelper.getInstance().getBoolean2("is_show_ad", false);
    }

    public static void setShowAd(boolean value) {
        PrefsHelper.getInstance().putBoolean("is_show_ad", value);
    }

    public static String getWhiteListState() {
        return PrefsHelper.getInstance().getStringWithDefault("is_white_list_state", "");
    }

    /**
     * Returns 0 when set_15_time was never written, and that makes DateUtils.isFifteenDaysPassed
     * report true.
     */
    public static long getSet15Time() {
        return PrefsHelper.getInstance().getLong2("set_15_time");
    }

    public static void setNetworkDetection(String value) {
        PrefsHelper.getInstance().putString("network_detection", value);
    }

    public static void setPersonalizedPush(String value) {
        PrefsHelper.getInstance().putString("personalized_push", value);
    }

    public static void setNotificationFunction(String value) {
        PrefsHelper.getInstance().putString("notification_function", value);
    }

    /**
     * The boxed Long is unboxed when PrefsHelper stores it, so passing null throws a
     * NullPointerException.
     */
    public static void setSet15Time(Long value) {
        PrefsHelper.getInstance().putLong("set_15_time", value);
    }

    public static void setShowKpTime(long value) {
        PrefsHelper.getInstance().putLong("show_kp_time", value);
    }

    public static String getInitMode() {
        return PrefsHelper.getInstance().getString2("init_mode");
    }

    public static Boolean isUserPermissionDialogClicked() {
        return PrefsHelper.getInstance().getBoolean2("userpermission_dialog_click", false);
    }
}
