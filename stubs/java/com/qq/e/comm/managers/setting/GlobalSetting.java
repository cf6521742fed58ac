package com.qq.e.comm.managers.setting;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the GDT SDK's global settings: keeps the extra user data.
 */
public class GlobalSetting {
    public static final Map<String, String> extraUserData = new HashMap<>();

    public static void setExtraUserData(Map<String, String> data) {
        extraUserData.clear();
        extraUserData.putAll(data);
    }
}
