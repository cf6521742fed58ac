package com.bytedance.msdk.adapter.ks.base.config;

import android.util.SparseArray;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

/**
 * Stand-in for the GroMore Kuaishou adapter base's reading of a native-ad view binder that the mediation
 * SDK hands over as a function: applied to an empty array, the function gives the binder's view ids
 * keyed by the constants below, and its extra ids under EXTRAS.
 */
public class MApiIMediationViewBinderReversal {
    public static final int LAYOUT_ID = 1;
    public static final int CALL_TO_ACTION_ID = 2;
    public static final int DESCRIPTION_TEXT_ID = 3;
    public static final int GROUP_IMAGE_1_ID = 4;
    public static final int GROUP_IMAGE_2_ID = 5;
    public static final int GROUP_IMAGE_3_ID = 6;
    public static final int ICON_IMAGE_ID = 7;
    public static final int MAIN_IMAGE_ID = 8;
    public static final int MEDIA_VIEW_ID_ID = 9;
    public static final int LOGO_LAYOUT_ID = 10;
    public static final int SHAKE_VIEW_CONTAINER_ID = 11;
    public static final int TITLE_ID = 12;
    public static final int SOURCE_ID = 13;
    public static final int EXTRAS = 14;

    private final SparseArray<Object> values;

    @SuppressWarnings("unchecked")
    public MApiIMediationViewBinderReversal(Function<SparseArray<Object>, Object> function) {
        Object result = function.apply(new SparseArray<>());
        values = result instanceof SparseArray ? (SparseArray<Object>) result : new SparseArray<>();
    }

    private int id(int key) {
        Object value = values.get(key);
        return value instanceof Integer ? (Integer) value : 0;
    }

    public int getLayoutId() {
        return id(LAYOUT_ID);
    }

    public int getCallToActionId() {
        return id(CALL_TO_ACTION_ID);
    }

    public int getDecriptionTextId() {
        return id(DESCRIPTION_TEXT_ID);
    }

    public int getGroupImage1Id() {
        return id(GROUP_IMAGE_1_ID);
    }

    public int getGroupImage2Id() {
        return id(GROUP_IMAGE_2_ID);
    }

    public int getGroupImage3Id() {
        return id(GROUP_IMAGE_3_ID);
    }

    public int getIconImageId() {
        return id(ICON_IMAGE_ID);
    }

    public int getMainImageId() {
        return id(MAIN_IMAGE_ID);
    }

    public int getMediaViewId() {
        return id(MEDIA_VIEW_ID_ID);
    }

    public int getLogoLayoutId() {
        return id(LOGO_LAYOUT_ID);
    }

    public int getShakeViewContainerId() {
        return id(SHAKE_VIEW_CONTAINER_ID);
    }

    public int getTitleId() {
        return id(TITLE_ID);
    }

    public int getSourceId() {
        return id(SOURCE_ID);
    }

    @SuppressWarnings("unchecked")
    public Map<String, Integer> getExtras() {
        Object value = values.get(EXTRAS);
        return value instanceof Map ? (Map<String, Integer>) value : new HashMap<>();
    }
}
