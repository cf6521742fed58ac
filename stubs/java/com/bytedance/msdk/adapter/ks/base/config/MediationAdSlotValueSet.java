package com.bytedance.msdk.adapter.ks.base.config;

import java.util.Map;

/**
 * Stand-in for the GroMore Kuaishou adapter base's ad slot values that the mediation SDK hands a loader.
 */
public class MediationAdSlotValueSet {
    public Map<String, Object> extraObject;

    public Map<String, Object> getExtraObject() {
        return extraObject;
    }
}
